/*
 * Exception subclass carrying only an optional message, with no cause attached.
 */
package crypto.errors

class CryptoException(message: String?) : Exception(message)
