/*
 * Main control screen for a USB-serial massage device. onResume builds a fresh SerialController
 * and UsbSerialConnection and starts polling for drivers. onDriversFound hands the first port to
 * the controller and connects, and onDataReceived stops polling and enables the power button once
 * the device sends its header or start frame. The power button, strength arc and timer arc then
 * drive the controller's start, mode and stop calls, while onPause stops any running massage, ends
 * polling, drops the detach receiver and resets the controls.
 */
package com.teldeza.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.seekarc.widget.OnSeekArcChangeListener;
import com.seekarc.widget.SeekArc;
import com.teldeza.R;
import com.teldeza.TeldeZaApplication;
import com.teldeza.ui.SlideMenuActivity;
import com.teldeza.usb.DriverListListener;
import com.teldeza.usb.SerialCommands;
import com.teldeza.usb.SerialController;
import com.teldeza.usb.SerialEventListener;
import com.teldeza.usb.UsbSerialConnection;
import com.teldeza.widget.ArcMenuListener;
import com.teldeza.widget.DeviceConnectionState;
import com.teldeza.widget.GalleryListener;
import com.teldeza.widget.MassageModeGallery;
import com.teldeza.widget.SeekArcStrength;
import com.teldeza.widget.SeekArcTimer;
import com.teldeza.widget.TimeSelectLayout;
import com.teldeza.widget.adapter.ModeGalleryAdapter;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends SlideMenuActivity implements SerialEventListener, 
			View.OnClickListener, OnSeekArcChangeListener, DriverListListener, ArcMenuListener, GalleryListener {
	private UsbManager usbManager;
	/**
	 * Static, so one controller outlives a single activity instance; onResume disconnects the old
	 * one before replacing it.
	 */
	private static SerialController massageController;
	private UsbSerialConnection usbConnection;
	/**
	 * Set when a port is found and cleared at the first header or start frame, so the power button
	 * is enabled once per attach.
	 */
	private boolean deviceAttached;
	/**
	 * Pattern index 0 to 3.
	 */
	private int currentPattern;
	/**
	 * Back presses since the last resume: 1 shows a warning, 2 leaves the screen.
	 */
	int backPressCount;

	/**
	 * Rebuilds the controller and polling from scratch and leaves the power button disabled until
	 * a device frame arrives again.
	 */
	final void resetMassage() {
		massageController.disconnect();
		massageController = new SerialController(this, usbManager);
		usbConnection.startPolling();
		resetControls();
		findViewById(R.id.btnToogleMassage).setEnabled(false);
	}
	
	private void resetControls() {
		((SeekArcTimer) findViewById(R.id.seekArcTimer)).reset();
		((SeekArcStrength) findViewById(R.id.seekArcStrength)).reset();
		findViewById(R.id.btnToogleMassage).setBackgroundResource(R.drawable.selector_btn_main_power_bg_off);
		((TextView) findViewById(R.id.txtTimerMin)).setText("00");
		((TextView) findViewById(R.id.txtTimerSec)).setText("00");
		((DeviceConnectionState) findViewById(R.id.imgDeviceConnectionState)).resetState();
	}

	@Override
	public void onConnected() {
		// Polling is no longer needed once the port is connected.
		usbConnection.stopPolling();
	}

	@Override
	public void onGalleryItemSelected(int position) {
		// Position 0 shows img_mode1, position 1 shows img_mode2.
		int imageResId = getResources().getIdentifier(
				"img_mode" + (position + 1), "drawable",
				"com.teldeza");
		((ImageView) findViewById(R.id.imgModeImage)).setImageResource(imageResId);
	}

	@Override
	public void onDeviceUnavailable(UsbDevice unavailableDevice) {
		// Asks the user to grant access to the device; the system answers with a broadcast
		// carrying this action.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(
				"com.teldeza.USB_PERMISSION"), 0);
		usbManager.requestPermission(unavailableDevice, pi);
	}

	@Override
	public void onStartTrackingTouch(SeekArc seekArc) { }

	@Override
	public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
		if (seekArc.getId() == R.id.seekArcStrength) {
			// Each strength change is passed straight to the controller.
			massageController.setMode(progress);
		} else if (seekArc.getId() == R.id.seekArcTimer) {
			TextView txtMin = (TextView) findViewById(R.id.txtTimerMin);
			TextView txtSec = (TextView) findViewById(R.id.txtTimerSec);
			txtMin.setText("" + ((SeekArcTimer) seekArc).getMin());
			txtSec.setText("" + ((SeekArcTimer) seekArc).getSec());
			// Pads to two digits: 5 minutes and 7 seconds show as "05" and "07".
			if (txtMin.getText().toString().length() == 1)
				txtMin.setText("0" + txtMin.getText());
			if (txtSec.getText().toString().length() == 1)
				txtSec.setText("0" + txtSec.getText());
			// 0 이되면 OFF상태로..
			if (progress <= 0) {
				// When the countdown reaches 0, the display, controller, power image and strength
				// arc all return to off.
				txtMin.setText("00"); txtSec.setText("00");
				// 마사지 종료됨을 전송함
				massageController.stopMode();
				findViewById(R.id.btnToogleMassage).setBackgroundResource(R.drawable.selector_btn_main_power_bg_off);
				((SeekArcStrength) findViewById(R.id.seekArcStrength)).reset();
			}
		}
	}

	@Override
	public void onStatus(String message) {
		appendViewText(R.id.txt, message);
	}

	@Override
	public void onDriversFound(List ports) {
		String status = "onDeviceAttached : ";
		if (ports.isEmpty() == false) {
			// Marks a fresh attach so the next header or start frame enables the power button.
			deviceAttached = true;
			status += ports.get(0).getClass().getSimpleName();
			massageController.setSerialPort((UsbSerialPort) ports.get(0));
			massageController.connect();
		}
		appendViewText(R.id.txt, status);
	}

	@Override
	public void onDataReceived(byte[] data) {
		appendViewText(R.id.txt, SerialController.formatBytes(data));
		// Frames are matched as whole arrays, so the received data must equal a frame exactly.
		if (Arrays.equals(data, SerialCommands.headerFrame) || Arrays.equals(data, SerialCommands.startFrame)) {
			usbConnection.stopPolling();
			if (deviceAttached) {
				((DeviceConnectionState) findViewById(R.id.imgDeviceConnectionState)).
					enableAfterDelay(findViewById(R.id.btnToogleMassage));
			}
			// Cleared after the first frame, so later header or start frames don't enable the
			// button again.
			deviceAttached = false;
		} 
		else if(Arrays.equals(data, SerialCommands.stopFrame)) {
			findViewById(R.id.btnToogleMassage).setBackgroundResource(R.drawable.selector_btn_main_power_bg_off);
			((SeekArcStrength) findViewById(R.id.seekArcStrength)).reset();
		}
	}

	@Override
	protected void selectPattern(int patternIndex) {
		currentPattern = patternIndex;
		// Pattern 3 loads img_pattern4.
		int imageResId = getResources().getIdentifier(
						"img_pattern" + (patternIndex + 1),
						"drawable", "com.teldeza");
		((ImageView) findViewById(R.id.imgPatternImage))
				.setImageResource(imageResId);
		((SeekArcStrength) findViewById(R.id.seekArcStrength)).reset();
	}

	@Override
	public void onStopTrackingTouch(SeekArc seekArc) { }

	@Override
	public boolean isMassageRunning() {
		// Drives the slide menu lock and the stop-on-exit checks in onBackPressed and onPause.
		return massageController.isModeActive();
	}

	@Override
	public void onMenuItemClick(int cmdId) {
		Class activity = null;
		// Items 0, 1 and 2 open info, help and mode settings; any other id does nothing.
		if (cmdId == 0) {
			activity = InfoActivity.class;
		} else if (cmdId == 1) {
			activity = HelpActivity.class;
		} else if (cmdId == 2) {
			activity = SettingModeActivity.class;
		} else {
			return;
		}
		startActivity(new Intent(this, activity));
	}

	@Override
	public void onBackPressed() {
		backPressCount++;
		if (backPressCount == 1) {
			Toast.makeText(this, "한번 더 누르시면 앱이 종료 됩니다.", Toast.LENGTH_LONG).show();
			// MainResetTask is posted to run 5 seconds later on the UI thread.
			getWindow().getDecorView().postDelayed(new MainResetTask(this), 5000);
		} else if (backPressCount == 2) {
			// A second press stops any running massage before leaving; counts above 2 do nothing
			// here.
			if (isMassageRunning()) {
				// 마사지모드가 실행중이었을 경우엔, 중지시킨다
				Toast.makeText(this, "앱을 종료하여 기능이 중지됩니다.",	Toast.LENGTH_SHORT).show();
				massageController.sendStop();
			}
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnToogleMassage) {
			
			// 0.5 초 버튼눌린거 방지
			findViewById(R.id.btnToogleMassage).setEnabled(false);
			// The button stays disabled after each press, and MainEnableTask is posted to run half
			// a second later.
			findViewById(R.id.btnToogleMassage).postDelayed(new MainEnableTask(this), 500);
			
			// Starting needs both a connected port and no active mode; every other case, including
			// a disconnected device, takes the stop branch.
			if (massageController.isModeActive() == false
					&& massageController.isConnected()) { // 연결됬는데 마사지모드가 실행되지않았을 때
				// 설정된 파라미터로 마사지 모드 실행
				int strength = ((SeekArc) findViewById(R.id.seekArcStrength)).getProgress();
				int minSecond = ((TimeSelectLayout) findViewById(R.id.timeSelectLayout)).getTime();
				// The countdown, on image and menu close happen only if the controller reports
				// that the start succeeded.
				if (massageController.startMode(currentPattern, strength, minSecond)) {
					((SeekArcTimer) findViewById(R.id.seekArcTimer)).startCountdown(minSecond);
					findViewById(R.id.btnToogleMassage).setBackgroundResource(R.drawable.selector_btn_main_power_bg_on);
					hideSlideMenu();
				}
			} else {
				// 실행중이면, 종료시킨다.
				massageController.stopMode();
				((SeekArcTimer) findViewById(R.id.seekArcTimer)).reset();
				findViewById(R.id.btnToogleMassage).setBackgroundResource(R.drawable.selector_btn_main_power_bg_off);
				((SeekArcStrength) findViewById(R.id.seekArcStrength)).reset();
			}
		} else if (v.getId() == R.id.btnSeekArcStrengthMinus) {
			((SeekArcStrength) findViewById(R.id.seekArcStrength)).decrement();
		} else if (v.getId() == R.id.btnSeekArcStrengthPlus) {
			((SeekArcStrength) findViewById(R.id.seekArcStrength)).increment();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the screen awake while this screen is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 앱최초 실행시에만 실행됨 (마사지모드 복사)
		((TeldeZaApplication)getApplication()).runFirstLaunchSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main3);
		deviceAttached = false;
		// Matches the slide menu's default patternIndex of 3.
		currentPattern = 3;
		((MassageModeGallery) findViewById(R.id.massageModeGallery)).setAdapter(new ModeGalleryAdapter());
		findViewById(R.id.btnToogleMassage).setOnClickListener(this);
		findViewById(R.id.btnSeekArcStrengthMinus).setOnClickListener(this);
		findViewById(R.id.btnSeekArcStrengthPlus).setOnClickListener(this);
		((SeekArc) findViewById(R.id.seekArcStrength)).setOnSeekArcChangeListener(this);
		((SeekArc) findViewById(R.id.seekArcTimer)).setOnSeekArcChangeListener(this);
		((MassageModeGallery) findViewById(R.id.massageModeGallery)).setSelection(1);
	}
	
	@Override
	protected synchronized void onPause() {
		// Stops the device before leaving, since the next resume replaces the controller.
		if (isMassageRunning()) {
			Toast.makeText(this, "화면을 이탈하여 마사지 기능이 중지됩니다.", Toast.LENGTH_SHORT).show();
			massageController.sendStop();
		}
		usbConnection.stopPolling();
		// Pairs with registerReceiver in onResume; unregistering a receiver that isn't registered
		// throws.
		unregisterReceiver(usbReceiver);
		resetControls();
		// The button stays disabled until a device frame enables it after resume.
		findViewById(R.id.btnToogleMassage).setEnabled(false);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Polling restarts on every resume, so a device attached while paused is found again.
		usbManager = (UsbManager) getSystemService(USB_SERVICE);
		// The previous controller is disconnected first, so its port and I/O runner are released.
		if (massageController != null)
			massageController.disconnect();
		massageController = new SerialController(this, usbManager);
		usbConnection = new UsbSerialConnection(this, usbManager);
		usbConnection.startPolling();
		IntentFilter filter = new IntentFilter(
				UsbManager.ACTION_USB_DEVICE_DETACHED);
		// Only detach events are registered here.
		registerReceiver(usbReceiver, filter);
		// Each resume starts the back-press count over.
		backPressCount = 0;
		super.onResume();
	}

	/**
	 * Created with the activity, so it exists before the first onResume registers it.
	 */
	private BroadcastReceiver usbReceiver = new UsbDetachReceiver(this);
}
