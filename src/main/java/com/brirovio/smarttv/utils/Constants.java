/*
 * Collects app-wide constants: server address bases, a YouTube watch prefix to which a video id is
 * appended, watch-history table and column names, a retry delay, and an interface that supplies a
 * base address.
 */
package com.brirovio.smarttv.utils;

public class Constants {

    /**
     * Not final, unlike CHECK_API_URL, so any code can reassign it and later readers see the new
     * value; the same holds for TV_BASE_URL, YOUTUBE_URL and DOMAIN_DEV.
     */
    public static String BASE_URL = "https://app.example/api/MobileV3/";

    public static final String CHECK_API_URL = "https://check.app.example/api/MobileV3/";
    public static String TV_BASE_URL = "http://tv.network.example/tv/api/";

    public static String YOUTUBE_URL = "https://www.youtube.com/watch?v=";

    public static String DOMAIN_DEV = "http://cinema-dev-api.network.example/";

    public static final String WATCH_HISTORY_TABLE = "watch_history_table";

    public static final String SHOOF_ID = "shoofId";

    public static final String TIME_STAMP_COLUMN = "timeStamp";

    public static final String VIDEO_TIME_STAMP_COLUMN = "videoTimeStamp";

    public static final String IS_SERIES_COLUMN = "isSeries";

    /**
     * Seconds a screen waits before it asks again for something that failed to load.
     */
    public static final int RETRY_DELAY_SECONDS = 5;

    public static interface BaseUrlProvider{
        String getBaseUrl();
    }

}
