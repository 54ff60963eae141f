/*
 * Error callback for sticker making that only logs a fixed message and ignores the throwable.
 */
package `in`.weldalix.vitunes.camera

import app.common.AppLogger

object StickerErrorHandler : Function1<Throwable?, Unit?> {
    override fun invoke(e: Throwable?) {
        AppLogger.log("PreviewActivity", "something went wrong in sticker making")
    }
}
