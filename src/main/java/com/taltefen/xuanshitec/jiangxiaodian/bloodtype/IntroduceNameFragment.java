/*
 * Shows a page inflated from newintroduce_fragment_a_layout and keeps a reference to its reg_name
 * text field, but sets no listeners on it and never reads its text.
 */
package com.taltefen.xuanshitec.jiangxiaodian.bloodtype;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.taltefen.xuanshitec.jiangxiaodian.R;

public final class IntroduceNameFragment extends Fragment {

    private RelativeLayout rootLayout;
    private LayoutInflater inflater;

    private EditText nameEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // With a null parent the root's layout_ attributes are not applied, and the host attaches
        // the returned view.
        rootLayout = (RelativeLayout ) this.inflater.inflate(R.layout.newintroduce_fragment_a_layout, null);

        nameEdit = (EditText) rootLayout.findViewById(R.id.reg_name);

        return rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
