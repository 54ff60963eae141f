/*
 * Returns an empty, immutable list: no type converter classes are needed here.
 */
package app.contacts;

import java.util.Collections;
import java.util.List;

public final class RoomTypeConverters implements FavContactPositionDao {
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }
}
