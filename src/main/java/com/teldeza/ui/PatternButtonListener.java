/*
 * Click handler for the four pattern buttons in the slide menu. It turns the old button's image
 * off, records the new index in the activity, lights the clicked button, then calls selectPattern
 * and showSlideMenu.
 */
package com.teldeza.ui;

import android.view.View;
import android.widget.ImageView;

import com.teldeza.R;

class PatternButtonListener implements View.OnClickListener {

	final SlideMenuActivity slideMenu;

	PatternButtonListener(SlideMenuActivity slideMenu) {
		this.slideMenu = slideMenu;
	}

	@Override
	public void onClick(View v) {
		// 현재모드 이미지를 off 로 바꿔줌
		int patternResId = slideMenu
				.getResources()
				.getIdentifier(
						"selector_btn_slide_menu"
								+ (slideMenu.patternIndex + 1),
						"drawable", "com.teldeza");
		// An index outside 0 to 3 falls back to the first button.
		int patternButtonViewId = R.id.btnPattern1;
		switch (slideMenu.patternIndex) {
		case 0: patternButtonViewId = R.id.btnPattern1; break;
		case 1: patternButtonViewId = R.id.btnPattern2; break;
		case 2: patternButtonViewId = R.id.btnPattern3; break;
		case 3: patternButtonViewId = R.id.btnPattern4; break;
		}
		((ImageView) slideMenu
				.findViewById(patternButtonViewId))
				.setImageResource(patternResId); // Off상태 버튼으로
		// Example: with index 3, clicking btnPattern2 resets btnPattern4 to
		// selector_btn_slide_menu4, sets index 1 and shows btn_slide_menu2_r.
		if (v.getId() == R.id.btnPattern1)
			slideMenu.patternIndex = 0;
		else if (v.getId() == R.id.btnPattern2)
			slideMenu.patternIndex = 1;
		else if (v.getId() == R.id.btnPattern3)
			slideMenu.patternIndex = 2;
		else if (v.getId() == R.id.btnPattern4)
			slideMenu.patternIndex = 3;
		// 변경할모드 이미지를 on 으로 바꿔줌
		int onPatternResId = slideMenu
				.getResources()
				.getIdentifier(
						"btn_slide_menu"
								+ (slideMenu.patternIndex + 1)
								+ "_r", "drawable", "com.teldeza");
		((ImageView) v).setImageResource(onPatternResId); // On상태 버튼으로
		slideMenu.selectPattern(slideMenu.patternIndex);
		// These buttons sit in the open menu, so this plays the slide-out and closes it.
		slideMenu.showSlideMenu();
	}
}
