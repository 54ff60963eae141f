/*
 * Holds one nullable user code, which has no default, so every caller must pass it.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class DeleteUserAccountResponse(
    val userCode: String?,
)
