/*
 * Stores user and app state in a single SharedPreferences file, opened lazily from the first
 * Context seen and then cached in a static field. Each accessor calls initPrefs or editor first so
 * the file is open. Stored values cover notification tag subscriptions, the saved topic slugs as
 * JSON, a card countdown, a background timestamp, section config JSON and the onboarding flag.
 * Subscription changes are committed locally at once and applied to the marketing SDK's
 * registration tags when it reports ready through ExactTargetReadyListener.
 */
package com.sylavel.handset.feed;

import android.content.Context;
import android.content.SharedPreferences;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sylavel.handset.R;
import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.config.SectionUpdate;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * provides app preferences related methods
 * 
 * 
 */
public class Preferences {
	/**
	 * Set once by initPrefs and then reused; contexts passed later are not used to reopen it.
	 */
	protected static SharedPreferences prefs = null;

	protected static void initPrefs(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(context.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);

		}
	}

	protected static SharedPreferences.Editor editor(Context cxt) {
		initPrefs(cxt);
		return prefs.edit();
	}

	public static boolean getExactTargetKey(Context cxt, String key) {
		initPrefs(cxt);
		return prefs.getBoolean("exact_target_key_" + key, false);
	}

	/**
	 * Always returns true. getExactTargetKey reads the boolean stored under "exact_target_key_"
	 * plus the key, and that read defaults to false.
	 */
	public static boolean setExactTargetKey(Context cxt, String key, boolean subscribed) {
		initPrefs(cxt);
		final SharedPreferences.Editor editor = prefs.edit();
		// A copy with the change made is saved; the ready callback makes the same change again and
		// updates the registration.
		Set<String> userTags = new HashSet<>(prefs.getStringSet("exact_target_user_tags", new HashSet<String>()));
		if (subscribed) {
			userTags.add(key);
		} else {
			userTags.remove(key);
		}
		MarketingCloudSdk.requestSdk(ExactTargetReadyListener.create(subscribed, userTags, key));
		editor.putBoolean("exact_target_key_" + key, subscribed);
		editor.putStringSet("exact_target_user_tags", userTags);
		editor.commit();
		return true;
	}

	/**
	 * Adds the key to both the local set and the registration tags when subscribed, and removes
	 * it from both otherwise.
	 */
	static void updateExactTargetTag(boolean subscribed, Set userTags, String key, MarketingCloudSdk sdk){
		RegistrationManager rm = sdk.getRegistrationManager();
		if (subscribed) {
			userTags.add(key);
			// Each tag change opens and commits its own registration edit.
			addTag(rm, key);
		} else {
			userTags.remove(key);
			removeTag(rm, key);
		}
	}

	private static void addTag(RegistrationManager rm, String tag) {
		rm.edit().addTags(tag).commit();
	}

	private static void removeTag(RegistrationManager rm, String tag) {
		rm.edit().removeTags(tag).commit();
	}

	public static boolean getNotificationsPrefsUpdated(Context context){
		initPrefs(context);
		// Defaults to true until clearNotificationsPrefsUpdated writes false.
		return prefs.getBoolean("user_notifications_preferences_set_updated", true);
	}

	public static void clearNotificationsPrefsUpdated(Context context){
		initPrefs(context);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("user_notifications_preferences_set_updated", false);
		editor.commit();
	}

	public static boolean saveMyTopics(Context cxt, List<NavItem> topics) {
		final String value;
		// Storing a null string removes the key, so getMyTopics then returns null.
		if (topics == null) {
			value = null;
		} else {
			// Each NavItem is reduced to its slug through TopicNameMapper, so only slugs are
			// stored, e.g. ["sport","business"].
			value = new Gson().toJson(Stream.of(topics).map(TopicNameMapper.getInstance())
					.collect(Collectors.toList()));
		}
		return editor(cxt).putString("pref_mynews_mytopics", value).commit();
	}

	static String getTopicName(NavItem topic) {
		return topic.slug;
	}

	public static List<String> getMyTopics(Context cxt) {
		initPrefs(cxt);
		List<String> topicsList = null;
		try {
			// A missing key hands null to Gson, which yields null, and malformed JSON also ends as
			// null through the catch.
			topicsList = (List) new Gson()
					.fromJson(prefs.getString("pref_mynews_mytopics", null),
							com.google.gson.internal.$Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, new Type[] { String.class }));
		} catch (JsonSyntaxException e) {
			topicsList = null;
		}
		return topicsList;
	}

	public static boolean setCardDismissed(Context cxt, boolean b) {
		return editor(cxt).putBoolean("pref_mynews_card_dismissed", b).commit();
	}

	public static boolean isCardDismissed(Context cxt) {
		initPrefs(cxt);
		return prefs.getBoolean("pref_mynews_card_dismissed", false);
	}

	public static int getCardCount(Context cxt) {
		initPrefs(cxt);
		// An unset count reads as 3.
		return prefs.getInt("pref_mynews_card_count", 3);
	}

	public static int decrementCardCount(Context cxt) {
		int ct = getCardCount(cxt);
		// Stops at zero. A count of 0 writes nothing and returns 0, so the stored value never goes
		// negative.
		if (ct > 0) {
			ct--;
			editor(cxt).putInt("pref_mynews_card_count", ct).commit();
		}
		return ct;
	}

	public static void resetCardCount(Context cxt) {
		// Reset writes 5, which is higher than the unset default of 3.
		setCardCount(cxt, 5);
	}

	public static void setCardCount(Context cxt, int ct) {
		editor(cxt).putInt("pref_mynews_card_count", ct).commit();
	}
	
	public static void setBackgroundTimestamp(Context context, long timestamp){
		initPrefs(context);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("background_timestamp_pref", timestamp);
		editor.commit();
	}

	public static long getBackgroundTimestamp(Context context){
		initPrefs(context);
		// Defaults to the current time, so the time elapsed since going to the background reads as
		// about zero until a timestamp has been saved.
		return prefs.getLong("background_timestamp_pref", System.currentTimeMillis());
	}

	public static int getEnvMode(Context context) {
		initPrefs(context);
		return prefs.getInt("env_mode", 0);
	}
	
	public static boolean setSectionConfig(Context cxt, String feed) {
		return editor(cxt).putString("pref_section_config", feed).commit();
	}

	public static SectionUpdate getSectionConfig(Context cxt) {
		initPrefs(cxt);
		// Unlike getMyTopics, there is no catch here, so malformed JSON raises JsonSyntaxException
		// to the caller. A missing value gives null.
		return new Gson().fromJson(prefs.getString(
				"pref_section_config", null), SectionUpdate.class);
	}

	public static void setOnboardingShown(Context context){
		initPrefs(context);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("onboarding_shown", true);
		editor.commit();
	}

	public static boolean isOnboardingShown(Context context){
		initPrefs(context);
		return prefs.getBoolean("onboarding_shown", false);
	}

}
