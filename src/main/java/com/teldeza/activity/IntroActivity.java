package com.teldeza.activity;

import android.os.Bundle;

import com.teldeza.R;
import com.teldeza.ui.BaseActivity;

public class IntroActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
	}

	@Override
	protected void onResume() {
		// A new delay thread starts on every resume, so returning to this screen runs
		// IntroDelayTask again; only the first to end opens the main screen.
		super.onResume();
		Thread delayTask = new Thread(new IntroDelayTask(this));
		delayTask.start();
	}

	/**
	 * Back is ignored so the intro cannot be skipped.
	 */
	@Override
	public void onBackPressed() {
		// do nothing
	}
}
