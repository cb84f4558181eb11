/*
 * Turns the JSON of a comments collection into Content objects and keeps two pieces of static
 * state that every parser instance shares: every post parsed so far and the last event id. The
 * constructor records the bootstrap's event id; parseContents or getContents then reads its posts.
 * Authors must be set before posts are parsed, because parseComment fills each author from this
 * instance's map. Stream updates go through updateMeta, which compares each incoming post with the
 * copy in the shared map and reports the differences to the filter.
 */
package com.sylavel.livefyre.comments.parsers;

import com.sylavel.livefyre.comments.listeners.CommentFilter;
import com.sylavel.livefyre.comments.model.Attachments;
import com.sylavel.livefyre.comments.model.Author;
import com.sylavel.livefyre.comments.model.CommentStatus;
import com.sylavel.livefyre.comments.model.Content;
import com.sylavel.livefyre.comments.model.ContentTypeEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads a comments collection: its bootstrap (settings, page count, comment count), a page of posts with their
 * authors, a single posted message, and the stream updates that change posts already shown.
 */
public class CommentPageParser {

    /** Every post read so far, by id. */
    public static Map<String, Content> contentsById = new HashMap<>();
    /** The collection's last event id: stream polling asks for what came after it. */
    public static String lastEventId = "0";

    private final JSONObject json;
    /**
     * Authors known to this instance only, by id; each setAuthors call adds or replaces entries.
     */
    private final Map<String, Author> authors = new HashMap<>();
    private CommentFilter filter;
    /**
     * Null until parseContents runs; getContents fills it on first use.
     */
    private List<Content> contents;

    public CommentPageParser(JSONObject json) {
        this.json = json;
        JSONObject settings = json.optJSONObject("collectionSettings");
        // Without collectionSettings, the shared lastEventId keeps whatever an earlier parser set;
        // a settings object without an event field resets it to 0.
        if (settings != null) {
            lastEventId = String.valueOf(settings.optLong("event", 0));
        }
    }

    public void setFilter(CommentFilter filter) {
        this.filter = filter;
    }

    public int getPageCount() throws JSONException {
        // Both counts throw JSONException when collectionSettings or the named field is absent.
        return settings().getJSONObject("archiveInfo").getInt("nPages");
    }

    public int getCommentCount() throws JSONException {
        return settings().getInt("numVisible");
    }

    public void setAuthors(JSONObject authorsJson) throws JSONException {
        Iterator<String> ids = authorsJson.keys();
        while (ids.hasNext()) {
            String id = ids.next();
            JSONObject author = authorsJson.getJSONObject(id);
            // A missing displayName becomes the empty string while a missing avatar stays null; a
            // repeated id replaces the earlier author.
            authors.put(id, new Author(id, author.optString("displayName"), author.optString("avatar", null)));
        }
    }

    /** Reads the page's posts (a page, or the bootstrap's head document) in their order. */
    public void parseContents(CommentFilter filter) throws JSONException {
        this.filter = filter;
        // A bootstrap carries its first posts under headDocument; any other object is read as the
        // page itself.
        JSONObject page = json.has("headDocument") ? json.getJSONObject("headDocument") : json;
        if (page.has("authors")) {
            setAuthors(page.getJSONObject("authors"));
        }
        contents = new ArrayList<>();
        JSONArray items = page.optJSONArray("content");
        // A missing content array yields an empty list, not null.
        for (int i = 0; items != null && i < items.length(); i++) {
            Content content = parseComment(items.getJSONObject(i), null);
            if (content != null) {
                contents.add(content);
            }
        }
    }

    public List<Content> getContents() throws JSONException {
        // Parses at most once per instance, with the filter last set; later calls return the same
        // list.
        if (contents == null) {
            parseContents(filter);
        }
        return contents;
    }

    /** The visible posts, each reply straight after its parent. */
    public ArrayList<Content> getComments() throws JSONException {
        ArrayList<Content> ordered = new ArrayList<>();
        for (Content content : getContents()) {
            // Threads start only from visible top-level posts, whose missing parent was stored as
            // the empty string, so a hidden top-level post drops its whole thread. Example: page
            // order C (reply to B), A, B (reply to A), D yields A, B, C, D.
            if ("1".equals(content.getVisibility()) && (content.getParentId() == null || content.getParentId().isEmpty())) {
                ordered.add(content);
                addReplies(content, ordered);
            }
        }
        return ordered;
    }

    /**
     * Depth first over the whole contents list, so replies keep page order under their parent at
     * any depth; it reads the field directly and relies on getComments having filled it.
     */
    private void addReplies(Content parent, List<Content> ordered) {
        for (Content content : contents) {
            if (parent.getId().equals(content.getParentId()) && "1".equals(content.getVisibility())) {
                ordered.add(content);
                addReplies(content, ordered);
            }
        }
    }

