/*
 * Lists the custom mode files found when the adapter is built, plus one trailing row for creating
 * a mode. Each row's tag holds its file name, or the sentinel EXTRA_FILE_NAME_NULL for the
 * trailing row, and a single click handler reads that tag. Clicking a mode row stores it as the
 * selected custom mode and redraws so the mark moves. The edit control or the trailing row starts
 * MakeModeActivity with the tag as EXTRA_FILE_NAME. The file array is read only in the
 * constructor, so a new adapter is needed to see added or deleted files.
 */
package com.teldeza.widget.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldeza.R;
import com.teldeza.activity.MakeModeActivity;
import com.teldeza.usb.ModeFiles;
import com.teldeza.util.AppPreferences;

import java.io.File;

/**
 * A row for each custom mode file, the selected one marked, and a last row that makes a new mode.
 */
public class ModeListAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context context;
    private final File[] files;
    private final AppPreferences settings;

    public ModeListAdapter(Context context) {
        this.context = context;
        this.files = ModeFiles.listModeFiles(context);
        this.settings = new AppPreferences(context);
    }

    @Override
    public int getCount() {
        // One more than the files, for the create row; with no files the count is 1.
        return files.length + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < files.length ? files[position].getName() : "EXTRA_FILE_NAME_NULL";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old state, so every text, visibility, tag and listener below is
        // set afresh on each call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_mode, parent, false);
        String name = (String) getItem(position);
        boolean isMode = position < files.length;
        View edit = row.findViewById(R.id.btnModeEdit);

        ((TextView) row.findViewById(R.id.txtModeName)).setText(isMode ? name : "+ 새 모드 만들기");
        // The mark is matched by name against the stored preference, so a stored name with no file
        // marks no row.
        row.findViewById(R.id.imgModeSelected).setVisibility(
                isMode && name.equals(settings.getCustomModeFile()) ? View.VISIBLE : View.INVISIBLE);
        // GONE rather than INVISIBLE, so the create row keeps no space for an edit control.
        edit.setVisibility(isMode ? View.VISIBLE : View.GONE);
        row.setTag(name);
        edit.setTag(name);
        row.setOnClickListener(this);
        edit.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View v) {
        String name = (String) v.getTag();
        // A mode row selects that mode; its edit control and the last row open the editor.
        if (v.getId() != R.id.btnModeEdit && !name.equals("EXTRA_FILE_NAME_NULL")) {
            settings.saveCustomModeFile(name);
            // Redraws the visible rows so the mark moves to the newly stored name.
            notifyDataSetChanged();
        } else {
            context.startActivity(new Intent(context, MakeModeActivity.class)
                    .putExtra("EXTRA_FILE_NAME", name));
        }
    }
}
