/*
 * The option arrives as a plain string, so implementers compare it against those two values.
 */
package app.callback

/**
 * The option picked in the contact-sync dialog before a tune download: "keepPrevious" or "updateForAll".
 */
interface DownloadCallback {
    fun onOptionSelected(option: String)
}
