/*
 * Stores a theme number in the private "my_prefs" preferences and turns it into activity styles.
 * setConfigTheme writes a position, and getConfigTheme reads it back, returning 0 when nothing is
 * stored. The apply methods and getTheme read that number and call setTheme on the given context,
 * so they only take effect if called before the activity builds its views. applyThemeMain also
 * mirrors the choice into ThemeUtil.sTheme.
 */
package blaze.pixel.thunder.theme.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import blaze.pixel.thunder.theme.R;

public class ApplyTheme {

    public static final String TAG = "ApplyTheme";
    public static final int THEME_DEFAULT = 0;
    /**
     * Scratch copy of the last value read; each apply method and getTheme overwrite it before use.
     */
    private static int theme;
    private static String THEME = "app_theme";
    private static String PREFERENCE_NAME = "my_prefs";

    //getting theme int
    public static int getConfigTheme(Context context) {
        // Get preferences, create if needed
        SharedPreferences myPrefs = getPreferences(context);
        return myPrefs.getInt(THEME, THEME_DEFAULT);
    }

    //saving theme int in sharedPrefernece
    public static void setConfigTheme(Activity context, int position) {
        SharedPreferences myPrefs = getPreferences(context);
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // new value, so an immediate getConfigTheme sees it.
        myPrefs.edit().putInt(THEME, position).apply();
    }


    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }


    //apply theme to the wallpaper activity class
    public static void applyThemeWall(Context context) {
        Log.i(TAG, "applyThemeWall");
        theme = getConfigTheme(context);

        // Only 0 selects the light style; any other stored value, such as 2, selects the dark one.
        if (theme == 0) {
            context.setTheme(R.style.WallPaperTheme);
        } else {
            context.setTheme(R.style.WallPaperThemeDark);
        }
    }


    //apply theme to the main activity class
    public static void applyThemeMain(Context context) {
        Log.i(TAG, "applyTheme");
        theme = getConfigTheme(context);

        if (theme == 0) {
            context.setTheme(R.style.AppTheme);
            // sTheme is set to 0 or 1 to match, so a stored 2 sets it to 1.
            ThemeUtil.sTheme = 0;
        } else {
            context.setTheme(R.style.AppThemeDark);
            ThemeUtil.sTheme = 1;
        }
    }


    /**
     * Unlike the apply methods, an unknown stored value such as 2 gets the light style and returns
     * 0; only 1 selects the dark style and returns 1.
     */
    public static int getTheme(Context context) {
        theme = getConfigTheme(context);
        int save = 0;
        switch (theme) {
            case 0:
                context.setTheme(R.style.AppTheme);
                break;
            case 1:
                context.setTheme(R.style.AppThemeDark);
                save = 1;
                break;
            default:
                context.setTheme(R.style.AppTheme);
                break;
        }
        return save;
    }
}
