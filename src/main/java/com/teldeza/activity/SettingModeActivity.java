/*
 * Settings screen that shows the custom mode list with a checkbox and a close button. The checkbox
 * writes its state to the stored preference on every change. Every resume refreshes the list, so
 * modes created or edited on another screen appear on return.
 */
package com.teldeza.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.teldeza.R;
import com.teldeza.util.AppPreferences;
import com.teldeza.ui.BaseActivity;
import com.teldeza.widget.SettingModeListView;

/**
 * 개인 모드 수정하도록 리스트를 보여주는 기능 제공
 * View @see res/layout/activity_setting.xml
 *
 */
public class SettingModeActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean active) {
		// A new preferences object is made for each change; the screen caches nothing.
		AppPreferences settings = new AppPreferences(getBaseContext());
		settings.setCustomModeSelected(active);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSettingClose) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		findViewById(R.id.btnSettingClose).setOnClickListener(this);
		((CompoundButton) findViewById(R.id.checkCustomMode)).setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		((SettingModeListView) findViewById(R.id.listMode)).refresh();
	}
}
