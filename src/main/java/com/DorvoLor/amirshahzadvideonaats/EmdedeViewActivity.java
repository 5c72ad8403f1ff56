/*
 * Renders the "id" extra as HTML markup, not as an address, in a full-screen WebView with
 * JavaScript on, so an iframe snippet can load; "title" sets the screen title.
 */
package com.DorvoLor.amirshahzadvideonaats;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class EmdedeViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadData(getIntent().getStringExtra("id"), "text/html", "utf-8");
    }
}
