package com.melratia.learning.freeapps.watchme;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melratia.learning.freeapps.MainActivity;
import com.melratia.learning.freeapps.R;
import com.melratia.learning.freeapps.watchme.Constants.DMSConstants;
import com.melratia.learning.freeapps.watchme.activities.CategoriesList;
import com.melratia.learning.freeapps.watchme.activities.VideosListActivity;
import com.melratia.learning.freeapps.watchme.app.AppController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import youtube.YouTubeApiServer;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    YouTubeApiServer server;

    @Before
    public void serve() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // 30 playlists and 27 videos: two pages each at the app's 25 a page.
        JSONArray playlists = new JSONArray(), videos = new JSONArray();
        for (int i = 1; i <= 30; i++) {
            playlists.put(new JSONObject().put("id", "PL" + i).put("title", "Playlist " + i)
                    .put("thumbnail", "http://127.0.0.1:9/PL" + i + ".jpg"));
        }
        for (int i = 1; i <= 27; i++) {
            JSONObject video = new JSONObject().put("title", "Video " + i).put("description", "About video " + i);
            videos.put(i == 2 ? video : video.put("thumbnail", "http://127.0.0.1:9/V" + i + ".jpg"));
        }
        server = new YouTubeApiServer(0, new JSONObject()
                .put("channels", new JSONObject().put("YOUR_CHANNEL_ID", playlists))
                .put("playlists", new JSONObject().put("PL1", videos)));
        DMSConstants.YOUTUBE_API_URL = server.getUrl();
    }

    @After
    public void stop() {
        AppController.getInstance().getRequestQueue().stop();
        server.stop();
    }

    @Test
    public void videosListsThePlaylistsThenATappedPlaylistsVideos() {
        CategoriesList categories = Robolectric.buildActivity(CategoriesList.class, openVideos()).setup().get();
        ListView list = categories.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 30);
        for (int i = 0; i < 30; i++) {
            assertEquals("Playlist " + (i + 1), text(row(list, i), R.id.tv_title));
        }
        row(list, 0).performClick();
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals("PL1", intent.getStringExtra("id"));
        VideosListActivity videos = Robolectric.buildActivity(VideosListActivity.class, intent).setup().get();
        ListView videoList = videos.findViewById(R.id.list_view);
        waitFor(() -> videoList.getAdapter().getCount() == 27);
        for (int i = 0; i < 27; i++) {
            View row = row(videoList, i);
            assertEquals("Video " + (i + 1), text(row, R.id.tv_title));
            assertEquals("About video " + (i + 1), text(row, R.id.tv_detail));
        }
        ImageView noThumbnail = row(videoList, 1).findViewById(R.id.img);
        assertEquals(R.drawable.place_holder, shadowOf(noThumbnail.getDrawable()).getCreatedFromResId());
        // ConnectionManager queues each request twice; the rows still come once.
        shadowOf(getMainLooper()).idle();
        assertEquals(27, videoList.getAdapter().getCount());
        assertEquals(30, list.getAdapter().getCount());
    }

    @Test
    public void offlineVideosSaysSoAndAsksNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CategoriesList categories = Robolectric.buildActivity(CategoriesList.class, openVideos()).setup().get();
        assertEquals("Please Check your Internet Connection...", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ((ListView) categories.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void unknownPlaylistShowsTheErrorToast() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideosListActivity.class).putExtra("id", "PL404");
        Robolectric.buildActivity(VideosListActivity.class, intent).setup();
        waitFor(() -> "Server down at this time. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps "Videos" on the started menu and gives the intent that it starts. */
    static Intent openVideos() {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_videos).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoriesList.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lets Volley's answers reach the main looper until done, for ten seconds at most. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
