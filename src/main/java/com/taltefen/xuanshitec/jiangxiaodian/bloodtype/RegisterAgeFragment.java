/*
 * Collects the user's age and gender on a registration page and passes each change to a
 * BloodTypeCallback. Age can be picked from a cyclic WheelView showing 18 to 69 or from a
 * PickerView showing 1 to 119, and both write the number into ageText and then call setAge. Gender
 * is chosen by swiping a ViewPager that alternates a man image and a woman image, and the selected
 * page's parity sets the male flag. onCreateView seeds the controls from "retake" extras on the
 * activity intent or from a default-age string resource, then lets a saved age override the wheel
 * and the text. setCallback must be called before onCreateView, which calls the callback directly.
 */
package com.taltefen.xuanshitec.jiangxiaodian.bloodtype;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltefen.xuanshitec.jiangxiaodian.R;
import com.taltefen.xuanshitec.jiangxiaodian.listener.BloodTypeCallback;
import com.taltefen.xuanshitec.jiangxiaodian.listener.BloodTypeView;
import com.taltefen.xuanshitec.jiangxiaodian.utils.PickerView;
import com.taltefen.xuanshitec.jiangxiaodian.utils.StringCallback;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

public final class RegisterAgeFragment extends Fragment implements BloodTypeView {
    private RelativeLayout rootLayout;
    private LayoutInflater inflater;
    TextView ageText;
    private PickerView agePicker;
    private WheelView ageWheel;
    private RelativeLayout ageLayout;
    ArrayList<Integer> genderImages;
    private ViewPager genderSwitcher;

