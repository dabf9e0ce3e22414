/*
 * Stand-in for the SeekArc widget library (not the library's own code): a circular track with the
 * progress drawn along it from the top, clockwise, and a thumb at its end.
 */
package com.seekarc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

/**
 * This stub has no touch handling, so progress moves only through setProgress and the listener's
 * onStartTrackingTouch and onStopTrackingTouch are never called; the SeekArc library moves the
 * progress when the user drags along the arc and calls both tracking callbacks around the drag.
 */
public class SeekArc extends View {

	private int progress = 0;
	private int max = 100;
	private final ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcBounds = new RectF();
	private OnSeekArcChangeListener listener;

	public SeekArc(Context context) {
		this(context, null);
	}

	public SeekArc(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SeekArc(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float width = 6 * getResources().getDisplayMetrics().density;
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(width);
		trackPaint.setColor(Color.DKGRAY);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(width);
		progressPaint.setColor(Color.rgb(0x4F, 0xC3, 0xF7));
		thumb.getPaint().setColor(Color.WHITE);
		thumb.setIntrinsicWidth((int) (2.5f * width));
		thumb.setIntrinsicHeight((int) (2.5f * width));
	}

	/**
	 * Hook for subclasses, called on every change of progress with the thumb level it implies.
	 */
	public void a(int progress, int fromUser, int level) {
	}

	public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
		this.listener = listener;
	}

	public void setProgress(int value) {
		progress = Math.max(0, Math.min(max, value));
		a(progress, 0, progress);
		if (listener != null) {
			listener.onProgressChanged(this, progress, false);
		}
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void setMax(int value) {
		max = value;
		invalidate();
	}

	public int getMax() {
		return max;
	}

	public void setThumbLevel(int level) {
		thumb.setLevel(level);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = thumb.getIntrinsicWidth() / 2f;
		arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		float sweep = max > 0 ? 360f * progress / max : 0;
		canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
		canvas.drawArc(arcBounds, -90, sweep, false, progressPaint);
		double angle = Math.toRadians(sweep - 90);
		int x = (int) (arcBounds.centerX() + arcBounds.width() / 2 * Math.cos(angle) - inset);
		int y = (int) (arcBounds.centerY() + arcBounds.height() / 2 * Math.sin(angle) - inset);
		thumb.setBounds(x, y, x + thumb.getIntrinsicWidth(), y + thumb.getIntrinsicHeight());
		thumb.draw(canvas);
	}
}
