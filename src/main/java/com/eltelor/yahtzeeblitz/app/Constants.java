/*
 * Holds app-wide constants: a logging switch, cast receiver ids and the cast message namespace,
 * the billing key and product SKU, analytics and crash-report ids, and a platform-level flag. It
 * also holds avatar display names that init copies from string resources into static fields.
 */
package com.eltelor.yahtzeeblitz.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

public class Constants {
    /**
     * As a compile-time constant it is inlined into callers, so changing it means recompiling the
     * code that reads it.
     */
    public static final boolean LOG = true;

    /**
     * Receiver application ids for the cast device; YahtzeeApplication.getCastAppId returns the
     * staging one.
     */
    public static final String  CHROMECAST_APPLICATION_ID_DEV = "YOUR_CHROMECAST_APP_ID_DEV";
    public static final String  CHROMECAST_APPLICATION_ID_STAGING = "YOUR_CHROMECAST_APP_ID_STAGING";
    public static final String  CHROMECAST_APPLICATION_ID_OTHER_DEV_RECEIVER = "YOUR_CHROMECAST_APP_ID_OTHER_DEV_RECEIVER";
    /**
     * The "urn:x-cast:" prefix is the form the Cast SDK requires for a custom message namespace.
     */
    public static final String  CHROMECAST_MESSAGE_NAMESPACE = "urn:x-cast:com.eltelor.yahtzee.cast";

    public static final String PUBLIC_LICENSE_KEY = "TODO_GET_THIS_KEY";
    public static final String YAHTZEE_SKU ="yahtzeeblitzunlock";

    /**
     * Evaluated once at class load.
     */
    public static final boolean IS_ANDROID_LOLLIPOP_OR_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Separate ids for test or dev builds and for production builds.
     */
    public static final String KOCHAVA_APP_ID_TEST = "YOUR_KOCHAVA_APP_ID_TEST";
    public static final String KOCHAVA_APP_ID_PROD = "YOUR_KOCHAVA_APP_ID_PROD";
    public static final String HOCKEY_APP_ID_DEV = "YOUR_HOCKEY_APP_ID_DEV";
    public static final String HOCKEY_APP_ID_PROD = "TODO_GET_THIS_ID";

    // Avatar names, loaded from resources in init()
    public static String sAvatarOptimusPrime;
    public static String sAvatarBumblebee;
    public static String sAvatarMrPotatoHead;
    public static String sAvatarMrsPotatoHead;
    public static String sAvatarPinkiePie;
    public static String sAvatarRainbowDash;

    /**
     * Must run before any avatar field is read, since they are null until then; the values reflect
     * the resources at the time of the call.
     */
    public static void init(Context context) {
        Resources resources = context.getResources();
        sAvatarOptimusPrime = resources.getString(R.string.avatar_optimus_prime);
        sAvatarBumblebee = resources.getString(R.string.avatar_bumblebee);
        sAvatarMrPotatoHead = resources.getString(R.string.avatar_mr_potato_head);
        sAvatarMrsPotatoHead = resources.getString(R.string.avatar_mrs_potato_head);
        sAvatarPinkiePie = resources.getString(R.string.avatar_pinkie_pie);
        sAvatarRainbowDash = resources.getString(R.string.avatar_rainbow_dash);
    }
}
