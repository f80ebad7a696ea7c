/*
 * Builds YouTube Data API URLs for a playlist's items and for a channel's playlists, 25 results
 * per page. Each is sent as a GET through the shared ConnectionManager, which passes the JSON
 * reply to the given callback.
 */
package com.melratia.learning.freeapps.watchme.businesslogics;

import android.content.Context;

import com.android.volley.Request;
import com.melratia.learning.freeapps.watchme.Constants.DMSConstants;
import com.melratia.learning.freeapps.watchme.Interface.VolleyResponse;
import com.melratia.learning.freeapps.watchme.manager.ConnectionManager;

public class DMSBl {
    public static void PLAY_LIST_VIDEOS(Context context, String id, String token, VolleyResponse rnr) {

        // id and token are inserted without encoding; the overload used below turns only spaces
        // into %20.
        String requestURL = DMSConstants.YOUTUBE_API_URL + "playlistItems?" +
                "part=snippet&maxResults=25&playlistId=" + id + "&pageToken=" + token + "&key=YOUR_API_KEY";

        // The full URL also serves as the request tag.
        ConnectionManager.getInstance().volleyRequest(context, requestURL, Request.Method.GET, requestURL, rnr);
    }
    public static void CHANNEL_PLAY_LIST(Context context,String token, VolleyResponse rnr) {

        // token selects the result page.
        String requestURL = DMSConstants.YOUTUBE_API_URL + "playlists?" +
                "part=snippet&maxResults=25&pageToken="+token+"&channelId=YOUR_CHANNEL_ID&key=YOUR_API_KEY";

        ConnectionManager.getInstance().volleyRequest(context, requestURL, Request.Method.GET, requestURL, rnr);
    }

}
