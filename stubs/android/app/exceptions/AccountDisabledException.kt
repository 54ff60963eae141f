// Stand-in for the push/analytics SDK's disabled-account error (the SDK is not served by any registry here), written from the app's callers.
package app.exceptions

class AccountDisabledException : Exception("Account or SDK disabled")
