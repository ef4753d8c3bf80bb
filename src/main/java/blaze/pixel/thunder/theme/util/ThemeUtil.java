package blaze.pixel.thunder.theme.util;

public class ThemeUtil {
    /**
     * The theme the last started screen applied: 0 light, 1 dark. Set by ApplyTheme.applyThemeMain.
     */
    public static int sTheme;
}
