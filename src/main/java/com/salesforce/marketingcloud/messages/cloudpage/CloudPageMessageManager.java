package com.salesforce.marketingcloud.messages.cloudpage;

import android.content.Context;
import android.support.annotation.Keep;

import com.salesforce.marketingcloud.Logger;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.SdkComponent;
import com.salesforce.marketingcloud.alarms.AlarmScheduler;
import com.salesforce.marketingcloud.behaviors.BehaviorManager;
import com.salesforce.marketingcloud.http.RequestManager;
import com.salesforce.marketingcloud.storage.RequestContext;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The {@link CloudPageMessageManager} is responsible for syncing CloudPage messages from Marketing Cloud to
 * this app.
 */
public abstract class CloudPageMessageManager extends SdkComponent {

    /**
     * Shared by the factory method below for its log calls.
     */
    private static final String LOG_TAG = Logger.createTag(CloudPageMessageManager.class);

    /**
     * Retrieves an instance of {@link CloudPageMessageManager}.
     *
     * @param context         - the application context
     * @param config          - the {@link MarketingCloudConfig} of the app
     * @param requestContext  - the {@link RequestContext} that is used to make requests
     * @param deviceId        - the current device_id
     * @param behaviorManager - the {@link BehaviorManager}
     * @param alarmScheduler  - the {@link AlarmScheduler}
     * @param requestManager  - the {@link RequestManager}
     * @return an instance of {@link CloudPageMessageManager}, or one that does nothing if CloudPages are disabled.
     */
    public static CloudPageMessageManager create(Context context, MarketingCloudConfig config, RequestContext requestContext, String deviceId, BehaviorManager behaviorManager, AlarmScheduler alarmScheduler, RequestManager requestManager) {
        // Picks the implementation once, at creation, from the config; changing cloudPagesEnabled
        // later does not swap it.
        CloudPageMessageManager manager;
        if (!config.cloudPagesEnabled()) {
            Logger.debug(LOG_TAG, "CloudPages are disabled.");
            // Gets only the config, so it has no request, alarm or behavior plumbing; every call
            // on it is a no-op or returns an empty result.
            manager = new DisabledCloudPageMessageManager(config);
        } else {
            // Only this branch receives the device id, request context and schedulers, so
            // networking and alarms exist only when Cloud Pages are enabled.
            manager = new CloudPageManagerImpl(context, config, requestContext, deviceId, behaviorManager, alarmScheduler, requestManager);
        }

        return manager;
    }

    /**
     * Returns the name of the component.
     *
     * @return the name of the component.
     */
    @Override
    protected final String getComponentName() {
        // Fixed string rather than the class name, so the name stays the same for every subclass
        // and for builds where class names change.
        return "CloudPageMessageManager";
    }


    /**
     * Returns a list of the most recent Cloud Page Messages
     *
     * @return - a list of the most recent Cloud Page Messages.
     */
    @Keep
    public abstract List<CloudPageMessage> getCloudPageMessages();

    /**
     * Returns the number of Cloud Page Messages.
     *
     * @return number of Cloud Page messages.
     */
    @Keep
    public abstract int getMessageCount();

    /**
     * Returns the number of Unread Cloud Page messages
     *
     * @return number of Unread Cloud Page messages.
     */
    @Keep
    public abstract int getUnreadMessageCount();

    /**
     * Returns the number of Read Cloud Page messages
     *
     * @return number of Read Cloud Page messages.
     */
    @Keep
    public abstract int getReadMessageCount();

    /**
     * Sets the provided {@link CloudPageMessage} to have read == true
     *
     * @param message - the {@link CloudPageMessage} to mark as read
     * @throws UnsupportedEncodingException       This exception is thrown if the provided encoding is not supported
     * @throws InvalidAlgorithmParameterException This exception is thrown if the provided algorithm is not valid
     * @throws InvalidKeyException                This exception is thrown if the key is invalid
     * @throws NoSuchAlgorithmException           This exception is thrown if the provided algorithm does not exist
     * @throws BadPaddingException                This exception is thrown if the padding is incorrect
     * @throws IllegalBlockSizeException          This exception is thrown if the block size is incorrect
     * @throws NoSuchPaddingException             This exception is thrown if the padding does not exist
     * @see CloudPageMessage#read()
     */
    @Keep
    public abstract void setMessageRead(final CloudPageMessage message) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Sets the provided {@link CloudPageMessage} to have read == false
     *
     * @param message - the {@link CloudPageMessage} to mark as unread
     * @throws UnsupportedEncodingException       This exception is thrown if the provided encoding is not supported
     * @throws InvalidAlgorithmParameterException This exception is thrown if the provided algorithm is not valid
     * @throws InvalidKeyException                This exception is thrown if the key is invalid
     * @throws NoSuchAlgorithmException           This exception is thrown if the provided algorithm does not exist
     * @throws BadPaddingException                This exception is thrown if the padding is incorrect
     * @throws IllegalBlockSizeException          This exception is thrown if the block size is incorrect
     * @throws NoSuchPaddingException             This exception is thrown if the padding does not exist
     * @see CloudPageMessage#read()
     */
    @Keep
    public abstract void setMessageUnread(final CloudPageMessage message) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Marks the provided {@link CloudPageMessage} as having deleted == true
     *
     * @param message - the {@link CloudPageMessage} to mark as deleted
     * @throws UnsupportedEncodingException       This exception is thrown if the provided encoding is not supported
     * @throws InvalidAlgorithmParameterException This exception is thrown if the provided algorithm is not valid
     * @throws InvalidKeyException                This exception is thrown if the key is invalid
     * @throws NoSuchAlgorithmException           This exception is thrown if the provided algorithm does not exist
     * @throws BadPaddingException                This exception is thrown if the padding is incorrect
     * @throws IllegalBlockSizeException          This exception is thrown if the block size is incorrect
     * @throws NoSuchPaddingException             This exception is thrown if the padding does not exist
     * @see CloudPageMessage#deleted()
     */
    @Keep
    public abstract void deleteMessage(final CloudPageMessage message) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Registers a listener for Cloud Pages updates.  The listener will be called when the message
     * list has been updated.
     *
     * @param listener - the listener to register
     * @see #unregisterCloudPageResponseListener(CloudPageResponseListener)
     * @see CloudPageMessage
     * @see #getCloudPageMessages()
     */
    @Keep
    public abstract void registerCloudPageResponseListener(CloudPageResponseListener listener);

    /**
     * Unregister a {@link CloudPageResponseListener}.  After this is called, no more notifications
     * will be delivered to this listener.
     *
     * @param listener - the listener to be unregistered from notifications
     * @see #registerCloudPageResponseListener(CloudPageResponseListener)
     */
    @Keep
    public abstract void unregisterCloudPageResponseListener(CloudPageResponseListener listener);

    /**
     * These listeners will be notified when the {@link CloudPageMessage} list has been updated.
     * <p>
     * To register a listener, see {@link #registerCloudPageResponseListener(CloudPageResponseListener)}
     */
    @Keep
    public interface CloudPageResponseListener {
        /**
         * This will be called when the Cloud Page messages have been updated.
         *
         * @param cloudPageMessages - the list of Cloud Page messages.
         * @see CloudPageMessageManager#registerCloudPageResponseListener(CloudPageResponseListener)
         * @see CloudPageMessage
         */
        void onCloudPagesChanged(List<CloudPageMessage> cloudPageMessages);
    }
}
