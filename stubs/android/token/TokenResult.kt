// Stand-in for the push SDK's token fetch result (the SDK is not served by any registry here), written from the app's callers.
package token

/** The outcome of a token fetch: whether it worked, and the token when it did. */
class TokenResult(val isSuccess: Boolean, val token: String?)
