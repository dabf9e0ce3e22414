/*
 * Left arrow click handler that passes a DPAD_LEFT key code with a null event to the gallery's
 * onKeyDown.
 */
package com.teldeza.widget;

import android.view.KeyEvent;
import android.view.View;

class GalleryLeftClick implements View.OnClickListener {

    final MassageModeGallery gallery;

    GalleryLeftClick(MassageModeGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View view) {
        gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
    }
}
