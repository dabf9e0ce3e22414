/*
 * Walks the user through eight help pages, each drawing a pulsing circle over one main-screen
 * button and a matching guide image beside it. pageIndex is the only state: onResume resets it to
 * 0, the next button advances it, and onWindowFocusChanged redraws the current page and restarts
 * the pulse once views have real sizes.
 */
package com.teldeza.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldeza.R;
import com.teldeza.ui.BaseActivity;
import com.teldeza.util.ButtonPositioner;
import com.teldeza.widget.GalleryListener;
import com.teldeza.widget.MassageModeGallery;
import com.teldeza.widget.adapter.ModeGalleryAdapter;

public class HelpActivity extends BaseActivity implements View.OnClickListener, GalleryListener {
	
	/**
	 * Current help page, 0 to 7.
	 */
	private int pageIndex = 0;
	
	private void startCircleAnimation() {
		ImageView imgCircle = (ImageView) findViewById(R.id.imgCircle);
		// Scales between 110% and 125% around the circle's centre, reversing each second forever,
		// so it pulses in place.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.1f,1.25f,1.1f,1.25f, 
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setFillEnabled(false);
		scaleAnimation.setFillAfter(false);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		scaleAnimation.setDuration(1000); // 1초
		// Clearing first stops a running pulse, so repeated focus changes don't stack animations.
		imgCircle.clearAnimation();
		imgCircle.startAnimation(scaleAnimation);
	}
	
	private void showHelpPage(int pageIndex) {
		RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.layoutCircleContainer);
		ImageView imgCircle = (ImageView) findViewById(R.id.imgCircle);
		imgCircle.setVisibility(View.VISIBLE);
		// Half the circle's width centres it on the button, and the height offset reuses the
		// width. The width is 0 until layout, which is why drawing waits for window focus.
		int offSetX = imgCircle.getWidth() / 2;
		int offSetY = offSetX;
		parentLayout.setX(ButtonPositioner.getButtonX(this, pageIndex) - offSetX);
		parentLayout.setY(ButtonPositioner.getButtonY(this, pageIndex) - offSetY);
		ImageView imgComment = (ImageView) findViewById(R.id.imgHelpComment);
		imgComment.setVisibility(View.VISIBLE);
		// Page 0 loads btn_help_guide1 and page 7 loads btn_help_guide8.
		int commentImgResId = getResources().getIdentifier("btn_help_guide" + (pageIndex+1), "drawable", "com.teldeza");
		imgComment.setX(ButtonPositioner.getXPosition(imgCircle, imgComment, pageIndex));
		imgComment.setY(ButtonPositioner.getYPosition(imgCircle, imgComment, pageIndex));
		imgComment.setImageResource(commentImgResId);
	}

	@Override
	public void onGalleryItemSelected(int position) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnNext) {
			pageIndex++;
			// After page 7 the index wraps to 0, so the tour loops.
			if(pageIndex > 7) {
				pageIndex = 0;
			}
			showHelpPage(pageIndex);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		((MassageModeGallery) findViewById(R.id.massageModeGallery)).setAdapter(new ModeGalleryAdapter());
		((MassageModeGallery) findViewById(R.id.massageModeGallery)).setClickable(false);
		findViewById(R.id.btnNext).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		pageIndex = 0;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		findViewById(R.id.linearMenu).setVisibility(View.VISIBLE);
		// Runs on both focus gain and loss, redrawing the same page each time.
		showHelpPage(pageIndex);
		startCircleAnimation();
	}
}
