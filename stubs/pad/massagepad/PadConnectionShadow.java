/*
 * Part of the massage pad stand-in: routes a UsbDeviceConnection's bulk transfers by the
 * endpoint's direction (Robolectric's own shadow writes them all into one pipe). OUT hands the
 * frame to the pad; IN returns the pad's next answer within the timeout. Claiming and releasing
 * the interface are counted on the pad, and a connection that has released it takes no answer.
 */
package massagepad;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.util.Arrays;

@Implements(UsbDeviceConnection.class)
public class PadConnectionShadow extends ShadowUsbDeviceConnection {

	/** The pad this connection was opened to. */
	private MassagePad pad;
	private volatile boolean released;

	private MassagePad pad() {
		if (pad == null) {
			pad = MassagePad.current;
		}
		return pad;
	}

	@Implementation
	@Override
	protected boolean claimInterface(UsbInterface intf, boolean force) {
		// Always succeeds here, while on Android a claim can fail and return false.
		pad().claims++;
		return true;
	}

	@Implementation
	@Override
	protected boolean releaseInterface(UsbInterface intf) {
		pad().claims--;
		released = true;
		return true;
	}

	@Implementation
	@Override
	protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
		MassagePad pad = pad();
		if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
			if (pad == null) {
				return -1;
			}
			pad.receive(Arrays.copyOf(buffer, length));
			return length;
		}
		try {
			byte[] answer = pad == null ? null : pad.nextAnswer(timeout);
			if (answer != null && released) {
				pad.putBack(answer);
				answer = null;
			}
			if (answer == null) {
				if (pad == null) {
					Thread.sleep(timeout);
				}
				return -1;
			}
			int count = Math.min(length, answer.length);
			System.arraycopy(answer, 0, buffer, 0, count);
			return count;
		} catch (InterruptedException e) {
			return -1;
		}
	}

	@Implementation
	@Override
	protected int controlTransfer(int requestType, int request, int value, int index,
			byte[] buffer, int length, int timeout) {
		MassagePad pad = pad();
		if (pad == null) {
			return -1;
		}
		if (request == 0x20) {
			pad.lineCoding = Arrays.copyOf(buffer, length);
		}
		return length;
	}
}
