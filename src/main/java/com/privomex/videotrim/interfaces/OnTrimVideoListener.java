package com.privomex.videotrim.interfaces;

import android.net.Uri;

/**
 * Events of the video trimmer: trimming started, the trimmed clip, cancel and error.
 */
public interface OnTrimVideoListener {
    void onTrimStarted();

    void getResult(Uri uri, long startMs, long endMs);

    void getResult(Uri uri, long startMs, long endMs, boolean forStory);

    void cancelAction();

    void onError(String message);
}
