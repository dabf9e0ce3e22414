/*
 * Gallery of massage modes. Once it is given an adapter, it adds left and right arrow buttons and
 * a row of position dots to its parent layout. On each selection it lights the dot for that
 * position and reports the position to its context, which must implement GalleryListener. Sizes
 * are scaled to the screen width on every construction and stored in static fields, so all
 * instances share the values of the most recent one.
 */
package com.teldeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;

import com.teldeza.R;
import com.teldeza.util.ViewPositioner;

import java.util.ArrayList;

/**
 * Custom gallery for the massage mode selector.
 */
public class MassageModeGallery extends a.a.a.a.a_2 implements OnItemSelectedListener {

    /**
     * Holds one ImageView per adapter item, in adapter order, so a list index equals a gallery
     * position. It stays null until setAdapter runs.
     */
    private ArrayList indicators;
    private static int itemSpacing;
    private static int topMargin;
    private static int sideMargin;

    public MassageModeGallery(Context context) {
        this(context, null);
    }

    public MassageModeGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MassageModeGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGallery();
    }

    private void initGallery() {
        initMargins();
        initStyle();
        // The gallery listens to itself; onItemSelected therefore depends on indicators, which
        // only setAdapter creates.
        setOnItemSelectedListener(this);
    }

    private void initMargins() {
        itemSpacing = ViewPositioner.scaleToScreenWidth(getContext(), 12);
        topMargin = ViewPositioner.scaleToScreenWidth(getContext(), 90);
        sideMargin = ViewPositioner.scaleToScreenWidth(getContext(), 15);
    }

    /**
     * Set the initial default values.
     */
    private void initStyle() {
        setMaxRotation(0);
        setUnselectedAlpha(0.1f);
        setUnselectedSaturation(0.0f);
        setUnselectedScale(0.7f);
        setScaleDownGravity(0.5f);
        setSpacing(ViewPositioner.scaleToScreenWidth(getContext(), -330));
    }

    private void addArrowButtons() {
        // left arrow first
        ImageView leftArrow = new ImageView(getContext());
        leftArrow.setImageResource(R.drawable.selector_btn_gallery_left);
        RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftLp.addRule(RelativeLayout.CENTER_VERTICAL);
        leftLp.setMargins(sideMargin, 0, 0, 0);
        leftArrow.setOnClickListener(new GalleryLeftClick(this));
        // right arrow
        ImageView rightArrow = new ImageView(getContext());
        rightArrow.setImageResource(R.drawable.selector_btn_gallery_right);
        RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLp.setMargins(0, 0, sideMargin, 0);
        rightArrow.setOnClickListener(new GalleryRightClick(this));

        // The gallery must already have a parent when setAdapter is called, or addView fails on
        // null. The RelativeLayout rules only take effect if that parent is a RelativeLayout.
        ViewGroup parent = (ViewGroup) getParent();
        parent.addView(leftArrow, leftLp);
        parent.addView(rightArrow, rightLp);
    }

    /**
     * Add position indicators at the bottom of the gallery.
     *
     * @param adapter The adapter which is used to provide views for the gallery.
     */
    private void addIndicators(SpinnerAdapter adapter) {
        LinearLayout indicatorRow = new LinearLayout(getContext());
        indicatorRow.setOrientation(LinearLayout.HORIZONTAL);
        indicatorRow.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams indicatorRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These rules refer to this gallery's id, so the gallery needs an id for the row to sit
        // below it and span its width; topMargin adds the gap.
        indicatorRowParams.addRule(RelativeLayout.BELOW, this.getId());
        indicatorRowParams.addRule(RelativeLayout.ALIGN_LEFT, this.getId());
        indicatorRowParams.addRule(RelativeLayout.ALIGN_RIGHT, this.getId());
        indicatorRowParams.setMargins(0, topMargin, 0, 0);

        // Every call builds a new list and a new row, and the rows and arrows from earlier calls
        // stay in the parent.
        this.indicators = new ArrayList();

        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView iv = new ImageView(getContext());
            LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every dot except the last gets a right margin, so gaps fall only between dots: 4
            // items give 3 gaps of itemSpacing.
            if (i != (adapter.getCount() - 1))
                ivlp.setMargins(0, 0, itemSpacing, 0);

            iv.setLayoutParams(ivlp);
            iv.setImageResource(R.drawable.img_gallery_position);

            indicatorRow.addView(iv);
            indicators.add(iv);
        }

        ((ViewGroup) getParent()).addView(indicatorRow, indicatorRowParams);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // All dots are reset to the plain image, then only the one at position is lit. position
        // must be lower than the dot count, or get throws.
        for (ImageView iv : (ArrayList<ImageView>) indicators) {
            iv.setImageResource(R.drawable.img_gallery_position);
        }

        ((ImageView) indicators.get(position)).setImageResource(R.drawable.img_gallery_position_r);

        ((GalleryListener) getContext()).onGalleryItemSelected(position);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // The dot count is read once from this adapter, so later changes to its item count are not
        // reflected in the row.
        super.setAdapter(adapter);
        addArrowButtons();
        addIndicators(adapter);
    }

    /**
     * When nothing is selected, the dots keep their last state and the listener is not called.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
