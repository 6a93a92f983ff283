/*
 * Shows four blood-type choices (A, B, O and AB), each drawn as a button image and a tube image,
 * and lets the user pick one. Picking a type switches its button to the pressed image and the
 * others to default. It also sets the other three tubes to static drawables, starts a looping
 * frame animation on the chosen tube and reports the type's letter through the callback.
 * onCreateView builds the four animations, inflates the layout, routes every button and tube to
 * onClick and sets the first selection. That selection comes from the activity's intent when a
 * "retake" extra is present; otherwise it is A. setCallback has to run before the first click, and
 * before the view is created on the retake path, because the callback is called without a null
 * check.
 */
package com.taltefen.xuanshitec.jiangxiaodian.bloodtype;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taltefen.xuanshitec.jiangxiaodian.R;
import com.taltefen.xuanshitec.jiangxiaodian.listener.BloodTypeCallback;
import com.taltefen.xuanshitec.jiangxiaodian.listener.BloodTypeView;

/**
 * Acts both as its own click listener and as the BloodTypeView implementation, so every selection
 * change goes through this one object.
 */
public final class BloodTypeFragment extends Fragment implements View.OnClickListener, BloodTypeView {

	/**
	 * Button images for the four types; exactly one shows its pressed drawable after any
	 * selection.
	 */
	private ImageView btnA;
	private ImageView btnB;
	private ImageView btnO;
	private ImageView btnAB;

	/**
	 * Tube views; the selected one has its type's AnimationDrawable as background, the rest a
	 * static tube drawable.
	 */
	private ImageView frameA;
	private ImageView frameB;
	private ImageView frameO;
	private ImageView frameAB;

	// Container
	private RelativeLayout rootLayout;
	/**
	 * Target of playZoomOutAnimation; stays null until onCreateView runs.
	 */
	private LinearLayout bloodLayout;
	private LayoutInflater inflater;

	// Callback
	private BloodTypeCallback callback;
	/**
	 * Set only on the retake path, from the "bloodType" intent extra; clicks do not update it.
	 */
	private String bloodType;

	/**
	 * Looping tube animations, rebuilt each time onCreateView runs.
	 */
	private AnimationDrawable animA;
	private AnimationDrawable animB;
	private AnimationDrawable animO;
	private AnimationDrawable animAB;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;

