/*
 * Holds the advertising configuration as public static final constants: two integer identifiers
 * and string placement identifiers for an interstitial ad, three native ad slots and a banner.
 */
package blaze.pixel.thunder.theme.util;

public class AdsInfo {

    public static final int PINGSTART_APP_ID = 0;
    public static final int PINGSTART_SLOT_ID = 0;


    public static final String FACEBOOK_INTERSTITIAL_ADS1 = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";

    public static final String FACEBOOK_NATIVE_ADS1 = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID_1";
    public static final String FACEBOOK_NATIVE_ADS2 = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID_2";
    public static final String FACEBOOK_NATIVE_ADS3 = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID_3";

    //Banner Ads
    public static final String FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";

}
