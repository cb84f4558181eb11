package com.sylavel.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's comment collections, one per article, kept in memory: the bootstrap (settings and
 * pages of posts), the stream of changes after an event id, and the writes (post, reply, edit, like, unlike,
 * delete, flag). Users are known by their comments token.
 */
class CommentCollections {

    static final int PAGE_SIZE = 5;

    private static class Collection {
        final String id;
        final List<JsonObject> posts = new ArrayList<>();
        final JsonObject authors = new JsonObject();

        Collection(String id) {
            this.id = id;
        }
    }

    private final Map<String, Collection> byArticle = new HashMap<>();
    private final Map<String, Collection> byId = new HashMap<>();
    private final List<JsonObject> flags = new ArrayList<>();
    private long event = 1000;
    private int nextId = 1;

    /** Loads {"articleId": {"authors": {..}, "comments": [{"id","authorId","parentId","bodyHtml","featured","attachments"}]}}. */
    CommentCollections(JsonObject data) {
        for (Map.Entry<String, JsonElement> article : data.entrySet()) {
            Collection collection = collection(article.getKey());
            JsonObject source = article.getValue().getAsJsonObject();
            for (Map.Entry<String, JsonElement> author : source.getAsJsonObject("authors").entrySet()) {
                collection.authors.add(author.getKey(), author.getValue());
            }
            for (JsonElement comment : source.getAsJsonArray("comments")) {
                JsonObject c = comment.getAsJsonObject();
                JsonObject body = post(collection, c.get("authorId").getAsString(), c.has("parentId") ? c.get("parentId").getAsString() : "",
                        c.get("bodyHtml").getAsString(), c.get("id").getAsString());
                if (c.has("featured") && c.get("featured").getAsBoolean()) {
                    body.getAsJsonObject("annotations").add("featuredmessage", new JsonObject());
                }
                if (c.has("attachments")) {
                    body.add("attachments", c.get("attachments"));
                }
            }
        }
    }

    synchronized Collection collection(String articleId) {
        Collection collection = byArticle.get(articleId);
        if (collection == null) {
            collection = new Collection("collection-" + articleId);
            byArticle.put(articleId, collection);
            byId.put(collection.id, collection);
        }
        return collection;
    }

    private JsonObject post(Collection collection, String authorId, String parentId, String bodyHtml, String id) {
        JsonObject body = new JsonObject();
        body.addProperty("id", id != null ? id : "m" + (nextId++));
        body.addProperty("parentId", parentId);
        body.addProperty("authorId", authorId);
        body.addProperty("bodyHtml", bodyHtml);
        body.addProperty("createdAt", 1765000000L + event);
        body.addProperty("updatedAt", 1765000000L + event);
        JsonObject annotations = new JsonObject();
        annotations.add("likedBy", new JsonArray());
        body.add("annotations", annotations);
        JsonObject post = new JsonObject();
        post.addProperty("vis", 1);
        post.addProperty("event", ++event);
        post.add("content", body);
        collection.posts.add(post);
        return body;
    }

