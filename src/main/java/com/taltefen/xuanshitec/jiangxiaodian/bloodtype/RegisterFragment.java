/*
 * Shows the name-entry page and wires its name field to the watcher and keyboard listeners, which
 * read and write this fragment's package-private fields directly. The host supplies nameCallback
 * and tipsCallback through the setters. Both must be set before onCreateView runs with a "retake"
 * extra and before the user types, since this class and NameTextWatcher call them directly. When
 * the activity's intent carries "retake", the name from its "name" extra is restored and reported
 * at once.
 */
package com.taltefen.xuanshitec.jiangxiaodian.bloodtype;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taltefen.xuanshitec.jiangxiaodian.R;
import com.taltefen.xuanshitec.jiangxiaodian.listener.BloodTypeCallback;
import com.taltefen.xuanshitec.jiangxiaodian.listener.BloodTypeView;
import com.taltefen.xuanshitec.jiangxiaodian.listener.SwitchListener;

public final class RegisterFragment extends Fragment implements BloodTypeView {

    private RelativeLayout rootLayout;
    private LayoutInflater inflater;
    EditText nameEdit;
    ImageView tipsView;
    private ImageView backgroundView;

    /**
     * Holds the text before the latest edit; NameTextWatcher.beforeTextChanged sets it, and
     * rejected input is rolled back to it.
     */
    String lastName;
    int selectionStart;
    int selectionEnd;

    BloodTypeCallback nameCallback;
    SwitchListener tipsCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootLayout = (RelativeLayout ) this.inflater.inflate(R.layout.register_fragment_a_layout, null);
        nameEdit = (EditText) rootLayout.findViewById(R.id.reg_name);
        backgroundView = (ImageView) rootLayout.findViewById(R.id.backgourd);
        tipsView = (ImageView) rootLayout.findViewById(R.id.scrolltips);

        // The watcher is added below, after this setText, so restoring the name does not run it,
        // and the callbacks and tips are updated here by hand.
        if ((getActivity().getIntent().getExtras() != null) && getActivity().getIntent().getExtras().containsKey("retake")) {
            nameEdit.setText(getActivity().getIntent().getExtras().getString("name"));
            nameCallback.onNameChanged(nameEdit.getText().toString());
            tipsCallback.onSwitchChanged(true);
            tipsView.setVisibility(View.VISIBLE);
        }

        rootLayout.setOnClickListener(new HideKeyboardOnClickListener( this));
        nameEdit.setOnClickListener(new NoopClickListener( this));
        nameEdit.setOnEditorActionListener(new HideKeyboardOnEditorActionListener( this));
        nameEdit.addTextChangedListener(new NameTextWatcher( this));


        return rootLayout;
    }


    /**
     * Does nothing if called before onCreateView, while nameEdit is still null. setFillAfter keeps
     * the field in its end state, and 400 ms overrides the resource's duration.
     */
    public void playZoomOutAnimation(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom_out_enter);
        animation.setFillAfter(true);
        animation.setDuration(400);
        if (null != nameEdit) {
            nameEdit.setAnimation(animation);
            nameEdit.startAnimation(animation);
        }
    }

    public void setNameCallback(BloodTypeCallback callback) {
        nameCallback = callback;
    }

    public void setTipsCallback(SwitchListener tipsCallback) {
        this.tipsCallback = tipsCallback;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public EditText getNameEdit() {
        return nameEdit;
    }

    @Override
    public void refreshView() {

    }

}
