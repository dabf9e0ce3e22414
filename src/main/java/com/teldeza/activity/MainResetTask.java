/*
 * When run, sets the held main screen's back-press counter back to zero.
 */
package com.teldeza.activity;

  class MainResetTask implements Runnable {

		final MainActivity mainActivity;

    MainResetTask(MainActivity mainActivity) {
		  this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
      mainActivity.backPressCount = 0;
    }
  }
