/*
 * Two outcomes a registration attempt can report in RegistrationData's result field.
 */
package app.registration

enum class RegistrationResult {
    SUCCESS,
    FAILURE
}
