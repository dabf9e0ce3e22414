/*
 * When run, looks up the massage toggle button on the held main screen and re-enables it; run it
 * on the UI thread.
 */
package com.teldeza.activity;

import com.teldeza.R;

  /**
   * 마사지 토글 버튼의 입력 제한 해제를 담당한다.
   */
  class MainEnableTask implements Runnable {

    final MainActivity mainActivity;


    MainEnableTask(MainActivity mainActivity) {
      this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
      mainActivity.findViewById(R.id.btnToogleMassage).setEnabled(true);
    }
  }
