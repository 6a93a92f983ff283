package com.taltefen.xuanshitec.jiangxiaodian.bloodtype;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;

/**
 * Listener for the registration upload that holds the fragment it reports back to.
 */
final class UploadRegistrationListener extends p {
    final RegisterHealthReportFragment fragment;
    UploadRegistrationListener(
            final RegisterHealthReportFragment registerHealthReportFragment) {
         fragment=registerHealthReportFragment;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(q error) {
        super.a(error);
    }

    @Override
    public void a(Object response) {
        String content = (String) response;
        System.out.println(content);
    }

    /**
     * Saves the profile with the "retake" extra as the update flag. It then closes the activity on
     * retake, or opens MainActivity otherwise. A fragment already detached from its activity does
     * neither.
     */
    @Override
    public void b() {
        super.b();
        if (fragment.getActivity() == null)
            return;
        fragment.saveUserData(fragment.getActivity().getIntent().getBooleanExtra("retake", false));
        if (fragment.getActivity().getIntent().getBooleanExtra("retake", false)) {
            fragment.getActivity().finish();
        } else {
            fragment.openMainActivity();
        }
    }
}
