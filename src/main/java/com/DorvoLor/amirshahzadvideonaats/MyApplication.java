/*
 * Holds a static reference to itself and installs the app-wide Picasso at startup;
 * isNightModeEnabled reads "night_mode" from "settings", giving false when unset.
 */
package com.DorvoLor.amirshahzadvideonaats;

import android.app.Application;

import com.squareup.picasso.Picasso;

public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        try {
            // Picasso throws IllegalStateException if a singleton already exists; that is ignored,
            // so the first instance is kept.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySetUnderRobolectric) {
        }
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    public boolean isNightModeEnabled() {
        return getSharedPreferences("settings", MODE_PRIVATE).getBoolean("night_mode", false);
    }
}
