/*
 * Pairs an account with a flag saying whether that user is registered.
 */
package app.registration

import model.AccountMeta

data class UserRegistrationStatus(
    val accountMeta: AccountMeta,
    val isUserRegistered: Boolean
)
