/*
 * Implemented by the gallery's context to learn the newly selected position.
 */
package com.teldeza.widget;

public interface GalleryListener {
    void onGalleryItemSelected(final int position);
}
