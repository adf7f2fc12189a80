/*
 * Compile-time constants for feature switches, a column count, ad and analytics placement ids, an
 * interstitial repeat setting and store page links.
 */
package com.caldato.songs_farah_of_learning.config;

public class AppConfig {

    /**
     * Because these are static final booleans, the compiler can drop code in branches that they
     * switch off.
     */
    public static final boolean USE_PUB = true;
    public static final boolean SHOW_TITLE_PISTE = true;
    public static final boolean USE_RINGTONES = false;

    public static final int NUMBER_COLUMN = 2;

    /*------------------------------------------------*/

    public static final String ADS_ADMOB_MAIN_BANNER_KEY ="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Ad unit and placement ids are used exactly as written, and nothing here checks their format.
     */
    public static final String ADS_ADMOB_MAIN_INTER_KEY = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

    /*------------------------------------------------*/

    public static final int REPEAT_ADS_INTERSTISTIEL = 7;

    /*------------------------------------------------*/
    public static final String ADS_FACEBOOK_MAIN_NATIF_KEY = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    public static final String ADS_FACEBOOK_MAIN_INTER_KEY = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";

    /*------------------------------------------------*/

    public static final String GOOGLE_ANALYTICS_TRACKER_ID ="UA-XXXXXXXX-X";

    public static final String LINK_ABOUT = "https://play.google.com/store/apps/details?id=com.caldato.songs_farah_of_learning";
    public static final String LINK_OTHER_APPS = "https://play.google.com/store/apps/developer?id=sample_dev";

}
