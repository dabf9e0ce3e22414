/*
 * Number picker from 1 to 10 that starts at 1, where stepping past either end wraps to the other
 * end; ValuePicker handles every other step.
 */
package com.teldeza.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A number picker whose value wraps around between its minimum and maximum.
 */
public class CountPicker extends ValuePicker {

    public CountPicker(Context context) {
        super(context);
        initDefaults();
    }

    public CountPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public CountPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    /**
     * Set the initial default values.
     */
    private void initDefaults() {
        setStyle(0);
        setMin(1);
        setMax(10);
        setValue(1);
    }

    @Override
    protected void step(int which) {
        // which 0 is the downward step and which 1 the upward step: at 1, step 0 gives 10; at 10,
        // step 1 gives 1.
        if (getValue() == getMin() && which == 0) {
            setValue(getMax());
        } else if (getValue() == getMax() && which == 1) {
            setValue(getMin());
        } else {
            super.step(which);
            return;
        }

        // Only the two wrap cases redraw here; the normal path returns right after super.step.
        invalidate();
    }
}
