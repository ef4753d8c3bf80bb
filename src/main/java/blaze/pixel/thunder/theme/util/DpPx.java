package blaze.pixel.thunder.theme.util;

import android.content.Context;

public class DpPx {

    /**
     * Converts dp to pixels for the current screen, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
