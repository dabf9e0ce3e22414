/*
 * Supplies six fixed mode images to a Gallery. Each item is the drawable resource id at that
 * position, and its id is the position itself. Each view is an ImageView that fills the gallery's
 * height at its natural width.
 */
package com.teldeza.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.teldeza.R;

/**
 * One image a massage mode, img_mode1 to img_mode6, for MassageModeGallery.
 */
public class ModeGalleryAdapter extends BaseAdapter {

    private static final int[] modeImages = {
            R.drawable.img_mode1, R.drawable.img_mode2, R.drawable.img_mode3,
            R.drawable.img_mode4, R.drawable.img_mode5, R.drawable.img_mode6
    };

    @Override
    public int getCount() {
        return modeImages.length;
    }

    @Override
    public Object getItem(int position) {
        return modeImages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call builds a new view.
        ImageView view = new ImageView(parent.getContext());
        view.setImageResource(modeImages[position]);
        view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
                Gallery.LayoutParams.MATCH_PARENT));
        return view;
    }
}
