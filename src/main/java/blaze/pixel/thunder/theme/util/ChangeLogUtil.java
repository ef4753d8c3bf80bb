/*
 * Reads the installed package's version code and version name through PackageManager, and compares
 * the version code with a build number kept in the caller's preferences under "Build Number".
 * checkBuild stores a higher version code and reports that by returning 0, while getVersion and
 * getBuild return the raw code or name. Each method keeps the passed context in the static
 * mContext before querying the package. A failed lookup is printed and logged to Crashlytics, and
 * the method returns its default.
 */
package blaze.pixel.thunder.theme.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.crashlytics.android.Crashlytics;

public class ChangeLogUtil extends Activity {
    private static Context mContext;

    /* Compares the installed version code with the stored build number.
       On an app update the stored build number is updated and 0 is returned,
       otherwise 1 is returned.
     */
    public static int checkBuild(Context context, SharedPreferences mPreferences) {
        mContext = context;
        boolean Show_Changelog = false;
        int current = 1;
        // With no stored entry the default is 1, so on a first run a version code of 5 counts as
        // an update (5 > 1 stores 5 and returns 0), while a version code of 1 returns 1.
        int stored_build = mPreferences.getInt("Build Number", current);
        int version_code = 0;
        PackageManager packageManager = mContext.getPackageManager();
        if (packageManager != null) {
            try {
                version_code = packageManager.getPackageInfo(mContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Crashlytics.getInstance().core.logException(e);
            }
        }
        // If the package lookup failed, version_code stays 0 and this never holds, so 1 is returned.
        if (version_code > stored_build) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putInt("Build Number", version_code);
            editor.apply();
            Show_Changelog = true;
        }

        // 0 means the stored build number advanced on this call; a second call with the same
        // version returns 1 because the stored value now equals it.
        return Show_Changelog ? 0 : 1;
    }

    public static int getVersion(Context context) {
        mContext = context;
        int version_code = 0;
        PackageManager packageManager = mContext.getPackageManager();
        if (packageManager != null) {
            try {
                version_code = packageManager.getPackageInfo(mContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Crashlytics.getInstance().core.logException(e);
            }
        }
        // 0 when there is no PackageManager or the package lookup fails.
        return version_code;
    }

    /* Returns the current version name of the installed package
     */
    public static String getBuild(Context context) {
        // Stays null if there is no PackageManager or the lookup fails, so callers can get null.
        String version_name = null;
        PackageManager packageManager = context.getPackageManager();
        mContext = context;
        if (packageManager != null) {
            try {
                version_name = packageManager.getPackageInfo(mContext.getPackageName(), 0).versionName;

            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
                Crashlytics.getInstance().core.logException(e);
            }
        }
        return version_name;
    }
}
