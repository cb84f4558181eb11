/*
 * Static helpers that turn embed markup into loadable content and pull ids out of embed text. An
 * iframe embed that has a URL is returned as that URL. Other bodies are wrapped in a minimal HTML
 * page: protocol-relative sources become https, and jQuery is added when the bootstrap widget
 * script is present. Other helpers read the first src attribute, find a tweet status id in anchor
 * links and fetch that tweet through the Twitter API client. They also extract a YouTube video id
 * from a URL and switch autoplay off in embed URLs.
 */
package com.sylavel.api.article.component;

import com.sylavel.api.content.model.IFrame;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Callback;

public class ArticleEmbeds {
    public static String TWITTER_TWEET_CLASS = "twitter-tweet";
    public static String TWITTER_VIDEO_CLASS = "twitter-video";

    private static String BOOTSTRAP_SCRIPT_URL = "http://media.publisher.example/widgets/bootstrap2/boot.js";
    /**
     * Holds the address from its "//" onward, with no scheme. The check in buildHtmlDocument
     * therefore matches it whether the page wrote http, https or a protocol-relative form, which
     * the rewrite turns into https.
     */
    private static String BOOTSTRAP_SCRIPT_PATH = BOOTSTRAP_SCRIPT_URL.substring(BOOTSTRAP_SCRIPT_URL.indexOf("//"));

    private static String HTML_HEAD = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.00, user-scalable=yes\" /></head><body>";
    private static String HTML_FOOT = "</body></html>";
    private static String NDM_SCRIPT = "<script>window.ndm = window.ndm ? window.ndm: {}</script>";
    private static String JQUERY_SCRIPT = "<script src=\"https://ajax.googleapis.com/ajax/libs/jquery/1.12.4/jquery.min.js\"></script>";

    /**
     * Matches the value of a src attribute in embed content
     */
    private static final Pattern IFRAME_SRC_PATTERN = Pattern.compile(
            "(?<=src=\")[^\"]*(?<!\")");


    /**
     * Patterns capturing the video id from an embed URL
     */
    private static final String[] VIDEO_ID_PATTERNS = new String[] {
            "\\?vi?=([^?#&]*)",
            "watch\\?.*v=([^?#&]*)",
            "(?:embed|vi?)/([^/#&?]*)",
            "^([A-Za-z0-9_\\-]*)"
    };

    /**
     * Returns the iframe URL unchanged when there is one, otherwise the wrapped HTML body, so
     * callers get either a URL or markup. A null embed gives null.
     */
    public static String buildIframeDocument(IFrame embed) {
        if (embed == null) {
            return null;
        }
        if (embed.getIframeUrl() != null) {
            return embed.getIframeUrl();
        }
        final StringBuilder builder = new StringBuilder();
        builder.append(HTML_HEAD);
        if (embed.getBody() != null) {
            builder.append(buildHtmlDocument(embed.getBody()));
        }
        return builder.toString();
    }


    /**
     * fix for media wrapper with relative Urls.
     * ndm,javascript and jquery dependency resolved
     * @param  embed
     * @return corrected embedDocument
     */
    public static String buildHtmlDocument(String embed) {
        if (embed == null) {
            return null;
        }
        final StringBuilder builder = new StringBuilder();
        builder.append(HTML_HEAD);
        /*
        Protocol-relative src urls ("//") are rewritten to "https://".
        */
        String embedUrlFixed = embed.replaceAll("src=\"" + "//", "src=\"" + "https://");
        // The ndm object is defined before the embed markup, so the embed's scripts can add to it.
        builder.append(NDM_SCRIPT);

        //Pages using the bootstrap script also get the jquery script
        if (embedUrlFixed.contains(BOOTSTRAP_SCRIPT_PATH)) {
            // jQuery is placed before the embed markup, so it loads before the bootstrap script
            // that follows.
            builder.append(JQUERY_SCRIPT);
            builder.append(embedUrlFixed);
        } else {
            builder.append(embedUrlFixed);
        }
        builder.append(HTML_FOOT);
        return builder.toString();
    }

    /**
     * Returns the first src value found, or null for null input or when nothing matches.
     */
    public static String extractSrc(String iframe) {
        if (iframe == null) {
            return null;
        }
        Matcher matcher = IFRAME_SRC_PATTERN.matcher(iframe);
        while (matcher.find()) {
            if (matcher.group() != null) {
                return matcher.group();
            }
        }
        return null;
    }
    public static long parseTweetId(final String content) {
        long tweetId = 0L;
        final Matcher matcherLink = Pattern.compile("(?i)<a[^>]*href=\"([^\"]+)\">(.+?)</a>")
                .matcher(content);
        final Pattern patternId = Pattern.compile("https://twitter.com/.+?/status/(\\d+)");

        while (matcherLink.find()) {
            Matcher matcherId = patternId.matcher(matcherLink.group(1));
            if (matcherId.find()) {
                tweetId = Long.parseLong(matcherId.group(1));
                break;
            }
        }

        return tweetId;
    }

    public static void loadTweet(long tweetId, Callback<Tweet> tweetCallback) {

        // Asynchronous: the callback receives the tweet or the error later.
        TwitterCore.getInstance().getApiClient().getStatusesService().show(tweetId, null, null, null).enqueue(tweetCallback);

    }

    public static String extractVideoId(String url) {
        url = stripYoutubeHost(url);
        for (String pattern : VIDEO_ID_PATTERNS) {
            Matcher matcher = Pattern.compile(pattern).matcher(url);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    private static String stripYoutubeHost(String url) {
        Matcher matcher = Pattern.compile("^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/").matcher(url);
        if (matcher.find()) {
            // String.replace removes every occurrence of the matched prefix, not only the leading
            // one.
            return url.replace(matcher.group(), "");
        }
        return url;
    }

    /**
     * Only the first matching case is applied. ?autoplay=1 becomes ?autoplay=0; otherwise a URL
     * ending in /embed/postcard or /embed/simple gets ?autoplay=0 appended. A URL with none of
     * these comes back unchanged.
     */
    public static String disableAutoplay(String url) {
        if (url.contains("?autoplay=1")) {
            url = url.replace("?autoplay=1", "?autoplay=0");
        } else if (url.contains("/embed/postcard")) {
            url = url.replace("/embed/postcard", "/embed/postcard?autoplay=0");
        } else if (url.contains("/embed/simple")) {
            url = url.replace("/embed/simple", "/embed/simple?autoplay=0");
        }
        return url;
    }
}
