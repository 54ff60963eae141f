/*
 * Turns install-referrer strings into UTM values and stores them in AppSettings. Both handlers
 * URL-decode the referrer, split it into a map with getHashMapFromQuery, then walk the fixed UTM
 * key list. The Google handler keeps the first utm_source and utm_content ever stored, then
 * reports install status and, when a source exists, an install event with campaign, content,
 * medium and term. The Facebook handler overwrites the stored source and location and sends no
 * events. Exceptions are caught and logged, so callers never see a failure.
 */
package app.referrer;

import android.content.Context;
import android.text.TextUtils;

import analytics.moengage.MoEAnalyticsHelper;

import analytics2.InstallEvents;

import app.common.AppLogger;

import app.prefs.AppSettings;

import model.DeviceStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReferrerParser {

    private static final String TAG = "wb.b";

    /**
     * Lookup order for the handlers' loops; a key absent from this list is parsed but ignored.
     */
    private static final String[] UTM_KEYS = {
            "utm_campaign",
            "utm_source",
            "utm_medium",
            "utm_term",
            "utm_content"
    };

    /**
     * Splits on '&', cuts each pair at its first '=', and URL-decodes both sides. For example,
     * "utm_source=abc&x=1%202&bad" gives {utm_source=abc, x=1 2}; "bad" is skipped because it has
     * no '='. A repeated key keeps its last value, and insertion order is kept. A string with no
     * '=' yields an empty map. A null or undecodable input is caught below and returns whatever
     * pairs were parsed so far.
     */
    public static Map<String, String> getHashMapFromQuery(String queryString) {
        new LinkedHashMap<>();
        Map<String, String> query_pairs = new LinkedHashMap<>();
        try {
            if (queryString.contains("=")) {
                String[] pairs = queryString.split("&");
                for (String pair : pairs) {
                    int idx = pair.indexOf("=");
                    if (idx != -1) {
                        query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                    }
                }
            }

            // Logging has its own try so a failure while printing the map cannot reach the outer
            // catch.
            try {
                AppLogger.logInfo(TAG, "getHashMapFromQuery: " + query_pairs.toString());
            } catch (Exception e) {
                AppLogger.logInfo(TAG, "getHashMapFromQuery: " + e.toString());
            }


        } catch (Exception e) {
            AppLogger.logError(TAG, true, e);
        }

        return query_pairs;
    }

    /**
     * Decoding the whole string before splitting makes encoded separators real. For example,
     * "utm_source%3Dabc%26utm_medium%3Dcpc" becomes "utm_source=abc&utm_medium=cpc" and yields two
     * keys. A null referrer throws inside decode and ends in the catch at the bottom.
     */
    public static void handleGoogleReferrer(Context context, String rawReferrer) {
        AppSettings appPrefs = new AppSettings(context);
        try {

            rawReferrer = URLDecoder.decode(rawReferrer, "UTF-8");

            AppLogger.logInfo(TAG, ("onReceive: rawReferrer Google: " + rawReferrer));

            Map<String, String> referrerHashMap;
            // A key missing from the referrer leaves the literal text "null" here, and that text
            // is what goes to trackInstall.
            String campaign = "null";
            String term = "null";
            String content = "null";
            String medium = "null";

            if (rawReferrer != null) {
                referrerHashMap = getHashMapFromQuery(rawReferrer);
                if (!referrerHashMap.isEmpty()) {
                    for (String key : UTM_KEYS) {
                        String value = referrerHashMap.get(key);
                        if (value != null) {
                            if (key.equalsIgnoreCase("utm_campaign"))
                                campaign = value;
                            // Stores the source only when it is non-empty and nothing is stored
                            // yet, so the first recorded source wins across calls.
                            if (key.equalsIgnoreCase("utm_source") && !TextUtils.isEmpty(value) && TextUtils.isEmpty(appPrefs.getUtmSource()))
                                    appPrefs.setUtmSource(value);
                            if (key.equalsIgnoreCase("utm_medium"))
                                medium = value;
                            if (key.equalsIgnoreCase("utm_term"))
                                term = value;
                            if (key.equalsIgnoreCase("utm_content")) {
                                content = value;
                                try {
                                    if (!value.isEmpty()) {
                                        // Same first-wins rule as utm_source: utm_content becomes
                                        // the stored last location only if none is saved.
                                        if (TextUtils.isEmpty(appPrefs.getLastLocation()))
                                            appPrefs.setLastLocation(value);
                                    }
                                } catch (Exception e) {
                                    AppLogger.logException(TAG, e);
                                }
                            }

                        }
                    }


                }
            }
            // Reached after any successful decode, even if no UTM key matched, so install status
            // is reported on every such call.
            appPrefs.setWvcCount(241);
            MoEAnalyticsHelper.INSTANCE.trackStatus(context, DeviceStatus.INSTALL);

            // Reads the stored source, which may come from an earlier call even when this referrer
            // had none.
            if (!TextUtils.isEmpty(appPrefs.getUtmSource())) {
                InstallEvents.trackInstall(context, campaign, content, medium, term, appPrefs.getUtmSource());
            }
        } catch (Exception e) {
            AppLogger.logDebug(TAG, e.getMessage());
        }
    }

    /**
     * Unlike the Google path, a non-empty utm_source or utm_content here overwrites what is
     * stored, and no analytics are sent. If decoding throws UnsupportedEncodingException, the
     * undecoded string is still parsed.
     */
    public static void handleFacebookReferrer(Context context, String rawReferrer) {
        AppSettings appPrefs = new AppSettings(context);
        try {
            try {
                rawReferrer = URLDecoder.decode(rawReferrer, "UTF-8");
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                AppLogger.logDebug(TAG, "onReceive: rawReferrer Facebook: unsupportedEncodingException");
            }
            AppLogger.logInfo(TAG, ("onReceive: rawReferrer Facebook: " + rawReferrer));

            Map<String, String> referrerHashMap = null;
            if (rawReferrer != null) {
                referrerHashMap = getHashMapFromQuery(rawReferrer);

                if (!referrerHashMap.isEmpty()) {
                    for (String key : UTM_KEYS) {
                        String value = referrerHashMap.get(key);
                        if (value != null) {
                            //for facebook referrer only capture utm_source and utm_content
                            switch (key) {
                                case "utm_campaign":
                                    break;
                                case "utm_source":
                                    if (!TextUtils.isEmpty(value)) {
                                        appPrefs.setUtmSource(value);
                                    }
                                    break;

                                case "utm_medium":
                                    break;

                                case "utm_term":
                                    break;

                                case "utm_content":
                                    try {
                                        if (!value.isEmpty())
                                            appPrefs.setLastLocation(value);
                                    } catch (Exception e) {
                                        AppLogger.logException(TAG, e);
                                    }
                                    break;
                            }
                        }

                    }


                }


            }
        } catch (Exception e) {
            AppLogger.logDebug(TAG, e.getMessage());
        }
    }
}
