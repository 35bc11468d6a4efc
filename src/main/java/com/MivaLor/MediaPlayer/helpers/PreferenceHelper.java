package com.MivaLor.MediaPlayer.helpers;

import android.content.Context;
import android.preference.PreferenceManager;

import com.MivaLor.MediaPlayer.models.MediaItem;

public class PreferenceHelper {

    public static int getIntPreference(Context context, String key){
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key,0);
    }

    /**
     * The position is stored under the item's name as the key. A null name or an existing key with
     * the same name shares or replaces the value. commit() writes synchronously.
     */
    public static void savePosition(Context context, MediaItem mi){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(mi.getName(), mi.getPosition()).commit();
    }
}
