// Stand-in for the Crashlytics SDK, which no registry serves: it logs the exception on the device
// and sends nothing anywhere.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final Crashlytics INSTANCE = new Crashlytics();
    public final Core core = new Core();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static class Core {
        public void logException(Throwable throwable) {
            Log.e("Crashlytics", "logged exception", throwable);
        }
    }
}
