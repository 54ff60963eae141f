package `in`.weldalix.vitunes.camera

import e9.c
import u9.a_2

/**
 * Adds nothing to a_2; validate defers wholly to the superclass.
 */
public class CaptureValidator : a_2() {

    override fun validate(
        videoStatus: c,
        audioStatus: c
    ): Boolean {
        return super.validate(videoStatus, audioStatus)
    }
}
