package com.teldeza.util;

import android.content.Context;

/**
 * Scales a horizontal size laid out for a screen 720 pixels wide to this screen's width.
 */
public class ViewPositioner {

    public static int scaleToScreenWidth(Context context, int size) {
        // Multiplying before dividing keeps precision. For example, 100 on a screen 1080 wide
        // gives 150.
        return size * context.getResources().getDisplayMetrics().widthPixels / 720;
    }
}
