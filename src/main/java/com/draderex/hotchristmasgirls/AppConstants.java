/*
 * Holds shared key strings; MobileCore.init reads MC in both activities.
 */
package com.draderex.hotchristmasgirls;

public class AppConstants {
    public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
    public static final String MC = "YOUR_MOBILECORE_DEV_HASH";
}
