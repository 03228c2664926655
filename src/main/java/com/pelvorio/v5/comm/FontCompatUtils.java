/*
 * Forces a font scale of 1 on a Resources object, so text sizes ignore the system font setting.
 */
package com.pelvorio.v5.comm;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the app's text size independent of the system font scale.
 */
public class FontCompatUtils {

    public static Resources getResources(Resources res) {
        Configuration config = res.getConfiguration();
        if (shouldChangeFontScale(config)) {
            // A copy is edited, so the Configuration read from res is not changed directly;
            // updateConfiguration then applies the copy to res.
            Configuration newConfig = new Configuration(config);
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public static boolean shouldChangeFontScale(Configuration config) {
        // Exact float comparison: any scale other than 1, e.g. 1.15, triggers the reset.
        return config.fontScale != 1;
    }
}
