/*
 * Distinguishes the GDPR region from every other region.
 */
package app.options

enum class PrivacyRegion {
    GDPR,

    OTHER
}
