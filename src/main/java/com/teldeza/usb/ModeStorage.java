/*
 * Wraps one mode file of 26 bytes, which hold 13 pairs of mode and count. The constructor reads
 * the file into data at once, and saveModes writes back under the same name. getModeValues returns
 * the bytes as ints, with 15 mapped back to 0.
 */
package com.teldeza.usb;

import android.content.Context;

import com.teldeza.ui.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 
 * 모드 정보를 관리하는 기능
 * 
 */
public class ModeStorage extends LogHelper {

	private Context context;
	private File file;
	private byte[] data;

	public ModeStorage(Context context, String fileName) {
		this.context = context;
		file = new File(context.getFilesDir(), fileName);
		readFile();
	}

	private void writeFile(byte[] data) {
		try {
			FileOutputStream fos = context.openFileOutput(file.getName(),
					Context.MODE_PRIVATE);
			fos.write(data);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void readFile() {
		try {
			FileInputStream fis = context.openFileInput(file.getName());
			int i = 0;
			// The array is allocated only after the file opens, so a missing file leaves data
			// null; a shorter file leaves the remaining bytes at 0.
			data = new byte[26];

			int b;

			while ((b = fis.read()) != -1) {
				data[i++] = (byte) b;
			}
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveModes(byte[] modes) {
		// Every file holds 13 pairs of bytes. Each even index holds a
		// mode and the following odd index holds its count. A mode of 0
		// is stored as 15.

		for (int i = 0; i < modes.length; i += 2) {
			// Changes the caller's array in place.
			if (modes[i] == 0) {
				modes[i] = 15;
			}
		}

		writeFile(modes);
	}

	public byte[] getData() {
		return data;
	}

	public int[] getModeValues() {
		int[] values = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			values[i] = data[i];
			// This applies to the count bytes too, so a stored count of 15 also comes back as 0.
			if (values[i] == 15) {
				values[i] = 0;
			}
            log(i + " : " + values[i]);
		}

		return values;
	}

	@Override
	public String toString() {
		String text = file.getName() + " Data\n ";

		// Steps over pairs, but i is the byte index, so the third pair prints as "4th mode".
		for (int i = 0; i < data.length; i += 2) {
			text += i + "th mode = " + data[i] + ", count = "
					+ data[i + 1] + "\n";
		}

		return text;
	}
}
