/*
 * Computes storage locations: fixed folders for cached videos, downloads, the player cache and
 * drafts, plus fresh time-named file paths for thumbnails and story media. Most helpers create
 * their folder on every call, so callers can write to it straight away.
 */
package app.storage

import android.content.Context
import java.io.File

/**
 * The folders and new file paths the app keeps its downloaded tunes, media cache, drafts and
 * generated story media in, all inside the app's own storage (Java: CacheFileHelper.getX(ctx)).
 */
object CacheFileHelper {

    /**
     * Default folder of cached videos (AppSettings.getCacheVideoPath).
     */
    @JvmStatic
    fun getVideoCacheDir(context: Context): File = folder(context.cacheDir, "video-cache")

    /**
     * Folder of downloaded channel songs and packs; with create false the folder is only named,
     * not made.
     */
    @JvmStatic
    @JvmOverloads
    fun getCacheDirectory(context: Context, create: Boolean = true): File {
        val dir = File(appDir(context), "channel-data")
        // The result of mkdirs is ignored; it is false both when the folder already exists and
        // when creation fails.
        if (create) dir.mkdirs()
        return dir
    }

    /**
     * Folder for the player's media cache; null when shared storage is not available.
     */
    @JvmStatic
    fun getStorageDir(context: Context): File? = context.getExternalFilesDir("media-cache")

    /**
     * Folder of videos being edited before upload.
     */
    @JvmStatic
    fun getDraftDir(context: Context): File = folder(appDir(context), "drafts")

    /**
     * Every generated file path lies under cacheDir, which the system may clear when space runs
     * low.
     */
    @JvmStatic
    fun getThumbnailPath(context: Context): String = newFile(context, "thumbnails", "thumb_", ".jpg")

    @JvmStatic
    fun getTempImagePath(context: Context): String = newFile(context, "story", "text_story_", ".jpg")

    @JvmStatic
    fun getTrimmedVideoPath(context: Context): String = newFile(context, "trimmed", "trim_", ".mp4")

    @JvmStatic
    fun getFinalImagePathWithFilter(context: Context): String = newFile(context, "story", "story_", ".jpg")

    @JvmStatic
    fun getFinalVideoPathWithFilter(context: Context): String = newFile(context, "story", "story_", ".mp4")

    /**
     * getExternalFilesDir returns null when external storage is unavailable; internal filesDir is
     * used then, so this never returns null.
     */
    private fun appDir(context: Context): File = context.getExternalFilesDir(null) ?: context.filesDir

    /**
     * Creates the folder and any missing parents on every call; an existing folder is left as it
     * is.
     */
    private fun folder(parent: File, name: String): File = File(parent, name).apply { mkdirs() }

    /**
     * A not yet existing file in a cache sub-folder, named by the current time.
     */
    private fun newFile(context: Context, folderName: String, prefix: String, suffix: String): String =
        File(folder(context.cacheDir, folderName), prefix + System.currentTimeMillis() + suffix).absolutePath
}
