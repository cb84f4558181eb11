/*
 * Builds and caches one Retrofit client for the weather service, whose Gson reads timestamps
 * carrying a numeric zone offset, and makes a daily token by hashing a date-derived number plus a
 * salt. The client is static and shared by every caller; setBaseUrl clears it so the next getApi
 * call rebuilds it against the new URL.
 */
package com.sylavel.api.content.service.weather;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WeatherApiProvider {
    /**
     * Null means the next getApi call must build the client.
     */
    private static WeatherAPI api = null;
    private static String baseUrl = "http://ws1.theweather.com.au";

    public static WeatherAPI getApi() {
        if (api == null) {

            // Parse dates that carry a numeric timezone offset
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();

            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build().create(WeatherAPI.class);
        }

        return api;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
        // Clients fetched earlier keep the old URL.
        api = null;
    }

    private static String md5Hex(String stringInput) {
        String md5Output = null;
        try {
            // Create the hash:
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(stringInput.getBytes(Charset.forName("UTF8")));

            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // OR with 0x100 makes the hex three digits, so substring keeps two with a leading
                // zero: 0x0A gives "10a", then "0a".
                stringBuffer.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1, 3));
            }

            // Turn it into a string:
            md5Output = stringBuffer.toString();
        } catch (NoSuchAlgorithmException neverHappens) {
            // ignore this
            // allow chain to fail if it does
        }
        // Null if MD5 is unavailable.
        return md5Output;
    }

    public static String createDateToken() {
        // MD5 hex of a number derived from today's date, followed by a fixed salt

        final Calendar now = Calendar.getInstance();
        final int valA = now.get(Calendar.YEAR) % 100;
        // Calendar months start at zero.
        final int valB = now.get(Calendar.MONTH) + 1;
        final int valC = now.get(Calendar.DAY_OF_MONTH);

        final String allickers = "YOUR_TOKEN_SALT";

        // Integer sum before the salt joins: 5 March 2024 gives 10 + 900 + 4080000 = 4080910.
        final String concatStr = valC * 2 + valB * 300 + valA * 170000 + allickers;
        return md5Hex(concatStr);
    }
}
