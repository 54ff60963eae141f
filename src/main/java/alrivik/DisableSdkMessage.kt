/*
 * Supplies a constant log message for failures while disabling the SDK.
 */
package alrivik

internal object DisableSdkMessage : kotlin.jvm.functions.Function0<kotlin.String> {
    override fun invoke(): String {
        return "Core_MoESdkStateHelper disableSdk() : "
    }
}
