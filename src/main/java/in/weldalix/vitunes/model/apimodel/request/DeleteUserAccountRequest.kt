/*
 * Request data whose fields are all nullable and mutable, with no defaults.
 */
package `in`.weldalix.vitunes.model.apimodel.request

import `in`.weldalix.vitunes.model.LocaleBean

data class DeleteUserAccountRequest(
	var userCode : String?,
	var locale : LocaleBean?,
	var noSecure : Int?,
)
