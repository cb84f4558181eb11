package com.salesforce.marketingcloud.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.salesforce.marketingcloud.MarketingCloudConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the Marketing Cloud SDK's request queue: sends each request in the background to the configured
 * server (else the request's own base URL) with the app's access token. A route the server asked to wait
 * (429 with Retry-After) is not called again before that time.
 */
public class RequestManager {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "marketingcloud-requests");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    void enqueue(Context context, final Request request, final MarketingCloudConfig config) {
        final SharedPreferences prefs = context.getSharedPreferences("marketingcloud", Context.MODE_PRIVATE);
        if (prefs.getLong(request.getRetryAfterKey(), 0L) > System.currentTimeMillis()) {
            request.onError(429, "The server asked to wait before calling this route again.");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response response = send(request, config, prefs);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            request.onResponse(response);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            request.onError(-1, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    private Response send(Request request, MarketingCloudConfig config, SharedPreferences prefs) throws IOException {
        String server = config.marketingCloudServerUrl();
        String base = server == null ? request.getBaseUrl() : server.substring(0, server.length() - 1);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + request.getPath()).openConnection();
        connection.setRequestMethod(request.getMethod());
        connection.setRequestProperty("Authorization", "Bearer " + config.accessToken());
        String body = request.getBody();
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        if (code == 429) {
            long wait = connection.getHeaderFieldInt("Retry-After", 0) * 1000L;
            prefs.edit().putLong(request.getRetryAfterKey(), System.currentTimeMillis() + wait).apply();
        }
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
            }
        }
        return new Response(code, text.toString("UTF-8"));
    }
}
