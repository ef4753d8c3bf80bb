/*
 * Parses the raw appfilter XML resource with a pull parser and adds a "package/activity" string
 * for each item element's component attribute to the static list_activities. The list is created
 * once in the static initializer and is only appended to, so calling setCurrentActivities twice
 * adds every entry again. getCurrentActivities returns that same list, and IconRequestList uses it
 * to skip apps that already have an entry. If setCurrentActivities has not run, the list is empty
 * and no app is skipped.
 */
package blaze.pixel.thunder.theme.util;

import android.content.Context;
import android.util.Log;

import blaze.pixel.thunder.theme.R;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CurrentActivities {
    public static ArrayList<String> list_activities;
    static final String TAG = "CurrentActivities";

    static {
        list_activities = new ArrayList<>();
    }

    public static void setCurrentActivities(Context context) {
        Log.i(TAG, "setCurrentActivities");
        // try-with-resources closes the raw stream whether parsing ends normally or by an
        // exception.
        try (InputStream inputStream = context.getResources().openRawResource(R.raw.appfilter)) {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();
            myparser.setInput(inputStream, null);
            int event = myparser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String t_package, t_activity;
                String name = myparser.getName();
                switch (event) {
                    case XmlPullParser.END_TAG:
                        if (name.equals("item")) {
                            try {
                                // component is "ComponentInfo{package/activity}"
                                String tmp_act = myparser.getAttributeValue(null, "component").split("/")[1];
                                // Drops the trailing "}"; for "ComponentInfo{com.a/com.a.Main}"
                                // this gives "com.a.Main".
                                t_activity = tmp_act.substring(0, tmp_act.length() - 1);
                                String tmp_pack = myparser.getAttributeValue(null, "component").split("/")[0];
                                // Skips the 14 characters of "ComponentInfo{" and leaves "com.a",
                                // so the stored string is "com.a/com.a.Main".
                                t_package = tmp_pack.substring(14, tmp_pack.length());
                                list_activities.add(t_package + "/" + t_activity);

                            } catch (ArrayIndexOutOfBoundsException | StringIndexOutOfBoundsException e) {
                                // A component with no "/", or one too short for these cuts, ends
                                // up here; the entry is logged and skipped, and parsing continues.
                                e.printStackTrace();
                                Crashlytics.getInstance().core.logException(e);
                                Log.d("BAD ENTRY IN APPFILTER", myparser.getAttributeValue(null, "component"));
                            }
                        }
                        // END_TAG has no break and falls through to here, so every event,
                        // including a handled item, advances the parser with next(); an event that
                        // missed this step would loop forever.
                        default:
                        case XmlPullParser.START_DOCUMENT:
                        case XmlPullParser.START_TAG:
                        case XmlPullParser.TEXT:
                            event = myparser.next();
                            break;
                }

            }
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
            Crashlytics.getInstance().core.logException(e);
        }
    }

    public static ArrayList<String> getCurrentActivities() {
        return list_activities;
    }
}
