/*
 * Keeps the cloud page message inbox for the current identity in step with the server and exposes
 * it to the app. Bringing the app to the foreground schedules the fetch alarm. When the alarm
 * fires, a request is sent with this object as its callback. A failure reschedules the fetch with
 * backoff, and a success merges the received list into message storage and then notifies the
 * registered listeners. Read, unread and delete calls only set a flag on the message and save it,
 * so deletion is a saved flag rather than a removal. The identity is read once at construction and
 * scopes every per-message read and save.
 */
package com.salesforce.marketingcloud.messages.cloudpage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArraySet;

import com.salesforce.marketingcloud.InitializationStatus;
import com.salesforce.marketingcloud.Logger;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.alarms.AlarmScheduler;
import com.salesforce.marketingcloud.alarms.AlarmType;
import com.salesforce.marketingcloud.behaviors.BehaviorListener;
import com.salesforce.marketingcloud.behaviors.BehaviorManager;
import com.salesforce.marketingcloud.behaviors.BehaviorType;
import com.salesforce.marketingcloud.http.RequestManager;
import com.salesforce.marketingcloud.storage.MessageStorage;
import com.salesforce.marketingcloud.storage.RequestContext;
import com.salesforce.marketingcloud.util.Identity;
import com.salesforce.marketingcloud.util.Preconditions;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CloudPageManagerImpl extends CloudPageMessageManager
		implements AlarmScheduler.AlarmListener, BehaviorListener, CloudPageMessagesRequest.CloudPageRequestCallback {

	private static final String TAG = Logger.createTag(CloudPageManagerImpl.class);

	private final Context context;
	private final MarketingCloudConfig config;
	/**
	 * Source of both the identity and the message storage; getMessageStorage is called again on
	 * each use rather than cached.
	 */
	private final RequestContext storage;
	private final Identity identity;
	private final String deviceId;
	private final BehaviorManager behaviorManager;
	private final AlarmScheduler alarmScheduler;
	private final RequestManager requestManager;
	/**
	 * A set, so registering the same listener twice keeps one entry; add, remove and notification
	 * all lock on the set itself.
	 */
	final Set<CloudPageResponseListener> listeners = new ArraySet<>();

	CloudPageManagerImpl(Context context, MarketingCloudConfig config, RequestContext storage, String deviceId, BehaviorManager behaviorManager, AlarmScheduler alarmScheduler, RequestManager requestManager) {
		this.context = Preconditions.checkNotNull(context, "Context may not be null.");
		this.config = Preconditions.checkNotNull(config, "MarketingCloudConfig may not be null.");
		this.storage = Preconditions.checkNotNull(storage, "Storage may not be null.");
		// Read once here; every later message read and save uses this value.
		this.identity = storage.getIdentity();
		this.deviceId = Preconditions.checkNotNull(deviceId, "You must provide the Device ID.");
		this.behaviorManager = Preconditions.checkNotNull(behaviorManager, "BehaviorManager may not be null.");
		this.alarmScheduler = Preconditions.checkNotNull(alarmScheduler, "AlarmScheduler may not be null.");
		this.requestManager = Preconditions.checkNotNull(requestManager, "RequestManager may not be null.");
	}

	@Override protected void init(InitializationStatus.Builder status) {
		// Both registrations are needed for the fetch cycle: foregrounding schedules the alarm,
		// and the alarm listener runs the request.
		behaviorManager.registerForBehaviors(this, EnumSet.of(BehaviorType.BEHAVIOR_APP_FOREGROUNDED));
		alarmScheduler.registerListener(this, AlarmType.AlarmTypeValue.FETCH_CLOUDPAGE_MESSAGES);
	}

	@Override public void onAlarmTriggered(AlarmType.AlarmTypeValue alarmType) {
		// Only the cloud page fetch alarm is handled; any other alarm type falls through and is
		// ignored.
		switch (alarmType) {
			case FETCH_CLOUDPAGE_MESSAGES:
				// This object is passed as the request's callback, which is how results reach
				// onMessagesReceived and onRequestFailed.
				new CloudPageMessagesRequest(storage, this, config, deviceId).execute(context, requestManager, config);
				break;
		}
	}

	@Override public void onBehavior(BehaviorType behavior, Bundle data) {
		switch (behavior) {
			case BEHAVIOR_APP_FOREGROUNDED:
				// Each foregrounding asks for a fetch; how repeated requests combine is left to
				// the scheduler.
				alarmScheduler.schedule(AlarmType.AlarmTypeValue.FETCH_CLOUDPAGE_MESSAGES);
				break;
		}
	}

	/**
	 * Stops future fetches by cancelling the alarm and detaching from foreground events.
	 */
	@Override protected void tearDown(boolean cleared) {
		if (alarmScheduler != null)
			alarmScheduler.cancel(new AlarmType.AlarmTypeValue[]{AlarmType.AlarmTypeValue.FETCH_CLOUDPAGE_MESSAGES});

		if (behaviorManager != null)
			behaviorManager.unregisterListener(this);
	}

	/**
	 * Produces cloud_pages, an array of subject, start date, end date and url per stored message,
	 * and cloud_page_event_listeners, an array of each listener's toString. Empty lists give empty
	 * arrays. compState is set only after both puts succeed, so a JSONException makes the method
	 * return null rather than a partial object.
	 */
	@Override protected JSONObject componentState() {
		List<CloudPageMessage> messages = storage.getMessageStorage().getMessages(identity);

		JSONObject compState = null;

		final JSONObject jsonComp = new JSONObject();
		final JSONArray jsonMessages = new JSONArray();

		try {
			if (!messages.isEmpty()) {
				for (CloudPageMessage m : messages) {
					JSONObject jsonMessage = new JSONObject();
					jsonMessage.put("subject", m.subject());
					jsonMessage.put("start_date", m.startDateUtc());
					jsonMessage.put("end_date", m.endDateUtc());
					jsonMessage.put("url", m.url());
					jsonMessages.put(jsonMessage);
				}
			}
			jsonComp.put("cloud_pages", jsonMessages);

			JSONArray jsonListeners = new JSONArray();
			if (!listeners.isEmpty()) {
				for (CloudPageResponseListener listener : listeners)
					jsonListeners.put(listener.toString());
			}
			jsonComp.put("cloud_page_event_listeners", jsonListeners);
			compState = jsonComp;
		} catch (JSONException e) {
			Logger.error(TAG, e, "Failed to create our component state JSONObject.");
		}
		return compState;
	}

	@Override public void deleteMessage(CloudPageMessage message)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
				   InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
				   IllegalBlockSizeException, NoSuchPaddingException
	{
		// The caller's object is changed before the save, so it shows the deleted flag even if
		// saving throws.
		message.setDeleted(true);
		storage.getMessageStorage().saveMessage(message, identity);
	}

	@Override public List<CloudPageMessage> getCloudPageMessages() {
		return storage.getMessageStorage().getMessages(identity);
	}

	/**
	 * Counts go by filter alone, without the identity used for the message list.
	 */
	@Override public int getMessageCount() {
		return storage.getMessageStorage().getMessageCount(MessageStorage.MessageFilter.ALL);
	}

	@Override public int getReadMessageCount() {
		return storage.getMessageStorage().getMessageCount(MessageStorage.MessageFilter.READ);
	}

	@Override public int getUnreadMessageCount() {
		return storage.getMessageStorage().getMessageCount(MessageStorage.MessageFilter.UNREAD);
	}

	@Override public void onRequestFailed() {
		// On failure the alarm scheduler retries, with a growing backoff. onMessagesReceived
		// resets that backoff.
		alarmScheduler.scheduleRetry(AlarmType.AlarmTypeValue.FETCH_CLOUDPAGE_MESSAGES);
	}

	@Override public void registerCloudPageResponseListener(CloudPageResponseListener listener) {
		// A null listener is ignored.
		if (listener != null)
			synchronized (listeners) {
				listeners.add(listener);
			}
	}

	@Override public void setMessageRead(CloudPageMessage message)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
				   InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
				   IllegalBlockSizeException, NoSuchPaddingException
	{
		// The flag is set on the caller's object first and then persisted under the stored
		// identity.
		message.setRead(true);
		storage.getMessageStorage().saveMessage(message, identity);
	}

	@Override public void setMessageUnread(CloudPageMessage message)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
				   InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
				   IllegalBlockSizeException, NoSuchPaddingException
	{
		message.setRead(false);
		storage.getMessageStorage().saveMessage(message, identity);
	}

	@Override public void unregisterCloudPageResponseListener(CloudPageResponseListener listener) {
		synchronized (listeners) {
			// Removing a listener that was never registered leaves the set unchanged.
			listeners.remove(listener);
		}
	}

	/**
	 * Merges a successful fetch in two passes, flagging stored messages that are missing from the
	 * response and then saving each received one. Listeners then get the received list itself, not
	 * a fresh read from storage.
	 */
	@Override public void onMessagesReceived(List<CloudPageMessage> messages) {
		// Reset comes first, so a success ends the retry backoff even if the merge below throws.
		alarmScheduler.resetBackoff(AlarmType.AlarmTypeValue.FETCH_CLOUDPAGE_MESSAGES);

		MessageStorage messageStorage = storage.getMessageStorage();
		List<CloudPageMessage> storedMessages = messageStorage.getMessages(identity);

		try {
			//Mark any stored messages that are not included in the response
			for (CloudPageMessage stored : storedMessages) {
				// With an empty response no stored message finds a match, so every stored message
				// is saved as deleted.
				boolean found = false;

				for (CloudPageMessage received : messages) {
					// Ids match ignoring case. With stored ids "A" and "B" and received ids "a"
					// and "C", A is matched and B is saved as deleted. Each stored message scans
					// the whole response.
					if (stored.id().equalsIgnoreCase(received.id())) {
						found = true;
						break;
					}
				}

				//Found locally but did not return from the network, we'll mark as deleted
				if (!found) {
					stored.setDeleted(true);
					messageStorage.saveMessage(stored, identity);
				}
			}

			// Add or update our messages to local storage.
			if (!messages.isEmpty()) {
				CloudPageMessage storedMessage = null;
				for (CloudPageMessage message : messages) {
					storedMessage = messageStorage.getMessage(message.id(), identity);

					if (storedMessage != null) {
						// keep the locally stored read and deleted state so the save below doesn't overwrite it
						message.setRead(storedMessage.read());
						// As a result, a message deleted earlier stays deleted even when the
						// server returns it again.
						message.setDeleted(storedMessage.deleted());
					}

					// A message with no stored copy is saved with whatever read and deleted state
					// the response object carries.
					messageStorage.saveMessage(message, identity);
				}
			}

			// now notify listeners
			synchronized (listeners) {
				if (!listeners.isEmpty()) {
					for (CloudPageResponseListener listener : listeners) {
						if (listener != null) {
							listener.onCloudPagesChanged(messages);
						}
					}
				}
			}
		} catch (Exception e) {
			// A failure is only logged: no retry is scheduled, and messages saved before the
			// failure stay saved.
			Logger.error(TAG, e, "Failed to add or update CloudPageMessage local storage.");
		}
	}
}
