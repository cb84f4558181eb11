package com.loopj.android.http;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

/**
 * Response handler that decodes the response body into a String before passing it on to
 * {@link #onSuccess(int, Header[], String)} or
 * {@link #onFailure(int, Header[], String, Throwable)}. <p>
 * &nbsp;</p>
 * <p>Additionally, you can override the other event methods from the
 * parent class.</p>
 */
public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {
    public TextHttpResponseHandler(String encoding) {
        setCharset(encoding);
    }


    /**
     * Decodes response bytes into a String with the given charset, dropping a leading
     * byte order mark.
     *
     * @param charset     Charset to be used
     * @param stringBytes response bytes
     * @return decoded String, or null if the bytes are null or the charset is not supported
     */
    public static String getResponseString(byte[] stringBytes, String charset) {
        try {
            // Null bytes give null without looking up the charset. An unknown charset name throws
            // UnsupportedEncodingException.
            String toReturn = (stringBytes == null) ? null : new String(stringBytes, charset);
            // U+FEFF is the byte order mark. In UTF-8 the bytes EF BB BF decode to it, and only
            // one leading mark is removed.
            if (toReturn != null && toReturn.startsWith("\uFEFF")) {
                return toReturn.substring(1);
            } else {
                return toReturn;
            }
        } catch (UnsupportedEncodingException e) {
            // After logging, control falls through to return null.
            AsyncHttpClient.log.e("TextHttpRH", "Encoding response into string failed", e);
        }
        return null;
    }

    /**
     * Returns when request succeeds
     *
     * @param statusCode http response status line
     * @param headers    response headers if any
     * @param responseString    string response
     */
    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    /**
     * Returns when request failed
     *
     * @param statusCode    http response status line
     * @param headers       response headers if any
     * @param responseString    string response
     * @param throwable     throwable describing the way request failed
     */
    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    // Decodes the body with the handler's charset before passing it on
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBytes) {
        // A body that cannot be decoded reaches onSuccess as a null string, not as a failure.
        onSuccess(statusCode, headers, getResponseString(responseBytes, getCharset()));
    }

    // Decodes the body with the handler's charset before passing it on
    @Override
    public void onFailure(final int statusCode, final Header[] headers, byte[] responseBytes, final Throwable throwable) {
        // A null or undecodable body gives a null responseString here. The original throwable is
        // passed on unchanged.
        onFailure(statusCode, headers, getResponseString(responseBytes, getCharset()), throwable);
    }
}
