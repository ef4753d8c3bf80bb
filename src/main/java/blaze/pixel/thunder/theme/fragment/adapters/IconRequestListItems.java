/*
 * Holds the name, package, activity name and icon of an app, plus a selected flag. The flag is the
 * one field that can change: RequestFrag flips it on taps and reads it when it builds the request.
 */
package blaze.pixel.thunder.theme.fragment.adapters;

import android.graphics.drawable.Drawable;

/**
 * One app that the pack has no icon for, and whether it is selected for the request.
 */
public class IconRequestListItems {

    private String name;
    /**
     * Together with activityName, this forms the package/activity component written into the
     * request's appfilter line.
     */
    private String packageName;
    private String activityName;
    private Drawable image;
    private boolean selected;

    public IconRequestListItems(String name, String packageName, String activityName, Drawable image, boolean selected) {
        this.name = name;
        this.packageName = packageName;
        this.activityName = activityName;
        this.image = image;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public Drawable getImage() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
