/*
 * Saves and reads the id of the last ringtone in a private SharedPreferences file. The single
 * editor created in the constructor is reused for every write.
 */
package com.caldato.songs_farah_of_learning.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Setting_preference {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "com.caldato.songs_farah_of_learning";

    private static final String LAST_RINGTONE = "last_ringtone";

    public Setting_preference(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void updateLastRingtone(int id) {
        editor.putInt(LAST_RINGTONE, id);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    public int getLastRingtone() {
        // Returns 0 when no id has been saved yet.
        return pref.getInt(LAST_RINGTONE, 0);
    }

}
