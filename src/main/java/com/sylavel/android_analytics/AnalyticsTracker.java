/*
 * Holds the page-level values shared by every analytics event and, on each request, gathers live
 * device and user facts to go with them. A single instance is created on first use with company,
 * brand and site, and setPageInfo adds keys that persist for every later event. getTrackingData
 * builds a new map each time: connectivity, SIM operator, orientation, login and subscriber
 * status, and view type from addEnvironmentData, with the stored page values laid on top.
 */
package com.sylavel.android_analytics;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.sylavel.api.auth.session.UserSession;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {

  /**
   * Set once by getInstance and never cleared, so the first context, brand and site stay in effect
   * for the rest of the process.
   */
  private static AnalyticsTracker instance = null;

  /**
   * Used on every getTrackingData call to reach system services, resources and the user session.
   */
  private final Context context;

  /**
   * Data to be used for tracking. Includes {@link TrackingKey} keys which will
   * be automatically formatted as Strings
   */
  private Map<String , Object> data = new HashMap<String, Object>();

  /**
   * Company, brand and site are set when the tracker is created.
   */
  public AnalyticsTracker(final Context context, String brand, String site) {

    this.context = context;

    setPageInfo(TrackingKey.COMPANY, "example media");
    setPageInfo(TrackingKey.BRAND, brand);
    setPageInfo(TrackingKey.SITE, site);
  }

  /**
   * Returns the existing tracker whenever there is one, so the arguments of later calls are
   * ignored.
   */
  public static AnalyticsTracker getInstance(final Context context, String brand, String site) {
    if (instance != null) {
      return instance;
    } else {
      instance = new AnalyticsTracker(context, brand, site);
      return instance;
    }
  }

  public Map<String , Object> getTrackingData() {
    Map<String , Object> trackingData = new HashMap<String, Object>();
    trackingData = addEnvironmentData(trackingData);
    // Stored page values go in last and replace any environment key of the same name. The map is
    // new on each call, so callers may add to it without changing data.
    trackingData.putAll(data);

    return trackingData;
  }

  /**
   * Adds to tracking data information about connectivity and network.
   */
  private Map<String , Object> addEnvironmentData(Map<String , Object> trackingData) {
    // Check connectivity
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network the defaults stay: type none and status offline.
    NetworkInfo activeNI = cm.getActiveNetworkInfo();
    String networkType = "none";
    boolean networkOnline = false;
    if (activeNI != null) {
      // A network that is still connecting counts as online.
      networkOnline = activeNI.isConnectedOrConnecting();
      switch (activeNI.getType()) {
        case -1:
          // no network type, stays "none"
          break;
        case ConnectivityManager.TYPE_MOBILE:
          networkType = "mobile";
          break;
        case ConnectivityManager.TYPE_WIFI:
          networkType = "wifi";
          break;
        case ConnectivityManager.TYPE_BLUETOOTH:
          networkType = "bluetooth";
          break;
        case ConnectivityManager.TYPE_WIMAX:
          networkType = "wimax";
          break;
        case ConnectivityManager.TYPE_ETHERNET:
          networkType = "ethernet";
          break;
        default:
          networkType = "other";
      }
    }

    trackingData.put(TrackingKey.CONNECTION_STATUS.toString(), networkOnline ? "online" : "offline");
    trackingData.put(TrackingKey.CONNECTION_TYPE.toString(), networkType);

    // Add SIM operator
    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // no sim is sent only when the telephony service itself is unavailable; otherwise the operator
    // name query's result is sent as is.
    String carrierName = (manager != null) ? manager.getSimOperatorName() : "no sim";
    trackingData.put(TrackingKey.SIM_OPERATOR.toString(), carrierName);

    // Add Orientation
    if (context.getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_PORTRAIT) {
      trackingData.put(TrackingKey.ORIENTATION.toString(), "portrait");
    } else {
      // Every orientation other than portrait, including undefined or square, is reported as
      // landscape.
      trackingData.put(TrackingKey.ORIENTATION.toString(), "landscape");
    }

    // Add user status details
    if (UserSession.getInstance(context).isLoggedIn()) {
      // Logged in
      trackingData.put(TrackingKey.NDM_CUSTOMER_ID.toString(), UserSession.getInstance(context).getUserInfo().customerId);
      if (UserSession.getInstance(context).isSubscriber()) {
        // Subscriber
        trackingData.put(TrackingKey.USER_STATUS.toString(), "subscriber");
      } else {
        trackingData.put(TrackingKey.USER_STATUS.toString(), "registered");
      }
      trackingData.put(TrackingKey.USER_LOGGED_IN_STATUS.toString(), "logged in");
    } else {
      // Not logged in so anonymous user
      trackingData.put(TrackingKey.USER_STATUS.toString(), "anonymous");
      // Anonymous users get no id.pcsid key. Because the map is rebuilt on each call, a customer
      // id from an earlier logged-in call does not carry over.
      trackingData.put(TrackingKey.USER_LOGGED_IN_STATUS.toString(), "not logged in");
    }

    // Add tracking type
    trackingData.put(TrackingKey.VIEW.toString(), "custompageview");

    return trackingData;
  }

  public void setPageInfo(TrackingKey key, Object value) {
    // Keyed by the enum's dotted string, so a later call with the same key replaces the earlier
    // value for all following events, including the company, brand and site set in the
    // constructor.
    data.put(key.toString(), value);
  }

  /**
   * Keys used for sending data to tracking
   */
  public enum TrackingKey {
    COMPANY("pageinfo.company"),
    BRAND("pageinfo.brand"),
    SITE("pageinfo.site"),
    VIEW("pageinfo.view"),
    ORIENTATION("pageinfo.orientation"),
    SECTION("pageinfo.section"),
    SECTION_LEVEL_2("pageinfo.section2"),
    CONTENT_TYPE("pageinfo.contenttype"),
    LOGIN("id.login"),
    REGISTER_STATUS("register.complete"),
    NDM_CUSTOMER_ID("id.pcsid"),
    USER_STATUS("id.type"),
    USER_LOGGED_IN_STATUS("id.status"),
    DEVICE_TYPE("device.type"),
    DEVICE_ID("id.device"),
    SIM_OPERATOR("sim.connection"),
    CONNECTION_TYPE("sim.connectiontype"),
    CONNECTION_STATUS("sim.connectionstatus"),
    AD_ID("ad.id"),
    AD_IMPRESSION("ad.impression"),
    AD_DWELL_TIME("ad.dwelltime")
    ;

    final String value;

    TrackingKey(String value) {
      this.value = value;
    }

    /**
     * Returns the dotted key instead of the constant name, so TrackingKey.SECTION.toString() gives
     * pageinfo.section; every map in this code is keyed this way.
     */
    public String toString() {
      return value;
    }
  }

}
