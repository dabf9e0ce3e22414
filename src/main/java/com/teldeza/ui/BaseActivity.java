/*
 * Base activity with helpers that read, set and prepend TextView text by id and find views by
 * resource name.
 */
package com.teldeza.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class BaseActivity extends Activity {

	/**
	 * Static, so it holds the class name of whichever activity was created last.
	 */
	protected static String className;

	protected void setViewText(int viewId, String message) {
		((TextView) findViewById(viewId)).setText(message);
	}

	protected View findViewByName(String name) {
		int viewId = getResources().getIdentifier(name, "id", getPackageName());
		return findViewById(viewId);
	}

	public void appendViewText(int viewId, String message) {
		String text = getViewText(viewId);
		// New messages go on top: with "a" shown, appending "b" gives "b\na".
		setViewText(viewId, message + "\n" + text);
	}

	protected String getViewText(int viewId) {
		return ((TextView) findViewById(viewId)).getText().toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		className = this.getClass().getName();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
