/*
 * Turns the display's density scale and its screen-size configuration into bucket names such as
 * "xhdpi" or "large".
 */
package blaze.pixel.thunder.theme.util;

import android.content.Context;
import android.content.res.Configuration;

public class GetDeviceInfo {

    public static String getDensityName(Context context) {
        // Thresholds are checked from the highest down, so a density of 2.625 returns "xhdpi", and
        // anything below 1.0, such as 0.75, returns "ldpi".
        float density = context.getResources().getDisplayMetrics().density;
        if (density >= 4.0) {
            return "xxxhdpi";
        }
        if (density >= 3.0) {
            return "xxhdpi";
        }
        if (density >= 2.0) {
            return "xhdpi";
        }
        if (density >= 1.5) {
            return "hdpi";
        }
        if (density >= 1.0) {
            return "mdpi";
        }
        return "ldpi";
    }

    public static String getSizeName(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // The mask keeps only the size bits of screenLayout.
        switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            // Any other size value, including SCREENLAYOUT_SIZE_UNDEFINED, maps to "undefined".
            default:
                return "undefined";
        }
    }
}
