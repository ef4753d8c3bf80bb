package blaze.pixel.thunder.theme.util;

import android.content.Context;
import android.util.TypedValue;

public class Colors {

    /**
     * Resolves a colour attribute, such as R.attr.app_card_background, in the context's theme.
     */
    public static int getThemeColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }
}
