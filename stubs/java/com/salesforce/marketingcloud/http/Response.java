package com.salesforce.marketingcloud.http;

/**
 * Stand-in for the Marketing Cloud SDK's HTTP response: the status code and the body text.
 */
public class Response {

    private final int code;
    private final String body;

    Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String body() {
        return body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
