/*
 * Carries one registration attempt's account, action type, resulting state and outcome together.
 */
package app.registration

import model.AccountMeta

data class RegistrationData(
    val accountMeta: AccountMeta,
    val type: RegistrationType,
    val state: RegistrationState,
    val result: RegistrationResult
)