    synchronized JsonObject init(String articleId) {
        Collection collection = collection(articleId);
        int visible = 0;
        for (JsonObject post : collection.posts) {
            visible += post.get("vis").getAsInt();
        }
        JsonObject archive = new JsonObject();
        archive.addProperty("nPages", (collection.posts.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonObject settings = new JsonObject();
        settings.addProperty("collectionId", collection.id);
        settings.addProperty("numVisible", visible);
        settings.addProperty("event", event);
        settings.add("archiveInfo", archive);
        JsonObject reply = new JsonObject();
        reply.add("collectionSettings", settings);
        reply.add("headDocument", page(collection, collection.posts));
        return reply;
    }

    /** One page of posts (oldest first; the last page is the newest), or the featured posts. */
    synchronized JsonObject page(String articleId, String pageNumber, boolean featured) {
        Collection collection = collection(articleId);
        List<JsonObject> posts = new ArrayList<>();
        if (featured) {
            for (JsonObject post : collection.posts) {
                if (post.getAsJsonObject("content").getAsJsonObject("annotations").has("featuredmessage")) {
                    posts.add(post);
                }
            }
        } else {
            int from = Integer.parseInt(pageNumber) * PAGE_SIZE;
            posts = collection.posts.subList(Math.min(from, collection.posts.size()), Math.min(from + PAGE_SIZE, collection.posts.size()));
        }
        return page(collection, posts);
    }

    private static JsonObject page(Collection collection, List<JsonObject> posts) {
        JsonArray content = new JsonArray();
        for (JsonObject post : posts) {
            content.add(post);
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.add("authors", collection.authors);
        return page;
    }

    /** The posts that changed after the event id. */
    synchronized JsonObject updates(String collectionId, long since) {
        Collection collection = byId.get(collectionId);
        JsonObject states = new JsonObject();
        for (JsonObject post : collection == null ? new ArrayList<JsonObject>() : collection.posts) {
            if (post.get("event").getAsLong() > since) {
                states.add(post.getAsJsonObject("content").get("id").getAsString(), post);
            }
        }
        JsonObject data = new JsonObject();
        data.add("states", states);
        data.add("authors", collection == null ? new JsonObject() : collection.authors);
        data.addProperty("maxEventId", event);
        return wrap(data);
    }

    static String userOf(String token) {
        return "user-" + Integer.toHexString(token.hashCode());
    }

    synchronized JsonObject profile(String token) {
        JsonObject profile = new JsonObject();
        profile.addProperty("id", userOf(token));
        JsonObject data = new JsonObject();
        data.add("profile", profile);
        return wrap(data);
    }

    synchronized JsonObject write(String collectionId, String parentId, String token, String body) {
        Collection collection = byId.get(collectionId);
        String user = userOf(token);
        if (!collection.authors.has(user)) {
            JsonObject author = new JsonObject();
            author.addProperty("displayName", "Reader " + user.substring(5, 9));
            collection.authors.add(user, author);
        }
        return messages(collection, post(collection, user, parentId == null ? "" : parentId, body, null));
    }

    /** edit, like, unlike or delete; null when the post is not there or is not the user's to change. */
    synchronized JsonObject act(String action, String collectionId, String contentId, String token, String body) {
        Collection collection = byId.get(collectionId);
        JsonObject post = find(collection, contentId);
        if (post == null) {
            return null;
        }
        JsonObject content = post.getAsJsonObject("content");
        String user = userOf(token);
        boolean own = user.equals(content.get("authorId").getAsString());
        JsonArray likedBy = content.getAsJsonObject("annotations").getAsJsonArray("likedBy");
        JsonObject data = new JsonObject();
        switch (action) {
            case "edit":
                if (!own) {
                    return null;
                }
                content.addProperty("bodyHtml", body);
                break;
            case "like":
                if (own) {
                    return null;
                }
                likedBy.remove(new JsonPrimitive(user));
                likedBy.add(user);
                data.addProperty("messageId", contentId);
                break;
            case "unlike":
                likedBy.remove(new JsonPrimitive(user));
                data.addProperty("messageId", contentId);
                break;
            case "delete":
                if (!own) {
                    return null;
                }
                post.addProperty("vis", 0);
                data.addProperty("comment_id", contentId);
                break;
            default:
                return null;
        }
        content.addProperty("updatedAt", 1765000000L + event + 1);
        post.addProperty("event", ++event);
        return "edit".equals(action) ? messages(collection, content) : wrap(data);
    }

    synchronized JsonObject flag(String collectionId, String contentId, String token, String flag, String notes) {
        JsonObject record = new JsonObject();
        record.addProperty("collectionId", collectionId);
        record.addProperty("contentId", contentId);
        record.addProperty("user", userOf(token));
        record.addProperty("flag", flag);
        record.addProperty("notes", notes);
        flags.add(record);
        JsonObject data = new JsonObject();
        data.addProperty("flagged", true);
        return wrap(data);
    }

    synchronized List<JsonObject> flags() {
        return new ArrayList<>(flags);
    }

    /** A post as the app would now see it, or null. */
    synchronized JsonObject post(String articleId, String contentId) {
        JsonObject post = find(collection(articleId), contentId);
        return post == null ? null : post.deepCopy();
    }

    private static JsonObject find(Collection collection, String contentId) {
        for (JsonObject post : collection == null ? new ArrayList<JsonObject>() : collection.posts) {
            if (post.getAsJsonObject("content").get("id").getAsString().equals(contentId)) {
                return post;
            }
        }
        return null;
    }

    private JsonObject messages(Collection collection, JsonObject content) {
        JsonArray messages = new JsonArray();
        messages.add(find(collection, content.get("id").getAsString()));
        JsonObject data = new JsonObject();
        data.add("messages", messages);
        data.add("authors", collection.authors);
        return wrap(data);
    }

    private static JsonObject wrap(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }
}
