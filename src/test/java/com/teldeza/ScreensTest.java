/*
 * Runs the secondary screens directly, each built from its own intent, after the application's
 * first-launch setup has written and selected the default mode. start() sets an activity up and
 * runs 100 ms of app time. row() finds a list row by its shown name. editor() opens the mode
 * editor for a file name. setMode() sets one slot's spinner and count picker through ids looked up
 * by name at run time.
 */
package com.teldeza;

import static com.teldeza.MainScreenTest.drawableOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.teldeza.activity.HelpActivity;
import com.teldeza.activity.InfoActivity;
import com.teldeza.activity.MakeModeActivity;
import com.teldeza.activity.SettingModeActivity;
import com.teldeza.usb.ModeFiles;
import com.teldeza.util.AppPreferences;
import com.teldeza.util.ButtonPositioner;
import com.teldeza.widget.CountPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The info, help, custom mode list and mode editor screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final AppPreferences settings = new AppPreferences(context);

	/**
	 * Every test begins with the default mode present and selected, as on a first launch.
	 */
	@Before
	public void firstLaunch() {
		((TeldeZaApplication) context).runFirstLaunchSetup();
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		AppDriver.runFor(100);
		return activity;
	}

	/**
	 * Looks only at laid-out children, so a row scrolled out of view is not found and the test
	 * fails.
	 */
	private View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (((TextView) row.findViewById(R.id.txtModeName)).getText().toString().equals(name)) {
				return row;
			}
		}
		throw new AssertionError("no row " + name);
	}

	private MakeModeActivity editor(String fileName) {
		return start(MakeModeActivity.class,
				new Intent(context, MakeModeActivity.class).putExtra("EXTRA_FILE_NAME", fileName));
	}

	/**
	 * Slot n uses the ids pickerNMode and pickerNCount.
	 */
	private static void setMode(Activity editor, int picker, int mode, int count) {
		((Spinner) editor.findViewById(editor.getResources().getIdentifier(
				"picker" + picker + "Mode", "id", "com.teldeza"))).setSelection(mode);
		((CountPicker) editor.findViewById(editor.getResources().getIdentifier(
				"picker" + picker + "Count", "id", "com.teldeza"))).setValue(count);
	}

	@Test
	public void infoCallsTextsAndCloses() {
		// The call and inquiry buttons start dial and SMS intents to the same number, the SMS with
		// a preset body; close finishes the screen.
		InfoActivity info = start(InfoActivity.class, new Intent(context, InfoActivity.class));
		info.findViewById(R.id.btnCall).performClick();
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01012345678", call.getDataString());
		info.findViewById(R.id.btnPartnershipInquiry).performClick();
		Intent sms = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:01012345678", sms.getDataString());
		assertEquals("사업제휴문의 드립니다.", sms.getStringExtra("sms_body"));
		info.findViewById(R.id.btnInfoClose).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void helpTourPlacesTheCircleAndGuideAndWrapsAfterEightPages() {
		ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class,
				new Intent(context, HelpActivity.class)).setup();
		HelpActivity help = controller.get();
		// Window focus is delivered explicitly before the circle and guide positions are read.
		controller.windowFocusChanged(true);
		ImageView circle = help.findViewById(R.id.imgCircle);
		ImageView guide = help.findViewById(R.id.imgHelpComment);
		View container = help.findViewById(R.id.layoutCircleContainer);
		assertEquals(View.VISIBLE, help.findViewById(R.id.linearMenu).getVisibility());
		assertEquals(R.drawable.btn_help_guide1, drawableOf(guide));
		// The container is offset by half the circle's width, so the circle's centre lands on
		// button 0's x.
		assertEquals(ButtonPositioner.getButtonX(help, 0) - circle.getWidth() / 2, (int) container.getX());
		assertNotNull(circle.getAnimation());

		// Page p shows guide p % 8 + 1 and centres on button p % 8, so the eighth press wraps back
		// to guide 1 and button 0.
		for (int page = 1; page <= 8; page++) {
			help.findViewById(R.id.btnNext).performClick();
			assertEquals(help.getResources().getIdentifier("btn_help_guide" + (page % 8 + 1),
					"drawable", "com.teldeza"), drawableOf(guide));
			assertEquals(ButtonPositioner.getButtonY(help, page % 8) - circle.getWidth() / 2,
					(int) container.getY());
		}
	}

	@Test
	public void modeListMarksSelectsSavesTheFlagClosesAndReloads() {
		ModeFiles.createMode(context, "둘째", new byte[26]);
		ActivityController<SettingModeActivity> controller = Robolectric.buildActivity(
				SettingModeActivity.class, new Intent(context, SettingModeActivity.class)).setup();
		SettingModeActivity screen = controller.get();
		AppDriver.runFor(100);
		ListView list = screen.findViewById(R.id.listMode);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, row(list, "예시상사").findViewById(R.id.imgModeSelected).getVisibility());
		assertEquals(View.INVISIBLE, row(list, "둘째").findViewById(R.id.imgModeSelected).getVisibility());

		row(list, "둘째").performClick();
		AppDriver.runFor(100);
		assertEquals("둘째", settings.getCustomModeFile());
		assertEquals(View.VISIBLE, row(list, "둘째").findViewById(R.id.imgModeSelected).getVisibility());
		assertEquals(View.INVISIBLE, row(list, "예시상사").findViewById(R.id.imgModeSelected).getVisibility());

		screen.findViewById(R.id.checkCustomMode).performClick();
		assertTrue(context.getSharedPreferences("teldeza", 0).getBoolean("custom_mode_selected", false));

		ModeFiles.createMode(context, "셋째", new byte[26]);
		controller.pause().resume();
		assertEquals(4, ((ListView) screen.findViewById(R.id.listMode)).getAdapter().getCount());
		screen.findViewById(R.id.btnSettingClose).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void newModeStartsFromDefaultsAndRefusesATakenOrEmptyName() {
		SettingModeActivity screen = start(SettingModeActivity.class,
				new Intent(context, SettingModeActivity.class));
		row(screen.findViewById(R.id.listMode), "+ 새 모드 만들기").performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals("EXTRA_FILE_NAME_NULL", intent.getStringExtra("EXTRA_FILE_NAME"));
		MakeModeActivity editor = start(MakeModeActivity.class, intent);
		EditText name = editor.findViewById(R.id.editName);

		InputMethodManager keyboard = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(name, 0);
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());

		name.setText("예시상사");
		editor.findViewById(R.id.btnConfirm).performClick();
		assertEquals("이미 있는 이름입니다.", ShadowToast.getTextOfLatestToast());
		name.setText("");
		// The toast is reset so that the next assertion proves a new toast was shown for the empty
		// name.
		ShadowToast.reset();
		editor.findViewById(R.id.btnConfirm).performClick();
		assertEquals("이미 있는 이름입니다.", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());

		name.setText("새모드");
		editor.findViewById(R.id.btnConfirm).performClick();
		assertTrue(editor.isFinishing());
		assertArrayEquals(new byte[] { 1, 5, 2, 5, 3, 5, 4, 5, 5, 5, 6, 5, 15, 15, 15, 15, 15, 15,
				15, 15, 15, 15, 15, 15, 15, 15 }, ModeFiles.loadModeData(context, "새모드"));

		// Cancel finishes the editor without saving.
		MakeModeActivity cancelled = editor("EXTRA_FILE_NAME_NULL");
		cancelled.findViewById(R.id.btnCancel).performClick();
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void editingLoadsTheModeAndSavesOrRenamesIt() {
		ModeFiles.createMode(context, "편집", new byte[] { 0, 3, 2, 15, 15, 15, 15, 15, 15, 15, 15,
				15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15 });
		SettingModeActivity screen = start(SettingModeActivity.class,
				new Intent(context, SettingModeActivity.class));
		row(screen.findViewById(R.id.listMode), "편집").findViewById(R.id.btnModeEdit).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals("편집", intent.getStringExtra("EXTRA_FILE_NAME"));

		MakeModeActivity editor = start(MakeModeActivity.class, intent);
		assertEquals("편집", ((EditText) editor.findViewById(R.id.editName)).getText().toString());
		assertEquals(0, ((Spinner) editor.findViewById(R.id.picker1Mode)).getSelectedItemPosition());
		assertEquals(3, ((CountPicker) editor.findViewById(R.id.picker1Count)).getValue());
		assertEquals(0, ((CountPicker) editor.findViewById(R.id.picker2Count)).getValue());
		setMode(editor, 1, 4, 7);
		editor.findViewById(R.id.btnConfirm).performClick();
		assertTrue(editor.isFinishing());
		assertEquals(4, ModeFiles.loadModeData(context, "편집")[0]);
		assertEquals(7, ModeFiles.loadModeData(context, "편집")[1]);

		settings.saveCustomModeFile("편집");
		MakeModeActivity clash = editor("편집");
		((EditText) clash.findViewById(R.id.editName)).setText("예시상사");
		clash.findViewById(R.id.btnConfirm).performClick();
		assertEquals("이미 있는 이름입니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(context.getFilesDir(), "편집").exists());

		MakeModeActivity rename = editor("편집");
		((EditText) rename.findViewById(R.id.editName)).setText("바뀐이름");
		rename.findViewById(R.id.btnConfirm).performClick();
		assertTrue(rename.isFinishing());
		assertFalse(new File(context.getFilesDir(), "편집").exists());
		assertEquals(4, ModeFiles.loadModeData(context, "바뀐이름")[0]);
		assertEquals("바뀐이름", settings.getCustomModeFile());
	}
}
