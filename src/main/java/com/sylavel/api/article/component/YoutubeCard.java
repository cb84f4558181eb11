/*
 * Shows a video as a thumbnail with a title, and opens YoutubeActivity for it on click. The
 * constructor fills the video id into a request URL and starts an asynchronous fetch of the video
 * data, whose JSON response supplies the title. The response can arrive before or after binding.
 * So the title is stored in a field for bindViewHolder and also written straight into the most
 * recently bound holder, if there is one.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.api.article.R;
import com.sylavel.api.article.YoutubeActivity;
import com.sylavel.api.article.services.YoutubeDataService;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class YoutubeCard extends ComponentRow {
    
    /**
     * The {VIDEO_ID} token is replaced in the constructor; a URL set through setDataUrl must carry
     * the same token for the id to be inserted.
     */
    private String youtubeUrl = "https://www.googleapis.com/youtube/v3/videos?part=snippet&id={VIDEO_ID}&key=YOUR_YOUTUBE_API_KEY";
    /** Where the video data is asked for instead, when set. */
    private static String dataUrl;
    private String videoId;
    private String title;

    YoutubeViewHolder holder;

    public YoutubeCard(Context context, String videoId, TextStyle styleProvider) {
        super(context, SectionType.YOUTUBE_NATIVE, R.layout.row_youtube_native, styleProvider);
        this.videoId = videoId;
        // Example: videoId abc123 turns the token into id=abc123 in whichever template applies.
        // setDataUrl must be called before a card is constructed for it to take effect.
        youtubeUrl = (dataUrl != null ? dataUrl : youtubeUrl).replace("{VIDEO_ID}", videoId);

        // The request starts from the constructor, so every card created sends one, even if it is
        // never bound.
        fetchVideoTitle();
    }

    public static void setDataUrl(String url) {
        dataUrl = url;
    }

    public void fetchVideoTitle() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(logging)
                .build();

        // Retrofit.Builder needs a base URL to build; the call below is given the full youtubeUrl.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://google.com/")
                .client(httpClient)
                .build();

        YoutubeDataService service = retrofit.create(YoutubeDataService.class);
        Call<ResponseBody> call = service.getYoutubeVideoData(youtubeUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                if (response.body() != null) {
                    String body = response.body().string();
                        JSONObject jsonObject = new JSONObject(body);

                        if (jsonObject.has("items")) {
                            JSONArray items = jsonObject.getJSONArray("items");
                            // The title is the snippet title of the first item. An empty items
                            // array makes getJSONObject(0) throw JSONException, which is caught
                            // and printed below.
                            if (items.getJSONObject(0).has("snippet")) {
                                JSONObject snippet = items.getJSONObject(0).getJSONObject("snippet");
                                title = snippet.getString("title");

                                // holder is null until the card is bound; once it is bound, the
                                // title goes straight into its view.
                                if (holder != null && title != null) {
                                    holder.titleView.setText(title);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, which leaves title null and the title view empty.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }


    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        // The holder is kept so that a response arriving later can set the title.
        this.holder = (YoutubeViewHolder) viewHolder;
        this.holder.thumbnail.setTag(videoId);
        this.holder.thumbnail.setImageURI(String.format( "http://img.youtube.com/vi/%s/0.jpg", videoId));
        // Sets null if the response has not come back yet; the callback fills the title in later.
        this.holder.titleView.setText(title);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {
        return new YoutubeViewHolder(v);
    }

    /**
     * Clickable, so a SectionContainer attaches a CardClickListener, which ends up calling
     * onChildClick.
     */
    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void onChildClick(ComponentRow section, View v) {
        super.onChildClick(section, v);

        // Opens the player activity for this video after the base class's handling.
        v.getContext().startActivity(YoutubeActivity.createIntent(v.getContext(), videoId));
    }

    public static class YoutubeViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView thumbnail;
        ProgressBar progressBar;
        ImageView playIcon;
        TextView titleView;

        public YoutubeViewHolder(View v) {
            super(v);
            thumbnail = (SimpleDraweeView) v.findViewById(R.id.thumbnail);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            playIcon = (ImageView) v.findViewById(R.id.playImage);
            titleView = (TextView) v.findViewById(R.id.title);
        }
    }

}
