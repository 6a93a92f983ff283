package com.taltefen.xuanshitec.jiangxiaodian.bloodtype;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;

/**
 * Listener for the profile update request that holds the fragment it reports back to.
 */
final class UpdateRegistrationListener extends p {
	final RegisterHealthReportFragment fragment;

	UpdateRegistrationListener(
			final RegisterHealthReportFragment registerHealthReportFragment) {
		fragment = registerHealthReportFragment;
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
	 * Same steps as the upload listener: save using the "retake" flag, then close or open
	 * MainActivity; nothing once the fragment is detached.
	 */
	@Override
	public void b() {
		super.b();
		if (fragment.getActivity() == null)
			return;
		fragment.saveUserData(fragment.getActivity().getIntent()
				.getBooleanExtra("retake", false));
		if (fragment.getActivity().getIntent()
				.getBooleanExtra("retake", false)) {
			fragment.getActivity().finish();
		} else {
			fragment.openMainActivity();
		}
	}
}
