package com.teldeza.activity;

import android.content.Intent;

  class IntroNavigator implements Runnable {

    final IntroDelayTask delayTask;


    IntroNavigator(IntroDelayTask delayTask) {
      this.delayTask = delayTask;
    }

    @Override
    public void run() {
      // A delay task from an earlier resume has already opened the main screen.
      if (delayTask.introActivity.isFinishing()) {
        return;
      }
      // The intro is finished first so it is left out of the back stack when MainActivity opens.
      delayTask.introActivity.finish();
      delayTask.introActivity.startActivity(new Intent(delayTask.introActivity,
          MainActivity.class));
    }
  }
