/*
 * Part of the massage pad stand-in: as Android does, UsbManager.openDevice answers null until the
 * user grants the app the device's permission, and requestPermission grants it, as a user tapping
 * OK would, then sends the app's pending intent.
 */
package massagepad;

import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowUsbManager;

@Implements(UsbManager.class)
public class PadUsbManagerShadow extends ShadowUsbManager {

	@Implementation
	@Override
	protected UsbDeviceConnection openDevice(UsbDevice device) {
		return hasPermission(device) ? super.openDevice(device) : null;
	}

	@Implementation
	protected void requestPermission(UsbDevice device, PendingIntent pendingIntent) {
		grantPermission(device);
		try {
			// Sent before requestPermission returns, while on a device it comes only after the
			// user answers.
			pendingIntent.send(RuntimeEnvironment.getApplication(), 0, new Intent()
					.putExtra(UsbManager.EXTRA_DEVICE, device)
					.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
		} catch (PendingIntent.CanceledException e) {
			throw new IllegalStateException(e);
		}
	}

	@Resetter
	public static void reset() {
		ShadowUsbManager.reset();
		MassagePad.current = null;
	}
}
