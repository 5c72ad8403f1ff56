/*
 * Loads and shows one video's details, picked by the shared id Constant.LATEST_IDD. onCreate
 * serializes an API object, adds the method name and video id, Base64-encodes the JSON and hands
 * it to an AsyncTask. That task fetches off the main thread, then fills mVideoList and
 * mVideoListRelated from the "HD_VIDEO" array before calling showVideoDetail. showVideoDetail
 * renders the first item, wires the play and expand controls, and records the video in the recent
 * table. The options menu shares the same id to share the video or toggle it in the favourite
 * table, and back navigation depends on whether a notification opened the screen.
 */
package com.DorvoLor.amirshahzadvideonaats;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DorvoLor.adapter.RelatedAdapter;
import com.DorvoLor.favorite.DatabaseHelper;
import com.DorvoLor.favorite.RecentDatabaseHelper;
import com.DorvoLor.item.ItemMostView;
import com.DorvoLor.util.API;
import com.DorvoLor.util.Constant;
import com.DorvoLor.util.ItemOffsetDecoration;
import com.DorvoLor.util.JsonUtils;
import com.DorvoLor.youtube.YoutubePlay;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * itemVideo stays null until the download finishes, while the options menu can be created and used
 * before that, so menu handlers must cope with no data yet.
 */
public class ActivityVideoDetails extends AppCompatActivity {

    /**
     * Kept from onCreateOptionsMenu so isFavourite and the favourite handler can swap the icon of
     * item 0 later.
     */
    Menu menu;
    /**
     * Read from the launching intent; when true, no AdMob banner is requested and back returns to
     * MainActivity.
     */
    boolean isNotification;
    ImageView imageViewPlay, imageViewVideo;
    TextView textViewTitle, textViewView;
    RecyclerView recyclerViewRelatedVideo;
    RelatedAdapter relatedAdapter;
    DatabaseHelper databaseHelper;
    RecentDatabaseHelper recentDatabaseHelper;
    /**
     * Receives every parsed "HD_VIDEO" entry, but only index 0 is ever displayed.
     */
    ArrayList<ItemMostView> mVideoList;
    /**
     * Filled from each main entry's "related" array and handed to RelatedAdapter once parsing is
     * done.
     */
    ArrayList<ItemMostView> mVideoListRelated;
    ItemMostView itemVideo;
    JsonUtils jsonUtils;
    WebView webViewDesc;
    LinearLayout linearLayoutMain;
    TextView text_cat,  text_show;
    ProgressBar progressBar;
    Toolbar toolbar;
    LinearLayout adLayout;
    View home_view_2;
    Button expandButton, expandButtonLess;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setTitleTextAppearance(this, R.style.RobotoTextViewStyle);

        jsonUtils = new JsonUtils(this);
        jsonUtils.forceRTLIfSupported(getWindow());

        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();

        databaseHelper = new DatabaseHelper(this);
        recentDatabaseHelper = new RecentDatabaseHelper(this);

        webViewDesc = findViewById(R.id.web_desc);
        textViewTitle = findViewById(R.id.text);
        textViewView = findViewById(R.id.text_view);
        imageViewPlay = findViewById(R.id.image_play);
        imageViewVideo = findViewById(R.id.image);
        linearLayoutMain = findViewById(R.id.lay_main);
        text_cat = findViewById(R.id.text_cat_name);
        progressBar = findViewById(R.id.progressBar);
        adLayout = findViewById(R.id.ad_view);

