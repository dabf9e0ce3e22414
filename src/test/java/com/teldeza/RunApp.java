package com.teldeza;

import com.teldeza.usb.ModeFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Starts the app as Android would, plugs the pad stand-in in and prints the main screen once the
 * handshake is done. Run only when named: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		AppDriver app = new AppDriver();
		// This shows which activity the launcher entry starts.
		System.out.println("launcher activity: " + app.launch().get().getClass().getName());
		// This goes through the intro and waits for the handshake, so the status below is the
		// connected screen.
		app.connectPad();
		System.out.println("== main screen status (newest first) ==");
		System.out.println(app.status());
		System.out.println("power button enabled: "
				+ app.main.get().findViewById(R.id.btnToogleMassage).isEnabled());
		System.out.println("== custom mode files ==");
		for (File file : ModeFiles.listModeFiles(app.main.get())) {
			System.out.println(file.getName());
		}
		// Pausing stops the screen's polling.
		app.close();
	}
}
