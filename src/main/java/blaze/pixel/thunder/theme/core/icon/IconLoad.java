package blaze.pixel.thunder.theme.core.icon;

import android.content.Context;
import android.content.res.TypedArray;

import blaze.pixel.thunder.theme.R;
import blaze.pixel.thunder.theme.fragment.adapters.IconListItems;

import java.util.ArrayList;

/**
 * The pack's icons in six sections, read once from the icons_* arrays of drawables.
 */
public class IconLoad {
    // In the order of the icon_section1 to icon_section6 tabs
    private static final int[] SECTIONS = {R.array.icons_new, R.array.icons_apps, R.array.icons_system,
            R.array.icons_google, R.array.icons_games, R.array.icons_misc};
    private static final ArrayList<ArrayList<IconListItems>> sIcons = new ArrayList<>();

    /**
     * Reads the sections the first time; later calls keep what was read.
     */
    public static synchronized void loadIcons(Context context) {
        if (!sIcons.isEmpty()) return;
        for (int section : SECTIONS) {
            TypedArray icons = context.getResources().obtainTypedArray(section);
            ArrayList<IconListItems> list = new ArrayList<>();
            for (int i = 0; i < icons.length(); i++) {
                list.add(new IconListItems(icons.getResourceId(i, 0)));
            }
            icons.recycle();
            sIcons.add(list);
        }
    }

    public static ArrayList<IconListItems> getIconsNew() {
        return sIcons.get(0);
    }

    public static ArrayList<IconListItems> getIconsApps() {
        return sIcons.get(1);
    }

    public static ArrayList<IconListItems> getIconsSystem() {
        return sIcons.get(2);
    }

    public static ArrayList<IconListItems> getIconsGoogle() {
        return sIcons.get(3);
    }

    public static ArrayList<IconListItems> getIconsGames() {
        return sIcons.get(4);
    }

    public static ArrayList<IconListItems> getIconsMisc() {
        return sIcons.get(5);
    }
}
