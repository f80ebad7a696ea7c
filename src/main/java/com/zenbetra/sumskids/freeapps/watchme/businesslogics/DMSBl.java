/*
 * Builds YouTube Data API v3 request URLs for a playlist's items or a channel's playlists and
 * passes them to ConnectionManager's five-argument volleyRequest as GET requests, with the URL
 * also used as the request tag; results reach the caller's VolleyResponse.
 */
package com.zenbetra.sumskids.freeapps.watchme.businesslogics;

import android.content.Context;

import com.android.volley.Request;
import com.melratia.learning.freeapps.watchme.Interface.VolleyResponse;
import com.zenbetra.sumskids.freeapps.watchme.manager.ConnectionManager;

public class DMSBl {

    public static void PLAY_LIST_VIDEOS(final Context context, String id, String nextPageToken, final VolleyResponse volleyResponse) {
        // Values are joined unencoded, and a null token becomes the text null; ConnectionManager
        // escapes only spaces.
        String requestURL="https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=25&playlistId="+id+"&pageToken="+nextPageToken+"&key=YOUR_API_KEY";
        ConnectionManager.getInstance().volleyRequest(context,requestURL,Request.Method.GET,requestURL,volleyResponse);
    }

    public static void CHANNEL_PLAY_LIST(final Context context, String nextPageToken, final VolleyResponse volleyResponse) {
        String requestURL="https://www.googleapis.com/youtube/v3/playlists?part=snippet&maxResults=25&pageToken="+nextPageToken+"&channelId=YOUR_CHANNEL_ID&key=YOUR_API_KEY";
        ConnectionManager.getInstance().volleyRequest(context,requestURL,Request.Method.GET,requestURL,volleyResponse);
    }
}
