/*
 * Keeps the sound switch, the wallpaper style number and the game level, and stores them in a
 * private SharedPreferences file through MainActivity.currentActivity. clone makes a separate copy
 * of the three values, and set copies them back from another instance.
 */
package com.veldavia.seabattle;

import android.content.Context;
import android.content.SharedPreferences;

/// Все настройки игры.
//-----------------------------------------------------------------------------
public class Settings {
    /// Звуковые сигналы.
    public boolean sound = true;

    /// Номер стиля фона.
    public int wallpaper = 0;

    /// Уровень игры.
    public int level = 0;

    /**
     * Name of the private preferences file; the keys used are sound, wallpaper and level.
     */
    public static final String APP_PREFERENCES = "settings";
    //-------------------------------------------------------------------------
    public void saveSettings() {
        // Saving settings.
        SharedPreferences settings = MainActivity.currentActivity.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("sound", sound);
        editor.putInt("wallpaper", wallpaper);
        editor.putInt("level", level);
        // apply writes to disk asynchronously, but the in-memory preferences show the change at
        // once.
        editor.apply();
    }
    //-------------------------------------------------------------------------
    public void loadSettings() {
        // Loading.
        SharedPreferences settings = MainActivity.currentActivity.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        // The defaults equal the field initialisers, so a first run with no saved values keeps
        // true, 0 and 0.
        sound = settings.getBoolean("sound", true);
        wallpaper = settings.getInt("wallpaper", 0);
        level = settings.getInt("level", 0);
    }
    //-------------------------------------------------------------------------
    @Override
    public Settings clone() {
        // Builds a new instance and copies the three fields, without calling Object.clone.
        Settings instance = new Settings();
        instance.sound = sound;
        instance.wallpaper = wallpaper;
        instance.level = level;

        return instance;
    }
    //-------------------------------------------------------------------------
    public void set(Settings liveSettings) {
        // Copies the three values from liveSettings into this instance; nothing is stored until
        // saveSettings is called.
        sound = liveSettings.sound;
        wallpaper = liveSettings.wallpaper;
        level = liveSettings.level;
    }
    //-------------------------------------------------------------------------
}
