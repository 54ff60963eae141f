/*
 * Supplies a constant log message for failures while enabling the SDK.
 */
package alrivik

internal object EnableSdkMessage : kotlin.jvm.functions.Function0<kotlin.String> {
    override fun invoke(): String {
        return "Core_MoESdkStateHelper enableSdk() : "
    }
}
