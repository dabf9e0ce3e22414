package com.teldeza.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Turns sizes given in dp into pixels for this screen.
 */
public class ViewPositioner {

    public static int getButtonX(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
