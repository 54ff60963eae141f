package app.common

import com.airbnb.lottie.LottieAnimationView

/**
 * Utility class to handle loading animations using Lottie
 * Provides functions to play and stop loading animations
 */
object LoadingAnimationHelper {

    /**
     * Plays or stops a Lottie loading animation based on loading state
     *
     * @param isLoading Boolean indicating whether to show (true) or hide (false) the animation
     * @param lottiView LottieAnimationView instance where the animation will be displayed
     */
    @JvmStatic
    fun playLoadingAnimation(isLoading: Boolean, lottiView: LottieAnimationView) {
        try {
            // The same asset is set on every call, for both the loading and stopped states.
            lottiView.setAnimation("smile_loading.json")
            if (isLoading) {
                lottiView.playAnimation()
                lottiView.loop(true)

            } else {
                lottiView.cancelAnimation()
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so callers never see a failure.
            AppLogger.error("AppUtilsOperation", e);
        }

    }
}
