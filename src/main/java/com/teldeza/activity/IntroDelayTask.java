/*
 * Sleeps 1.5 seconds on whichever thread runs it, then posts an IntroNavigator to the intro
 * screen's UI thread; any exception is only printed.
 */
package com.teldeza.activity;

  class IntroDelayTask implements Runnable {

    final IntroActivity introActivity;


    IntroDelayTask(IntroActivity introActivity) {
      this.introActivity = introActivity;
    }

    @Override
    public void run() {
      try {
        Thread.sleep(1500);
        introActivity.runOnUiThread(new IntroNavigator(this));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
