/*
 * Screen for creating or editing a custom mode, with six mode spinners, six count pickers and a
 * name field. Each resume reads the intent extra and either fills in defaults or loads the named
 * file, so edits made before a pause are replaced. Confirm packs the pickers into a 26-byte mode
 * record and saves it through ModeFiles, as a new file, over the original, or under a new name in
 * place of the original. A name clash or a failed overwrite shows a toast and keeps the screen
 * open.
 */
package com.teldeza.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.teldeza.R;
import com.teldeza.util.AppPreferences;
import com.teldeza.ui.BaseActivity;
import com.teldeza.usb.ModeFiles;
import com.teldeza.widget.CountPicker;
import com.teldeza.widget.ModeSpinner;

public class MakeModeActivity extends BaseActivity implements
		View.OnClickListener {

	private AppPreferences settings;
	private boolean isNewMode;
	/**
	 * Name of the file being edited; it tells a plain overwrite from a rename, and it names the
	 * old file to delete after a rename.
	 */
	private String originalName;

	private void setupListeners() {
		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.btnConfirm).setOnClickListener(this);
		((EditText) findViewById(R.id.editName))
				.setOnEditorActionListener(new ModeEditorActionListener(this));
	}

	private void loadMode(String fileName) {
		originalName = fileName;
		int[] values = ModeFiles.loadModeValues(getBaseContext(), fileName);
		((ImageView) findViewById(R.id.imgTitle))
				.setImageResource(R.drawable.img_setting_modify_title);
		((EditText) findViewById(R.id.editName)).setText(fileName);

		// Slot i reads its mode from index (i-1)*2 and its count from the next index; for i = 3
		// that is indices 4 and 5. Stored values of 15 arrive here as 0 from getModeValues.
		for (int i = 1; i <= 6; i++) {
			((ModeSpinner) findViewByName("picker" + i + "Mode"))
					.setSelection(values[(i - 1) * 2]);
			((CountPicker) findViewByName("picker" + i + "Count"))
					.setValue(values[(i - 1) * 2 + 1]);
		}
	}

	private void loadFromIntent() {
		String fileName = getIntent().getStringExtra("EXTRA_FILE_NAME");
		// The extra must always be set; the fixed text EXTRA_FILE_NAME_NULL marks a new mode, and
		// anything else is taken as a file name.
		isNewMode = fileName.equals("EXTRA_FILE_NAME_NULL");

		if (isNewMode) {
			loadDefaults();
		} else {
			loadMode(fileName);
		}
	}

	/**
	 * Picker i starts on spinner position i (1 through 6) with a count of 5.
	 */
	private void loadDefaults() {
		// Show "make new mode" title
		((ImageView) findViewById(R.id.imgTitle))
				.setImageResource(R.drawable.img_setting_make_title);
		((EditText) findViewById(R.id.editName)).setText("");

		// Load default values
		for (int i = 1; i <= 6; i++) {
			((ModeSpinner) findViewByName("picker" + i + "Mode"))
					.setSelection(i);
			((CountPicker) findViewByName("picker" + i + "Count")).setValue(5);
		}
	}

	private void saveNewMode() {
		String name = ((EditText) findViewById(R.id.editName)).getText()
				.toString();
		byte[] data = buildModeData();
		boolean created = ModeFiles.createMode(getBaseContext(), name, data);

		if (!created)
			Toast.makeText(getBaseContext(), "이미 있는 이름입니다.", Toast.LENGTH_SHORT)
					.show();
		else
			finish();
	}

	private void saveEditedMode() {
		String name = ((EditText) findViewById(R.id.editName)).getText()
				.toString();
		byte[] data = buildModeData();
		// Read before any file changes, because deleting the original clears the stored selection
		// when it matches.
		boolean modifyActive = settings.getCustomModeFile().equals(
				originalName);

		// If name found as original then don't need to check
		// name availability.
		if (name.equals(originalName)) {
			if (!ModeFiles.writeModeData(getBaseContext(), name, data)) {
				Toast.makeText(getBaseContext(), "수정을 실패하였습니다.",
						Toast.LENGTH_SHORT).show();
			} else {
				finish();
			}
		} else {
			// The new file is written before the old one is deleted, so a name clash leaves the
			// original untouched.
			boolean created = ModeFiles.createMode(getBaseContext(), name,
					data);

			if (!created) {
				Toast.makeText(getBaseContext(), "이미 있는 이름입니다.",
						Toast.LENGTH_SHORT).show();
			} else {
				// Delete and keep current selected mode ...
				ModeFiles.deleteMode(getBaseContext(), originalName);

				// By now deleteMode has cleared or reassigned the selection, so it is pointed back
				// at the renamed file.
				if (modifyActive)
					settings.saveCustomModeFile(name);

				finish();
			}
		}
	}

	/**
	 * Packs the form into 13 pairs, with the spinner position at each even index and the count at
	 * the odd index after it. Pairs 0 to 5 come from the pickers (picker 4 fills indices 6 and 7),
	 * and pairs 6 to 12 get 15 in both bytes.
	 */
	private byte[] buildModeData() {
		byte[] data = new byte[26];

		data[0] = (byte) ((ModeSpinner) findViewById(R.id.picker1Mode))
				.getSelectedItemPosition();
		data[2] = (byte) ((ModeSpinner) findViewById(R.id.picker2Mode))
				.getSelectedItemPosition();
		data[4] = (byte) ((ModeSpinner) findViewById(R.id.picker3Mode))
				.getSelectedItemPosition();
		data[6] = (byte) ((ModeSpinner) findViewById(R.id.picker4Mode))
				.getSelectedItemPosition();
		data[8] = (byte) ((ModeSpinner) findViewById(R.id.picker5Mode))
				.getSelectedItemPosition();
		data[10] = (byte) ((ModeSpinner) findViewById(R.id.picker6Mode))
				.getSelectedItemPosition();

		data[12] = 15;
		data[14] = 15;
		data[16] = 15;
		data[18] = 15;
		data[20] = 15;
		data[22] = 15;
		data[24] = 15;

		data[1] = (byte) ((CountPicker) findViewById(R.id.picker1Count))
				.getValue();
		data[3] = (byte) ((CountPicker) findViewById(R.id.picker2Count))
				.getValue();
		data[5] = (byte) ((CountPicker) findViewById(R.id.picker3Count))
				.getValue();
		data[7] = (byte) ((CountPicker) findViewById(R.id.picker4Count))
				.getValue();
		data[9] = (byte) ((CountPicker) findViewById(R.id.picker5Count))
				.getValue();
		data[11] = (byte) ((CountPicker) findViewById(R.id.picker6Count))
				.getValue();

		data[13] = 15;
		data[15] = 15;
		data[17] = 15;
		data[19] = 15;
		data[21] = 15;
		data[23] = 15;
		data[25] = 15;

		return data;
	}

	@Override
	public void onClick(View v) {
		// Cancel
		if (v.getId() == R.id.btnCancel) {
			finish();

			return;
		}

		// Confirm
		if (v.getId() == R.id.btnConfirm) {
			if (isNewMode) {
				saveNewMode();
			} else {
				saveEditedMode();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_mode);

		settings = new AppPreferences(this);
		setupListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadFromIntent();
	}
}
