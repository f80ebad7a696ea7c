package com.melratia.learning.freeapps.watchme.Constants;

/**
 * The fields are not final; VideosTest points YOUTUBE_API_URL at a local server.
 */
public class DMSConstants {
    public static String statusMessage;
    // The YouTube Data API's address, which DMSBl builds its URLs on.
    public static String YOUTUBE_API_URL = "https://www.googleapis.com/youtube/v3/";
}
