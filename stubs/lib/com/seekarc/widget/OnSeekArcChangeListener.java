/*
 * Stand-in for the SeekArc widget library's listener (not the library's own code).
 */
package com.seekarc.widget;

public interface OnSeekArcChangeListener {

	void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

	void onStartTrackingTouch(SeekArc seekArc);

	void onStopTrackingTouch(SeekArc seekArc);
}