        recyclerViewRelatedVideo = findViewById(R.id.rv_most_video);
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        // Horizontal strip with nested scrolling switched off, so the list does not join nested
        // scrolling with its parents.
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemOffsetDecoration);

        home_view_2 = findViewById(R.id.home_view_2);

        // The isRTL resource must equal exactly "true" here; any other text, such as "True", picks
        // the left-hand shadow.
        if (getResources().getString(R.string.isRTL).equals("true")) {
            home_view_2.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_right);
        }else {
            home_view_2.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_left);
        }


        isNotification = getIntent().getBooleanExtra("isNotification", false);

        // An AdMob banner is shown only when not opened from a notification; any other banner type
        // always gets the non-personalized FB banner, whatever isNotification holds.
        if (Constant.SAVE_BANNER_TYPE.equals("admob")){
            if (!isNotification){
                if (JsonUtils.personalization_ad){
                    JsonUtils.showPersonalizedAds(adLayout, this);
                } else {
                    JsonUtils.showNonPersonalizedAds(adLayout, this);
                }
            }
        }else {
            JsonUtils.showNonPersonalizedAdsFB(adLayout, this);
        }


        API api = new API();

        // Gson turns the API instance's fields into a JSON tree, so the request carries those
        // fields plus method_name "get_single_video" and video_id set to the shared LATEST_IDD.
        JsonObject json = (JsonObject) new Gson().toJsonTree(api);
        json.addProperty("method_name", "get_single_video");
        json.addProperty("video_id", Constant.LATEST_IDD);

        // With no network nothing is requested and no message is shown, so the screen keeps its
        // inflated state and itemVideo stays null.
        if (JsonUtils.isNetworkAvailable(this)) {
            String base64 = API.toBase64(json.toString());
            new getVideoDetail(base64).execute("http://naats.example/api.php");
        }

        // These lookups after execute() still happen in time, because onPostExecute is posted to
        // the main thread and cannot run until onCreate has returned.
        text_show = findViewById(R.id.text_show);
        expandButton = findViewById(R.id.expandButton);
        expandButtonLess = findViewById(R.id.expandButtonLess);

    }

    /**
     * Precondition: mVideoList is non-empty, which onPostExecute checks before calling. Each call
     * adds new listeners and a new adapter.
     */
    private void showVideoDetail() {
        itemVideo = mVideoList.get(0);
        textViewTitle.setText(itemVideo.getVideoName());
        // The view count must parse as an int; a value such as "1,200" or one beyond the int range
        // throws NumberFormatException. With "1500", Format receives 1500 and the views label is
        // appended in parentheses.
        textViewView.setText(JsonUtils.Format(Integer.parseInt(itemVideo.getViewC())) + " (" + (getResources().getString(R.string.views_text) + ")"));
        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        WebSettings webSettings = webViewDesc.getSettings();
        webSettings.setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(false);
        String mimeType = "text/html";
        String encoding = "utf-8";
        // Boolean.parseBoolean ignores case, unlike the exact equals check in onCreate, so the two
        // RTL tests can disagree for text such as "TRUE".
        String direction = Boolean.parseBoolean(getResources().getString(R.string.isRTL)) ? "rtl" : "ltr";
        // Style header only: text is white in night mode and grey otherwise, and images are scaled
        // to the view width. The description div is appended after the closing html tag.
        String text = "<html dir=" + direction + "><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Montserrat-Medium_0.otf\")}body,* {font-family: MyFont;"
                + " color:"
                + (MyApplication.getInstance().isNightModeEnabled() ? "#FFFFFF;" : "#6D6D6D;") + "; font-size: 13px;line-height:1.6}img{max-width:100%;height:auto; border-radius: 3px;}"
                + "</style></head></html>";

        String description = "<div>" + itemVideo.getDescription() + "</div>";
        // JavaScript was disabled above, so any scripts in the server-supplied description do not
        // run in this view.
        webViewDesc.loadDataWithBaseURL("", text + description, mimeType, encoding, null);

        // The collapsed state shows the description as styled text in a TextView; the WebView
        // holds the full rendering for the expanded state, and its starting visibility comes from
        // the layout.
        text_show.setText(Html.fromHtml(itemVideo.getDescription()));
        text_cat.setText(itemVideo.getCategoryName());

        text_show.setVisibility(View.VISIBLE);
        expandButton.setVisibility(View.VISIBLE);

        // Expand and collapse are mirror images: each hides its own button, shows the other one,
        // and swaps which of the WebView and the TextView is visible.
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewDesc.setVisibility(View.VISIBLE);
                text_show.setVisibility(View.GONE);
                expandButton.setVisibility(View.GONE);
                expandButtonLess.setVisibility(View.VISIBLE);
            }
        });

        expandButtonLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewDesc.setVisibility(View.GONE);
                text_show.setVisibility(View.VISIBLE);
                expandButton.setVisibility(View.VISIBLE);
                expandButtonLess.setVisibility(View.GONE);
            }
        });


        // YouTube thumbnails are built from the video id, for example id abc gives
        // .../vi/abc/maxresdefault.jpg. Any type outside the four listed loads no image.
        switch (itemVideo.getType()) {
            case "youtube":
                Picasso.get().load("http://img.youtube.com/vi/" + itemVideo.getVideoId() + "/maxresdefault.jpg").placeholder(R.drawable.placeholder_big).into(imageViewVideo);
                break;
            case "embeded_code":
            case "server_url":
            case "local":
                Picasso.get().load(itemVideo.getImageUrl()).placeholder(R.drawable.placeholder_big).into(imageViewVideo);
        }

        imageViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Routes playback by type: YouTube gets the video id, while the other players get
                // the URL and title. An unrecognized type makes the tap do nothing.
                switch (itemVideo.getType()) {
                    case "youtube":
                        intent = new Intent(ActivityVideoDetails.this, YoutubePlay.class);
                        intent.putExtra("id", itemVideo.getVideoId());
                        startActivity(intent);
                        break;
                    case "server_url":
                    case "local":
                        intent = new Intent(ActivityVideoDetails.this, ActivityServerVideo.class);
                        intent.putExtra("id", itemVideo.getVideoUrl());
                        intent.putExtra("title", itemVideo.getVideoName());
                        startActivity(intent);
                        break;
                    case "embeded_code":
                        intent = new Intent(ActivityVideoDetails.this, EmdedeViewActivity.class);
                        intent.putExtra("id", itemVideo.getVideoUrl());
                        intent.putExtra("title", itemVideo.getVideoName());
                        startActivity(intent);
                        break;

                }
            }
        });

        // The row is inserted only if the id is not already in the recent table, so revisits add
        // no duplicates. The key is LATEST_IDD, not the parsed item's own id, and the "rate"
        // column stores the view count.
        ContentValues values = new ContentValues();
        if (!recentDatabaseHelper.getFavouriteByIdRecent(Constant.LATEST_IDD)) {
            values.put("id", Constant.LATEST_IDD);
            values.put("title", itemVideo.getVideoName());
            values.put("image", itemVideo.getImageUrl());
            values.put("rate", itemVideo.getViewC());
            values.put("type", itemVideo.getType());
            values.put("playid", itemVideo.getVideoId());
            values.put("time", itemVideo.getDuration());
            values.put("cname", itemVideo.getCategoryName());
            recentDatabaseHelper.addFavouriteRecent("recentfavourite", values, null);
        }

        // The adapter is attached only here, so the related list shows nothing until the download
        // has succeeded.
        relatedAdapter = new RelatedAdapter(this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menuvideo, menu);
        this.menu = menu;
        isFavourite();
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.menu_share:
                // Sharing before the details load would dereference a null item, so the tap is
                // ignored.
                if (itemVideo == null) break;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Shared text is three lines: title, video URL, then the share message with the
                // package name appended.
                intent.putExtra(Intent.EXTRA_TEXT, itemVideo.getVideoName() + "\n" + itemVideo.getVideoUrl() + "\n" + (getResources().getString(R.string.share_msg) + getPackageName()));
                intent.setType("text/plain");
                startActivity(intent);
                break;

            case R.id.menu_fav:

                ContentValues values = new ContentValues();
                // Removal needs only the id, so it works even before the data loads; adding needs
                // itemVideo and silently does nothing while it is still null.
                if (databaseHelper.getFavouriteById(Constant.LATEST_IDD)) {
                    databaseHelper.removeFavouriteById(Constant.LATEST_IDD);
                    menu.getItem(0).setIcon(R.drawable.ic_fav);
                    Toast.makeText(ActivityVideoDetails.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else if (itemVideo != null) {
                    values.put("id", Constant.LATEST_IDD);
                    values.put("title", itemVideo.getVideoName());
                    values.put("image", itemVideo.getImageUrl());
                    values.put("rate", itemVideo.getViewC());
                    values.put("type", itemVideo.getType());
                    values.put("playid", itemVideo.getVideoId());
                    values.put("time", itemVideo.getDuration());
                    values.put("cname", itemVideo.getCategoryName());
                    databaseHelper.addFavourite("favourite", values, null);
                    menu.getItem(0).setIcon(R.drawable.ic_fav_hov);
                    Toast.makeText(ActivityVideoDetails.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
                break;

            case android.R.id.home:
                onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    /**
     * Assumes the favourite action is item 0 of the inflated menu and that menu is already set.
     */
    private void isFavourite() {
        if (databaseHelper.getFavouriteById(Constant.LATEST_IDD)) {
            menu.getItem(0).setIcon(R.drawable.ic_fav_hov);
        } else {
            menu.getItem(0).setIcon(R.drawable.ic_fav);
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification there may be no screen beneath this one, so MainActivity
        // is started with CLEAR_TOP and this activity finishes.
        if (!isNotification) {
            super.onBackPressed();
        } else {
            // Opened from a notification: return to the main screen instead
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Holds the encoded request body; the endpoint URL arrives as the first execute() argument.
     */
    private class getVideoDetail extends AsyncTask<String, Void, String> {

        String base64;

        private getVideoDetail(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Content stays hidden while loading; onPostExecute restores it whatever the outcome.
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a background thread; a null or empty result is treated as no data.
            return JsonUtils.getJSONString(strings[0],base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);
            // On a null or empty response both lists stay untouched and only a message appears.
            if (s == null || s.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {
                try {
                    JSONObject mainJson = new JSONObject(s);
                    // A missing key throws JSONException, which is caught here. Items added before
                    // the failure are kept, and each main item is stored before its "related"
                    // array is read, so a bad related entry still leaves it shown.
                    JSONArray jsonArray = mainJson.getJSONArray("HD_VIDEO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        ItemMostView objItem;
                        objJson = jsonArray.getJSONObject(i);
                        objItem = new ItemMostView();

                        objItem.setId(objJson.getString("id"));
                        objItem.setCategoryId(objJson.getString("cat_id"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setVideoUrl(objJson.getString("video_url"));
                        objItem.setVideoId(objJson.getString("video_id"));
                        objItem.setVideoName(objJson.getString("video_title"));
                        objItem.setDescription(objJson.getString("video_description"));
                        objItem.setImageUrl(objJson.getString("video_thumbnail_b"));
                        objItem.setType(objJson.getString("video_type"));
                        objItem.setViewC(objJson.getString("total_views"));

                        mVideoList.add(objItem);


                        JSONArray jsonArray1 = objJson.getJSONArray("related");
                        if (jsonArray1.length() != 0) {
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                ItemMostView itemMostView;
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                itemMostView = new ItemMostView();

                                itemMostView.setId(jsonObject1.getString("rel_vid"));
                                itemMostView.setCategoryName(jsonObject1.getString("category_name"));
                                itemMostView.setVideoUrl(jsonObject1.getString("video_url"));
                                itemMostView.setVideoId(jsonObject1.getString("video_id"));
                                itemMostView.setVideoName(jsonObject1.getString("video_title"));
                                itemMostView.setImageUrl(jsonObject1.getString("video_thumbnail_b"));
                                itemMostView.setType(jsonObject1.getString("video_type"));
                                itemMostView.setViewC(jsonObject1.getString("total_views"));

                                mVideoListRelated.add(itemMostView);

                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Covers both an empty "HD_VIDEO" array and a parse failure before the first item
                // was added.
                if (mVideoList.isEmpty()) {
                    showToast(getString(R.string.no_data));
                } else {
                    showVideoDetail();
                }
            }

        }
    }

}
