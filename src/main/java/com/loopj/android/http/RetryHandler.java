package com.loopj.android.http;

import android.os.SystemClock;

import cz.msebera.android.httpclient.NoHttpResponseException;
import cz.msebera.android.httpclient.client.HttpRequestRetryHandler;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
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
class RetryHandler implements HttpRequestRetryHandler {

    // exceptions that are retried
    private static final HashSet<Class<?>> exceptionWhitelist = new HashSet<>();
    // exceptions that are not retried
    private static final HashSet<Class<?>> exceptionBlacklist = new HashSet<>();
    // maximum number of retries
    private final int maxRetries;
    // delay before a retry, in milliseconds
    private final int retrySleepTimeMS;

    static {
        // list of Exceptions that should retry
        exceptionWhitelist.add(NoHttpResponseException.class);
        // isInstance makes subclasses count too, so ConnectException is retried through
        // SocketException.
        exceptionWhitelist.add(UnknownHostException.class);
        exceptionWhitelist.add(SocketException.class);

        // list of Exceptions that won't retry
        exceptionBlacklist.add(InterruptedIOException.class);
        // The whitelist is checked first, so an exception matching both lists is retried.
        exceptionBlacklist.add(SSLException.class);
    }

    /**
     * A delay of 0 retries without waiting.
     */
    public RetryHandler(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retrySleepTimeMS = retryDelayMillis;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // Starts true, so an exception that matches neither list is retried.
        boolean retry = true;

        // The client sets this once the request is fully written. A missing value counts as not
        // sent.
        Boolean requestSent = (Boolean) context.getAttribute("http.request_sent");
        boolean sent = (requestSent != null && requestSent.booleanValue());

        // Retries are allowed while executionCount is at most maxRetries. With maxRetries = 5, failures on
        // executions 1 to 5 may retry and the sixth failure stops, so there are at most six
        // executions.
        if (executionCount > maxRetries) {
            // do not retry if over max retry count
            retry = false;
        } else if (isInList(exceptionWhitelist, exception)) {
            // retry on retry exception list
            retry = true;
        } else if (isInList(exceptionBlacklist, exception)) {
            // do not retry on non retry exception list
            retry = false;
        } else if (!sent) {
            // retry if the request has not been sent fully
            retry = true;
        }

        if (retry) {
            // Without a request in the context there is nothing to resend, so the request is never
            // retried.
            HttpUriRequest currentRequest = (HttpUriRequest) context.getAttribute("http.request");
            if (currentRequest == null) {
                return false;
            }
        }

        if (retry) {
            // Blocks the calling thread for retrySleepTimeMS milliseconds before the client executes the request
            // again.
            SystemClock.sleep(retrySleepTimeMS);
        } else {
            // The trace is printed only when giving up, not for each retried failure.
            exception.printStackTrace();
        }

        return retry;
    }

    protected boolean isInList(HashSet<Class<?>> set, Throwable t) {
        // isInstance also matches subclasses of each listed class.
        for (Class<?> c : set) {
            if (c.isInstance(t))
                return true;
        }

        return false;
    }
}
