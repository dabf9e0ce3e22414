/*
 * Implemented by the menu's context to receive the clicked item index.
 */
package com.teldeza.widget;

public interface ArcMenuListener {
    void onMenuItemClick(int item);
}
