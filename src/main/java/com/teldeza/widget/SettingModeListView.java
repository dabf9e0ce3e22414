/*
 * ListView that sets a new ModeListAdapter, built from its context, on construction and again on
 * each refresh. Each refresh replaces the adapter object instead of notifying the old one.
 */
package com.teldeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.teldeza.widget.adapter.ModeListAdapter;

public class SettingModeListView extends ListView {

    public SettingModeListView(Context context) {
        this(context, null);
    }

    public SettingModeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingModeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadAdapter();
    }

    private void loadAdapter() {
        setAdapter(new ModeListAdapter(getContext()));
    }

    public void refresh() {
        loadAdapter();
    }
}
