/*
 * Shows a static page inflated from newintroduce_fragment_c__replace_layout, and onCreateView
 * returns its root without looking up or wiring any child views.
 */
package com.taltefen.xuanshitec.jiangxiaodian.bloodtype;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taltefen.xuanshitec.jiangxiaodian.R;

public final class IntroduceReplaceFragment extends Fragment {

    private RelativeLayout rootLayout;
    private LayoutInflater inflater;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflating without a parent skips resolving the root's layout_ attributes, and the
        // framework attaches the returned view to the container.
        rootLayout = (RelativeLayout ) this.inflater.inflate(R.layout.newintroduce_fragment_c__replace_layout, null);

        return rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
