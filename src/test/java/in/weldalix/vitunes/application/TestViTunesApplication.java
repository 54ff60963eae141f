/*
 * Replaces the manifest's application in every Robolectric test so each test starts from a fresh
 * install. Before the app's own start-up runs, it clears the static `instance` fields of the two
 * database holders. It then makes sure the shared backend server exists and that the app's
 * settings point at it.
 */
package in.weldalix.vitunes.application;

import app.config.DBManager;
import app.data.DatabaseProvider;
import backend.SharedBackend;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;

/**
 * The application Robolectric starts for each test (it picks a "Test" class beside the manifest's):
 * a fresh install. The database singletons let go of the previous test's files, and the app's API
 * setting points at the shared stand-in backend before any code can call the API, since the REST
 * client keeps the first base URL it reads.
 */
public class TestViTunesApplication extends ViTunesApplication {
  @Override
  public void onCreate() {
    try {
      // Setting the private static `instance` to null lets the next access build a new object,
      // instead of reusing one tied to the previous test's files.
      for (Class<?> holder : new Class<?>[] {DatabaseProvider.class, DBManager.class}) {
        Field instance = holder.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
      }
      // This call comes after the reset and before super.onCreate, so the app's first API call
      // already sees the backend URL.
      SharedBackend.get(this);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    // The app's own start-up runs last, once the state it reads has been prepared.
    super.onCreate();
  }
}
