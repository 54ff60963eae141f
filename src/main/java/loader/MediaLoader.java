/*
 * Runs a LoaderManager loader whose cursor comes from VideoLoader, then copies each row into a
 * VideoFile or ImageFile bean chosen by its MIME type. Each bean is added both to the album of its
 * bucket and to the "all" album. The callback receives one list: the "all" album first, then the
 * bucket albums in the order their first file appeared in the cursor.
 */
package loader;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import album.MediaAlbum;
import gallery.AlbumLoadCallback;
import in.weldalix.vitunes.R;
import in.weldalix.vitunes.camera.pickvideo.beans.BaseFile;
import in.weldalix.vitunes.camera.pickvideo.beans.ImageFile;
import in.weldalix.vitunes.camera.pickvideo.beans.VideoFile;
import videoloader.VideoLoader;

/**
 * Loads the device's videos and images through VideoLoader and hands them over grouped by folder; the first album holds every file.
 */
public class MediaLoader {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void loadMedia(FragmentActivity activity, AlbumLoadCallback<VideoFile> callback) {
        // initLoader reuses a loader already registered under id 0 for this activity rather than
        // starting a new one.
        LoaderManager.getInstance(activity).initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new VideoLoader(activity);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                // A null cursor returns before the callback runs, so the caller gets no albums at
                // all rather than an empty list.
                if (data == null) {
                    return;
                }
                MediaAlbum all = new MediaAlbum();
                all.setId("all");
                all.setName(activity.getString(R.string.all_files));
                // LinkedHashMap keeps buckets in the order they are first seen. A null bucket id
                // is a valid key, so all files without one share a single album.
                LinkedHashMap<String, MediaAlbum> buckets = new LinkedHashMap<>();
                if (data.moveToFirst()) {
                    do {
                        String mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
                        BaseFile file;
                        // Any MIME type that does not start with "video", including a null one,
                        // becomes an ImageFile.
                        if (mimeType != null && mimeType.startsWith("video")) {
                            VideoFile video = new VideoFile();
                            video.setDuration(data.getLong(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION)));
                            // The video's own file path is used as its thumbnail path.
                            video.setThumbnailPath(data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)));
                            file = video;
                        } else {
                            file = new ImageFile();
                        }
                        file.setId(data.getLong(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)));
                        file.setName(data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)));
                        file.setPath(data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)));
                        file.setSize(data.getLong(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)));
                        file.setBucketId(data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID)));
                        file.setBucketName(data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)));
                        file.setDate(data.getLong(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)));

                        MediaAlbum album = buckets.get(file.getBucketId());
                        if (album == null) {
                            album = new MediaAlbum();
                            album.setId(file.getBucketId());
                            album.setName(file.getBucketName());
                            // An album's name and path come from the first file seen in its
                            // bucket.
                            album.setPath(file.getPath());
                            buckets.put(file.getBucketId(), album);
                        }
                        album.addFile(file);
                        all.addFile(file);
                    } while (data.moveToNext());
                }
                // Example: rows in buckets A, B, A give the albums all (3 files), A (2 files), B
                // (1 file).
                List<MediaAlbum<VideoFile>> albums = new ArrayList<>();
                albums.add(all);
                // The raw cast lets the bucket albums, whose map was declared without a type
                // argument, go into the typed list; the method's annotation suppresses the
                // resulting warnings.
                albums.addAll((java.util.Collection) buckets.values());
                callback.onAlbumsLoaded(albums);
            }

            // Each row was already copied into a bean in onLoadFinished, so nothing here refers to
            // the cursor.
            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }
}
