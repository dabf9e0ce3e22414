/*
 * Spinner that fills itself from the mode string array resource as soon as it is constructed,
 * using the platform's simple item and dropdown layouts.
 */
package com.teldeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.teldeza.R;

/**
 * Custom spinner with pre-configured items.
 */
public class ModeSpinner extends Spinner {

    public ModeSpinner(Context context) {
        super(context);
        populate();
    }

    public ModeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        populate();
    }

    public ModeSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        populate();
    }

    private void populate() {
        // In the layout editor the resource is not loaded and no adapter is set, so the preview
        // shows an empty spinner.
        if (isInEditMode()) {
            return;
        }

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(), R.array.mode, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }
}
