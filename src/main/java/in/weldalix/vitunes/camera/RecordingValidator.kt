package `in`.weldalix.vitunes.camera

import com.otaliastudios.transcoder.common.TrackStatus
import com.otaliastudios.transcoder.validator.DefaultValidator

/**
 * Adds nothing to DefaultValidator; validate defers wholly to the superclass.
 */
public class RecordingValidator : DefaultValidator() {

    override fun validate(
        videoStatus: TrackStatus,
        audioStatus: TrackStatus
    ): Boolean {
        return super.validate(videoStatus, audioStatus)
    }
}
