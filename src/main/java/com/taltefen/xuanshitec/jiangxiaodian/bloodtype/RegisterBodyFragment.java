/*
 * Collects height and weight on a registration page through two TuneWheel rulers, shows each value
 * in a TextView and passes the valid ones to a BloodTypeCallback. Height is shown in centimetres
 * and sent in metres. A height of 70 or less, or a weight of 0, shows an error label and reports
 * false to a SwitchListener; any other value reports true. onCreateView sets defaults of 170 and
 * 60, then applies "retake" values from the activity intent and finally any saved texts.
 * setCallback must be called before the view is created and setErrorListener before either wheel
 * moves, since those paths call them directly.
 */
package com.taltefen.xuanshitec.jiangxiaodian.bloodtype;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltefen.xuanshitec.jiangxiaodian.R;
import com.taltefen.xuanshitec.jiangxiaodian.listener.BloodTypeCallback;
import com.taltefen.xuanshitec.jiangxiaodian.listener.BloodTypeView;
import com.taltefen.xuanshitec.jiangxiaodian.listener.SwitchListener;
import com.taltefen.xuanshitec.jiangxiaodian.utils.TuneListener;
import com.taltefen.xuanshitec.jiangxiaodian.utils.TuneWheel;

import java.text.DecimalFormat;

public final class RegisterBodyFragment extends Fragment implements BloodTypeView {
    private RelativeLayout rootLayout;
    private LayoutInflater inflater;
    TextView heightText;
    TextView weightText;
    TextView heightError;
    TextView weightError;
    private TuneWheel heightWheel;
    private TuneWheel weightWheel;
    SwitchListener errorListener;

    BloodTypeCallback callback;

    public void setCallback(BloodTypeCallback callback) {
        this.callback = callback;
    }

    /**
     * The last wheel values, kept as text.
     */
    String heightValue;
    String weightValue;
    private DecimalFormat decimalFormat;
    String measureValue;

