/*
 * Drives the serial link to the massage pad. setSerialPort picks the port, and connect opens and
 * configures it, then starts an io manager on a single-thread executor. startMode, setMode and
 * stopMode build frames through SerialCommands and pass them to the io manager, but each does
 * nothing unless the connected flag is set. dispatchData clears the mode flag on a stop frame and
 * forwards every frame to the listener context.
 */
package com.teldeza.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.widget.Toast;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.teldeza.util.AppPreferences;
import com.teldeza.ui.LogHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 경락 마사지 시스템의 전극 패드 장치와 시리얼 통신을 담당함
 * 
 */
public class SerialController extends LogHelper {

	Context context;
	private SerialEventListener listener;
	private UsbSerialPort serialPort = null;
	private UsbManager usbManager;
	volatile boolean connected;
	private boolean modeActive;
	private com.hoho.android.usbserial.a.b ioManager;
	private final ExecutorService ioExecutor = Executors
			.newSingleThreadExecutor();

	private final com.hoho.android.usbserial.a.c ioListener = new SerialListener(
			this);

    /**
     * 이벤트 발생 시 리스너로 넘겨주는 역할 담당
     * @param context SerialEventListener를 구현한 Context
     * @param usbManager usb 정보 관여
     */
	public SerialController(Context context, UsbManager usbManager) {
		this.context = context;
		this.usbManager = usbManager;

		// The context must implement SerialEventListener, or this cast throws.
		listener = (SerialEventListener) context;
		modeActive = false;
		connected = false;
	}

	public static String formatBytes(final byte[] data) {
		return com.hoho.android.usbserial.a.a_2.a(data);
	}

	final void dispatchData(byte[] data) {
		// Only an exact match with the 4-byte stopFrame clears the flag; the frame is forwarded
		// either way.
		if (Arrays.equals(data, SerialCommands.stopFrame)) {
			modeActive = false;
		}

		listener.onDataReceived(data);
	}

	private void stopIoManager() {
		if (ioManager != null) {
			Log.i(tag, "Stopping io manager ..");
			ioManager.b();
			ioManager = null;
		}
	}

	private void startIoManager() {
		if (serialPort != null) {
			Log.i(tag, "Starting io manager ..");
			ioManager = new com.hoho.android.usbserial.a.b(serialPort,
					ioListener);
			ioExecutor.submit(ioManager);
			sendStartCommand();
			listener.onStatus("연결 성공");
		} else {
			listener.onStatus("연결 실패");
		}
	}

	private void restartIoManager() {
		stopIoManager();
		startIoManager();
	}

	private void sendStartCommand() {
		// The start frame is built only while the connected flag is false.
		if (!isConnected()) {
			byte[] command = SerialCommands.setSecondByte(
					SerialCommands.buildBaseFrame(), SerialCommands.cmdStart);
			ioManager.a(command);
		}
	}

	public void connect() {
		if (isConnected()) {
			listener.onConnected();
			return;
		}

		// With no port it only reports a status and then falls through to restartIoManager, which
		// reports the failure too.
		if (serialPort == null) {
			listener.onStatus("No serial device.");
		} else {
			final UsbDevice device = serialPort.getDriver().getDevice();
			final UsbDeviceConnection connection = usbManager
					.openDevice(device);
			if (connection == null) {
				listener.onDeviceUnavailable(device);
				return;
			}

			try {
				serialPort.open(connection);
				// 57600 baud, 8 data bits, 1 stop bit, parity value 0.
				serialPort.setParameters(57600, 8, 1, 0);
			} catch (final IOException e) {
				Log.e(tag, "Error setting up device: " + e.getMessage(), e);
				listener.onStatus("Error opening device: " + e.getMessage());
				try {
					serialPort.close();
				} catch (final IOException ioe) {
					// Ignore.
				}
				// With the port cleared, later connect calls report no device until setSerialPort
				// is called again.
				serialPort = null;
				return;
			}
			listener.onStatus("Serial device: "
					+ serialPort.getClass().getSimpleName());
		}
		restartIoManager();
	}

	/**
	 * Set mode.
	 * 
	 * @param modeIndex
	 *            Mode index.
	 */
	public void setMode(int modeIndex) {
		if (isConnected()) {
			byte[] command = SerialCommands.setSecondByte(
					SerialCommands.buildBaseFrame(), SerialCommands.cmdSetMode);
			command = SerialCommands.setModeParam(command, modeIndex);

			ioManager.a(command);
		}
	}

	public void setSerialPort(final UsbSerialPort port) {
		serialPort = port;
	}

	/**
	 * Start mode.
	 * 
	 * @param index
	 *            index of mode
	 * @param modeIndex
	 *            index of current mode
	 * @param countIndex
	 *            index of current count
	 */
	public boolean startMode(int index, int modeIndex, int countIndex) {
		boolean started = false;

		if (isConnected()) {
			byte[] modeData;

			// Index 3 sends the selected custom mode record wrapped in a full frame; other indices
			// load an asset frame. With no custom mode selected, a toast is shown and false is
			// returned.
			if (index == 3) {
				AppPreferences settings = new AppPreferences(context);

				if (settings.getCustomModeFile().equals("")) {
					Toast.makeText(context, "선택된 개인모드가 없습니다.",
							Toast.LENGTH_SHORT).show();
					return started;
				}

				modeData = ModeFiles.loadModeData(context,
						settings.getCustomModeFile());
				modeData = SerialCommands.wrapModeFrame(modeData);
			} else {
				modeData = SerialCommands.loadAssetByIndex(context, index);
			}

			// These overwrite the mode and count that loadAsset or buildBaseFrame wrote, so the
			// caller's values are the ones sent.
			modeData = SerialCommands.setModeParam(modeData, modeIndex);
			modeData = SerialCommands.setCountParam(modeData, countIndex);

			ioManager.a(modeData);
			modeActive = true;

			started = true;
		}

		return started;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Stop any active mode.
	 */
	public void stopMode() {
		if (isConnected()) {
			byte[] command = SerialCommands.setSecondByte(
					SerialCommands.buildBaseFrame(), SerialCommands.cmdStop);

			ioManager.a(command);
			modeActive = false;
		}
	}

	/**
	 * Unlike stopMode, it skips the connected check, so the io manager must already exist.
	 */
	public void sendStop() {
		byte[] command = SerialCommands.setSecondByte(
				SerialCommands.buildBaseFrame(), SerialCommands.cmdStop);

		ioManager.a(command);
		modeActive = false;
	}

	/**
	 * Disconnect from the serial.
	 */
	public void disconnect() {
		try {
			if (serialPort != null)
				serialPort.close();
			serialPort = null;

			// An ExecutorService rejects new tasks after shutdown, and this field is final, so
			// this instance cannot start another io manager.
			if (ioExecutor != null)
				ioExecutor.shutdown();

			if (ioManager != null)
				ioManager.b();

			ioManager = null;
			connected = false;
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isModeActive() {
		return modeActive;
	}

}
