/*
 * Drives the app through AppDriver on Robolectric: launch, intro, main screen, then a MassagePad
 * object plugged in over USB. Each test checks what the screen shows and which frames reach the
 * pad. Helpers read an image back by the resource it was created from, click a view and then let
 * 50 ms of app time run, and take the newest frame the pad received. Frames are checked by byte
 * position: index 1 holds the command, 64 the strength and 65 the time. After each test the main
 * screen is paused, so its polling and blinking stop.
 */
package com.teldeza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seekarc.widget.SeekArc;
import com.teldeza.activity.HelpActivity;
import com.teldeza.activity.InfoActivity;
import com.teldeza.activity.MainActivity;
import com.teldeza.activity.SettingModeActivity;
import com.teldeza.usb.ModeFiles;
import com.teldeza.usb.SerialCommands;
import com.teldeza.util.AppPreferences;
import com.teldeza.widget.MassageModeGallery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The main screen, run from the launcher with the pad plugged in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * A fresh driver per test; its main field stays null until startMain or connectPad runs, and
	 * view() depends on it.
	 */
	private final AppDriver app = new AppDriver();

	@After
	public void close() {
		app.close();
	}

	/**
	 * Works only for drawables made from a resource, since Robolectric's shadow records that id;
	 * tests compare ids rather than pixels.
	 */
	static int drawableOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private View view(int id) {
		return app.main.get().findViewById(id);
	}

	/**
	 * The 50 ms run lets work the click posted to the main looper, such as a frame write, finish
	 * before the assertions.
	 */
	private void click(int id) {
		view(id).performClick();
		AppDriver.runFor(50);
	}

	private byte[] lastFrame() {
		// Throws on an empty list, so it is used only after frames have been sent.
		List<byte[]> frames = app.pad.received;
		return frames.get(frames.size() - 1);
	}

	/** Presses the power button and waits out its half-second lock. */
	private void pressPower() {
		click(R.id.btnToogleMassage);
		// runUntil fails the test if the button stays disabled for 1000 ms of app time.
		AppDriver.runUntil(() -> view(R.id.btnToogleMassage).isEnabled(), 1000);
	}

	@Test
	public void launchShowsIntroThenMainAndWritesTheDefaultMode() throws Exception {
		// Before main starts, Back on the intro does not finish it and no mode files exist.
		// Starting main writes the default mode and selects it. Only the first 14 bytes are
		// compared: six mode and count pairs, then two 15s, the value RulesTest shows a stored
		// zero takes.
		app.launch();
		Context context = app.intro.get();
		assertEquals("com.teldeza.activity.IntroActivity", app.intro.get().getClass().getName());
		app.intro.get().onBackPressed();
		assertFalse(app.intro.get().isFinishing());
		assertEquals(0, ModeFiles.listModeFiles(context).length);

		MainActivity main = app.startMain();
		assertTrue(app.intro.get().isFinishing());
		assertEquals("예시상사", new AppPreferences(main).getCustomModeFile());
		assertEquals(1, ModeFiles.listModeFiles(main).length);
		byte[] data = ModeFiles.loadModeData(main, "예시상사");
		assertArrayEquals(new byte[] { 1, 10, 4, 3, 5, 5, 2, 10, 3, 3, 6, 5, 15, 15 },
				Arrays.copyOf(data, 14));
	}

	@Test
	public void connectingOpensThePortSendsStartAndEnablesPowerAfterTheHeader() throws Exception {
		app.startMain();
		ImageView indicator = (ImageView) view(R.id.imgDeviceConnectionState);
		// With no pad present, the indicator alternates between its two images; waiting for each
		// in turn shows it is blinking.
		AppDriver.runUntil(() -> drawableOf(indicator) == R.drawable.img_device_connection_state_r, 5000);
		AppDriver.runUntil(() -> drawableOf(indicator) == R.drawable.img_device_connection_state, 5000);

		app.pad = massagepad.MassagePad.plugIn(app.main.get());
		// The status shows the pad's header bytes while the power button is still disabled; the
		// button then enables within 1.5 s.
		AppDriver.runUntil(() -> app.status().contains("AA FF 00 00"), 20000);
		assertFalse(view(R.id.btnToogleMassage).isEnabled());
		AppDriver.runUntil(() -> view(R.id.btnToogleMassage).isEnabled(), 1500);

		assertTrue(app.status().contains("driver size : 1"));
		assertTrue(app.status().contains("driver Name : com.hoho.android.usbserial.driver.UsbSerialDriver"));
		assertTrue(app.status().contains("연결 성공"));
		// These are the standard CDC line-coding bytes: 0x0000E100 little-endian is 57600 baud,
		// then one stop bit, no parity and 8 data bits.
		assertArrayEquals(new byte[] { 0x00, (byte) 0xE1, 0x00, 0x00, 0, 0, 8 }, app.pad.lineCoding);
		// Exactly one start frame (command 0x44) is sent for the connection.
		assertEquals(1, app.pad.framesWithCommand(0x44).size());
		assertEquals(R.drawable.img_device_connection_state_r, drawableOf(indicator));
		String polled = app.status();
		// Six seconds connected must change neither the status nor the indicator, so polling and
		// blinking have stopped.
		AppDriver.runFor(6000);
		assertEquals(polled, app.status());
		assertEquals(R.drawable.img_device_connection_state_r, drawableOf(indicator));
	}

	@Test
	public void anUnpermittedPadIsAskedForAndConnectsOnTheNextPoll() throws Exception {
		MainActivity main = app.startMain();
		UsbManager usb = (UsbManager) main.getSystemService(Context.USB_SERVICE);
		app.pad = massagepad.MassagePad.plugIn(main);
		// The pad starts without permission, so the first poll has to ask for it.
		assertFalse(usb.hasPermission(app.pad.device));

		// Permission is held by the time the attach is logged, yet the connection is reported only
		// on a later poll, within 6 s.
		AppDriver.runUntil(() -> app.status().contains("onDeviceAttached : UsbSerialPort"), 10000);
		assertTrue(usb.hasPermission(app.pad.device));
		assertFalse(app.status().contains("연결 성공"));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.teldeza.USB_PERMISSION".equals(i.getAction())));

		AppDriver.runUntil(() -> app.status().contains("연결 성공"), 6000);
	}

	@Test
	public void powerStartsTheChosenPatternWithStrengthAndTime() throws Exception {
		// With the default custom mode selected, power sends that mode wrapped as a prepare frame,
		// with strength 0 and a time of 900 s.
		MainActivity main = app.connectPad();
		click(R.id.btnSlideMenu);
		AppDriver.runFor(400);
		pressPower();

		byte[] custom = SerialCommands.wrapModeFrame(ModeFiles.loadModeData(main, "예시상사"));
		byte[] frame = lastFrame();
		assertEquals(0x11, frame[1]);
		assertArrayEquals(Arrays.copyOfRange(custom, 0, 64), Arrays.copyOfRange(frame, 0, 64));
		assertEquals(0, frame[64]);
		// 900 s is 15 minutes; only its low byte fits, (byte) 900 = -124.
		assertEquals((byte) 900, frame[65]);
		assertEquals(R.drawable.selector_btn_main_power_bg_on, backgroundOf(view(R.id.btnToogleMassage)));
		assertEquals("15", ((TextView) view(R.id.txtTimerMin)).getText().toString());
		assertEquals("00", ((TextView) view(R.id.txtTimerSec)).getText().toString());
		// The seconds read 59 once one second has counted down from 15:00.
		AppDriver.runUntil(() -> "59".equals(((TextView) view(R.id.txtTimerSec)).getText().toString()), 6000);
		AppDriver.runFor(400);
		assertEquals(View.VISIBLE, view(R.id.btnSlideMenu).getVisibility());

		pressPower();
		click(R.id.btnSlideMenu);
		AppDriver.runFor(400);
		// With pattern 1 chosen, the frame's bytes 2 to 27 equal those of the massage.lft asset.
		click(R.id.btnPattern1);
		pressPower();
		byte[] asset = SerialCommands.loadAsset(main, "massage.lft");
		assertArrayEquals(Arrays.copyOfRange(asset, 2, 28), Arrays.copyOfRange(lastFrame(), 2, 28));
	}

	@Test
	public void powerAgainTheTimerEndAndThePadsStopFrameStopTheMassage() throws Exception {
		app.connectPad();
		click(R.id.btnSeekArcStrengthPlus);
		pressPower();
		pressPower();
		assertFalse(app.pad.framesWithCommand(0x22).isEmpty());
		assertEquals(R.drawable.selector_btn_main_power_bg_off, backgroundOf(view(R.id.btnToogleMassage)));
		assertEquals(0, ((SeekArc) view(R.id.seekArcStrength)).getProgress());

		pressPower();
		int stops = app.pad.framesWithCommand(0x22).size();
		((SeekArc) view(R.id.seekArcTimer)).setProgress(0);
		// Setting the timer to 0 counts as the timer ending, so exactly one stop frame follows, at
		// once.
		assertEquals(stops + 1, app.pad.framesWithCommand(0x22).size());
		assertEquals("00", ((TextView) view(R.id.txtTimerMin)).getText().toString());

		pressPower();
		click(R.id.btnSeekArcStrengthPlus);
		stops = app.pad.framesWithCommand(0x22).size();
		app.pad.sendStopFrame();
		AppDriver.runUntil(() -> !app.main.get().isMassageRunning(), 3000);
		assertEquals(R.drawable.selector_btn_main_power_bg_off, backgroundOf(view(R.id.btnToogleMassage)));
		assertEquals(0, ((SeekArc) view(R.id.seekArcStrength)).getProgress());
		// The pad's own stop is not echoed, so the count of 0x22 frames is unchanged.
		assertEquals(stops, app.pad.framesWithCommand(0x22).size());
	}

	@Test
	public void customPatternWithNothingSelectedSendsNothing() throws Exception {
		MainActivity main = app.connectPad();
		// An empty name means no custom mode is selected. Power then only shows a toast, so a
		// plain click is used instead of pressPower, which waits for the button to re-enable.
		new AppPreferences(main).saveCustomModeFile("");
		click(R.id.btnToogleMassage);
		assertEquals("선택된 개인모드가 없습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(app.pad.framesWithCommand(0x11).isEmpty());
		assertFalse(main.isMassageRunning());
	}

	@Test
	public void strengthButtonsMoveTheArcWithinItsRangeAndSendIt() throws Exception {
		app.connectPad();
		SeekArc strength = (SeekArc) view(R.id.seekArcStrength);
		click(R.id.btnSeekArcStrengthPlus);
		click(R.id.btnSeekArcStrengthPlus);
		assertEquals(2, strength.getProgress());
		assertEquals(0x33, lastFrame()[1]);
		assertEquals(2, lastFrame()[64]);
		click(R.id.btnSeekArcStrengthMinus);
		click(R.id.btnSeekArcStrengthMinus);
		click(R.id.btnSeekArcStrengthMinus);
		assertEquals(0, strength.getProgress());
		assertEquals(0, lastFrame()[64]);
		strength.setProgress(strength.getMax());
		click(R.id.btnSeekArcStrengthPlus);
		assertEquals(strength.getMax(), strength.getProgress());
	}

	@Test
	public void timeButtonsSetTheNextStartAndAreRefusedWhileRunning() throws Exception {
		app.connectPad();
		// A view id assigned in code rather than in R; the background resource shows it is the
		// 5-minute button.
		View five = view(1010105);
		five.performClick();
		assertEquals(R.drawable.btn_time_set_5_r, backgroundOf(five));
		pressPower();
		// 5 minutes is 300 s, and its low byte is at index 65; the timer display shows 05.
		assertEquals((byte) 300, lastFrame()[65]);
		assertEquals("05", ((TextView) view(R.id.txtTimerMin)).getText().toString());

		// During a massage another time button is refused with a toast, and the 5-minute highlight
		// is kept.
		view(10101010).performClick();
		assertEquals("마사지 중에는 변경이 불가능합니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_time_set_5_r, backgroundOf(five));
	}

	@Test
	public void patternMenuSlidesSelectsAndIsRefusedWhileRunning() throws Exception {
		app.connectPad();
		// The slide menu is the grandparent of the pattern buttons.
		View menu = (View) view(R.id.btnPattern2).getParent().getParent();
		click(R.id.btnSlideMenu);
		assertEquals(View.VISIBLE, menu.getVisibility());
		click(R.id.btnSeekArcStrengthPlus);
		// Choosing pattern 2 highlights it, puts pattern 4 back to its selector and shows its
		// image. Strength reads 0 afterwards, and the menu hides itself within a second.
		click(R.id.btnPattern2);
		assertEquals(R.drawable.btn_slide_menu2_r, drawableOf((ImageView) view(R.id.btnPattern2)));
		assertEquals(R.drawable.selector_btn_slide_menu4, drawableOf((ImageView) view(R.id.btnPattern4)));
		assertEquals(R.drawable.img_pattern2, drawableOf((ImageView) view(R.id.imgPatternImage)));
		assertEquals(0, ((SeekArc) view(R.id.seekArcStrength)).getProgress());
		AppDriver.runUntil(() -> menu.getVisibility() == View.INVISIBLE, 1000);

		pressPower();
		click(R.id.btnSlideMenu);
		// While running, the menu button only shows a toast, and the menu stays hidden.
		assertEquals("마사지 중에는 변경이 불가능합니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, menu.getVisibility());
	}

	@Test
	public void galleryArrowsChangeTheModeImageAndIndicator() throws Exception {
		// The gallery starts at position 1 (img_mode2). Child 2 of its parent is the right arrow
		// and child 3 the indicator row. The fling runs over several steps, hence waiting for
		// position 2 and then 200 ms more for the image to follow.
		app.startMain();
		MassageModeGallery gallery = (MassageModeGallery) view(R.id.massageModeGallery);
		ViewGroup parent = (ViewGroup) gallery.getParent();
		assertEquals(R.drawable.img_mode2, drawableOf((ImageView) view(R.id.imgModeImage)));
		parent.getChildAt(2).performClick(); // the right arrow
		AppDriver.runUntil(() -> gallery.getSelectedItemPosition() == 2, 2000);
		AppDriver.runFor(200);
		assertEquals(R.drawable.img_mode3, drawableOf((ImageView) view(R.id.imgModeImage)));
		ViewGroup indicators = (ViewGroup) parent.getChildAt(3);
		assertEquals(R.drawable.img_gallery_position_r, drawableOf((ImageView) indicators.getChildAt(2)));
		assertEquals(R.drawable.img_gallery_position, drawableOf((ImageView) indicators.getChildAt(1)));
	}

	@Test
	public void arcMenuItemsOpenInfoHelpAndSettings() throws Exception {
		MainActivity main = app.startMain();
		// Child 0 opens the arc menu. Each item is visible once the menu is open, starts its
		// screen when clicked, and is hidden again after it is picked.
		ViewGroup menu = (ViewGroup) view(R.id.arc_menu);
		Class<?>[] screens = { InfoActivity.class, HelpActivity.class, SettingModeActivity.class };
		for (int i = 0; i < 3; i++) {
			menu.getChildAt(0).performClick();
			assertEquals(View.VISIBLE, menu.getChildAt(i + 1).getVisibility());
			menu.getChildAt(i + 1).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(View.GONE, menu.getChildAt(i + 1).getVisibility());
		}
	}

	@Test
	public void unpluggingThePadResetsTheScreenAndPollsAgain() throws Exception {
		// Unplugging while running disables power, shows it off, zeroes the timer and stops the
		// massage within 100 ms. Polling then resumes and reports zero drivers within 7 s.
		MainActivity main = app.connectPad();
		pressPower();
		app.pad.unplug(main);
		AppDriver.runFor(100);
		assertFalse(view(R.id.btnToogleMassage).isEnabled());
		assertEquals(R.drawable.selector_btn_main_power_bg_off, backgroundOf(view(R.id.btnToogleMassage)));
		assertEquals(0, ((SeekArc) view(R.id.seekArcTimer)).getProgress());
		assertFalse(main.isMassageRunning());
		AppDriver.runUntil(() -> app.status().startsWith("onDeviceAttached : \ndriver size : 0"), 7000);
	}

	@Test
	public void leavingStopsTheMassageAndBackMustBePressedTwiceWithinFiveSeconds() throws Exception {
		MainActivity main = app.connectPad();
		pressPower();
		int stops = app.pad.framesWithCommand(0x22).size();
		app.main.pause();
		assertEquals("화면을 이탈하여 마사지 기능이 중지됩니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(app.pad.framesWithCommand(0x22).size() > stops);
		app.main.resume();
		AppDriver.runUntil(() -> view(R.id.btnToogleMassage).isEnabled(), 20000);
		assertEquals(1, app.pad.claims);

		main.onBackPressed();
		assertEquals("한번 더 누르시면 앱이 종료 됩니다.", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		AppDriver.runFor(5100);
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
