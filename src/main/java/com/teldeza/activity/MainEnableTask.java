package com.teldeza.activity;

import android.widget.Button;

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
      ((Button) mainActivity.findViewById(R.id.btnToogleMassage)).setEnabled(true);
    }
  }
