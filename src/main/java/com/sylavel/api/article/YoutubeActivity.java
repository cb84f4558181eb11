package com.sylavel.api.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Plays a YouTube video by id in a web page (no player library is served); the page's address is a setting.
 */
public class YoutubeActivity extends AppCompatActivity {

    private static final String EXTRA_VIDEO_ID = "youtube_video_id";

    public static Intent createIntent(Context context, String videoId) {
        return new Intent(context, YoutubeActivity.class).putExtra(EXTRA_VIDEO_ID, videoId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        WebView webView = (WebView) findViewById(R.id.youtube_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Every "{VIDEO_ID}" in the configured URL is replaced. A missing video id extra makes
        // replace throw a NullPointerException.
        webView.loadUrl(getString(R.string.youtube_embed_url).replace("{VIDEO_ID}", getVideoId()));
    }

    public String getVideoId() {
        return getIntent().getStringExtra(EXTRA_VIDEO_ID);
    }
}
