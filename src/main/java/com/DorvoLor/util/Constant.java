package com.DorvoLor.util;

public class Constant {

    // The id of the video that ActivityVideoDetails opens, set by whoever opens it
    public static String LATEST_IDD;

    /**
     * Mutable. The tests set it to "facebook" to get the Facebook banner, then set it back to
     * "admob".
     */
    public static String SAVE_BANNER_TYPE = "admob";
}
