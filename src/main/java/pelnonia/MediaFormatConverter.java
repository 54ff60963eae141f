package pelnonia;

import android.media.MediaFormat;

import com.google.android.exoplayer2.Format;

public final class MediaFormatConverter {

    /**
     * format.sampleMimeType is always stored under KEY_MIME. format.accessibilityChannel is added only when it is set.
     */
    public static MediaFormat toMediaFormat(Format format) {
        MediaFormat mediaFormat = new MediaFormat();

        mediaFormat.setString(MediaFormat.KEY_MIME, format.sampleMimeType);
        // NO_VALUE leaves the key absent rather than storing the sentinel.
        if (format.accessibilityChannel != Format.NO_VALUE) {
            mediaFormat.setInteger(MediaFormat.KEY_CAPTION_SERVICE_NUMBER, format.accessibilityChannel);
        }

        return mediaFormat;
    }

}