		// A
		animA = new AnimationDrawable();
		// Each type gets five frames of 100 ms, so one loop lasts 500 ms; setOneShot(false) makes
		// it repeat until stop() is called.
		animA.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_a_tube_press_item1), 100);
		animA.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_a_tube_press_item2), 100);
		animA.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_a_tube_press_item3), 100);
		animA.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_a_tube_press_item4), 100);
		animA.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_a_tube_press_item5), 100);
		animA.setOneShot(false);

		// B
		animB = new AnimationDrawable();
		animB.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_b_tube_press_item1), 100);
		animB.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_b_tube_press_item2), 100);
		animB.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_b_tube_press_item3), 100);
		animB.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_b_tube_press_item4), 100);
		animB.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_b_tube_press_item5), 100);
		animB.setOneShot(false);

		// O
		animO = new AnimationDrawable();
		animO.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_o_tube_press_item1), 100);
		animO.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_o_tube_press_item2), 100);
		animO.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_o_tube_press_item3), 100);
		animO.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_o_tube_press_item4), 100);
		animO.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_o_tube_press_item5), 100);
		animO.setOneShot(false);

		// AB
		animAB = new AnimationDrawable();
		animAB.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_ab_tube_press_item1), 100);
		animAB.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_ab_tube_press_item2), 100);
		animAB.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_ab_tube_press_item3), 100);
		animAB.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_ab_tube_press_item4), 100);
		animAB.addFrame(getResources().getDrawable(
				R.drawable.welcome_d_blood_ab_tube_press_item5), 100);
		animAB.setOneShot(false);

		// Inflated with a null parent, so the root's layout attributes are not resolved against
		// the container; the caller attaches the returned view.
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.register_fragment_d_layout, null);
		bloodLayout = (LinearLayout) rootLayout
				.findViewById(R.id.xuexing_layout);

		btnA = (ImageView) rootLayout.findViewById(R.id.blood_btn_a);
		btnB = (ImageView) rootLayout.findViewById(R.id.blood_btn_b);
		btnO = (ImageView) rootLayout.findViewById(R.id.blood_btn_o);
		btnAB = (ImageView) rootLayout.findViewById(R.id.blood_btn_ab);

		frameA = (ImageView) rootLayout.findViewById(R.id.frame_a_animation);
		frameB = (ImageView) rootLayout.findViewById(R.id.frame_b_animation);
		frameO = (ImageView) rootLayout.findViewById(R.id.frame_o_animation);
		frameAB = (ImageView) rootLayout.findViewById(R.id.frame_ab_animation);

		// Setup Click Listener
		btnA.setOnClickListener(this);
		btnB.setOnClickListener(this);
		btnO.setOnClickListener(this);
		btnAB.setOnClickListener(this);

		// Tubes share the listener with the buttons, and onClick treats a tube tap exactly like a
		// tap on its button.
		frameA.setOnClickListener(this);
		frameB.setOnClickListener(this);
		frameAB.setOnClickListener(this);
		frameO.setOnClickListener(this);

		// Setup Default
		btnA.setImageResource(R.drawable.welcome_d_blood_a_press);
		btnB.setImageResource(R.drawable.welcome_d_blood_b_default);
		btnO.setImageResource(R.drawable.welcome_d_blood_o_default);
		btnAB.setImageResource(R.drawable.welcome_d_blood_ab_default);

		// With no extras the code falls through to the A default below, matching the A-pressed
		// button set just above. With a "retake" extra the saved type is restored instead.
		if (getActivity().getIntent().getExtras() != null) {
			if (getActivity().getIntent().getExtras()
					.containsKey("retake")) {
				bloodType = getActivity().getIntent().getExtras()
						.getString("bloodType");

				// Reports the restored type before any user click, so the host knows the current
				// choice. This needs callback to be set already.
				callback.onBloodTypeSelected(bloodType);
				// Each branch sets the same visual state a click on that type would: one pressed
				// button, its tube animating, the other tubes static.
				if (bloodType.equals("A")) {
					btnA.setImageResource(R.drawable.welcome_d_blood_a_press);
					btnB.setImageResource(R.drawable.welcome_d_blood_b_default);
					btnO.setImageResource(R.drawable.welcome_d_blood_o_default);
					btnAB.setImageResource(R.drawable.welcome_d_blood_ab_default);

					frameA.setBackgroundDrawable(animA);
					animA.start();

					frameB.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.welcome_d_blood_b_tube_default));
					frameO.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.welcome_d_blood_o_tube_default));
					frameAB.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.welcome_d_blood_ab_tube_default));
				} else if (bloodType.equals("B")) {
					btnA.setImageResource(R.drawable.welcome_d_blood_a_default);
					btnB.setImageResource(R.drawable.welcome_d_blood_b_press);
					btnO.setImageResource(R.drawable.welcome_d_blood_o_default);
					btnAB.setImageResource(R.drawable.welcome_d_blood_ab_default);

					frameB.setBackgroundDrawable(animB);
					animB.start();

					frameA.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.welcome_d_blood_a_tube_default));
					frameO.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.welcome_d_blood_o_tube_default));
					frameAB.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.welcome_d_blood_ab_tube_default));
				} else if (bloodType.equals("O")) {
					btnA.setImageResource(R.drawable.welcome_d_blood_a_default);
					btnB.setImageResource(R.drawable.welcome_d_blood_b_default);
					btnO.setImageResource(R.drawable.welcome_d_blood_o_press);
					btnAB.setImageResource(R.drawable.welcome_d_blood_ab_default);

					frameO.setBackgroundDrawable(animO);
					animO.start();

					frameA.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.welcome_d_blood_a_tube_default));
					frameB.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.welcome_d_blood_b_tube_default));
					frameAB.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.welcome_d_blood_ab_tube_default));
				} else {
					// Every value other than "A", "B" or "O" lands here, so any such string shows
					// AB as selected.
					btnA.setImageResource(R.drawable.welcome_d_blood_a_default);
					btnB.setImageResource(R.drawable.welcome_d_blood_b_default);
					btnO.setImageResource(R.drawable.welcome_d_blood_o_default);
					btnAB.setImageResource(R.drawable.welcome_d_blood_ab_press);

					frameAB.setBackgroundDrawable(animAB);
					animAB.start();

					frameB.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.welcome_d_blood_b_tube_default));
					frameO.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.welcome_d_blood_o_tube_default));
					frameA.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.welcome_d_blood_a_tube_default));
				}

				// Returns early so the A default below does not overwrite the restored selection.
				return rootLayout;
			} else {
				// Extras without "retake": leave the tubes untouched
				return rootLayout;
			}
		}

		// First-launch default: the A tube animates and the rest are static. The callback is not
		// called here, so the host gets a type only after a click.
		frameA.setBackgroundDrawable(animA);
		animA.start();

		frameB.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.welcome_d_blood_b_tube_default));
		frameO.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.welcome_d_blood_o_tube_default));
		frameAB.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.welcome_d_blood_ab_tube_default));

		return rootLayout;
	}

	/**
	 * No-op; the fragment changes its views only in onCreateView and onClick.
	 */
	@Override
	public final void refreshView() {
	}

	/**
	 * Loads the zoom animation from resources, then overrides its duration to 500 ms.
	 * setFillAfter(true) keeps the final transform in place after it ends.
	 */
	public final void playZoomOutAnimation(Context context) {
		Animation zoomOutAni = AnimationUtils.loadAnimation(context,
				R.anim.zoom_out_enter);
		zoomOutAni.setFillAfter(true);
		zoomOutAni.setDuration(500);

		// Before onCreateView, bloodLayout is null and the call does nothing.
		if (bloodLayout != null) {
			bloodLayout.setAnimation(zoomOutAni);
			bloodLayout.startAnimation(zoomOutAni);
		}
	}

	/**
	 * Stores the listener that onClick and the retake path of onCreateView call directly.
	 */
	public final void setCallback(BloodTypeCallback callback) {
		this.callback = callback;
	}

	/**
	 * Works in two passes over the same id. The first switch sets the button images and resets the
	 * three unselected tubes to static drawables. The second switch starts the chosen animation
	 * and fires the callback, but only if that animation is not already running. Example: A is
	 * animating and B is tapped. Pass one presses B and gives frameA its static drawable. Pass two
	 * finds animB idle, stops animA, puts animB on frameB, starts it and reports "B". Tapping B
	 * again changes nothing visible and does not call the callback again.
	 */
	@Override
	public final void onClick(View view) {

		switch (view.getId()) {
		case R.id.blood_btn_a:
		case R.id.frame_a_animation:
			btnA.setImageResource(R.drawable.welcome_d_blood_a_press);
			btnB.setImageResource(R.drawable.welcome_d_blood_b_default);
			btnO.setImageResource(R.drawable.welcome_d_blood_o_default);
			btnAB.setImageResource(R.drawable.welcome_d_blood_ab_default);

			// The chosen tube's background is left alone here, so an animation already on it keeps
			// playing.
			frameB.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.welcome_d_blood_b_tube_default));
			frameO.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.welcome_d_blood_o_tube_default));
			frameAB.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.welcome_d_blood_ab_tube_default));
			break;
		case R.id.blood_btn_b:
		case R.id.frame_b_animation:
			btnA.setImageResource(R.drawable.welcome_d_blood_a_default);
			btnB.setImageResource(R.drawable.welcome_d_blood_b_press);
			btnO.setImageResource(R.drawable.welcome_d_blood_o_default);
			btnAB.setImageResource(R.drawable.welcome_d_blood_ab_default);

			frameO.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.welcome_d_blood_o_tube_default));
			frameAB.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.welcome_d_blood_ab_tube_default));
			frameA.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.welcome_d_blood_a_tube_default));
			break;
		case R.id.blood_btn_o:
		case R.id.frame_o_animation:
			btnA.setImageResource(R.drawable.welcome_d_blood_a_default);
			btnB.setImageResource(R.drawable.welcome_d_blood_b_default);
			btnO.setImageResource(R.drawable.welcome_d_blood_o_press);
			btnAB.setImageResource(R.drawable.welcome_d_blood_ab_default);

			frameB.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.welcome_d_blood_b_tube_default));
			frameAB.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.welcome_d_blood_ab_tube_default));
			frameA.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.welcome_d_blood_a_tube_default));
			break;
		case R.id.blood_btn_ab:
		case R.id.frame_ab_animation:
			btnA.setImageResource(R.drawable.welcome_d_blood_a_default);
			btnB.setImageResource(R.drawable.welcome_d_blood_b_default);
			btnO.setImageResource(R.drawable.welcome_d_blood_o_default);
			btnAB.setImageResource(R.drawable.welcome_d_blood_ab_press);

			frameB.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.welcome_d_blood_b_tube_default));
			frameO.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.welcome_d_blood_o_tube_default));
			frameA.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.welcome_d_blood_a_tube_default));
			break;
		default:
			break;
		}

		// The guard on the chosen animation's isRunning() means only a real change of selection
		// restarts animations and notifies the host.
		switch (view.getId()) {
		case R.id.blood_btn_a:
		case R.id.frame_a_animation:
			if (animA != null && animA.isRunning() == false) {
				// Stops whichever other animation is still flagged as running, even though pass
				// one already removed it as a background, so only one keeps cycling.
				if (animB != null && animB.isRunning()) {
					animB.stop();
				}

				if (animO != null && animO.isRunning()) {
					animO.stop();
				}

				if (animAB != null && animAB.isRunning()) {
					animAB.stop();
				}

				// The animation must be the background before start() so the frames show on this
				// tube.
				frameA.setBackgroundDrawable(animA);
				animA.start();

				// Reports the same letters ("A", "B", "O", "AB") that the retake path compares
				// against the "bloodType" extra.
				callback.onBloodTypeSelected("A");
			}
			break;
		case R.id.blood_btn_b:
		case R.id.frame_b_animation:
			// Same pattern as A: stop the other three, animate frameB, report "B".
			if (animB != null && animB.isRunning() == false) {
				if (animA != null && animA.isRunning()) {
					animA.stop();
				}

				if (animO != null && animO.isRunning()) {
					animO.stop();
				}

				if (animAB != null && animAB.isRunning()) {
					animAB.stop();
				}

				frameB.setBackgroundDrawable(animB);
				animB.start();

				callback.onBloodTypeSelected("B");
			}
			break;
		case R.id.blood_btn_o:
		case R.id.frame_o_animation:
			// Same pattern for O, reporting "O".
			if (animO != null && animO.isRunning() == false) {
				if (animA != null && animA.isRunning()) {
					animA.stop();
				}

				if (animB != null && animB.isRunning()) {
					animB.stop();
				}

				if (animAB != null && animAB.isRunning()) {
					animAB.stop();
				}

				frameO.setBackgroundDrawable(animO);
				animO.start();

				callback.onBloodTypeSelected("O");
			}
			break;
		case R.id.blood_btn_ab:
		case R.id.frame_ab_animation:
			// Same pattern for AB, reporting "AB".
			if (animAB != null && animAB.isRunning() == false) {
				if (animA != null && animA.isRunning()) {
					animA.stop();
				}

				if (animB != null && animB.isRunning()) {
					animB.stop();
				}

				if (animO != null && animO.isRunning()) {
					animO.stop();
				}

				frameAB.setBackgroundDrawable(animAB);
				animAB.start();

				callback.onBloodTypeSelected("AB");
			}
			break;
		// Ids not handled above leave state and callback untouched.
		default:
			break;
		}
	}
}
