/*
 * Five states a registration attempt can report in RegistrationData's state field.
 */
package app.registration

enum class RegistrationState {

    REGISTERED,
    UNREGISTERED,
    FLOW_NOT_ENABLED,
    USER_NOT_REGISTERED,
    INVALID_DATA
}