    BloodTypeCallback callback;
    /**
     * Mirrors the last gender sent to the callback; it starts as male.
     */
    Boolean male = true;
    /**
     * True unless the wheel is in the middle of a scroll; scrollListener sets it to false when
     * scrolling starts and back to true when it finishes.
     */
    boolean idle = true;
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            idle = false;
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            idle = true;
        }
    };

    public void setCallback(BloodTypeCallback callback) {
        this.callback = callback;
    }

    /**
     * Turns a wheel index into an age and reports it, so index 7 becomes 25. An unchanged index
     * sends nothing.
     */
    private OnWheelChangedListener changeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheelView, int oldValue, int newValue) {
            if (newValue != oldValue) {
                // the wheel starts at age 18, so the item index is offset by 18
                ageText.setText((newValue + 18) + "");
                // The age is read back from the text that was just set, so ageText and the
                // callback's age stay equal.
                callback.setAge(Integer.parseInt(ageText.getText().toString()));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        genderImages = new ArrayList<>();
        genderImages.add(R.drawable.welcome_b_man);
        genderImages.add(R.drawable.welcome_b_woman);
        rootLayout = (RelativeLayout) this.inflater.inflate(R.layout.register_fragment_b_layout, null);
        ageText = (TextView) rootLayout.findViewById(R.id.age_text);
        agePicker = (PickerView) rootLayout.findViewById(R.id.minute_pv);
        ageWheel = (WheelView) rootLayout.findViewById(R.id.wheelView);
        ageWheel.addChangingListener(changeListener);
        ageWheel.addScrollingListener(scrollListener);
        // Cyclic, so scrolling past 69 wraps round to 18.
        ageWheel.setCyclic(true);
        ageWheel.setInterpolator(new AnticipateOvershootInterpolator());
        ageLayout = (RelativeLayout) rootLayout.findViewById(R.id.ageRL);
        // The adapter holds 52 ages, 18 through 69, at indexes 0 to 51. Index 7 is 25, and the
        // retake or default branch below replaces it when one of them runs.
        ageWheel.setAdapter(new NumericWheelAdapter(18, 69));
        ageWheel.setCurrentItem(7);
        List<String> data = new ArrayList<>();
        // The picker values are the strings "1" to "119", because the loop stops before 120.
        for (int i = 1; i < 120; i++) {
            data.add(i + "");
        }
        agePicker.setData(data);
        agePicker.setOnSelectListener(new StringCallback() {
            @Override
            public void onResult(String result) {
                ageText.setText(result);
                // The picker's result must be a numeric string, since it is parsed to an int for
                // the callback.
                callback.setAge(Integer.parseInt(ageText.getText().toString()));
            }
        });

        genderSwitcher = (ViewPager) rootLayout.findViewById(R.id.gender_switcher);
        genderSwitcher.setOnClickListener(null);
        GenderPagerAdapter adapter = new GenderPagerAdapter();
        genderSwitcher.setAdapter(adapter);
        genderSwitcher.setOnPageChangeListener(new GenderPageListener());
        // start in the middle so the pager can be swiped both ways; even pages are male
        genderSwitcher.setCurrentItem(50);


        // The intent extras choose the starting state. A "retake" key restores age and gender from
        // the extras, and no extras means the default age and male. Extras without "retake" leave
        // the controls as set above, and this block then sends nothing to the callback.
        if (getActivity().getIntent().getExtras() != null) {
            if (getActivity().getIntent().getExtras().containsKey("retake")) {
                int age = getActivity().getIntent().getExtras().getInt("age");
                int gender = getActivity().getIntent().getExtras().getInt("gender");
                // The wheel index is the age minus 18, so an age of 30 selects index 12. The
                // picker receives the same age as a string.
                ageWheel.setCurrentItem(age - 18);
                agePicker.setSelected("" + age);
                callback.setAge(age);
                ageText.setText("" + age);
                // A gender extra of 1 means male and any other value means female. Page 50 is even
                // (male) and page 49 is odd (female), which matches onPageSelected.
                male = gender == 1;
                if (male) {
                    genderSwitcher.setCurrentItem(50);
                } else {
                    genderSwitcher.setCurrentItem(49);
                }
                callback.setMale(male);
            }
        } else {
            agePicker.setSelected(getResources().getString(R.string.fragmentb_default_age));
            // The default-age resource must parse as an int. The wheel index is that age minus 18.
            ageWheel.setCurrentItem(Integer.parseInt(getResources().getString(R.string.fragmentb_default_age)) - 18);
            callback.setAge(Integer.parseInt(getResources().getString(R.string.fragmentb_default_age)));
            ageText.setText(getResources().getString(R.string.fragmentb_default_age));
            male = true;
            callback.setMale(male);
        }


        // Runs after the intent branches, so a saved age wins over the retake or default age for
        // the wheel and the text. This block does not call the callback itself.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("age") != null) {
                String savedAge = savedInstanceState.getString("age");
                ageWheel.setCurrentItem(Integer.parseInt(savedAge) - 18);
                ageText.setText(savedAge);
                savedInstanceState.clear();
            }
        }

        return rootLayout;
    }

    /**
     * Offers 100 pages over the two gender images, with page p showing the genderImages entry at p
     * mod 2, so the pages alternate man, woman.
     */
    private class GenderPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 100;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getActivity());

            // Maps the page to an image index and shifts a negative remainder up, so -1 % 2 = -1
            // becomes 2 + (-1) = 1.
            position %= genderImages.size();
            if (position<0){
                position = genderImages.size()+position;
            }
            imageView.setImageResource(genderImages.get(position));
            imageView.setScaleType(ScaleType.FIT_CENTER);
            imageView.setPadding(7, 7, 7, 7);

            container.addView(imageView);

            container.bringChildToFront(imageView);

            // The view was already added above, so it is detached from its parent and added again.
            // It leaves this method attached to the container once, as the last child.
            ViewParent parent = imageView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(imageView);
            }
            container.addView(imageView);
            // The returned view is the key object that isViewFromObject compares against.
            return imageView;
        }

    }

    private class GenderPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // An even page means male and an odd page means female, so page 50 reports male and
            // page 51 reports female.
            if (position % 2 == 0) {
                male = true;
                callback.setMale(male);
            } else {
                male = false;
                callback.setMale(male);
            }
        }

    }

    /**
     * Stores the shown age under "age" only when it is not empty; onCreateView reads it back under
     * the same key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (ageText.getText() != null && ageText.getText().length() != 0)
            outState.putString("age", ageText.getText().toString());
    }

    /**
     * Required by BloodTypeView; it has nothing to redraw here.
     */
    @Override
    public void refreshView() {

    }


    /**
     * Slides the gender pager in from the left and the age block in from the right, 300 ms each,
     * keeping the end state. It returns without animating while either view is still null, as it
     * is before onCreateView has found them.
     */
    public void playSlideAnimation(Context context) {
        Animation slideInFromLeft = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left);
        Animation slideInFromRight = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right);
        slideInFromLeft.setFillAfter(true);
        slideInFromLeft.setDuration(300);
        slideInFromRight.setFillAfter(true);
        slideInFromRight.setDuration(300);
        if (genderSwitcher == null || ageLayout == null) {
            return;
        }
        genderSwitcher.setAnimation(slideInFromLeft);
        ageLayout.setAnimation(slideInFromRight);
        ageLayout.startAnimation(slideInFromRight);
        genderSwitcher.startAnimation(slideInFromLeft);
    }
}
