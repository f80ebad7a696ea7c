/*
 * Pages through the channel's playlists. onCreate wires the adapter to the list and makes the
 * first request. Each reply's callback appends that page's items, refreshes the adapter and asks
 * for the next page only when the reply names a nextPageToken. Requests are chained one after
 * another, so pages are appended in the order they are fetched. A failed request shows a toast and
 * ends the chain; a reply that fails to parse is only logged.
 */
package com.melratia.learning.freeapps.watchme.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melratia.learning.freeapps.R;
import com.melratia.learning.freeapps.watchme.Interface.VolleyResponse;
import com.melratia.learning.freeapps.watchme.adapters.CategoriesListAdapter;
import com.melratia.learning.freeapps.watchme.businesslogics.DMSBl;
import com.melratia.learning.freeapps.watchme.model.CategoriesListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the channel's playlists, page after page; a tapped row opens its videos.
 */
public class CategoriesList extends Activity {
    /**
     * Grows by one entry per playlist across all pages and is never cleared, so each page lands
     * after the last.
     */
    ArrayList<CategoriesListModel> categoriesListModelArrayList = new ArrayList<>();
    CategoriesListAdapter categoriesListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_list);
        categoriesListAdapter = new CategoriesListAdapter(this, categoriesListModelArrayList);
        ((ListView) findViewById(R.id.list_view)).setAdapter(categoriesListAdapter);
        // Starts the chain with an empty token; later calls pass the token the previous reply
        // gave.
        getPlayLists("");
    }

    void getPlayLists(String token) {
        DMSBl.CHANNEL_PLAY_LIST(this, token, new VolleyResponse() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray items = jsonObject.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        JSONObject snippet = item.getJSONObject("snippet");
                        // The row keeps the item's top-level "id", not anything from the snippet.
                        // thumbnailUrl gives null when the snippet has no thumbnails. It throws
                        // when they lack a "default" entry, which stops this page's parsing at
                        // that item.
                        categoriesListModelArrayList.add(new CategoriesListModel(item.getString("id"),
                                snippet.getString("title"), VideosListActivity.thumbnailUrl(snippet)));
                    }
                    categoriesListAdapter.notifyDataSetChanged();
                    // The last page carries no token, so the chain ends there.
                    if (jsonObject.has("nextPageToken")) {
                        getPlayLists(jsonObject.getString("nextPageToken"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // No retry: pages already listed stay, and no further page is requested.
                Toast.makeText(CategoriesList.this, VideosListActivity.ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
