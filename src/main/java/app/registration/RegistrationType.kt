/*
 * Tells which action a registration attempt performed: register or unregister.
 */
package app.registration

enum class RegistrationType {
    REGISTER,
    UNREGISTER
}
