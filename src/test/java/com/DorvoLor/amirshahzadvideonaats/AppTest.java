package com.DorvoLor.amirshahzadvideonaats;

import static com.DorvoLor.amirshahzadvideonaats.StartApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.DorvoLor.youtube.YoutubePlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void showsTheVideo() throws Exception {
        ActivityVideoDetails activity = open("1", false);
        assertEquals("Hamd-e-Bari\n1.2K (Views)\nHamd\nA hamd.\nRelated: Hamd at Dawn\n", StartApp.shown(activity));
        assertEquals("950 3.4M", JsonUtils.Format(950) + " " + JsonUtils.Format(3400000));
        View description = activity.findViewById(R.id.web_desc);
        activity.findViewById(R.id.expandButton).performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        activity.findViewById(R.id.expandButtonLess).performClick();
        assertEquals(View.GONE, description.getVisibility());
        // Night mode and RTL
        String html = shadowOf((WebView) description).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("dir=ltr") && html.contains("#6D6D6D") && html.contains("<b>hamd</b>"));
        activity.getSharedPreferences("settings", 0).edit().putBoolean("night_mode", true).commit();
        assertTrue(shadowOf((WebView) open("1", false).findViewById(R.id.web_desc)).getLastLoadDataWithBaseURL().data.contains("#FFFFFF"));
    }

    @Test
    public void noDataShowsAToastAndNoNetworkSendsNothing() throws Exception {
        open("99", false);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        int requests = ApiServer.requests;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        open("1", false);
        assertEquals(requests, ApiServer.requests);
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    @Test
    public void aRelatedVideoOpensItsDetails() throws Exception {
        ActivityVideoDetails activity = open("3", false);
        StartApp.related(activity, 0).performClick();
        assertEquals("4", Constant.LATEST_IDD);
        assertEquals(".ActivityVideoDetails", next(activity));
    }

    // Taps the play image; the view that the player it opens plays in
    private static View player(String id, Class<? extends Activity> player) throws Exception {
        ActivityVideoDetails activity = open(id, false);
        activity.findViewById(R.id.image_play).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(player.getName(), intent.getComponent().getClassName());
        return ((ViewGroup) Robolectric.buildActivity(player, intent).setup().get().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void eachTypePlaysInItsPlayer() throws Exception {
        assertEquals("https://www.youtube.com/embed/hamd0000001", shadowOf((WebView) player("1", YoutubePlay.class)).getLastLoadedUrl());
        assertEquals("http://naats.example/2.mp4", shadowOf((VideoView) player("2", ActivityServerVideo.class)).getVideoURIString());
        VideoView local = (VideoView) player("3", ActivityServerVideo.class);
        assertEquals("http://naats.example/3.mp4", shadowOf(local).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(local).getCurrentVideoState());
        assertEquals("Ya Nabi Salam", ((Activity) local.getContext()).getTitle());
        WebView embed = (WebView) player("4", EmdedeViewActivity.class);
        assertEquals("<iframe src=\"http://naats.example/4\"></iframe>", shadowOf(embed).getLastLoadData().data);
        assertEquals("Madine Wale", ((Activity) embed.getContext()).getTitle());
    }

    private static int favouriteIcon(Activity activity) {
        return shadowOf(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().getItem(0).getIcon()).getCreatedFromResId();
    }

    @Test
    public void theStarAddsAndRemovesAFavourite() throws Exception {
        ActivityVideoDetails activity = open("2", false);
        assertEquals(R.drawable.ic_fav, favouriteIcon(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_fav);
        assertEquals(R.drawable.ic_fav_hov, favouriteIcon(activity));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_fav_hov, favouriteIcon(open("2", false)));
        shadowOf(activity).clickMenuItem(R.id.menu_fav);
        assertEquals(R.drawable.ic_fav, favouriteIcon(activity));
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_fav, favouriteIcon(open("2", false)));
    }

    @Test
    public void shareSendsTitleUrlAndMessage() throws Exception {
        ActivityVideoDetails activity = open("2", false);
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("Hamd at Dawn\nhttp://naats.example/2.mp4\n" + activity.getString(R.string.share_msg) + activity.getPackageName(), intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openingAVideoRecordsItOnceInRecent() throws Exception {
        open("2", false);
        assertEquals(1, new RecentDatabaseHelper(open("2", false)).getReadableDatabase().rawQuery("SELECT id FROM recentfavourite WHERE id = '2'", null).getCount());
    }

    @Test
    public void backGoesToMainActivityOnlyFromANotification() throws Exception {
        ActivityVideoDetails activity = open("2", true);
        activity.onBackPressed();
        assertEquals(".MainActivity", next(activity));
        activity = open("2", false);
        activity.onBackPressed();
        assertNull(next(activity));
        assertTrue(activity.isFinishing());
    }

    private static String banner(boolean notification) throws Exception {
        ViewGroup ad = open("1", notification).findViewById(R.id.ad_view);
        return ad.getChildCount() == 0 ? null : ((TextView) ad.getChildAt(0)).getText().toString();
    }

    @Test
    public void theBannerFollowsTheAdSettings() throws Exception {
        assertEquals("Ad: AdMob, not personalised", banner(false));
        assertNull(banner(true));
        JsonUtils.personalization_ad = true;
        assertEquals("Ad: AdMob, personalised", banner(false));
        Constant.SAVE_BANNER_TYPE = "facebook";
        assertEquals("Ad: Facebook, not personalised", banner(true));
        JsonUtils.personalization_ad = false;
        Constant.SAVE_BANNER_TYPE = "admob";
    }
}
