package blaze.pixel.thunder.theme.fragment.adapters;

import java.io.Serializable;

/**
 * One icon of the pack, a drawable resource. Serializable, since the lists go into a Bundle.
 */
public class IconListItems implements Serializable {

    private int icon;

    public IconListItems(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }
}
