/*
 * Holds the SDK's own unique ID plus two optional external IDs.
 */
package app.upload

class SdkIdentifiers
    (val userAttributeUniqueId: String?, val segmentAnonymousId: String?, val sdkUniqueId: String)
