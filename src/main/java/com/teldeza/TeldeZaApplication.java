package com.teldeza;

import android.app.Application;

import com.teldeza.usb.ModeFiles;
import com.teldeza.util.AppPreferences;

public class TeldeZaApplication extends Application {

	/**
	 * Runs once per install: the flag is set only after the default mode file is written, so a
	 * failure there leaves setup to retry on the next launch.
	 */
	public void runFirstLaunchSetup() {
		AppPreferences preferences = new AppPreferences(getBaseContext());
		// 현재 실행중인 앱이 첫실행일 경우,
		if (preferences.isAppInit() == false) {
			// 기본 모드 imsi파일을 생성 후,
			ModeFiles.createDefaultMode(getBaseContext());
			// 앱이 실행된적이 있음을 저장함
			preferences.setAppInit(true);
		} 			
	}
}
