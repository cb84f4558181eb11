/*
 * Handles the featured-comments response for a rolling-coverage article. It parses the comments,
 * sorts them newest first, inserts a key events header and event rows into the fragment's adapter
 * at commentsStartIndex, and records commentsEndIndex for the live rows. On success or failure,
 * while the fragment is attached, it then calls loadLiveComments.
 */
package com.sylavel.api.article.fragment;

import com.sylavel.api.article.R;
import com.sylavel.api.article.component.ComponentRow;
import com.sylavel.api.article.component.KeyEventsHeaderComponent;
import com.sylavel.api.article.component.KeyEventsComponent;
import com.sylavel.livefyre.comments.listeners.CommentCallback;
import com.sylavel.livefyre.comments.model.Content;
import com.sylavel.livefyre.comments.parsers.CommentPageParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FeaturedCommentsCallback extends CommentCallback {

    final ArticleFragment fragment;

    FeaturedCommentsCallback(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (fragment.isAdded()) {
            CommentPageParser parser = new CommentPageParser(response);

            try {
                final List<Content> contents = parser.getContents();
                if (contents != null) {
                    // compareUpdatedAt parses updatedAt as a long, so a value that is not a number
                    // throws NumberFormatException.
                    Collections.sort(contents, FeaturedCommentsCallback::compareUpdatedAt);
                    List<KeyEventsComponent> events = KeyEventsComponent.buildList(fragment.getActivity(), contents);
                    if (events != null && events.size() > 0) {
                        KeyEventsHeaderComponent headerComponent = new KeyEventsHeaderComponent(fragment.getContext(), fragment.getString(R.string.key_events));
                        List<ComponentRow> elements = new ArrayList<>();
                        elements.add(headerComponent);
                        // The header goes in at the start index, and the post-increment moves the
                        // index past it. For example, with a start of 12 the header lands at 12
                        // and the events start at 13.
                        fragment.adapter.insertItems(fragment.commentsStartIndex++, elements);
                    }
                    fragment.adapter.insertItems(fragment.commentsStartIndex, events);
                    // For example, 13 + 3 events gives 16, which is where loadLiveComments inserts
                    // the live rows.
                    fragment.commentsEndIndex = fragment.commentsStartIndex + events.size();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Live comments are requested even after a parse error.
            try {
                fragment.loadLiveComments();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    // Newest first
    static int compareUpdatedAt(Content c1, Content c2) {
        Long ts1 = Long.parseLong(c1.getUpdatedAt());
        Long ts2 = Long.parseLong(c2.getUpdatedAt());
        // Comparing ts2 to ts1 gives descending order, so 200 sorts before 100.
        return ts2.compareTo(ts1);
    }

    @Override
    public void onFailure(Throwable error) {
        // Live comments are still loaded when the featured request fails, but only while the
        // fragment is attached.
        try {
            if (fragment.isAdded()) {
                fragment.loadLiveComments();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
