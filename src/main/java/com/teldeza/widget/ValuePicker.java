/*
 * Draws its value as centred white text between two arrow marks and changes it on taps. A finished
 * touch left of the midline counts down, and one on or right of it counts up, each only while the
 * value stays inside min..max. Every touch event is consumed, but only ACTION_UP steps. setValue
 * and setStyle redraw. setMin and setMax only store the bounds, so a value set outside them stays
 * there until a step moves it back toward the range.
 */
package com.teldeza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a number; a tap on its left half steps it down one, on its right half up one, within
 * min..max.
 */
public class ValuePicker extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min;
    private int max;
    private int value;

    public ValuePicker(Context context) {
        this(context, null);
    }

    public ValuePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValuePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setStyle(int style) {
        textPaint.setTypeface(Typeface.defaultFromStyle(style));
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMin() {
        return min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /**
     * 0 steps down and 1 steps up, staying within min..max.
     */
    protected void step(int which) {
        if (which == 0 && value > min) {
            value--;
        } else if (which == 1 && value < max) {
            value++;
        }
        // Redraws even when the value was already at a bound and did not change.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap exactly on the midline counts as the right half and steps up.
            step(event.getX() < getWidth() / 2f ? 0 : 1);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ascent is negative, so subtracting ascent and descent and halving centres the glyph box
        // vertically; for example, height 40, ascent -15 and descent 4 give (40 + 15 - 4) / 2 =
        // 25.5.
        float baseline = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2;
        canvas.drawText("‹  " + value + "  ›", getWidth() / 2f, baseline, textPaint);
    }
}
