/*
 * Carries a returned user code; the type allows it to be null.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class RemoveProfilePhotoResponse(
    val userCode: String?
)
