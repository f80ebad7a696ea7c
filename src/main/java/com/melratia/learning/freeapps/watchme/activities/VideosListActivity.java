/*
 * Pages through one playlist's videos the way CategoriesList pages through playlists. onCreate
 * reads the playlist id, wires the adapter and asks with an empty token. Each reply appends its
 * videos, refreshes the adapter and requests the next page only if it carries a nextPageToken. The
 * error text and thumbnailUrl are also used by CategoriesList, so changing either changes both
 * screens.
 */
package com.melratia.learning.freeapps.watchme.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melratia.learning.freeapps.R;
import com.melratia.learning.freeapps.watchme.Interface.VolleyResponse;
import com.melratia.learning.freeapps.watchme.adapters.PlayListAdapter;
import com.melratia.learning.freeapps.watchme.businesslogics.DMSBl;
import com.melratia.learning.freeapps.watchme.model.PlayListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the videos of the playlist given in the extra "id", page after page.
 */
public class VideosListActivity extends Activity {
    static final String ERROR_MESSAGE = "Server down at this time. Please try again.";
    ArrayList<PlayListModel> playListModelArrayList = new ArrayList<>();
    PlayListAdapter playListAdapter;
    /**
     * Read once in onCreate and sent with every page's request; getStringExtra gives null when the
     * intent has no "id".
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_list);
        id = getIntent().getStringExtra("id");
        playListAdapter = new PlayListAdapter(this, playListModelArrayList);
        ((ListView) findViewById(R.id.list_view)).setAdapter(playListAdapter);
        getVideos("");
    }

    void getVideos(String token) {
        DMSBl.PLAY_LIST_VIDEOS(this, id, token, new VolleyResponse() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray items = jsonObject.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        // Only the snippet is read; no per-video id is kept.
                        JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
                        playListModelArrayList.add(new PlayListModel(snippet.getString("title"),
                                snippet.getString("description"), thumbnailUrl(snippet)));
                    }
                    playListAdapter.notifyDataSetChanged();
                    // The chain stops at the first reply without a token. A JSONException also
                    // stops it, leaving only a log line.
                    if (jsonObject.has("nextPageToken")) {
                        getVideos(jsonObject.getString("nextPageToken"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // No retry; videos already listed stay.
                Toast.makeText(VideosListActivity.this, ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The default thumbnail's URL, or null for a private or deleted video, which has none; Picasso
     * shows the placeholder for null.
     */
    static String thumbnailUrl(JSONObject snippet) throws JSONException {
        // optJSONObject gives null instead of throwing when "thumbnails" is missing.
        JSONObject thumbnails = snippet.optJSONObject("thumbnails");
        // If thumbnails are present but have no "default" entry, getJSONObject throws, and the
        // caller stops parsing that page.
        return thumbnails == null ? null : thumbnails.getJSONObject("default").getString("url");
    }
}
