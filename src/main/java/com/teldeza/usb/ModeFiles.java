/*
 * Keeps custom mode records as files in the app's private files directory, one file per mode,
 * named by the mode name. Create, overwrite and delete each check the name against the directory
 * listing. Create and delete then call autoSelectMode, so the stored selected mode follows the
 * files that exist. The record bytes are read and written through ModeStorage.
 */
package com.teldeza.usb;

import android.content.Context;

import com.teldeza.util.AppPreferences;
import com.teldeza.ui.LogHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ModeFiles extends LogHelper {

	public static void createDefaultMode(Context context) {
		createMode(context, "예시상사", defaultModeData());
	}

	/**
	 * Compares the name with every name in the files directory listing.
	 */
	public static boolean isNameAvailable(Context context, String name) {
		boolean available = true;
		File[] files = listModeFiles(context);

		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().equals(name)) {
				available = false;
				break;
			}
		}

		return available;
	}

	public static boolean createMode(Context context, String name, byte[] data) {
		boolean created = false;

		if (isNameAvailable(context, name)) {
			try {
				// An empty file is created first so that ModeStorage can open it; that read finds
				// no bytes, and saveModes then writes the record.
				BufferedWriter bw = new BufferedWriter(new FileWriter(
						context.getFilesDir() + "/" + name));
				bw.close();

				ModeStorage storage = new ModeStorage(context, name);
				storage.saveModes(data);
				autoSelectMode(context);

				created = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return created;
	}

	private static byte[] defaultModeData() {
		byte[] data = new byte[26];

		for (int i = 0; i < 13; i++) {
			// Pairs 0 to 5 start as mode i+1 with count 5, and pairs 6 to 12 as 15; the first
			// twelve bytes are then replaced below, so pair 0, for example, becomes mode 1 with
			// count 10.
			data[i * 2] = (byte) (i < 6 ? (i + 1) : 15);
			data[(i * 2) + 1] = (byte) (i < 6 ? 5 : 15);
		}

		data[0] = 1;
		data[1] = 10;
		data[2] = 4;
		data[3] = 3;
		data[4] = 5;
		data[5] = 5;
		data[6] = 2;
		data[7] = 10;
		data[8] = 3;
		data[9] = 3;
		data[10] = 6;
		data[11] = 5;

		return data;
	}

	public static boolean writeModeData(Context context, String name,
			byte[] data) {
		// Returns false without writing when no file has this name.
		boolean modified = true;

		if (isNameAvailable(context, name)) {
			modified = false;
		} else {
			// Overwrite existing data ...
			ModeStorage storage = new ModeStorage(context, name);
			storage.saveModes(data);
		}

		return modified;
	}

	public static byte[] loadModeData(Context context, String name) {
		ModeStorage storage = new ModeStorage(context, name);
		return storage.getData();
	}

	public static File[] listModeFiles(Context context) {
		return context.getFilesDir().listFiles();
	}

	private static void autoSelectMode(Context context) {
		File[] files = listModeFiles(context);
		AppPreferences settings = new AppPreferences(context);

		// With exactly one file, that file is selected; with several, the first one listed is
		// selected only when nothing is selected yet. File.listFiles gives no ordering guarantee.
		if (files.length == 1
				|| (files.length > 1 && settings.getCustomModeFile().equals(""))) {
			settings.saveCustomModeFile(files[0].getName());
		}
	}

	public static int[] loadModeValues(Context context, String fileName) {
		ModeStorage storage = new ModeStorage(context, fileName);
		return storage.getModeValues();
	}

	public static void deleteMode(Context context, String name) {
		File[] files = listModeFiles(context);

		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.getName().equals(name)) {
				AppPreferences settings = new AppPreferences(context);
				String selectedFile = settings.getCustomModeFile();

				if (name.equals(selectedFile)) {
					settings.saveCustomModeFile("");
				}

				file.delete();
			}
		}

		autoSelectMode(context);
	}
}
