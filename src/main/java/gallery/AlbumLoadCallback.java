/*
 * A single-method callback through which a loader hands over its album list; T is MediaAlbum's
 * type parameter.
 */
package gallery;

import java.util.List;

import album.MediaAlbum;

/**
 * Receives the device media grouped into albums, on the main thread.
 */
public interface AlbumLoadCallback<T> {
    void onAlbumsLoaded(List<MediaAlbum<T>> albums);
}
