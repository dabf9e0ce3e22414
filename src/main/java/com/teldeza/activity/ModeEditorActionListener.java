/*
 * Handles the name field's editor actions. An Enter key event or the Done action hides the soft
 * keyboard using the name field's window token and reports the action as handled; any other action
 * returns false, so the default handling proceeds.
 */
package com.teldeza.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.teldeza.R;

class ModeEditorActionListener implements TextView.OnEditorActionListener {

	final MakeModeActivity modeActivity;

	ModeEditorActionListener(MakeModeActivity modeActivity) {
		this.modeActivity = modeActivity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = false;

		if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				|| (actionId == EditorInfo.IME_ACTION_DONE)) {
			InputMethodManager imm = (InputMethodManager) modeActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					((EditText) modeActivity.findViewById(R.id.editName))
							.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			handled = true;
		}

		return handled;
	}
}
