package blaze.pixel.thunder.theme;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ThemeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Both are used by the screens, so they are set up before any of them starts.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
        AnalyticsTrackers.initialize(this);
    }
}
