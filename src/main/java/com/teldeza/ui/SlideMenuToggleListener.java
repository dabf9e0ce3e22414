package com.teldeza.ui;

import android.view.View;
import android.widget.Toast;

/**
 * Shared by the open and close buttons: it toggles the slide menu unless a massage is running, and
 * then it only shows a toast.
 */
class SlideMenuToggleListener implements View.OnClickListener {

	final SlideMenuActivity slideMenu;

	SlideMenuToggleListener(SlideMenuActivity slideMenu) {
		this.slideMenu = slideMenu;
	}

	@Override
	public void onClick(View view) {
		if (slideMenu.isMassageRunning() == false) {
			slideMenu.showSlideMenu();
		} else {
			Toast.makeText(slideMenu, "마사지 중에는 변경이 불가능합니다.", Toast.LENGTH_SHORT).show();
		}
	}
}
