/*
 * A ContentProvider backed by one in-memory SQLite database, registered with Robolectric's
 * ShadowContentResolver under the contacts, call-log and blocked-number authorities so the app's
 * ContentResolver queries land here. target maps each URI to a table, or to the phone_view join,
 * plus an optional row filter; query, insert, delete and update all go through it, and writes to
 * the view are refused. Tests seed rows with addContact, addCall and block and read them back with
 * count, callCount and isBlocked, which compare numbers by their last ten digits. Static helpers
 * make the device the default dialer, pump the main looper until a condition holds, and tap views
 * inside a RecyclerView.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import java.util.List;
import android.Manifest;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.pm.Signature;
import android.provider.Settings;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import org.robolectric.shadows.ShadowContentResolver;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's own data for tests: the contacts, call-log and blocked-number providers that a
 * device has and Robolectric does not, over one in-memory SQLite database. Install it, then seed
 * contacts and calls; the app reads them through its ContentResolver as on a phone.
 */
public final class DeviceData extends ContentProvider {
  /**
   * Set in onCreate. Each install builds a new instance, so every install starts with empty
   * tables.
   */
  private SQLiteDatabase db;

  /** Registers a fresh provider for the contacts, call-log and blocked-number authorities. */
  public static DeviceData install() {
    DeviceData data = new DeviceData();
    // Called directly so the tables exist before any query can reach the provider.
    data.onCreate();
    ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, data);
    ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, data);
    // One instance serves all three authorities; target tells them apart by the URI's authority.
    ShadowContentResolver.registerProviderInternal("com.android.blockednumber", data);
    return data;
  }

  /**
   * The phone as the dialer screens need it: the app installed (signed, with a device id), holding
   * the dialer role and every permission, with one SIM account to place calls on.
   */
  public static void asDefaultDialer(Application app) {
    // Gives the installed package a signature, so code that reads the package signatures finds
    // one.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
        new Signature[] {new Signature(new byte[] {1, 2, 3})};
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
    shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
    TelecomManager telecom = app.getSystemService(TelecomManager.class);
    shadowOf(telecom).setDefaultDialerPackage(app.getPackageName());
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG,
        Manifest.permission.WRITE_CALL_LOG, Manifest.permission.POST_NOTIFICATIONS);
    // The account handle is built on the app's own component with id "0", then registered and
    // enabled so the telecom service lists it.
    PhoneAccountHandle sim = new PhoneAccountHandle(new ComponentName(app, "sim"), "0");
    telecom.registerPhoneAccount(PhoneAccount.builder(sim, "SIM 1")
        .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());
    shadowOf(telecom).enablePhoneAccount(sim, true);
  }

  /** Runs the main looper, giving background work (coroutines, the backend) time, until done holds (15 s at most). */
  public static void await(java.util.function.BooleanSupplier done) {
    long end = System.currentTimeMillis() + 15_000;
    while (true) {
      // idleFor advances the looper clock 20 ms each round, so delayed posts also fire. The
      // condition is checked after every round.
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
      if (done.getAsBoolean()) return;
      // The deadline is checked after the condition, so a condition met on the last round still
      // returns normally.
      if (System.currentTimeMillis() > end) throw new AssertionError("still waiting after 15 s");
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        // Interruption becomes an AssertionError, because the method declares no checked
        // exceptions.
        throw new AssertionError(e);
      }
    }
  }

  /**
   * A finger tap on the centre of a view inside a list, as the list receives it: the events go to
   * the enclosing RecyclerView (whose touch listeners act on them) in its own coordinates, with
   * the screen coordinates as raw ones.
   */
  public static void tap(android.view.View view) {
    android.view.View list = view;
    while (!(list instanceof androidx.recyclerview.widget.RecyclerView)) list = (android.view.View) list.getParent();
    android.graphics.Rect r = new android.graphics.Rect();
    view.getGlobalVisibleRect(r);
    android.graphics.Rect l = new android.graphics.Rect();
    list.getGlobalVisibleRect(l);
    long t = android.os.SystemClock.uptimeMillis();
    for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
      // Both events share down time t and event time t + 40, so they read as one 40 ms press at
      // the view's centre.
      android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + 40, action, r.exactCenterX(), r.exactCenterY(), 0);
      // Moves the event from screen coordinates into the list's own. For example, a view centred
      // at (150, 420) on screen inside a list whose top-left is at (0, 300) gives an event at
      // (150, 120).
      e.offsetLocation(-l.left, -l.top);
      list.dispatchTouchEvent(e);
    }
    // Idling lets work that the touch handling posted, such as click handling, run before the
    // caller checks the result.
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  @Override
  public boolean onCreate() {
    // create(null) makes a database that exists only in memory.
    db = SQLiteDatabase.create(null);
    db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
        + " photo_uri TEXT, photo_thumb_uri TEXT, starred INTEGER DEFAULT 0, has_phone_number INTEGER DEFAULT 1,"
        + " lookup TEXT)");
    db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
        + " data1 TEXT, data2 INTEGER DEFAULT 2, data3 TEXT, data4 TEXT)");
    // The view exposes the contacts-provider column names (number, normalized_number, type, label
    // and a fixed phone mimetype) beside the raw data columns, so lookups and data queries read
    // the same rows.
    db.execSQL("CREATE VIEW phone_view AS SELECT p._id AS _id, p.contact_id AS contact_id, c.display_name AS display_name,"
        + " p.data1 AS data1, p.data2 AS data2, p.data3 AS data3, p.data4 AS data4, c.photo_uri AS photo_uri,"
        + " c.photo_thumb_uri AS photo_thumb_uri, c.starred AS starred, c.lookup AS lookup,"
        + " 'vnd.android.cursor.item/phone_v2' AS mimetype, p.data1 AS number, p.data4 AS normalized_number,"
        + " p.data2 AS type, p.data3 AS label FROM phones p JOIN contacts c ON c._id = p.contact_id");
    db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT, type INTEGER,"
        + " date INTEGER, duration INTEGER DEFAULT 0, subscription_id TEXT, is_read INTEGER DEFAULT 1, new INTEGER DEFAULT 1)");
    db.execSQL("CREATE TABLE blocked (_id INTEGER PRIMARY KEY AUTOINCREMENT, original_number TEXT, e164_number TEXT)");
    return true;
  }

  /** Adds a device contact with one mobile number; returns its contact id. */
  public long addContact(String name, String number, boolean starred) {
    ContentValues c = new ContentValues();
    c.put("display_name", name);
    c.put("starred", starred ? 1 : 0);
    c.put("lookup", "lookup-" + name);
    long id = db.insert("contacts", null, c);
    ContentValues p = new ContentValues();
    p.put("contact_id", id);
    p.put("data1", number);
    // A number that does not start with "+" gets "+91" in front for the normalized column. For
    // example, "9812345678" becomes "+919812345678".
    p.put("data4", number.startsWith("+") ? number : "+91" + number);
    db.insert("phones", null, p);
    return id;
  }

  /** Adds a call-log entry (type: CallLog.Calls.INCOMING_TYPE, MISSED_TYPE, ...) minutesAgo minutes ago. */
  public long addCall(String number, String name, int type, int minutesAgo) {
    ContentValues v = new ContentValues();
    v.put("number", number);
    v.put("name", name);
    v.put("type", type);
    // Converts minutes to milliseconds as a long. For example, 5 minutes means 300000 ms before
    // now.
    v.put("date", System.currentTimeMillis() - minutesAgo * 60_000L);
    // Missed calls are stored unread and every other type as read.
    v.put("is_read", type == CallLog.Calls.MISSED_TYPE ? 0 : 1);
    return db.insert("calls", null, v);
  }

  /** The user deletes a contact in the phone's contacts app. */
  public void deleteContact(long contactId) {
    // Both tables are cleared, so no phone rows remain for the deleted contact.
    db.delete("phones", "contact_id = ?", new String[] {String.valueOf(contactId)});
    db.delete("contacts", "_id = ?", new String[] {String.valueOf(contactId)});
  }

  /** The user blocks a number in the phone's own blocked-numbers settings. */
  public void block(String number) {
    ContentValues v = new ContentValues();
    v.put("original_number", number);
    // The E.164 column is built from the last ten digits with "+91" in front, whatever form the
    // original number has.
    v.put("e164_number", "+91" + last10(number));
    db.insert("blocked", null, v);
  }

  public boolean isBlocked(String number) {
    return match(number, "blocked", "original_number") > 0;
  }

  public int callCount() {
    return count("calls", null, null);
  }

  public int count(String table, String where, String[] args) {
    try (Cursor c = db.query(table, null, where, args, null, null, null)) {
      return c.getCount();
    }
  }

  private int match(String number, String table, String column) {
    // Strips spaces and dashes from the stored column, then compares its last 10 characters with
    // the argument's last ten digits. For example, a stored "+91 98123-45678" matches
    // "9812345678".
    return count(table, "substr(replace(replace(" + column + ", ' ', ''), '-', ''), -10) = ?", new String[] {last10(number)});
  }

  private static String last10(String number) {
    String d = number.replaceAll("[^0-9]", "");
    // Keeps digits only and the last ten of them; shorter numbers are kept whole. For example,
    // "+91 98123 45678" gives digits "919812345678" and then "9812345678".
    return d.length() > 10 ? d.substring(d.length() - 10) : d;
  }

  /** The table (or view) a URI reads, and the extra row filter it carries. */
  private String[] target(Uri uri) {
    String auth = uri.getAuthority();
    List<String> seg = uri.getPathSegments();
    if (CallLog.AUTHORITY.equals(auth)) return new String[] {"calls", null};
    if ("com.android.blockednumber".equals(auth)) return new String[] {"blocked", null};
    // An empty path falls to the default case, so it is not served.
    String first = seg.isEmpty() ? "" : seg.get(0);
    switch (first) {
      case "phone_lookup":
        return new String[] {"phone_view",
            "substr(replace(replace(data1, ' ', ''), '-', ''), -10) = '" + last10(uri.getLastPathSegment()).replace("'", "") + "'"};
      case "data":
        // For a path such as data/phones/7, the third segment becomes the filter _id = 7. A
        // non-numeric third segment makes parseLong throw.
        return new String[] {"phone_view", seg.size() > 2 ? "_id = " + Long.parseLong(seg.get(2)) : null};
      case "contacts":
        // contacts/12 filters to contact 12. A non-numeric second segment, or none, returns all
        // contacts.
        return new String[] {"contacts", seg.size() > 1 && seg.get(1).matches("\\d+") ? "_id = " + seg.get(1) : null};
      default:
        return null; // profile and anything else: the device has none
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
    String[] t = target(uri);
    if (t == null) return null;
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
    qb.setTables(t[0]);
    if (t[1] != null) qb.appendWhere(t[1]);
    // Only phone lookups change the projection; data queries keep the phone row's own _id.
    if ("phone_view".equals(t[0]) && t[1] != null && t[1].startsWith("substr")) {
      // a phone lookup row stands for the contact: _id is the contact's id
      if (projection != null) {
        // The caller's projection array is changed in place.
        for (int i = 0; i < projection.length; i++) if ("_id".equals(projection[i])) projection[i] = "contact_id AS _id";
      }
    }
    // SQLiteQueryBuilder ANDs the caller's selection with the filter appended above.
    return qb.query(db, projection, selection, args, null, null, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    String[] t = target(uri);
    // Inserts into phone_view or an unserved URI return null without touching the database.
    String table = t == null || "phone_view".equals(t[0]) ? null : t[0];
    if (table == null) return null;
    long id = db.insert(table, null, values);
    // The returned URI is the request URI with the new row id appended.
    return Uri.withAppendedPath(uri, String.valueOf(id));
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    String[] t = target(uri);
    if (t == null || "phone_view".equals(t[0])) return 0;
    // The URI filter and the caller's selection are combined. The selection is parenthesised so
    // any OR inside it stays within its own clause; a missing side is simply dropped.
    String where = t[1] == null ? selection : selection == null ? t[1] : t[1] + " AND (" + selection + ")";
    return db.delete(t[0], where, args);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    String[] t = target(uri);
    // An empty ContentValues returns 0 before reaching SQLiteDatabase.update, which rejects empty
    // values.
    if (t == null || "phone_view".equals(t[0]) || values.size() == 0) return 0;
    String where = t[1] == null ? selection : selection == null ? t[1] : t[1] + " AND (" + selection + ")";
    return db.update(t[0], values, where, args);
  }

  /** BlockedNumberContract.isBlocked asks the provider through call("is_blocked", number). */
  @Override
  public Bundle call(String method, String arg, Bundle extras) {
    Bundle b = new Bundle();
    // A null number answers false. The answer goes under the key "blocked".
    if ("is_blocked".equals(method)) b.putBoolean("blocked", arg != null && isBlocked(arg));
    return b;
  }

  @Override
  public String getType(Uri uri) {
    // No MIME types are reported for any URI.
    return null;
  }
}
