package com.loopj.android.http;

import android.os.SystemClock;

import cz.msebera.android.httpclient.NoHttpResponseException;
import cz.msebera.android.httpclient.client.HttpRequestRetryHandler;
import cz.msebera.android.httpclient.client.c.j;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLException;

/**
 * A {@link HttpRequestRetryHandler} implementation that decides from the {@link Exception}
 * class whether a failed request is retried, and waits before each retry.
 */
class s implements HttpRequestRetryHandler {

    // exceptions that are retried
    private static final HashSet<Class<?>> a = new HashSet<>();
    // exceptions that are not retried
    private static final HashSet<Class<?>> b = new HashSet<>();
    // maximum number of retries
    private final int c;
    // delay before a retry, in milliseconds
    private final int d;

    static {
        // list of Exceptions that should retry
        a.add(NoHttpResponseException.class);
        a.add(UnknownHostException.class);
        a.add(SocketException.class);

        // list of Exceptions that won't retry
        b.add(InterruptedIOException.class);
        b.add(SSLException.class);
    }

    public s(int maxRetries, int retryDelayMillis) {
        this.c = maxRetries;
        this.d = retryDelayMillis;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // Starts true, so an exception that matches neither list is retried.
        boolean retry = true;

        Boolean requestSent = (Boolean) context.getAttribute("http.request_sent");
        boolean sent = (requestSent != null && requestSent.booleanValue());

        // Retries are allowed while executionCount is at most c. With c = 5, failures on
        // executions 1 to 5 may retry and the sixth failure stops, so there are at most six
        // executions.
        if (executionCount > c) {
            // do not retry if over max retry count
            retry = false;
        } else if (a(a, exception)) {
            // retry on retry exception list
            retry = true;
        } else if (a(b, exception)) {
            // do not retry on non retry exception list
            retry = false;
        } else if (!sent) {
            // retry if the request has not been sent fully
            retry = true;
        }

        if (retry) {
            // Without a request in the context there is nothing to resend, so the request is never
            // retried.
            j currentRequest = (j) context.getAttribute("http.request");
            if (currentRequest == null) {
                return false;
            }
        }

        if (retry) {
            // Blocks the calling thread for d milliseconds before the client executes the request
            // again.
            SystemClock.sleep(d);
        } else {
            exception.printStackTrace();
        }

        return retry;
    }

    protected boolean a(HashSet<Class<?>> set, Throwable t) {
        // isInstance also matches subclasses of each listed class.
        for (Class<?> c : set) {
            if (c.isInstance(t))
                return true;
        }

        return false;
    }
}
