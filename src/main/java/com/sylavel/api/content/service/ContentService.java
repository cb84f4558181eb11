/*
 * Interface whose nested Holder builds ContentServiceImpl; create returns a new instance bound to
 * the given Context on every call.
 */
package com.sylavel.api.content.service;

import android.content.Context;

public interface ContentService {

    class Holder {
        private static final ContentService instance = new ContentServiceImpl();

        public static ContentService create(Context context) {
            return new ContentServiceImpl(context);
        }
    }
}
