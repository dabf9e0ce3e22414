package com.teldeza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.teldeza.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import massagepad.MassagePad;

/**
 * Runs the app as a user does: from the launcher activity, through the intro, to the main screen,
 * with the pad stand-in plugged in.
 */
public class AppDriver {

	/**
	 * intro is the launcher activity, and main is built from the intent that intro starts.
	 */
	public ActivityController<? extends Activity> intro;
	public ActivityController<MainActivity> main;
	public MassagePad pad;

	/**
	 * Moves the app's clock in 50 ms steps, running what falls due in each, and lets its threads
	 * run until the condition holds. Runs a bounded number of tasks a step, since a Gallery fling
	 * posts itself again at the same instant.
	 */
	public static void runUntil(BooleanSupplier condition, long appMillis) {
		// The condition is checked before each step, so one that already holds costs no app time.
		// The loop fails once appMillis of app time have passed.
		for (long t = 0; !condition.getAsBoolean(); t += 50) {
			assertTrue("condition not met within " + appMillis + " ms", t < appMillis);
			step(50);
		}
	}

	/** Lets the app run for this long. */
	public static void runFor(long appMillis) {
		for (long t = 0; t < appMillis; t += 50) {
			step(50);
		}
	}

	private static void step(long appMillis) {
		runDueTasks();
		// The first run clears work that is already due, and the run after the advance clears what
		// the advance made due.
		ShadowSystemClock.advanceBy(Duration.ofMillis(appMillis));
		try {
			// This is real time for the app's other threads, which the shadow clock does not
			// drive.
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		runDueTasks();
	}

	private static void runDueTasks() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The 1000 cap stops a task that posts itself again at the same instant from looping
		// without end.
		for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
			looper.runOneTask();
		}
	}

	@SuppressWarnings("unchecked")
	public ActivityController<? extends Activity> launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The first activity is found through the launcher entry rather than by name, so tests
		// follow whatever the launcher starts.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(
				launcher.getComponent().getClassName());
		intro = Robolectric.buildActivity(first, launcher).setup();
		return intro;
	}

	/** Launches the app and follows the intro to the main screen. */
	public MainActivity startMain() throws Exception {
		launch();
		Intent[] next = new Intent[1];
		// The array lets the lambda hand out the intent it found.
		runUntil(() -> (next[0] = shadowOf(intro.get()).getNextStartedActivity()) != null, 10000);
		main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
		return main.get();
	}

	/** Plugs the pad in and waits for the handshake to enable the power button. */
	public MainActivity connectPad() throws Exception {
		// A main screen that has already started is reused. Otherwise the intro runs first.
		MainActivity activity = main == null ? startMain() : main.get();
		pad = MassagePad.plugIn(activity);
		runUntil(() -> activity.findViewById(R.id.btnToogleMassage).isEnabled(), 20000);
		return activity;
	}

	public String status() {
		return ((TextView) main.get().findViewById(R.id.txt)).getText().toString();
	}

	/** Pauses the main screen, which stops its polling and blinking. */
	public void close() {
		if (main != null && !main.get().isFinishing()) {
			main.pause();
		}
	}
}
