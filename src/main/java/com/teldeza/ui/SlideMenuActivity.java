/*
 * Base for screens with a slide-out pattern menu. setContentView wraps the given layout in a
 * FrameLayout with the menu panel and an open button stacked over it, and wires both to shared
 * click listeners. menuOpen flips only when a slide animation ends, so showSlideMenu and
 * hideSlideMenu choose a direction from the last finished animation. Subclasses supply
 * selectPattern and isMassageRunning.
 */
package com.teldeza.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import com.teldeza.R;

public abstract class SlideMenuActivity extends BaseActivity implements
		Animation.AnimationListener {

	/**
	 * True only after a slide-in has finished.
	 */
	private boolean menuOpen = false;
	private View slideMenuView;
	/**
	 * Selected pattern 0 to 3; package access lets PatternButtonListener read and write it.
	 */
	int patternIndex = 3;
	private View.OnClickListener toggleClickListener = new SlideMenuToggleListener(
			this);
	private View.OnClickListener patternClickListener = new PatternButtonListener(
			this);
	protected abstract void selectPattern(int patternIndex);
	public abstract boolean isMassageRunning();
	private Button openButton;

	protected void showSlideMenu() {
		Context context = getBaseContext();
		Animation animation;
		// Opening shows the panel and hides the open button before sliding in; closing leaves both
		// as they are until the animation ends.
		if (!menuOpen) {
			openButton.setVisibility(View.INVISIBLE);
			slideMenuView.setVisibility(View.VISIBLE);
			animation = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
		} else {
			animation = AnimationUtils.loadAnimation(context, R.anim.push_right_out);
		}
		animation.setAnimationListener(this);
		slideMenuView.startAnimation(animation);
	}

	protected void hideSlideMenu() {
		// Does nothing when the menu is closed, unlike showSlideMenu, which would open it.
		if (menuOpen) {
			Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.push_right_out);
			animation.setAnimationListener(this);
			slideMenuView.startAnimation(animation);
		}
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		menuOpen = !menuOpen;
		if (menuOpen == false) {
			// After a close ends, the panel is hidden and the open button comes back.
			slideMenuView.setVisibility(View.INVISIBLE);
			openButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = LayoutInflater.from(this);

		FrameLayout container = new FrameLayout(this);
		container.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		View content = inflater.inflate(layoutResID, null);
		slideMenuView = inflater.inflate(R.layout.slide_menu_container, null);
		slideMenuView.findViewById(R.id.btn_close_slide_menu)
				.setOnClickListener(toggleClickListener);

		slideMenuView.findViewById(R.id.btnPattern1)
				.setOnClickListener(patternClickListener);
		slideMenuView.findViewById(R.id.btnPattern2)
				.setOnClickListener(patternClickListener);
		slideMenuView.findViewById(R.id.btnPattern3)
				.setOnClickListener(patternClickListener);
		slideMenuView.findViewById(R.id.btnPattern4)
				.setOnClickListener(patternClickListener);

		View toggleView = inflater.inflate(R.layout.slide_menu_open_btn, null);
		openButton = (Button) toggleView.findViewById(R.id.btnSlideMenu);
		openButton.setOnClickListener(toggleClickListener);

		// Order sets drawing: content at the bottom, then the panel, then the open button on top.
		container.addView(content);
		container.addView(slideMenuView);
		container.addView(toggleView);

		super.setContentView(container);
	}
}
