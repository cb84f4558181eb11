/*
 * Implementation behind ContentService that holds an Android Context and a class logger; the
 * no-argument constructor leaves context null.
 */
package com.sylavel.api.content.service;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ContentServiceImpl implements ContentService {

    private final static Logger logger = LoggerFactory.getLogger(ContentServiceImpl.class);

    private Context context;

    public ContentServiceImpl() {}

    public ContentServiceImpl(Context context) {
        this.context = context;
    }

}
