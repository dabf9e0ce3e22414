/*
 * Stand-in for the electrode massage pad, a USB serial device that is not rebuilt here. It is an
 * attached UsbDevice with one interface holding a bulk IN and a bulk OUT endpoint; it keeps every
 * frame it receives, answers the start command (byte 1 = 0x44) with the header frame AA FF 00 00,
 * and can be told to send the stop frame AA FF 00 02, as the pad does when it ends a session itself.
 */
package massagepad;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class MassagePad {

	public static final byte[] HEADER_FRAME = { (byte) 0xAA, (byte) 0xFF, 0x00, 0x00 };
	public static final byte[] STOP_FRAME = { (byte) 0xAA, (byte) 0xFF, 0x00, 0x02 };

	/** The pad plugged in now, which a new connection binds to. */
	static volatile MassagePad current;

	/** Every frame the app sent, in order. */
	public final List<byte[]> received = new CopyOnWriteArrayList<byte[]>();
	/** The last CDC line coding the app set: baud (little endian), stop bits, parity, data bits. */
	public volatile byte[] lineCoding;
	/** How many connections hold the pad's interface now. */
	public volatile int claims;
	public final UsbDevice device;
	private final BlockingDeque<byte[]> answers = new LinkedBlockingDeque<byte[]>();

	private MassagePad() {
		UsbInterface serial = new UsbInterface(0, 0, "serial", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
		serial.setEndpoints(new Parcelable[] {
				new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
				new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0) });
		UsbConfiguration configuration = new UsbConfiguration(1, "pad", 0, 50);
		configuration.setInterfaces(new Parcelable[] { serial });
		device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0403, 0x6001, 0, 0, 0, "pad",
				"electrode massage pad", "1.0", new UsbConfiguration[] { configuration }, null,
				false, false, false, false, false).build(new IUsbSerialReader.Stub() {
					@Override
					public String getSerial(String packageName) {
						return "0001";
					}
				});
	}

	/** Plugs a new pad in; the app has no permission for it until it asks. */
	public static MassagePad plugIn(Context context) {
		MassagePad pad = new MassagePad();
		current = pad;
		shadowOf(usbManager(context)).addOrUpdateUsbDevice(pad.device, false);
		return pad;
	}

	public void unplug(Context context) {
		shadowOf(usbManager(context)).removeUsbDevice(device);
		current = null;
		context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
				.putExtra(UsbManager.EXTRA_DEVICE, device));
	}

	/** The pad ends the session by itself. */
	public void sendStopFrame() {
		answers.add(STOP_FRAME.clone());
	}

	/** The frames received with this command at byte 1. */
	public List<byte[]> framesWithCommand(int command) {
		List<byte[]> frames = new ArrayList<byte[]>();
		for (byte[] frame : received) {
			if (frame.length > 1 && frame[1] == (byte) command) {
				frames.add(frame);
			}
		}
		return frames;
	}

	void receive(byte[] frame) {
		received.add(frame);
		if (frame.length > 1 && frame[1] == 0x44) {
			answers.add(HEADER_FRAME.clone());
		}
	}

	byte[] nextAnswer(int timeoutMillis) throws InterruptedException {
		return answers.poll(timeoutMillis, TimeUnit.MILLISECONDS);
	}

	/** An answer that a released connection took is kept for the next read. */
	void putBack(byte[] answer) {
		answers.addFirst(answer);
	}

	private static UsbManager usbManager(Context context) {
		return (UsbManager) context.getSystemService(Context.USB_SERVICE);
	}
}
