/*
 * Drives ActivityVideoDetails under Robolectric against a local HTTP server. open() starts that
 * server, makes AsyncTask work run inline, sets Constant.LATEST_IDD, builds the screen and drains
 * the main looper, and shown() reads back what the screen displays. The tests check the shown
 * text, the empty and offline cases, related rows, each player, favourites, sharing, the recent
 * table, back navigation and the banner. They share static state, so a test that changes a setting
 * puts it back.
 */
package com.DorvoLor.amirshahzadvideonaats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.DorvoLor.favorite.RecentDatabaseHelper;
import com.DorvoLor.stubs.ApiServer;
import com.DorvoLor.util.Constant;
import com.DorvoLor.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    // Opens the details screen as a related video or a notification does; the request runs on this thread
    static ActivityVideoDetails open(String id, boolean notification) throws Exception {
        // Starts the server at most once and sets http.proxyHost and http.proxyPort to it, so
        // plain-http requests reach it whatever host they name.
        ApiServer.start();
        // AsyncTask background work now runs at once on the calling thread, so any task the screen
        // starts completes without a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Set before the activity is built, because the screen takes its id from this static, just
        // as a tap on a related row does.
        Constant.LATEST_IDD = id;
        Intent intent = new Intent().putExtra("isNotification", notification);
        ActivityVideoDetails activity = Robolectric.buildActivity(ActivityVideoDetails.class, intent).setup().get();
        // Runs posted and delayed main-thread tasks, so results posted back, such as
        // onPostExecute, are on screen before the caller looks.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return activity;
    }

    // Title, views, category, description and related titles, as the screen shows them
    static String shown(ActivityVideoDetails activity) {
        String shown = "";
        // Each of the four fields adds one trimmed line, so a screen that shows nothing gives
        // exactly "\n\n\n\n".
        for (int id : new int[]{R.id.text, R.id.text_view, R.id.text_cat_name, R.id.text_show}) {
            shown += ((TextView) activity.findViewById(id)).getText().toString().trim() + "\n";
        }
        ViewGroup related = activity.findViewById(R.id.rv_most_video);
        for (int i = 0; i < related.getChildCount(); i++) {
            shown += "Related: " + ((TextView) related.getChildAt(i).findViewById(R.id.text)).getText() + "\n";
        }
        return shown;
    }

    @Test
    public void showsTheVideo() throws Exception {
        ActivityVideoDetails activity = open("1", false);
        assertEquals("Hamd-e-Bari\n1.2K (Views)\nHamd\nA hamd.\nRelated: Hamd at Dawn\n", shown(activity));
        activity.findViewById(R.id.expandButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_desc).getVisibility());
        activity.findViewById(R.id.expandButtonLess).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.web_desc).getVisibility());
        // commit() writes synchronously, so the next open sees night mode; the description HTML is
        // then expected to carry dir=ltr and #FFFFFF.
        activity.getSharedPreferences("settings", 0).edit().putBoolean("night_mode", true).commit();
        WebView description = open("1", false).findViewById(R.id.web_desc);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.matches("<html dir=ltr>.*#FFFFFF.*<b>hamd</b>.*"));
    }

    @Test
    public void noDataShowsAToastAndNoNetworkSendsNothing() throws Exception {
        // Id 99 is expected to find no video, so the screen should show the toast rather than fill
        // its views.
        ActivityVideoDetails activity = open("99", false);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.menu_share, R.id.menu_fav}) shadowOf(activity).clickMenuItem(id);
        // With no active network, JsonUtils.isNetworkAvailable returns false, and the reopened
        // screen is expected to show nothing.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("\n\n\n\n", shown(open("1", false)));
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aRelatedVideoOpensItsDetails() throws Exception {
        // The test expects video 3's first related row to be video 4; tapping it sets LATEST_IDD
        // and starts the details screen again, as RelatedAdapter does.
        ActivityVideoDetails activity = open("3", false);
        ((ViewGroup) activity.findViewById(R.id.rv_most_video)).getChildAt(0).performClick();
        assertEquals("4", Constant.LATEST_IDD);
        assertEquals(ActivityVideoDetails.class.getName(), next(activity).getComponent().getClassName());
    }

    // Taps the play image and starts the player that it opens; the view that plays
    private static View play(String id) throws Exception {
        ActivityVideoDetails activity = open(id, false);
        activity.findViewById(R.id.image_play).performClick();
        Intent intent = next(activity);
        // Builds whichever activity the play image started, using the same intent, and returns the
        // first child of its content frame, which is the view the player passed to setContentView.
        Class<? extends Activity> player = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return ((ViewGroup) Robolectric.buildActivity(player, intent).setup().get().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void eachTypePlaysInItsPlayer() throws Exception {
        // Ids 1 to 4 are expected to open, in order, the YouTube embed page, a VideoView given an
        // http URI, a playing ActivityServerVideo titled from its extra, and an iframe shown
        // through EmdedeViewActivity.
        assertEquals("https://www.youtube.com/embed/hamd0000001", shadowOf((WebView) play("1")).getLastLoadedUrl());
        assertEquals("http://naats.example/2.mp4", shadowOf((VideoView) play("2")).getVideoURIString());
        VideoView local = (VideoView) play("3");
        assertTrue(local.isPlaying());
        assertEquals("Ya Nabi Salam", ((ActivityServerVideo) local.getContext()).getTitle());
        WebView embed = (WebView) play("4");
        assertEquals("<iframe src=\"http://naats.example/4\"></iframe>", shadowOf(embed).getLastLoadData().data);
    }

    private static int favouriteIcon(Activity activity) {
        return shadowOf(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().getItem(0).getIcon()).getCreatedFromResId();
    }

    @Test
    public void theStarAddsAndRemovesAFavourite() throws Exception {
        ActivityVideoDetails activity = open("2", false);
        shadowOf(activity).clickMenuItem(R.id.menu_fav);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_fav_hov, favouriteIcon(activity));
        // Reopening the same id still shows the filled star, so the favourite is read back from
        // the database and not only held by the screen.
        assertEquals(R.drawable.ic_fav_hov, favouriteIcon(open("2", false)));
        shadowOf(activity).clickMenuItem(R.id.menu_fav);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_fav, favouriteIcon(activity));
    }

    @Test
    public void shareSendsTitleUrlAndMessage() throws Exception {
        ActivityVideoDetails activity = open("2", false);
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        assertEquals("Hamd at Dawn\nhttp://naats.example/2.mp4\nMore naats: https://play.google.com/store/apps/details?id=com.DorvoLor.amirshahzadvideonaats",
                next(activity).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openingAVideoRecordsItOnceInRecent() throws Exception {
        open("2", false);
        // DatabaseHelper sets no unique key, so one row after two opens holds only if the screen
        // checks before inserting.
        assertEquals(1, new RecentDatabaseHelper(open("2", false)).getReadableDatabase().rawQuery("SELECT id FROM recentfavourite", null).getCount());
    }

    @Test
    public void backGoesToMainActivityOnlyFromANotification() throws Exception {
        ActivityVideoDetails activity = open("2", true);
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        activity = open("2", false);
        activity.onBackPressed();
        assertNull(next(activity));
        assertTrue(activity.isFinishing());
    }

    private static String banner(boolean notification) throws Exception {
        ViewGroup ad = open("1", notification).findViewById(R.id.ad_view);
        // Null when ad_view has no child; otherwise the text of the first view added.
        return ad.getChildCount() == 0 ? null : ((TextView) ad.getChildAt(0)).getText().toString();
    }

    @Test
    public void theBannerFollowsTheAdSettings() throws Exception {
        // From a notification no AdMob banner is expected, yet a Facebook one still shows. The
        // flag makes the banner personalised only for AdMob.
        assertEquals("Ad: AdMob, not personalised", banner(false));
        assertNull(banner(true));
        JsonUtils.personalization_ad = true;
        assertEquals("Ad: AdMob, personalised", banner(false));
        Constant.SAVE_BANNER_TYPE = "facebook";
        assertEquals("Ad: Facebook, not personalised", banner(true));
        // Put back because these statics outlive the test and other tests expect the defaults.
        JsonUtils.personalization_ad = false;
        Constant.SAVE_BANNER_TYPE = "admob";
    }
}
