/*
 * Distinguishes encrypted from non-encrypted handling with two constants.
 */
package app.options

enum class EncryptionType {
    ENCRYPTED,

    NON_ENCRYPTED
}
