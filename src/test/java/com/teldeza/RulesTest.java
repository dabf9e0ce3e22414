/*
 * Checks the app's own classes against the Robolectric application context, with no pad attached.
 * mode(first) builds a 26-byte mode filled with 15, with byte 0 as given and byte 1 set to 3, so
 * files can be told apart by byte 0. The tests cover how mode files are stored and selected, the
 * 70-byte frame layout, asset patterns, an unconnected controller, and the arithmetic of
 * CountPicker, SeekArcTimer and ButtonPositioner.
 */
package com.teldeza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.teldeza.activity.MainActivity;
import com.teldeza.usb.ModeFiles;
import com.teldeza.usb.SerialCommands;
import com.teldeza.usb.SerialController;
import com.teldeza.util.AppPreferences;
import com.teldeza.util.ButtonPositioner;
import com.teldeza.widget.CountPicker;
import com.teldeza.widget.SeekArcTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

/** The rules the screens rest on: mode files, frames, the controller and the widgets' arithmetic. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final AppPreferences settings = new AppPreferences(context);

	private static byte[] mode(int first) {
		byte[] data = new byte[26];
		Arrays.fill(data, (byte) 15);
		data[0] = (byte) first;
		data[1] = 3;
		return data;
	}

	@Test
	public void modeFilesStoreZeroAsFifteenRefuseTakenNamesAndOnlyOverwrite() {
		// createMode selects the new file. A 0 is stored as 15, and loadModeValues turns each 15
		// back to 0, as at indexes 0 and 25.
		assertTrue(ModeFiles.createMode(context, "a", mode(0)));
		assertEquals("a", settings.getCustomModeFile());
		assertEquals(15, ModeFiles.loadModeData(context, "a")[0]);
		assertEquals(0, ModeFiles.loadModeValues(context, "a")[0]);
		assertEquals(3, ModeFiles.loadModeValues(context, "a")[1]);
		assertEquals(0, ModeFiles.loadModeValues(context, "a")[25]);

		// A taken name is refused, and the existing file keeps its data.
		assertFalse(ModeFiles.createMode(context, "a", mode(4)));
		assertEquals(15, ModeFiles.loadModeData(context, "a")[0]);

		// writeModeData only overwrites: for a missing name it fails and creates no file.
		assertFalse(ModeFiles.writeModeData(context, "b", mode(2)));
		assertFalse(new File(context.getFilesDir(), "b").exists());
		assertTrue(ModeFiles.writeModeData(context, "a", mode(2)));
		assertEquals(2, ModeFiles.loadModeData(context, "a")[0]);
	}

	@Test
	public void deletingTheSelectedModeSelectsAnotherAndOtherwiseKeepsIt() {
		ModeFiles.createMode(context, "a", mode(1));
		ModeFiles.createMode(context, "b", mode(2));
		ModeFiles.createMode(context, "c", mode(3));
		assertEquals("a", settings.getCustomModeFile());
		ModeFiles.deleteMode(context, "b");
		assertEquals("a", settings.getCustomModeFile());
		ModeFiles.deleteMode(context, "a");
		assertEquals("c", settings.getCustomModeFile());
		ModeFiles.deleteMode(context, "c");
		assertEquals("", settings.getCustomModeFile());
	}

	@Test
	public void framesFollowTheBaseLayout() {
		// The base frame is 70 bytes long, with 0xAA first, 13 last, and 5 and 1 at indexes 64 and
		// 65.
		byte[] base = SerialCommands.buildBaseFrame();
		assertEquals(70, base.length);
		assertEquals((byte) 0xAA, base[0]);
		assertEquals(1, base[2]);
		assertEquals(1, base[27]);
		assertEquals(0, base[28]);
		assertEquals(5, base[64]);
		assertEquals(1, base[65]);
		assertEquals(13, base[69]);

		byte[] stored = new byte[26];
		for (int i = 0; i < 26; i++) {
			stored[i] = (byte) (i + 1);
		}
		// Each stored byte i is i + 1. Bytes 0 to 23 land at 2 to 25. Byte 26 reads 15 although
		// stored[24] is 25, and byte 27 reads 26, equal to stored[25].
		byte[] wrapped = SerialCommands.wrapModeFrame(stored);
		assertEquals(SerialCommands.cmdPrepare, wrapped[1]);
		assertArrayEquals(Arrays.copyOf(stored, 24), Arrays.copyOfRange(wrapped, 2, 26));
		assertEquals(15, wrapped[26]);
		assertEquals(26, wrapped[27]);
		assertEquals(13, wrapped[69]);
	}

	@Test
	public void assetsLoadAsPrepareFramesAndUnknownPatternsFallBackToMassage() {
		// Index 1 loads as a 70-byte prepare frame with 1 and 5 at indexes 64 and 65, and index 2
		// loads a different frame. Index 7 gives exactly the massage.lft frame.
		byte[] beat = SerialCommands.loadAssetByIndex(context, 1);
		assertEquals(70, beat.length);
		assertEquals(SerialCommands.cmdPrepare, beat[1]);
		assertEquals(1, beat[64]);
		assertEquals(5, beat[65]);
		assertFalse(Arrays.equals(beat, SerialCommands.loadAssetByIndex(context, 2)));
		assertArrayEquals(SerialCommands.loadAsset(context, "massage.lft"),
				SerialCommands.loadAssetByIndex(context, 7));
	}

	@Test
	public void aControllerThatIsNotConnectedSendsNothing() {
		// A controller that never connected: setMode and stopMode must not throw, and startMode
		// returns false and leaves no mode active. Pausing the screen afterwards stops its
		// polling.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		SerialController controller = new SerialController(main,
				(UsbManager) main.getSystemService(Context.USB_SERVICE));
		controller.setMode(3);
		controller.stopMode();
		assertFalse(controller.startMode(0, 1, 300));
		assertFalse(controller.isModeActive());
		screen.pause();
	}

	/**
	 * Sends a full tap at height 10; x alone decides which half is hit.
	 */
	private static void tap(CountPicker picker, float x) {
		long now = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
	}

	@Test
	public void countPickerStepsByHalvesAndWrapsAtBothEnds() {
		CountPicker picker = new CountPicker(context);
		picker.layout(0, 0, 100, 40);
		tap(picker, 80);
		assertEquals(2, picker.getValue());
		tap(picker, 20);
		tap(picker, 20);
		assertEquals(10, picker.getValue());
		tap(picker, 80);
		assertEquals(1, picker.getValue());
	}

	@Test
	public void timerSplitsSecondsIntoMinutesAndSeconds() {
		// 125 s splits into 2 min 5 s, and 59 s into 0 min 59 s.
		SeekArcTimer timer = new SeekArcTimer(context);
		timer.setMax(900);
		timer.setProgress(125);
		assertEquals(2, timer.getMin());
		assertEquals(5, timer.getSec());
		timer.setProgress(59);
		assertEquals(0, timer.getMin());
		assertEquals(59, timer.getSec());
	}

	@Test
	public void positionerResolversPlaceTheGuideAroundTheCircle() {
		// Detached views sit at 0, 0 in the window; the circle is 40 by 60, the guide 50 by 30.
		ImageView circle = new ImageView(context);
		circle.layout(100, 200, 140, 260);
		ImageView guide = new ImageView(context);
		guide.layout(0, 0, 50, 30);
		// Indexes 0 and 9 give x = 40/2 - 50/2 = -5, and indexes 2 and 9 give y = 60/2 - 30/2 =
		// 15, both centring the guide on the circle.
		assertEquals(-5, ButtonPositioner.getXPosition(circle, guide, 0));
		assertEquals(-55, ButtonPositioner.getXPosition(circle, guide, 1));
		assertEquals(45, ButtonPositioner.getXPosition(circle, guide, 6));
		assertEquals(-5, ButtonPositioner.getXPosition(circle, guide, 9));
		assertEquals(15, ButtonPositioner.getYPosition(circle, guide, 2));
		assertEquals(66, ButtonPositioner.getYPosition(circle, guide, 0));
		assertEquals(-36, ButtonPositioner.getYPosition(circle, guide, 5));
		assertEquals(15, ButtonPositioner.getYPosition(circle, guide, 9));
	}
}
