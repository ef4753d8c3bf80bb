/*
 * Turns a launcher title into that launcher's package and into the intent that asks it to use this
 * app as its icon pack, then sends it. It also reports whether a package is installed. applyTheme
 * finds the title's row in launcher_titles and takes the package from the same row of
 * launcher_packages. It then asks getApplyIntent for a launcher-specific intent. When there is
 * none, it falls back to the package's launch intent and a toast. Every ActivityNotFoundException,
 * whether thrown by startActivity or raised deliberately, ends in the apply_failed toast.
 */
package blaze.pixel.thunder.theme.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import blaze.pixel.thunder.theme.R;

import java.util.Arrays;

public class Launchers {

    /**
     * Returns the R.string.installed text when the package is installed, else R.string.not_installed.
     */
    public static String isInstalled(Context context, String packageName) {
        // Flags 0 ask for no extra data; only the NameNotFoundException matters here.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return context.getString(R.string.installed);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getString(R.string.not_installed);
        }
    }

    /**
     * Applies this icon pack in the launcher titled title in launcher_titles. A launcher with a public
     * apply intent gets it; one without is opened, with a toast saying where to pick the pack. An
     * unknown title does nothing.
     */
    public static void applyTheme(Context context, String title) {
        // indexOf uses equals, so title must match the resource text exactly, in the current
        // locale.
        int index = Arrays.asList(context.getResources().getStringArray(R.array.launcher_titles)).indexOf(title);
        if (index < 0) return;
        // launcher_packages must stay in the same order as launcher_titles and be at least as
        // long.
        String launcherPackage = context.getResources().getStringArray(R.array.launcher_packages)[index];
        Intent apply = getApplyIntent(context, title, launcherPackage);
        try {
            if (apply == null) {
                // Returns null when the package is not installed or has no launcher activity.
                apply = context.getPackageManager().getLaunchIntentForPackage(launcherPackage);
                // Throwing here sends a missing launcher to the same apply_failed toast as a
                // failed start, and no manual toast is shown.
                if (apply == null) throw new ActivityNotFoundException(launcherPackage);
                Toast.makeText(context, context.getString(R.string.apply_manual, title), Toast.LENGTH_LONG).show();
            } else if (title.equals(context.getString(R.string.launcher_go))) {
                // GO takes the pack by broadcast once it runs.
                context.sendBroadcast(apply);
                // The apply intent has already been sent as a broadcast, so the launcher's home
                // activity is started in its place.
                apply = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(launcherPackage);
            }
            // NEW_TASK lets this work from a non-Activity context such as the application context.
            context.startActivity(apply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // An apply intent that no installed activity handles also lands here.
            Toast.makeText(context, R.string.apply_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The launcher's own apply intent, naming this package, or null for a launcher that offers none.
     */
    private static Intent getApplyIntent(Context context, String title, String launcherPackage) {
        // This app's package name is the icon-pack id that every branch below sends.
        String pack = context.getPackageName();
        // The titles are compared with localized strings, so callers must pass the texts from
        // launcher_titles.
        if (title.equals(context.getString(R.string.launcher_action))) {
            // Explicit by package. The branches without setPackage depend on some installed app
            // handling their action.
            return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(launcherPackage).putExtra("apply_icon_pack", pack);
        } else if (title.equals(context.getString(R.string.launcher_adw))) {
            return new Intent("org.adw.launcher.SET_THEME").putExtra("org.adw.launcher.theme.NAME", pack);
        } else if (title.equals(context.getString(R.string.launcher_adwex))) {
            return new Intent("org.adwfreak.launcher.SET_THEME").putExtra("org.adwfreak.launcher.theme.NAME", pack);
        } else if (title.equals(context.getString(R.string.launcher_apex))) {
            return new Intent("com.anddoes.launcher.SET_THEME").putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", pack);
        } else if (title.equals(context.getString(R.string.launcher_atom))) {
            return new Intent("com.dlto.atom.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS")
                    .setPackage(launcherPackage).putExtra("packageName", pack);
        } else if (title.equals(context.getString(R.string.launcher_aviate))) {
            return new Intent("com.tul.aviate.SET_THEME").setPackage(launcherPackage).putExtra("THEME_PACKAGE", pack);
        } else if (title.equals(context.getString(R.string.launcher_go))) {
            // applyTheme sends this one as a broadcast instead of starting it.
            return new Intent("com.gau.go.launcherex.MyThemes.mythemeaction").putExtra("type", 1).putExtra("pkgname", pack);
        } else if (title.equals(context.getString(R.string.launcher_inspire))) {
            return new Intent("com.bam.android.inspirelauncher.action.ACTION_SET_THEME").putExtra("icon_pack_name", pack);
        } else if (title.equals(context.getString(R.string.launcher_kk))) {
            return new Intent("com.kk.launcher.APPLY_ICON_THEME").putExtra("com.kk.launcher.theme.EXTRA_PKG", pack)
                    .putExtra("com.kk.launcher.theme.EXTRA_NAME", context.getString(R.string.app_name));
        } else if (title.equals(context.getString(R.string.launcher_lucid))
                || title.equals(context.getString(R.string.launcher_lucidpro))) {
            // The free and pro titles share this intent; setPackage targets whichever package
            // their row names.
            return new Intent("com.powerpoint45.action.APPLY_THEME").setPackage(launcherPackage).putExtra("icontheme", pack);
        } else if (title.equals(context.getString(R.string.launcher_nova))) {
            return new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME").setPackage(launcherPackage)
                    .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO")
                    .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", pack);
        } else if (title.equals(context.getString(R.string.launcher_smart))
                || title.equals(context.getString(R.string.launcher_smartpro))) {
            return new Intent("ginlemon.smartlauncher.setGSLTHEME").setPackage(launcherPackage).putExtra("package", pack);
        } else if (title.equals(context.getString(R.string.launcher_solo))) {
            return new Intent("home.solo.launcher.free.APPLY_THEME").putExtra("EXTRA_PACKAGENAME", pack)
                    .putExtra("EXTRA_THEMENAME", context.getString(R.string.app_name));
        }
        // null tells applyTheme to open the launcher and show the manual-apply toast.
        return null;
    }
}
