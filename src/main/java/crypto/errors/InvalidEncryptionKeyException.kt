/*
 * The no-argument constructor supplies a default message; the other accepts any message, null
 * included.
 */
package crypto.errors

class InvalidEncryptionKeyException : Exception {

    constructor() : super("Encryption Key is not valid")

    constructor(message: String?) : super(message)
}
