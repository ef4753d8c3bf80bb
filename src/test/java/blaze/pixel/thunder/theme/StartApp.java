/*
 * Starts the app through AppRun and draws its window into a bitmap using native graphics. It saves
 * that image as a PNG and prints the visible texts in layout order, depth-first.
 */
package blaze.pixel.thunder.theme;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Not a test: the README's start. Starts the app as Android would, leaves it on its first screen,
 * draws that screen to target/start-screen.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        Activity activity = AppRun.start();
        View screen = activity.getWindow().getDecorView();
        // AppRun.start leaves the window laid out, so its size is not zero; createBitmap rejects a
        // zero size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the file throws.
        try (FileOutputStream png = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen: target/start-screen.png");
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // Hidden views are skipped along with everything inside them.
        if (view.getVisibility() != View.VISIBLE) return;
        // A TextView with text is printed and not searched further. An empty one prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
