/*
 * Plays one video found by its embed code. onCreate asks the video API to authorize the code, and
 * the request runs asynchronously. streamOf picks the first authorized stream URL out of the
 * reply, and the video then plays from the requested position. If the request fails, the reply is
 * unusable or no stream is found, the user sees a toast and the activity closes.
 */
package com.sylavel.api.article;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sylavel.api.content.model.ooyala.OoyalaVideoDetail;
import com.sylavel.api.content.model.ooyala.OoyalaVideoInfo;
import com.sylavel.api.content.model.ooyala.Stream;
import com.sylavel.api.content.service.ooyala.OoyalaApiProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays a story's video: its stream comes from the video authorization API by embed code.
 */
public class PrerollAdsVideoActivity extends AppCompatActivity {

    private static final String EXTRA_EMBED_CODE = "video_embed_code";
    private static final String EXTRA_SECTION = "video_section";
    private static final String EXTRA_POSITION = "video_position";
    private static final String EXTRA_AUTO_PLAY = "video_auto_play";

    private VideoView videoView;

    /** A section asks for a preroll ad before the video; null asks for none. */
    public static Intent createIntent(Context context, String embedCode, String section, int position, boolean autoPlay) {
        return new Intent(context, PrerollAdsVideoActivity.class)
                .putExtra(EXTRA_EMBED_CODE, embedCode)
                .putExtra(EXTRA_SECTION, section)
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_AUTO_PLAY, autoPlay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        videoView = (VideoView) findViewById(R.id.video_view);
        final String embedCode = getIntent().getStringExtra(EXTRA_EMBED_CODE);
        // The reply comes back on Retrofit's callback thread, which is the main thread on Android,
        // so the view can be touched inside these callbacks.
        OoyalaApiProvider.getApi().authorize(embedCode).enqueue(new Callback<OoyalaVideoInfo>() {
            @Override
            public void onResponse(Call<OoyalaVideoInfo> call, Response<OoyalaVideoInfo> response) {
                // An HTTP error counts the same as a reply with no usable stream: both leave
                // stream null.
                Uri stream = response.isSuccessful() ? streamOf(response.body(), embedCode) : null;
                if (stream == null) {
                    // This calls the failure branch directly with a null Throwable, so every
                    // unusable reply ends with the same toast and finish.
                    onFailure(call, null);
                } else if (!isFinishing()) {
                    videoView.setVideoURI(stream);
                    // Seeks in milliseconds, starting at 0 when no position extra was given.
                    videoView.seekTo(getIntent().getIntExtra(EXTRA_POSITION, 0));
                    // Playback starts automatically unless the caller explicitly passed false.
                    if (getIntent().getBooleanExtra(EXTRA_AUTO_PLAY, true)) {
                        videoView.start();
                    }
                }
            }

            @Override
            public void onFailure(Call<OoyalaVideoInfo> call, Throwable t) {
                Toast.makeText(PrerollAdsVideoActivity.this, R.string.video_playback_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /** The first stream authorized for the embed code; an "encoded" URL is Base64. */
    static Uri streamOf(OoyalaVideoInfo info, String embedCode) {
        Gson gson = new Gson();
        JsonObject data = gson.toJsonTree(info.authorizationData).getAsJsonObject();
        if (!data.has(embedCode)) {
            return null;
        }
        OoyalaVideoDetail detail = gson.fromJson(data.get(embedCode), OoyalaVideoDetail.class);
        if (!detail.authorized || detail.streams == null || detail.streams.isEmpty()) {
            return null;
        }
        Stream stream = detail.streams.get(0);
        // When the format is "encoded", the data is Base64-decoded and the bytes become a string
        // in the platform's default charset. Any other format is used as the URL as given.
        String url = "encoded".equals(stream.url.format)
                ? new String(Base64.decode(stream.url.data, Base64.DEFAULT)) : stream.url.data;
        return Uri.parse(url);
    }
}
