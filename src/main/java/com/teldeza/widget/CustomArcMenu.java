/*
 * Builds an arc menu of three image items plus a composer button, then pins itself to the left
 * edge above the footer after every layout. Each item gets an ArcMenuItemClick carrying its
 * position in menuIcons, so the indices 0, 1 and 2 follow that array's order. The margin offset is
 * recomputed from the current width on each layout pass.
 */
package com.teldeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldeza.R;

/**
 * Arc menu with info, help and setting items.
 */
public class CustomArcMenu extends com.capricorn.c {

    /**
     * Images of menu items.
     */
    private static final int[] menuIcons = {
            R.drawable.selector_btn_arc_menu_info,
            R.drawable.selector_btn_arc_menu_help,
            R.drawable.selector_btn_arc_menu_setting
    };

    public CustomArcMenu(Context context) {
        super(context);
        initMenu(context);
    }

    public CustomArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMenu(context);
    }

    private void initMenu(Context context) {
        // The context field must be set before addMenuItems, because each item ImageView is built
        // from it; swapping these lines would build views with a null context.
        this.context = context;
        addMenuItems(menuIcons);

        setComposerButton(R.drawable.selector_btn_arc_menu_open);
    }

    private Context context;

    private void addMenuItems(int[] items) {
        for (int i = 0; i < items.length; i++) {
            ImageView view = new ImageView(context);
            view.setImageResource(items[i]);
            a(view, new ArcMenuItemClick(this, i));
        }
    }

    private void setPosition(int actualWidth) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ABOVE, R.id.bgMainFooter);

        // Both terms use integer division, and the same offset becomes the left and bottom
        // margins. Example: a 120 px composer button in a 200 px wide menu gives 60 - 100 = -40.
        int offset = getComposerButtonSize() / 2 - actualWidth / 2;
        params.setMargins(offset, 0, 0, offset);

        setLayoutParams(params);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setPosition(right - left);
    }
}
