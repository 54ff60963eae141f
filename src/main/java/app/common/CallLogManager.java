/*
 * Reads the device call log through the ContentResolver and turns each row into a CallLogs object
 * with a SIM index and label, and it also deletes call log rows, marks missed calls as read and
 * looks up contacts by number. The three row-reading methods share one mapping: when
 * READ_PHONE_STATE is granted on API 23 or later, getPhoneAccountIndexMap gives each call-capable
 * account id a position, and that position picks a display name from the active subscriptions.
 * Errors are never thrown to callers. Instead, failing reads return what was gathered so far or an
 * empty result, deletes return false, counts return 0 and name lookups return "". The instance
 * keeps one piece of state, a cache of contact names found by getContactName.
 */
package app.common;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import in.weldalix.vitunes.R;

import app.prefs.AppSettings;

import api.AppState;

import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.model.CallLogs;
import in.weldalix.vitunes.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallLogManager {
    /**
     * Used for the content resolver, permission checks, string resources and the telecom service.
     */
    private Context context;
    /**
     * Filled only by getContactName and only with non-empty names. It is a plain HashMap with no
     * synchronization.
     */
    private Map<String, String> contactNameCache =new HashMap<>();



    public CallLogManager(Context context) {
        this.context = context;
    }

    /**
     * Reads rows whose _ID is greater than lastCallLogId, optionally narrowed by
     * additionalSelection, and inserts them at the front of callAll in cursor order. For example,
     * with callAll [A, B] and new rows X, Y, the result is [X, Y, A, B]. It returns the same list
     * it was given, not a copy. A failure before the loop leaves callAll unchanged, and a failure
     * partway through keeps the rows already inserted.
     */
    private List<CallLogs> queryCallLogs(String lastCallLogId, List<CallLogs> callAll, String additionalSelection) {
        Cursor cursor = null;
        try {
            int simIndex;
            // Starts empty, so without the permission or below API 23 every row gets SIM index 0,
            // the name "Phone" and callerHasDualSim false.
            HashMap<String, Integer> pHandles = new HashMap<>();
            List<SubscriptionInfo> subscriptionInfos = null;
            /* Multiple SIM support */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                SubscriptionManager localSubscriptionManager = SubscriptionManager.from(context);
                subscriptionInfos = localSubscriptionManager.getActiveSubscriptionInfoList();
                pHandles = getPhoneAccountIndexMap();
            }
            /* Whether the device has more than one SIM */
            boolean callerHasDualSim = pHandles.size() > 1;

            /* Parses the stored country code */
            ViTunesApplication vitunesApplication = ViTunesApplication.getInstance();
            // A stored code that Integer.parseInt cannot read throws here, and the outer catch
            // then returns callAll without any new rows.
            int countryCode = Integer.parseInt((new AppSettings(vitunesApplication)).getCountryCode());

            /* Projection to get data from Database*/
            String[] projection = {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.PHONE_ACCOUNT_ID};
            // With additionalSelection "type = 3" this gives "_id > ? AND type = 3". A null or
            // empty value leaves only "_id > ?", bound to lastCallLogId.
            String selection = !TextUtils.isEmpty(additionalSelection) ? CallLog.Calls._ID + " > ? AND " + additionalSelection : CallLog.Calls._ID + " > ?";
            String[] selectionArgs = {lastCallLogId};
            // DEFAULT_SORT_ORDER sorts by date descending, so the newest calls come first and also
            // land first in callAll.
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, selection, selectionArgs,
                    CallLog.Calls.DEFAULT_SORT_ORDER);
            if (cursor != null) {
                int idIndex = cursor.getColumnIndex(CallLog.Calls._ID);
                int numberIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
                int nameIndex = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
                int typeIndex = cursor.getColumnIndex(CallLog.Calls.TYPE);
                int dateIndex = cursor.getColumnIndex(CallLog.Calls.DATE);
                int durationIndex = cursor.getColumnIndex(CallLog.Calls.DURATION);
                int simSlotIndex = cursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID);

                int index = 0;
                while (cursor.moveToNext()) {
                    try {
                        String id = cursor.getString(idIndex);
                        String number = AppUtils.stripPhoneFormatting(cursor.getString(numberIndex));
                        String name = cursor.getString(nameIndex);
                        String displayName;
                        // A null or empty cached name becomes "", and the number is shown instead.
                        // For example, an unnamed call from 98765 gets displayName "98765".
                        if (TextUtils.isEmpty(name)) {
                            name = "";
                            displayName = number;
                        } else {
                            displayName = name;
                        }
                        int type = cursor.getInt(typeIndex);
                        int duration = cursor.getInt(durationIndex);
                        long date = cursor.getLong(dateIndex);
                        // The PHONE_ACCOUNT_ID value is looked up in pHandles to find the SIM
                        // position.
                        String simSlot = cursor.getString(simSlotIndex);
                        String simName = "Phone";

                        /* Sim handling for phone account identity*/
                        if (pHandles.containsKey(simSlot)) {
                            // The map value is a position in the call-capable account list, used
                            // here as a position in the active subscription list. If that position
                            // is out of range, or the list is null, the row keeps the name
                            // "Phone".
                            simIndex = pHandles.get(simSlot); // Getting Sim Index as per values stored in database
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                                    && subscriptionInfos != null && simIndex < subscriptionInfos.size()) {
                                // Adding sim name if available for Lollipop MR1 and above devices.
                                simName = subscriptionInfos.get(simIndex).getDisplayName().toString();
                            }
                        } else {
                            // An account id that is missing from the map, including a null one,
                            // falls back to index 0 with the name "Phone".
                            simIndex = 0;
                        }

                        // Inserting at a rising index rather than appending keeps the new batch in
                        // newest-first order ahead of the entries already in the list.
                        callAll.add(index, new CallLogs(id, name, displayName, number, type, duration, date, simIndex, simName, callerHasDualSim));
                        index++;
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return callAll;
    }


    /**
     * Runs selection as raw SQL with no bound arguments, so a null selection returns every call
     * log row. Rows are appended to a new list in newest-first order, with the same name and SIM
     * mapping as queryCallLogs. A null cursor makes the first getColumnIndex throw, and the catch
     * then returns the empty list.
     */
    private List<CallLogs> queryCallLogsWithSelection(String selection) {
        List<CallLogs> callAll = new ArrayList<>();
        Cursor managedCursor = null;
        try {
            int simIndex;
            HashMap<String, Integer> pHandles = new HashMap<>();
            List<SubscriptionInfo> subscriptionInfos = null;
            /* Multiple SIM support */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                SubscriptionManager localSubscriptionManager = SubscriptionManager.from(context);
                subscriptionInfos = localSubscriptionManager.getActiveSubscriptionInfoList();
                pHandles = getPhoneAccountIndexMap();
            }
            /* Whether the device has more than one SIM */
            boolean callerHasDualSim = pHandles.size() > 1;

            /* Parses the stored country code */
            ViTunesApplication vitunesApplication = ViTunesApplication.getInstance();
            int countryCode = Integer.parseInt((new AppSettings(vitunesApplication)).getCountryCode());

            /* Projection to get data from Database*/
            String[] projection = {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.PHONE_ACCOUNT_ID};
            managedCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, selection, null,
                    CallLog.Calls.DEFAULT_SORT_ORDER);

            int idIndex = managedCursor.getColumnIndex(CallLog.Calls._ID);
            int numberIndex = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
            int nameIndex = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int typeIndex = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
            int dateIndex = managedCursor.getColumnIndex(CallLog.Calls.DATE);
            int durationIndex = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
            int simSlotIndex = managedCursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID);

            while (managedCursor.moveToNext()) {
                try {
                    String id = managedCursor.getString(idIndex);
                    String number = AppUtils.stripPhoneFormatting(managedCursor.getString(numberIndex));
                    String name = managedCursor.getString(nameIndex);
                    String displayName;
                    if (TextUtils.isEmpty(name)) {
                        name = "";
                        displayName = number;
                    } else {
                        displayName = name;
                    }
                    int type = managedCursor.getInt(typeIndex);
                    int duration = managedCursor.getInt(durationIndex);
                    long date = managedCursor.getLong(dateIndex);
                    String simSlot = managedCursor.getString(simSlotIndex);

                    String simName = "Phone";

                    /* Sim handling for phone account identity*/
                    if (pHandles.containsKey(simSlot)) {
                        simIndex = pHandles.get(simSlot);
                        if (Build.VERSION.SDK_INT >= 22
                                && subscriptionInfos != null && simIndex < subscriptionInfos.size()) {
                            simName = subscriptionInfos.get(simIndex).getDisplayName().toString();
                        }
                    } else {
                        simIndex = 0;
                    }

                    callAll.add(new CallLogs(id, name, displayName, number, type, duration, date, simIndex, simName, callerHasDualSim));
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        } finally {
            if (managedCursor != null) {
                managedCursor.close();
            }
        }
        return callAll;
    }

    /**
     * Maps each call-capable account handle id to its position in the list from
     * getCallCapablePhoneAccounts. For example, handles with ids "a" and "b" give {"a": 0, "b":
     * 1}, and if an id repeats, the later position replaces the earlier one. The map is empty
     * below API 23, without READ_PHONE_STATE, or on any error.
     */
    private HashMap<String, Integer> getPhoneAccountIndexMap() {
        HashMap<String, Integer> hashMap = new HashMap<>();
        try {
            if( Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                List<PhoneAccountHandle> phoneAccountHandleList = telecomManager.getCallCapablePhoneAccounts();
                for (int i = 0; i < phoneAccountHandleList.size(); i++) {
                    PhoneAccountHandle phoneAccountHandle = phoneAccountHandleList.get(i);
                    // The built account wraps the same handle, so the key read back is that
                    // handle's own id.
                    PhoneAccount phoneAccount = new PhoneAccount.Builder(phoneAccountHandle, context.getString(R.string.app_name))
                            .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER)
                            .build();

                    hashMap.put(phoneAccount.getAccountHandle().getId(), i);
                }
            }
        } catch (Exception e){

        }
        return hashMap;
    }



    /**
     * Deletes every call log row. It returns true only if at least one row was removed, so an
     * already-empty log and a failed delete both return false.
     */
    public boolean clearAllCallLogs() {
        try {
            int rowsDeleted = context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
            if (rowsDeleted > 0) return true;
        }catch (Exception e){

        }
         return false;
    }

    /**
     * Deletes the single row whose _ID equals call.getId(). It returns false when no row matches
     * or when the delete throws, which also covers a null call.
     */
    public boolean deleteCallLog(CallLogs call) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String selection = CallLog.Calls._ID + " = ?";
            String[] selectionArgs = { call.getId() };

            int rowsDeleted = contentResolver.delete(CallLog.Calls.CONTENT_URI, selection, selectionArgs);
            if (rowsDeleted > 0) {
                return true;
            }
        }catch (Exception e){

        }

        return false;
    }

    /**
     * Incremental load: passing the last seen id, for example "120", adds only rows with _ID above
     * 120 to the front of callAll.
     */
    public List<CallLogs> loadCallLogs(String callLogIt, List<CallLogs> callAll) {
        return queryCallLogs(callLogIt, callAll, null);
    }

    /**
     * Same incremental load as loadCallLogs, limited to rows of MISSED_TYPE.
     */
    public List<CallLogs> loadMissedCalls(String callLogIt, List<CallLogs> callAll) {
        return queryCallLogs(callLogIt, callAll, CallLog.Calls.TYPE + " = " + CallLog.Calls.MISSED_TYPE);
    }

    /**
     * Returns the _ID of the first PhoneLookup match for the number. It returns 0 when
     * READ_CONTACTS is not granted, when nothing matches, or when the query fails.
     */
    public long getContactId(String mobileNo) {
        Cursor cursor = null;
        long contactId = 0;
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                String[] projection = {ContactsContract.PhoneLookup._ID};
                Uri uri = Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(mobileNo));
                cursor = context.getContentResolver().query(uri, projection,
                        null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactId;
    }


    /**
     * Reads all rows with no incremental cutoff and no type filter.
     */
    public List<CallLogs> getAllCallLogs() {
        return queryCallLogsWithSelection(null);
    }

    /**
     * Counts rows, not distinct numbers, so three unread missed calls from one caller count as 3.
     * If the query fails or gives a null cursor, the result is 0.
     */
    public int getUnreadMissedCount() {
        Cursor cursor = null;
        try {
            String[] projection = {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.IS_READ};
            String selection = CallLog.Calls.TYPE + " = " + CallLog.Calls.MISSED_TYPE + " AND " +
                    CallLog.Calls.IS_READ + " = '0'";
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, selection, null,
                    CallLog.Calls.DEFAULT_SORT_ORDER);
            return cursor.getCount();
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Reads every missed call, newest first, with no incremental cutoff.
     */
    public List<CallLogs> getMissedCalls() {
        return queryCallLogsWithSelection(CallLog.Calls.TYPE + " = " + CallLog.Calls.MISSED_TYPE);
    }

    // Returns one entry per matching number that has neither a cached nor a known contact name
    public List<CallLogs> searchCallLogs(String query) {
        ArrayList<CallLogs> callAll = new ArrayList<>();
        HashMap<String, CallLogs> callerArrayList = new HashMap<>();
        int simIndex;
        Cursor cursor = null;
        try {
            HashMap<String, Integer> pHandles = new HashMap<>();
            List<SubscriptionInfo> subscriptionInfos = null;
            /* Multiple SIM support */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                SubscriptionManager localSubscriptionManager = SubscriptionManager.from(context);
                subscriptionInfos = localSubscriptionManager.getActiveSubscriptionInfoList();
                pHandles = getPhoneAccountIndexMap();
            }
            /* Whether the device has more than one SIM */
            boolean callerHasDualSim = pHandles.size() > 1;

            /* Parses the stored country code */
            ViTunesApplication vitunesApplication = ViTunesApplication.getInstance();
            int countryCode = Integer.parseInt((new AppSettings(vitunesApplication)).getCountryCode());

            String selection = CallLog.Calls.NUMBER + " LIKE ?";
            String[] selectionArgs = {"%" + query + "%"};
            String[] projection = {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.PHONE_ACCOUNT_ID};
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, selection, selectionArgs,
                    CallLog.Calls.DEFAULT_SORT_ORDER);
            int idIndex = cursor.getColumnIndex(CallLog.Calls._ID);
            int numberIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
            int nameIndex = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int typeIndex = cursor.getColumnIndex(CallLog.Calls.TYPE);
            int dateIndex = cursor.getColumnIndex(CallLog.Calls.DATE);
            int durationIndex = cursor.getColumnIndex(CallLog.Calls.DURATION);
            int simSlotIndex = cursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID);

            while (cursor.moveToNext()) {
                try {
                    String id = cursor.getString(idIndex);
                    String number = AppUtils.stripPhoneFormatting(cursor.getString(numberIndex));
                    if (!callerArrayList.containsKey(number)) {
                        String name = cursor.getString(nameIndex);
                        // A row counts as unnamed only if this lookup returns a string equal to
                        // the number, ignoring case. If it returns null, the call throws and the
                        // row is skipped.
                        String presentedName = AppState.Companion.getInstance().getContactName(number);
                        if (TextUtils.isEmpty(name) && presentedName.equalsIgnoreCase(number)) {
                            int type = cursor.getInt(typeIndex);
                            int duration = cursor.getInt(durationIndex);
                            long date = cursor.getLong(dateIndex);
                            String simSlot = cursor.getString(simSlotIndex);
                            String simName = "Phone";
                            /* Sim handling for phone account identity*/
                            if (pHandles.containsKey(simSlot)) {
                                simIndex = pHandles.get(simSlot);
                                if (Build.VERSION.SDK_INT >= 22
                                        && subscriptionInfos != null && simIndex < subscriptionInfos.size()) {
                                    simName = subscriptionInfos.get(simIndex).getDisplayName().toString();
                                }
                            } else {
                                simIndex = 0;
                            }
                            // Stored with an empty name and the number as displayName, since only
                            // unnamed callers reach this point.
                            callerArrayList.put(number, new CallLogs(id, "", number, number, type, duration, date, simIndex, simName, callerHasDualSim));
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (callerArrayList.size() > 0) {
            try {
                callAll.addAll(callerArrayList.values());
            } catch (Exception e) {

            }
        }
        return callAll;
    }

    /**
     * Sets IS_READ to 1 on every missed call that is still unread. After this,
     * getUnreadMissedCount returns 0 until new missed calls arrive. Failures are ignored.
     */
    public void markMissedCallsRead(){
        try {
            ContentValues values = new ContentValues();
            values.put(CallLog.Calls.IS_READ, 1);

            String selection = CallLog.Calls.TYPE + " = " + CallLog.Calls.MISSED_TYPE
                    + " AND " + CallLog.Calls.IS_READ + " = '0'";

            context.getContentResolver().update(
                    CallLog.Calls.CONTENT_URI,
                    values,
                    selection,
                    null
            );
        } catch (Exception e) {
        }
    }

    /**
     * Answers from the cache first, and otherwise takes the DISPLAY_NAME of the first PhoneLookup
     * match. Only non-empty names are cached, so a number with no match is queried again on every
     * call, and "" is returned for it and for any failure, including a missing contacts
     * permission.
     */
    public String getContactName(String mobileNumber){
        String name = "";
        if (contactNameCache != null && contactNameCache.containsKey(mobileNumber)) {
            name = contactNameCache.get(mobileNumber);
        } else {
            Cursor cursor = null;
            try {
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(mobileNumber));
                String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME};
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String displayName = cursor.getString(0);
                    if (!TextUtils.isEmpty(displayName)) {
                        name = displayName;
                        // Cache the result
                        contactNameCache.put(mobileNumber, displayName);
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return name;
    }
}
