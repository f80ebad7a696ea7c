/*
 * Robolectric tests of the video screens against a local YouTubeApiServer that serves made-up
 * playlists and videos. Its URL is written into DMSConstants before each test. Volley runs
 * requests on its own threads and hands replies to the main looper, so waitFor alternates short
 * sleeps with idling that looper until a condition holds. One test walks from the menu through the
 * playlists to a playlist's videos and counts the requests. Others cover no network and an unknown
 * playlist. The last sends every request form of both ConnectionManager classes to a small echo
 * server, whose reply is chosen by the URL.
 */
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

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melratia.learning.freeapps.MainActivity;
import com.melratia.learning.freeapps.R;
import com.melratia.learning.freeapps.watchme.Constants.DMSConstants;
import com.melratia.learning.freeapps.watchme.activities.CategoriesList;
import com.melratia.learning.freeapps.watchme.activities.VideosListActivity;
import com.melratia.learning.freeapps.watchme.Interface.VolleyResponse;
import com.melratia.learning.freeapps.watchme.app.AppController;
import com.melratia.learning.freeapps.watchme.manager.ConnectionManager;
import com.sun.net.httpserver.HttpServer;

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

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import youtube.YouTubeApiServer;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    YouTubeApiServer server;

    @Before
    public void serve() throws Exception {
        // openVideos starts MainActivity, which plays a sound when it starts, so media info is
        // needed here too.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // 30 playlists and 27 videos: two pages each at the app's 25 a page.
        JSONArray playlists = new JSONArray(), videos = new JSONArray();
        for (int i = 1; i <= 30; i++) {
            playlists.put(new JSONObject().put("id", "PL" + i).put("title", "Playlist " + i)
                    .put("thumbnail", "http://127.0.0.1:9/PL" + i + ".jpg"));
        }
        for (int i = 1; i <= 27; i++) {
            JSONObject video = new JSONObject().put("title", "Video " + i).put("description", "About video " + i);
            // Video 2 alone gets no thumbnail, so its row must fall back to the placeholder.
            videos.put(i == 2 ? video : video.put("thumbnail", "http://127.0.0.1:9/V" + i + ".jpg"));
        }
        server = new YouTubeApiServer(0, new JSONObject()
                .put("channels", new JSONObject().put("YOUR_CHANNEL_ID", playlists))
                .put("playlists", new JSONObject().put("PL1", videos)));
        // Every request built on this base goes to the local server instead.
        DMSConstants.YOUTUBE_API_URL = server.getUrl();
    }

    @After
    public void stop() {
        // Stops Volley's dispatching before the server goes away, so nothing in flight outlives
        // the test.
        AppController.getInstance().getRequestQueue().stop();
        server.stop();
    }

    @Test
    public void videosListsThePlaylistsThenATappedPlaylistsVideos() throws Exception {
        AtomicInteger finished = new AtomicInteger();
        // Counts every request that finishes, whether it succeeded or failed.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> finished.incrementAndGet());
        CategoriesList categories = Robolectric.buildActivity(CategoriesList.class, openVideos()).setup().get();
        ListView list = categories.findViewById(R.id.list_view);
        // Thirty rows need both playlist pages, and the second page is only asked for once the
        // first has been handled.
        waitFor(() -> list.getAdapter().getCount() == 30);
        for (int i = 0; i < 30; i++) {
            assertEquals("Playlist " + (i + 1), text(row(list, i), R.id.tv_title));
        }
        row(list, 0).performClick();
        Intent intent = shadowOf(categories).getNextStartedActivity();
        // The tapped first row passes PL1, the one playlist the server holds videos for.
        assertEquals("PL1", intent.getStringExtra("id"));
        VideosListActivity videos = Robolectric.buildActivity(VideosListActivity.class, intent).setup().get();
        ListView videoList = videos.findViewById(R.id.list_view);
        waitFor(() -> videoList.getAdapter().getCount() == 27);
        for (int i = 0; i < 27; i++) {
            View row = row(videoList, i);
            assertEquals("Video " + (i + 1), text(row, R.id.tv_title));
            assertEquals("About video " + (i + 1), text(row, R.id.tv_detail));
        }
        // Index 1 is video 2, the one without a thumbnail.
        ImageView noThumbnail = row(videoList, 1).findViewById(R.id.img);
        assertEquals(R.drawable.place_holder, shadowOf(noThumbnail.getDrawable()).getCreatedFromResId());
        // Two pages of playlists and two of videos, each asked for once: no second copy comes later.
        Thread.sleep(500);
        // The sleep gives any late extra reply time to arrive, and idling delivers it, so a fifth
        // finished request would show.
        shadowOf(getMainLooper()).idle();
        assertEquals(4, finished.get());
    }

    @Test
    public void offlineVideosSaysSoAndAsksNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CategoriesList categories = Robolectric.buildActivity(CategoriesList.class, openVideos()).setup().get();
        assertEquals("Please Check your Internet Connection...", ShadowToast.getTextOfLatestToast());
        // No dialog and an empty list confirm that nothing was fetched.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ((ListView) categories.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void unknownPlaylistShowsTheErrorToast() {
        // The server holds videos only for PL1, so this id must end in ERROR_MESSAGE's toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideosListActivity.class).putExtra("id", "PL404");
        Robolectric.buildActivity(VideosListActivity.class, intent).setup();
        waitFor(() -> "Server down at this time. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void everyRequestFormTellsItsCallerOfARefusedReply() throws Exception {
        HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        echo.createContext("/", exchange -> {
            // getQuery decodes the percent-encoding, so the body is exactly the reply text the URL
            // carried.
            byte[] body = exchange.getRequestURI().getQuery().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        echo.start();
        // A bare activity serves as the context the request methods take.
        Activity activity = Robolectric.setupActivity(Activity.class);
        AtomicInteger responses = new AtomicInteger(), errors = new AtomicInteger();
        VolleyResponse callback = new VolleyResponse() {
            public void onResponse(String response) {
                responses.incrementAndGet();
            }

            public void onErrorResponse(VolleyError error) {
                errors.incrementAndGet();
            }
        };
        ConnectionManager melratia = ConnectionManager.getInstance();
        com.zenbetra.sumskids.freeapps.watchme.manager.ConnectionManager zenbetra =
                com.zenbetra.sumskids.freeapps.watchme.manager.ConnectionManager.getInstance();
        HashMap<String, String> none = new HashMap<>();
        // Each of the four signatures appears twice in a row, once per class.
        List<Consumer<String>> forms = Arrays.asList(
                url -> melratia.volleyRequest(activity, url, Request.Method.GET, url, none, callback),
                url -> zenbetra.volleyRequest(activity, url, Request.Method.GET, url, none, callback),
                url -> melratia.volleyRequest(activity, url, Request.Method.GET, url, none, none, callback),
                url -> zenbetra.volleyRequest(activity, url, Request.Method.GET, url, none, none, callback),
                url -> melratia.volleyRequestWithoutDialog(activity, url, Request.Method.GET, url, callback),
                url -> zenbetra.volleyRequestWithoutDialog(activity, url, Request.Method.GET, url, callback),
                url -> melratia.volleyRequest(activity, url, Request.Method.GET, url, callback),
                url -> zenbetra.volleyRequest(activity, url, Request.Method.GET, url, callback));
        // An error status, no "message", no JSON: each form refuses the replies from firstRefused[form] on.
        String[] replies = {"{\"error\":\"1\",\"message\":\"No\"}", "{\"error\":\"0\"}", "no"};
        // Forms 0 to 3 get all three replies, forms 4 and 5 the last two, and forms 6 and 7 only
        // the non-JSON one. That makes 12 + 4 + 2 = 18 errors in all.
        int[] firstRefused = {0, 0, 0, 0, 1, 1, 2, 2};
        for (int form = 0; form < forms.size(); form++) {
            for (int reply = firstRefused[form]; reply < replies.length; reply++) {
                // Read before sending, so each wait demands exactly one new error for this one
                // request.
                int before = errors.get();
                forms.get(form).accept("http://127.0.0.1:" + echo.getAddress().getPort() + "/?"
                        + URLEncoder.encode(replies[reply], "UTF-8"));
                waitFor(() -> errors.get() == before + 1);
            }
        }
        // No refused reply may also reach onResponse.
        assertEquals(0, responses.get());
        echo.stop(0);
    }

    /** Taps "Videos" on the started menu and gives the intent that it starts. */
    static Intent openVideos() {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        // Robolectric only records the started intent, so callers build CategoriesList from it
        // themselves.
        main.findViewById(R.id.btn_videos).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoriesList.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, so rows can be read without
        // the list ever being laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lets Volley's answers reach the main looper until done, for ten seconds at most. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                // Sleeping gives Volley's threads time to finish; idling then delivers what they
                // posted.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt becomes a failed test instead of a silently shortened wait.
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more after the loop, so running out of time fails here.
        assertTrue(done.getAsBoolean());
    }
}
