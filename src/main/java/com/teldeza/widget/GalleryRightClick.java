/*
 * Right arrow click handler that passes a DPAD_RIGHT key code with a null event to the gallery's
 * onKeyDown.
 */
package com.teldeza.widget;

import android.view.KeyEvent;
import android.view.View;

class GalleryRightClick implements View.OnClickListener {

    final MassageModeGallery gallery;

    GalleryRightClick(MassageModeGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View view) {
        gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
    }
}
