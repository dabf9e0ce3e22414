/*
 * Reads and writes three app settings in the private preferences file; each setter calls commit,
 * which writes synchronously before returning. An unset init flag reads as false and an unset
 * custom mode file reads as an empty string. The custom-mode-selected flag is only ever written
 * here, never read.
 */
package com.teldeza.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private SharedPreferences prefs;

    /**
     * All values live in the private "teldeza" preferences file.
     */
    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("teldeza", Context.MODE_PRIVATE);
    }

    public void setAppInit(boolean isAppInit) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("is_app_init", isAppInit);
        ed.commit();
    }

    public boolean isAppInit() {
        return prefs.getBoolean("is_app_init", false);
    }

    public void saveCustomModeFile(String filename) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("custom_mode_file", filename);
        ed.commit();
    }

    public String getCustomModeFile() {
        return prefs.getString("custom_mode_file", "");
    }

    public void setCustomModeSelected(boolean selected) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("custom_mode_selected", selected);
        ed.commit();
    }
}
