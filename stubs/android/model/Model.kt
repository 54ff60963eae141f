// Stand-in for the push/analytics SDK's user model types (the SDK is not served by any registry here), written from the app's callers.
package model

/** Whether this start of the app is its first install or the first start after an update. */
enum class DeviceStatus { INSTALL, UPDATE }

enum class Gender { MALE, FEMALE, OTHER }
