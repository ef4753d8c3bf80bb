package blaze.pixel.thunder.theme.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the same preferences file as ApplyTheme's.
 */
public class PrefHelper {

    private static final String PREFERENCE_NAME = "my_prefs";
    private static final String SHOW_ADS = "show_ads";
    private static final String COLUMNS = "wall_columns";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    // Ads are on unless stored otherwise. Nothing in the app turns them off.
    public static boolean getShowAds(Context context) {
        return getPreferences(context).getBoolean(SHOW_ADS, true);
    }

    //wallpaper grid columns, 2 when nothing is saved
    public static int getConfigColumns(Context context) {
        return getPreferences(context).getInt(COLUMNS, 2);
    }

    public static void setConfigColumns(Context context, int columns) {
        getPreferences(context).edit().putInt(COLUMNS, columns).apply();
    }
}