    /**
     * For message code 1 it writes measureValue into both labels, with KG on the weight and CM on
     * the height; other codes are ignored. Created without a Looper argument, it runs on the
     * thread that constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                weightText.setText(measureValue + "KG");
                heightText.setText(measureValue + "CM");
            }
        }
    };

    public void setErrorListener(SwitchListener errorListener) {
        this.errorListener = errorListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        rootLayout = (RelativeLayout) this.inflater.inflate(R.layout.register_fragment_c__replace_layout, null);
        weightText = (TextView) rootLayout.findViewById(R.id.body_weight);
        heightText = (TextView) rootLayout.findViewById(R.id.body_height);
        heightWheel = (TuneWheel) rootLayout.findViewById(R.id.heightTW);
        weightWheel = (TuneWheel) rootLayout.findViewById(R.id.weightTW);
        heightError = (TextView) rootLayout.findViewById(R.id.heightErrorTV);
        weightError = (TextView) rootLayout.findViewById(R.id.weightErrorTV);
        // The second argument is the start value minus the first, as the retake code computes it:
        // 30 + 30 gives the 60 kg default and 140 + 30 gives the 170 cm default.
        weightWheel.setRange(30, 30, 120, 2);
        heightWheel.setRange(140, 30, 90, 5);
        heightValue = "170";
        weightValue = "60";
        // The defaults are sent in metres and kilograms, so the callback holds values even if no
        // wheel ever moves.
        callback.setHeight(1.7f);
        callback.setWeight(60.f);
        heightText.setText(heightValue);
        weightText.setText(weightValue);
        heightWheel.setOnValueChangeListener(new TuneListener() {
            @Override
            public void onValueChanged(float height) {
                heightValue = String.valueOf(height);
                heightText.setText(heightValue);
                // Heights are in centimetres. A value of 70 or below is rejected; otherwise the
                // callback gets metres, so 175 becomes 1.75. A rejected value stays on screen
                // while the callback keeps the last valid one.
                if (height <= 70) {
                    heightError.setVisibility(View.VISIBLE);
                    errorListener.onSwitchChanged(false);
                } else {
                    heightError.setVisibility(View.INVISIBLE);
                    callback.setHeight(height / 100);
                    errorListener.onSwitchChanged(true);
                }
            }
        });
        weightWheel.setOnValueChangeListener(new TuneListener() {
            @Override
            public void onValueChanged(float weight) {
                weightValue = String.valueOf(weight);
                weightText.setText(weightValue);
                // Only an exact weight of 0 is rejected; any other value goes to the callback
                // unchanged.
                if (weight == 0) {
                    weightError.setVisibility(View.VISIBLE);
                    errorListener.onSwitchChanged(false);
                } else {
                    weightError.setVisibility(View.INVISIBLE);
                    callback.setWeight(weight);
                    errorListener.onSwitchChanged(true);
                }
            }
        });
        if (getActivity().getIntent().getExtras() != null) {
            if (getActivity().getIntent().getExtras().containsKey("retake")) {
                // The retake height arrives in metres. It is shown multiplied by 100, and its
                // whole centimetres minus 140 become the wheel offset, so 1.75 gives an offset of
                // 35.
                heightText.setText("" + getActivity().getIntent().getExtras().getFloat("height") * 100);
                heightWheel.setRange(140, (int) Math.floor(getActivity().getIntent().getExtras().getFloat("height") * 100) - 140, 90, 5);
                callback.setHeight(getActivity().getIntent().getExtras().getFloat("height"));
            }
        }
        if (getActivity().getIntent().getExtras() != null) {
            if (getActivity().getIntent().getExtras().containsKey("retake")) {
                weightText.setText("" + getActivity().getIntent().getExtras().getFloat("weight"));
                // The retake weight is in kilograms and is used as is, with the offset measured
                // from 30, so 72 gives 42.
                weightWheel.setRange(30, getActivity().getIntent().getExtras().getFloat("weight") - 30, 120, 2);
                callback.setWeight(getActivity().getIntent().getExtras().getFloat("weight"));
            }
        }
        decimalFormat = new DecimalFormat("###.0");
        // Saved texts override both the defaults and the retake values and must parse as floats.
        // The height is sent divided by 100, while the weight is sent as parsed.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("height") != null) {
                String savedHeight = savedInstanceState.getString("height");
                heightText.setText(savedHeight);
                heightWheel.setValue(Float.parseFloat(savedHeight));
                callback.setHeight(Float.parseFloat(savedHeight) / 100);
            }
            if (savedInstanceState.getString("weight") != null) {
                String savedWeight = savedInstanceState.getString("weight");
                weightText.setText(savedWeight);
                weightWheel.setValue(Float.parseFloat(savedWeight));
                callback.setWeight(Float.parseFloat(savedWeight));
            }
            savedInstanceState.clear();
        }
        return rootLayout;
    }

    /**
     * Zooms both wheels in together with one 700 ms animation that keeps its end state. It does
     * nothing while either wheel is still null, as it is before onCreateView has set them.
     */
    public void playZoomAnimation(Context context) {
        Animation scaleIn = AnimationUtils.loadAnimation(context, R.anim.zoom_out_enter_for_fragmentb);
        Animation scaleOut = AnimationUtils.loadAnimation(context, R.anim.zoom_out_exit);
        scaleIn.setFillAfter(true);
        scaleIn.setDuration(700);
        scaleOut.setFillAfter(true);
        scaleOut.setDuration(700);
        if (heightWheel == null || weightWheel == null) {
            return;
        }
        heightWheel.startAnimation(scaleIn);
        weightWheel.startAnimation(scaleIn);
    }

    /**
     * Saves the two labels as strings under "height" and "weight", skipping empty ones, for
     * onCreateView to restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (heightText.getText().toString() != null && heightText.getText().toString().length() != 0)
            outState.putString("height", heightText.getText().toString());
        if (weightText.getText().toString() != null && weightText.getText().toString().length() != 0)
            outState.putString("weight", weightText.getText().toString());
    }

    /**
     * Required by BloodTypeView; it has nothing to redraw here.
     */
    @Override
    public void refreshView() {

    }
}
