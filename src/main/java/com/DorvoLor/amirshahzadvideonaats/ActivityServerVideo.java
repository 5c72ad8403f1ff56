/*
 * Plays the URI passed in the "id" extra in a full-screen VideoView, starting at once, with the
 * "title" extra as the screen title.
 */
package com.DorvoLor.amirshahzadvideonaats;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityServerVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("id")));
        videoView.start();
    }
}
