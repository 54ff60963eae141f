/*
 * Holds one contact or call-log entry in memory: its name, phone numbers in raw, matcher and
 * normalised form, local and server image paths, int flags for sync and verification, selection
 * and include/exclude flags, SIM details and call-log fields. The string constants name the
 * columns of the Table_ContactDetail table that these values are stored under. Most members are
 * plain accessors. Two do real work: the contact id can be looked up lazily from the device
 * contacts using the phone number, and the call duration can be formatted as a readable "min/secs"
 * or "hrs/min" string.
 */
package in.weldalix.vitunes.model.datamodel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;

public class ContactDetail {

    /**
     * Column names for Table_ContactDetail. StorySetForContacts uses the same names for the
     * columns the two tables have in common.
     */
    public static final String TABLE_NAME = "Table_ContactDetail";
    public static final String USER_NAME = "user_name";
    public static final String USER_MOBILE = "user_mobile";
    public static final String USER_IMAGE_PATH = "user_image_path";
    public static final String UPDATE_FLAG = "update_flag";
    public static final String IS_VERIFIED = "is_verified";
    public static final String UPDATE_FLAG_SERVER = "update_flag_server";
    public static final String USER_IMAGE_PATH_SERVER = "user_image_path_server";
    public static final String  MATCHER_NUMBER = "matcher_number";
    public static final String CONTACT_FOUND_IN_LOCAL = "contact_found_local";
	public static final String USER_NUMBER_NORMALISED="user_number_normalised";

    /**
     * Include/exclude markers are ints, not booleans, and start at 0 until a setter changes them.
     */
    private int isExclude=0;
    private int isInclude=0;
    private boolean isSelected;
    private String phoneNumber;

    private String phoneMatcherNumber;
    private String id;
    private String name;
    private String simName;
    private String imagePath;
    private String imagePathServer;
	private String normalisedPhoneNumber;
    public boolean isFromRecentCall() {
        return isFromRecentCall;
    }

    public void setFromRecentCall(boolean fromRecentCall) {
        isFromRecentCall = fromRecentCall;
    }

    private boolean isFromRecentCall;
    private int slotIndex;
    /**
     * Starts as an empty string rather than null, so callers can read it before it is set.
     */
    private String userCode = "";

    public boolean isViUser() {
        return isViUser;
    }

    public void setViUser(boolean viUser) {
        isViUser = viUser;
    }

    private boolean isViUser=false ;


    public int getUpdate_flag() {
        return update_flag;
    }

    public void setUpdate_flag(int update_flag) {
        this.update_flag = update_flag;
    }

    private int update_flag;
    private int is_verified;
    private int update_flag_server;



    private int contact_found_local;
    public int getContact_found_local() {
        return this.contact_found_local;
    }

    public void setContact_found_local(int contact_found_local) {
        this.contact_found_local = contact_found_local;
    }

    public String getImagePathServer() {
        return imagePathServer;
    }

    public void setImagePathServer(String imagePathServer) {
        this.imagePathServer = imagePathServer;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getUpdate_flag_server() {
        return update_flag_server;
    }

    public void setUpdate_flag_server(int update_flag_server) {
        this.update_flag_server = update_flag_server;
    }

    public int getIs_verified() {
        return is_verified;
    }

    public void setIs_verified(int is_verified) {
        this.is_verified = is_verified;
    }

    public String getPhoneMatcherNumber() {
        return phoneMatcherNumber;
    }

    public void setPhoneMatcherNumber(String phoneMatcherNumber) {
        this.phoneMatcherNumber = phoneMatcherNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getInclude() {
        return isInclude;
    }

    public void setInclude(int include) {
        isInclude = include;
    }

    public int getExclude() {
        return isExclude;
    }

    public void setExclude(int exclude) {
        isExclude = exclude;
    }

    public String getSimName() {
        return simName;
    }

    public void setSimName(String simName) {
        this.simName = simName;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    //fields for call logs
    private int callType;

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    private long date;

    /**
     * Stays 0 until it is set or resolved. Any value <= 0 makes getContactId(Context) run the
     * contacts lookup.
     */
    private long contactId;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private int duration;

    /**
     * Resolves the id lazily from phoneNumber and caches it in the field. If the lookup returns 0
     * (no permission, no match or an error), nothing is cached in effect, so every later call
     * queries the contacts provider again.
     */
    public long getContactId(Context context) {
        if (contactId <= 0)
            contactId = findContactID(context, phoneNumber);
        return contactId;
    }

    /**
     * Returns the stored value only and never queries contacts, so it may be 0 where the Context
     * overload would find an id.
     */
    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    /**
     * Looks up the number through ContactsContract.PhoneLookup's filter URI and takes the _ID of
     * the first matching row. It returns 0 if READ_CONTACTS is not granted, if the cursor is null
     * or empty, or if any exception is thrown, because all failures are swallowed.
     */
    private long findContactID(Context context, String phoneNumber) {
        long ret = 0;
        try {
            int hasReadContactPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
            if (hasReadContactPermission == PackageManager.PERMISSION_GRANTED) {
                String[] projection = new String[]{ContactsContract.PhoneLookup._ID};
                // The number is URI-encoded so characters such as '+' or '#' do not break the path
                // segment.
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
                Cursor mycursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (mycursor != null) {
                    if (mycursor.moveToFirst()) {
                        ret = mycursor.getLong(mycursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
                    }
                    // The cursor is closed only after a successful read. If getLong throws,
                    // control jumps to the catch before this line runs.
                    mycursor.close();
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    public String getNormalisedPhoneNumber() {
        return normalisedPhoneNumber;
    }

    public void setNormalisedPhoneNumber(String normalisedPhoneNumber) {
        this.normalisedPhoneNumber = normalisedPhoneNumber;
    }


    /**
     * Formats the stored duration, which is treated as seconds (divided by 60 and labelled
     * "secs").
     */
    public String getCoolDuration() {
        return getCoolDuration(getDuration());
    }

    /**
     * Splits the value into whole and fractional parts by cutting the float's decimal string at
     * its last '.', then scales the fraction back by 60. Example: 125 gives 125/60 = 2.0833333, so
     * minute "2", fraction "0.0833333", 0.0833333*60 ≈ 4.99999, and DecimalFormat("#") rounds it
     * to "2 min 5 secs". An input of 0 gives "0 min 0 secs". Negative input returns an empty
     * string.
     */
    private String getCoolDuration(float delta) {
        if (delta < 0)
            return "";
        String result = "";
        if (delta >= 0 && delta < 3600) {
            String minString = String.valueOf(delta / 60);
            String minute = minString.substring(0, minString.lastIndexOf("."));
            String secondString = "0" + minString.substring(minString.lastIndexOf("."));
            int minuteInt = Integer.parseInt(minute);
            float secondInt = Float.parseFloat(secondString) * 60;
            result = minuteInt + " min " + new DecimalFormat("#").format(secondInt) + " secs";
        } else if (delta >= 3600) {
            String hString = String.valueOf(delta / 3600);
            String hour = hString.substring(0, hString.lastIndexOf("."));
            String minuteString = "0" + hString.substring(hString.lastIndexOf("."));
            int hourInt = Integer.parseInt(hour);
            float minuteInt = Float.parseFloat(minuteString) * 60;
            result = hourInt + " hrs " + new DecimalFormat("#").format(minuteInt) + " min";
        }
        return result;
    }
}
