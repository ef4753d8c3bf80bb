/*
 * Keeps one process-wide instance, created by initialize and read through getInstance, which
 * throws until initialize has run. Both are synchronized, so concurrent first calls still make a
 * single instance.
 */
package blaze.pixel.thunder.theme;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Google Analytics trackers, one for each target, made when first asked for.
 * ThemeApplication initializes it before any screen uses it.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static final String TRACKING_ID = "YOUR_GOOGLE_ANALYTICS_TRACKING_ID";
    private static AnalyticsTrackers sInstance;
    private final Map<Target, Tracker> mTrackers = new HashMap<>();
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        // The application context is kept rather than the one passed in, so the long-lived
        // singleton holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * A second call keeps the first instance and ignores the context it is given.
     */
    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsTrackers(context);
        }
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sInstance;
    }

    /**
     * Each target gets one Tracker, made on its first request and reused afterwards. Being
     * synchronized, two threads cannot both miss the map and create two.
     */
    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            mTrackers.put(target, GoogleAnalytics.getInstance(mContext).newTracker(TRACKING_ID));
        }
        return mTrackers.get(target);
    }
}
