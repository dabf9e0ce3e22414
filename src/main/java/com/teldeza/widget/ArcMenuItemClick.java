/*
 * Click handler for one arc menu item: it reports the item's index to the menu's context, which
 * must implement ArcMenuListener.
 */
package com.teldeza.widget;

import android.view.View;

class ArcMenuItemClick implements View.OnClickListener {

    private final int index;
    final CustomArcMenu menu;

    ArcMenuItemClick(CustomArcMenu menu, int index) {
        this.menu = menu;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        ((ArcMenuListener)menu.getContext()).onMenuItemClick(index);
    }
}
