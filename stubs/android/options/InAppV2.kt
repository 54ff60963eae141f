// Stand-in for the push/analytics SDK's in-app meta types (the SDK is not served by any registry here), written from the app's callers.
package options

/** The in-app campaign meta handed to the in-app module. */
class InAppV2Meta

/** What the in-app module made of it. */
class InAppV2Result