    /**
     * One post: {"vis":1,"event":n,"content":{"id","parentId","authorId","bodyHtml","updatedAt","annotations":{..},
     * "attachments":[..]}}. The second argument is unused. The post is also kept in {@link #contentsById}.
     */
    public Content parseComment(JSONObject message, Object unused) throws JSONException {
        JSONObject body = message.getJSONObject("content");
        Content content = new Content();
        // A post without an id throws JSONException; every other field falls back to a default.
        content.setId(body.getString("id"));
        content.setParentId(body.optString("parentId", ""));
        content.setAuthorId(body.optString("authorId"));
        // Null when the author was not in this instance's map when the post was parsed.
        content.setAuthor(authors.get(content.getAuthorId()));
        content.setBodyHtml(body.optString("bodyHtml"));
        // Takes updatedAt, else createdAt, else 0, always stored as a decimal string.
        content.setUpdatedAt(String.valueOf(body.optLong("updatedAt", body.optLong("createdAt"))));
        // A missing vis counts as visible. Zero marks the post deleted in both status and content
        // type; any other value makes it a parent when it has no parentId and a child otherwise.
        int visibility = message.optInt("vis", 1);
        content.setVisibility(String.valueOf(visibility));
        content.setStatus(visibility == 0 ? CommentStatus.DELETED : CommentStatus.NOT_DELETED);
        content.setContentType(visibility == 0 ? ContentTypeEnum.DELETED
                : content.getParentId().isEmpty() ? ContentTypeEnum.PARENT : ContentTypeEnum.CHILD);
        JSONObject annotations = body.optJSONObject("annotations");
        if (annotations != null) {
            // Featured tells only whether the key exists, whatever its value.
            content.setFeatured(annotations.has("featuredmessage"));
            JSONArray likedBy = annotations.optJSONArray("likedBy");
            for (int i = 0; likedBy != null && i < likedBy.length(); i++) {
                content.addLikedBy(likedBy.getString(i));
            }
        }
        List<Attachments> attachments = new ArrayList<>();
        JSONArray list = body.optJSONArray("attachments");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            attachments.add(new Attachments(item.optString("type"), item.optString("url", null),
                    item.optString("provider_name"), item.optString("html", null)));
        }
        content.setAttachments(attachments);
        // Replaces any earlier copy with the same id in the shared map, so the map holds the
        // latest parse.
        contentsById.put(content.getId(), content);
        return content;
    }

    /**
     * Applies a stream update ({"states":{id: post},"authors":{..},"maxEventId":n}) to the posts read so far and
     * tells the filter which posts changed.
     */
    public void updateMeta(JSONObject data) throws JSONException {
        if (data.has("authors")) {
            setAuthors(data.getJSONObject("authors"));
        }
        HashSet<String> changedAuthors = new HashSet<>();
        HashSet<String> visibilityChanged = new HashSet<>();
        HashSet<String> removed = new HashSet<>();
        HashSet<String> updated = new HashSet<>();
        JSONObject states = data.optJSONObject("states");
        // A missing states object gives an empty iteration: only authors and maxEventId are
        // applied, and the filter still gets four empty sets.
        Iterator<String> ids = states == null ? new ArrayList<String>().iterator() : states.keys();
        while (ids.hasNext()) {
            String id = ids.next();
            // Read before parseComment replaces the entry; swapping the two lines would make every
            // post compare with itself.
            Content before = contentsById.get(id);
            Content after = parseComment(states.getJSONObject(id), null);
            changedAuthors.add(after.getAuthorId());
            // Each id lands in exactly one set, while its author is recorded every time.
            // Visibility 0 is a removal; a post never seen, or whose visibility differs, is a
            // visibility change; otherwise it is an update. A known post at 1 arriving at 1 is
            // updated, at 2 is a visibility change, and at 0 is removed.
            if ("0".equals(after.getVisibility())) {
                removed.add(id);
            } else if (before == null || !after.getVisibility().equals(before.getVisibility())) {
                visibilityChanged.add(id);
            } else {
                updated.add(id);
            }
        }
        if (data.has("maxEventId")) {
            lastEventId = String.valueOf(data.getLong("maxEventId"));
        }
        // With no filter set, the shared map is still updated and the event id still advanced.
        if (filter != null) {
            filter.onStreamChanged(changedAuthors, visibilityChanged, removed, updated);
        }
    }

    private JSONObject settings() throws JSONException {
        return json.getJSONObject("collectionSettings");
    }
}
