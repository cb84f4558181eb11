package com.salesforce.marketingcloud.messages.cloudpage;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a message containing a Cloud Page to be viewed.  Retrieved from {@link CloudPageMessageManager}
 * through a call to {@link CloudPageMessageManager#getCloudPageMessages()}.
 *
 * @see CloudPageMessageManager
 */
@Keep
public abstract class CloudPageMessage implements Cloneable {
    /**
     * A standard {@link CloudPageMessage}
     */
    public static final int MESSAGE_TYPE_BASIC = 1;

    /**
     * Denotes a message has Cloud Page, and only a Cloud Page, as its content.
     */
    public static final int CONTENT_TYPE_CLOUD_PAGE_ONLY = 2;
    /**
     * Local client state only: neither flag is a builder field or a JSON key, so a message made by
     * create() or build() always starts unread and not deleted.
     */
    private boolean read;
    private boolean deleted;

    /**
     * Every builder is a BaseCloudPageMessage.Builder, so subclasses are reached only through
     * this, create() and toBuilder().
     */
    public static CloudPageMessageBuilder builder() {
        return new BaseCloudPageMessage.Builder();
    }

    /**
     * Creates a {@link CloudPageMessage} from the provided {@link JSONObject}
     *
     * @param json - the json object to create a {@link CloudPageMessage} from.
     * @return - the {@link CloudPageMessage} representation of the provided {@link JSONObject}
     * @throws JSONException - in the event one of the values following the key as an invalid type, etc.
     */
    public static CloudPageMessage create(JSONObject json) throws JSONException {
        // Keys that are absent or JSON null leave their field unset instead of failing; a value of
        // the wrong type throws JSONException.
        return JsonCloudPageMessageBuilder.fromJson(json);
    }

    /**
     * The returned builder carries only the fields it has setters for; read and deleted are not
     * among them, so a message rebuilt from it starts unread and not deleted.
     */
    public abstract CloudPageMessageBuilder toBuilder();

    /**
     * @return the id of the Cloud Page
     */
    public abstract String id();

    /**
     * @return the message type of the Cloud Page.
     * @see #MESSAGE_TYPE_BASIC
     */
    public abstract int messageType();

    /**
     * @return the content type of the message.
     * @see #CONTENT_TYPE_CLOUD_PAGE_ONLY
     */
    public abstract int contentType();

    /**
     * @return the url that points to the hosted cloud page.
     */
    public abstract String url();

    /**
     * @return the subject of the Cloud Page.  May be null.
     * @see #getLegacySubject()
     */
    public abstract String subject();

    /**
     * @return the {@link Date} representing when the Cloud Page starts (UTC 0)
     * @see #endDateUtc()
     */
    public abstract Date startDateUtc();

    /**
     * @return the {@link Date} representing when the Cloud Page ends (UTC 0)
     * @see #startDateUtc()
     */
    public abstract Date endDateUtc();

    /**
     * Makes sure that the subject of the Cloud Page isn't empty.  If it is, returns "A new message"
     *
     * @return - non-empty subject of the Cloud Page, or "A new message" if the actual subject is empty.
     */
    @Deprecated
    public final String getLegacySubject() {
        // Falls back for both a null and an empty subject, since TextUtils.isEmpty treats the two
        // alike.
        return TextUtils.isEmpty(subject()) ? "A new message" : subject();
    }

    /**
     * @return whether or not the Cloud Page has been read.
     * @see #setRead(boolean)
     */
    public final boolean read() {
        return read;
    }

    /**
     * Marks the Cloud Page as read
     *
     * @param read - whether or not the page has been read
     * @see #deleted()
     */
    public final void setRead(boolean read) {
        this.read = read;
    }


    /**
     * Returns whether or not the Cloud Page has been deleted.
     *
     * @return whether or not Cloud Page is deleted.
     */
    public final boolean deleted() {
        return deleted;
    }

    /**
     * Marks the page as deleted
     *
     * @param deleted - whether or not the page has been deleted.
     */
    public final void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Setters return the builder so calls can be chained; callers may ignore the result.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static abstract class CloudPageMessageBuilder {
        public abstract CloudPageMessageBuilder setSubject(String subject);

        public abstract CloudPageMessageBuilder setId(String id);

        public abstract CloudPageMessageBuilder setStartDateUtc(Date startDate);

        public abstract CloudPageMessageBuilder setEndDateUtc(Date endDate);

        public abstract CloudPageMessageBuilder setMessageType(int messageType);

        public abstract CloudPageMessageBuilder setContentType(int contentType);

        public abstract CloudPageMessageBuilder setUrl(String url);

        /**
         * The getters return whatever was set; nothing shown here checks for missing or
         * inconsistent fields.
         */
        public abstract CloudPageMessage build();

    }
}
