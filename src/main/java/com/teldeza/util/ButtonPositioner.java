package com.teldeza.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.teldeza.R;
import com.teldeza.ui.LogHelper;

/**
 * Controller for positioning some buttons.
 */
public class ButtonPositioner extends LogHelper {

    /**
     * Ids of anchor, which is used to position buttons.
     */
    private static final int[] targetIds = {
            R.id.massageModeGallery,
            R.id.btnSlideMenuClose,
            R.id.btnPattern1,
            1010105,
            R.id.btnToogleMassage,
            R.id.btnSeekArcStrengthMinus,
            R.id.imgDeviceConnectionState,
            R.id.arc_menu
    };

    /**
     * Returns the vertical center of the anchor at index targetIndex, shifted up 100 px. The
     * context must be an Activity, and targetIndex must be a valid index into targetIds.
     */
    public static int getButtonY(Context context, int targetIndex) {
        View view = ((Activity) context).getWindow().getDecorView().getRootView().findViewById(targetIds[targetIndex]);
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        int buttonPosY = loc[1];
        int halfHeight = view.getHeight() / 2;

        // Indexes 0 and 6 use a smaller half height. For a height of 52, index 0 gives 26 / 1.3 =
        // 20.
        if(targetIndex == 0) {
            halfHeight /= 1.3;
        } else if(targetIndex == 6) {
            halfHeight /= 4.4;
        }

        // For a top of 300 and a half height of 40 this gives 300 + 40 - 100 = 240.
        return (buttonPosY + halfHeight) - 100;
    }

    /**
     * Returns the horizontal center of the anchor at index targetIndex, minus 100 px. Only index 6
     * narrows the half width, for example 45 / 4.5 = 10.
     */
    public static int getButtonX(Context context, int targetIndex) {
        View view = ((Activity) context).getWindow().getDecorView().getRootView().findViewById(targetIds[targetIndex]);
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        int buttonPosX = loc[0];
        int halfWidth = view.getWidth() / 2;

        if (targetIndex == 6)
            halfWidth /= 4.5;

        return (buttonPosX + halfWidth) - 100;
    }

    /**
     * Get Y position of the button.
     *
     * @param target     The target view.
     * @param anchorView The view which is used as an anchor.
     * @param resolver   The id of the resolver which is used to calculate position in the corresponding way.
     * @return The computed Y position.
     */
    public static int getYPosition(ImageView target, ImageView anchorView, int resolver) {
        int[] loc = new int[2];
        target.getLocationInWindow(loc);
        int buttonPosY = loc[1];
        int halfHeight = target.getHeight() / 2;

        int yPos;

        // Resolvers 1, 2, 3, 6 and 7, and any unknown value, center vertically on the target. 0
        // places the anchor below the target and 4 or 5 place it above.
        if (resolver == 1 || resolver == 2 || resolver == 3 || resolver == 6 || resolver == 7) {
            yPos = center(buttonPosY, halfHeight, anchorView.getHeight());
        } else if (resolver == 0) {
            yPos = adjustBottom(buttonPosY, halfHeight, anchorView.getHeight());
        } else if (resolver == 4 || resolver == 5) {
            yPos = adjustTop(buttonPosY, halfHeight, anchorView.getHeight());
        } else {
            yPos = center(buttonPosY, halfHeight, anchorView.getHeight());
        }

        return yPos;
    }

    /**
     * Get X position of the button.
     *
     * @param target     The target view.
     * @param anchorView The view which is used as an anchor.
     * @param resolver   The id of the resolver which is used to calculate position in the corresponding way.
     * @return The computed X position.
     */
    public static int getXPosition(ImageView target, ImageView anchorView, int resolver) {
        int[] loc = new int[2];
        target.getLocationInWindow(loc);
        int buttonPosX = loc[0];
        int halfWidth = target.getWidth() / 2;

        int xPos;

        // Resolvers 0, 4 and 5, and any unknown value, center horizontally. 1 and 2 place the
        // anchor left of the target and 3, 6 and 7 place it right.
        if (resolver == 0 || resolver == 4 || resolver == 5) {
            xPos = center(buttonPosX, halfWidth, anchorView.getWidth());
        } else if (resolver == 1 || resolver == 2) {
            xPos = adjustLeft(buttonPosX, anchorView.getWidth());
        } else if (resolver == 3 || resolver == 6 || resolver == 7) {
            xPos = adjustRight(buttonPosX, halfWidth, anchorView.getWidth());
        } else {
            xPos = center(buttonPosX, halfWidth, anchorView.getWidth());
        }

        return xPos;
    }

    /**
     * Centers a view in the middle of the anchor.
     *
     * @param buttonPos The position of the target view.
     * @param halfSize  Half size of the target view.
     * @param anchorWH  The length of given side (height or width) of an anchor.
     * @return The computed position.
     */
    private static int center(int buttonPos, int halfSize, int anchorWH) {
        // For a position of 100, a half size of 20 and an anchor of 60 this gives 100 + 20 - 30 =
        // 90.
        return buttonPos + halfSize - (anchorWH / 2);
    }

    private static int adjustTop(int buttonPos, int halfHeight, int targetHeight) {
        // halfHeight is unused. The anchor sits one height plus a 20% gap above, so a height of 50
        // gives pos - 60.
        return (int) (buttonPos - targetHeight * 1.2);
    }

    private static int adjustBottom(int buttonPos, int halfHeight, int targetHeight) {
        // Starts at the bottom edge of the target and adds a gap of 20% of the anchor height.
        return (int) (buttonPos + (2 * halfHeight) + targetHeight * 0.2);
    }

    private static int adjustLeft(int buttonPos, int targetWidth) {
        // The anchor ends a gap of 10% of its width left of the target, so a width of 50 gives pos
        // - 55.
        return (int) (buttonPos - targetWidth * 1.1);
    }

    private static int adjustRight(int buttonPos, int halfWidth, int targetWidth) {
        // Starts at the right edge of the target and adds a gap of 10% of the anchor width.
        return (int) (buttonPos + (2 * halfWidth) + targetWidth * 0.1);
    }
}
