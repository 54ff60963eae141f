/*
 * Builds the expanded layout of a rich push notification by matching the expanded template's type
 * string to a builder and returning whether that builder succeeded. The constructor holds what the
 * builders need: context, template, notification data and SDK instance. Only the timer builders
 * also get the progress properties. A type with no match is logged and yields false.
 */
package richpush.builder

import android.content.Context
import app.options.SdkInstance
import com.moengage.richnotification.internal.builder.CarouselBuilder
import notification.model.NotificationData
import richpush.model.ProgressProperties
import richpush.model.Template
import richpush.model.TimerTemplate

class ExpandedTemplateBuilder(
    private val context: Context,
    private val template: Template,
    private val metaData: NotificationData,
    private val sdkInstance: SdkInstance,
    private val progressProperties: ProgressProperties
) {

    private val tag = "RichPush_4.6.0_ExpandedTemplateBuilder"

    fun build2(): Boolean {
        // A template with no expanded part builds nothing and returns false before any builder is
        // chosen.
        val templateAction = template.expandedTemplate ?: return false
        when (template.expandedTemplate?.type) {
            "stylizedBasic" -> {
                return StylizedBasicBuilder(context, template, metaData, sdkInstance).build()
            }

            "timer" ->
                return (template as? TimerTemplate)
                    ?.let {
                        // If the template is not a TimerTemplate, the safe cast gives null and
                        // this branch returns false.
                        TimerBuilder(context, it, metaData, sdkInstance, progressProperties).buildTimer()
                    } ?: false

            "timerWithProgressbar" ->
                return (template as? TimerTemplate)
                    ?.let {
                        TimerBuilder(context, it, metaData, sdkInstance, progressProperties).buildTimerWithProgressBar()
                    } ?: false

            "imageCarousel" ->
                return CarouselBuilder(
                    context,
                    template,
                    metaData,
                    sdkInstance
                ).buildSimpleCarousel()

            "imageBanner" -> {
                return ImageBannerBuilder(
                    context,
                    template,
                    metaData,
                    sdkInstance
                ).buildImageBanner()
            }

            "imageBannerText" -> {
                // Same builder as the plain banner; only the method called differs, adding text to
                // the banner.
                return ImageBannerBuilder(
                    context,
                    template,
                    metaData,
                    sdkInstance
                ).buildImageBannerText()
            }

            else -> sdkInstance.logger.log {
                "$tag build() : Given expanded state not supported. Mode: ${template.expandedTemplate?.type}"
            }
        }
        // Only the unsupported-type branch reaches here, since every other branch returns.
        return false
    }
}
