/*
 * Tests VideoImagePickerActivity against a fake media store. A small ContentProvider serves an
 * in-memory SQLite `files` table under MediaStore's authority. `seed` writes real files and
 * inserts their rows, and also registers video durations with the metadata shadow. The test builds
 * the picker, lays it out and switches pager pages through `grid`. It then selects items and
 * checks the returned FinalFileMetaData list. `deviceWithMedia` must run before `seed`, because
 * inserts only reach the fixture once it is registered.
 */
package in.weldalix.vitunes.camera.pickvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import in.weldalix.vitunes.R;
import in.weldalix.vitunes.camera.pickvideo.beans.FinalFileMetaData;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The story/media picker over the device's media store, as the app's screens start it. */
@RunWith(RobolectricTestRunner.class)
public class VideoImagePickerTest {

  /** The device's media store: the Files table in SQLite, answering the query it is given. */
  public static class MediaStoreFixture extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
      // SQLiteDatabase.create(null) opens an in-memory database, so each provider instance starts
      // empty.
      db = SQLiteDatabase.create(null);
      // The columns are the ones `seed` fills and the picker's query may project, filter or sort
      // on.
      db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER, mime_type TEXT,"
          + " title TEXT, _size INTEGER, bucket_id TEXT, bucket_display_name TEXT, duration INTEGER, orientation INTEGER)");
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      // The URI is ignored: every content URI reaches this one table. The projection, selection
      // and sort order go to SQLite exactly as the picker wrote them.
      return db.query("files", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // The new row id is appended to the URI. If the insert fails, SQLite returns -1 and the URI
      // ends in "/-1".
      return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  /** Writes a media file into the camera folder and registers it with the media store. */
  static String seed(Application app, String name, String mime, long date, long durationMs) throws Exception {
    File dir = new File(app.getExternalFilesDir(null), "DCIM/Camera");
    dir.mkdirs();
    File f = new File(dir, name);
    // Only four bytes are written, but that is enough for the file to exist and have a non-zero
    // `_size`.
    Files.write(f.toPath(), new byte[] {1, 2, 3, 4});
    ContentValues v = new ContentValues();
    v.put("_data", f.getPath());
    v.put("date_added", date);
    v.put("mime_type", mime);
    v.put("title", name);
    v.put("_size", f.length());
    v.put("bucket_id", "camera");
    v.put("bucket_display_name", "Camera");
    v.put("duration", durationMs);
    // The row goes through the ContentResolver and so reaches the fixture registered for
    // MediaStore.AUTHORITY.
    app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), v);
    // Only videos get a duration registered with the metadata shadow, which is where the picker
    // can read a clip's length.
    if (mime.startsWith("video")) {
      ShadowMediaMetadataRetriever.addMetadata(f.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
    }
    return f.getPath();
  }

  static Application deviceWithMedia() {
    Application app = RuntimeEnvironment.getApplication();
    // Registering the fixture under MediaStore's authority sends every MediaStore query in the app
    // to it.
    Robolectric.setupContentProvider(MediaStoreFixture.class, MediaStore.AUTHORITY);
    // The media permissions and the older storage permission are granted together, so the picker's
    // check passes whichever ones it asks for.
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_EXTERNAL_STORAGE);
    return app;
  }

  /**
   * Checks the condition before each idle, for up to 200 rounds of 25 ms, about 5 s in total. It
   * always ends with one more idle.
   */
  static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Moves the pager to `page` and returns the RecyclerView of a matching fragment that has a view.
   * Page 0 maps to VideoPickerFragment and any other page to the first fragment that is not one.
   * It returns null when no fragment matches.
   */
  static RecyclerView grid(Activity a, int page) {
    androidx.viewpager.widget.ViewPager pager = a.findViewById(R.id.viewpager);
    pager.setCurrentItem(page);
    shadowOf(Looper.getMainLooper()).idle();
    for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
      boolean video = f instanceof app.picker.VideoPickerFragment;
      if (f.getView() != null && video == (page == 0)) return f.getView().findViewById(R.id.recyclerView);
    }
    return null;
  }

  static void layout(View v) {
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    v.layout(0, 0, 1080, 1920);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The picker lists the seeded videos and images in their tabs and returns the chosen two. */
  @Test
  public void listsTheDevicesMediaAndReturnsTheSelection() throws Exception {
    Application app = deviceWithMedia();
    // The date_added values rise from 1000 to 4000, which sets the newest-first order the grids
    // are checked against.
    String older = seed(app, "beach.mp4", "video/mp4", 1000, 12_000);
    seed(app, "party.mp4", "video/mp4", 2000, 8_000);
    String photo = seed(app, "sunset.jpg", "image/jpeg", 3000, 0);
    // The PDF is stored in the media store, yet the counts below show it in neither tab.
    seed(app, "notes.pdf", "application/pdf", 4000, 0);

    // The media query answers at once, before the pager has made its pages: they show the media when they come up.
    ActivityController<VideoImagePickerActivity> c =
        Robolectric.buildActivity(VideoImagePickerActivity.class, new Intent(app, VideoImagePickerActivity.class)).setup();
    VideoImagePickerActivity picker = c.get();
    // A first layout makes the pager build its pages, so `grid` can find a fragment with a view.
    layout(picker.getWindow().getDecorView());
    RecyclerView videos = grid(picker, 0);
    await(() -> videos.getAdapter().getItemCount() > 0);
    // A second layout after the data arrives binds the grid's view holders, so they can be
    // clicked.
    layout(picker.getWindow().getDecorView());
    assertEquals(2, videos.getAdapter().getItemCount());
    assertEquals(picker.getString(R.string.all_files), ((TextView) picker.findViewById(R.id.folder_name)).getText().toString());
    // newest first: party.mp4, then beach.mp4
    videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectCheckbox).performClick();

    RecyclerView images = grid(picker, 1);
    layout(picker.getWindow().getDecorView());
    assertEquals(1, images.getAdapter().getItemCount());
    images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_button).performClick();

    TextView done = picker.findViewById(R.id.done);
    // The done control must be visible once items are selected before it can be tapped.
    assertEquals(View.VISIBLE, done.getVisibility());
    done.performClick();

    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    ArrayList<FinalFileMetaData> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selected_files");
    assertEquals(2, picked.size());
    // The result lists the video first and then the photo, in the order they were picked.
    assertEquals(older, picked.get(0).getVideoFile().getPath());
    assertEquals(older, picked.get(0).getFinalPath());
    // The duration is 12_000 ms, the value that `seed` stored and registered for beach.mp4.
    assertEquals(12_000, picked.get(0).getDuration());
    assertEquals(photo, picked.get(1).getImageFile().getPath());
    assertEquals(photo, picked.get(1).getFinalPath());
    // An image entry carries an ImageFile and no VideoFile.
    assertNull(picked.get(1).getVideoFile());
  }
}
