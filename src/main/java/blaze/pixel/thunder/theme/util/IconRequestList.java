/*
 * Builds a list of launcher apps that have no entry yet in the appfilter list. It queries every
 * MAIN/LAUNCHER activity and sorts the results by application label, ignoring case. It drops those
 * whose "package/activity" string is already in CurrentActivities' list, along with this app
 * itself. Each remaining app is wrapped with its label, package, activity name and icon into an
 * item on the static appList, and getIconRequestList returns that same list.
 */
package blaze.pixel.thunder.theme.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;

import blaze.pixel.thunder.theme.fragment.adapters.IconRequestListItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IconRequestList {

    /**
     * Shared across calls and never cleared here, so each setIconRequestList call appends all
     * matches again.
     */
    static final ArrayList<IconRequestListItems> appList = new ArrayList<>();
    static final String TAG = "IconRequestList";

    public static void setIconRequestList(Context context) {
        Log.i(TAG, "setCurrentActivities");
        ArrayList<String> App_already_in_xml = CurrentActivities.getCurrentActivities();
        final PackageManager packageManager = context.getPackageManager();

        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> allApps = packageManager.queryIntentActivities(i, 0);
        // The comparator looks up both labels on every comparison; Collections.sort is stable, so
        // apps with equal labels keep their query order.
        Collections.sort(allApps, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo info, ResolveInfo info2) {


                String appName1 = packageManager.getApplicationLabel(info.activityInfo.applicationInfo).toString();
                String appName2 = packageManager.getApplicationLabel(info2.activityInfo.applicationInfo).toString();
                return appName1.compareToIgnoreCase(appName2);
            }
        });

        // An empty query result leaves appList unchanged.
        if (allApps != null && !allApps.isEmpty()) {
            // An exception, such as a missing package in getApplicationIcon, skips only that app.
            for (ResolveInfo ri : allApps) {
                try {
                    // only apps whose launcher activity is not yet in the appfilter, and not this app
                    if (!App_already_in_xml.contains(ri.activityInfo.packageName + "/" + ri.activityInfo.name)
                            && !ri.activityInfo.packageName.equals(context.getPackageName())) {
                        String app_package_name = ri.activityInfo.packageName;
                        String app_activity_name = ri.activityInfo.name;

                        // loadLabel gives the activity's own label, which can differ from the
                        // application label used for sorting.
                        String app_name = ri.loadLabel(packageManager).toString();
                        // Looked up by package name, so this is the application's icon rather than
                        // the activity's.
                        Drawable app_icon = packageManager.getApplicationIcon(app_package_name);

                        IconRequestListItems App_info = new IconRequestListItems(app_name, app_package_name, app_activity_name, app_icon, true);
                        appList.add(App_info);
                    }

                } catch (Exception e) {
                    Log.w(TAG, "skipped " + ri.activityInfo.packageName, e);
                }
            }
        }


    }

    public static ArrayList<IconRequestListItems> getIconRequestList() {
        return appList;
    }

}
