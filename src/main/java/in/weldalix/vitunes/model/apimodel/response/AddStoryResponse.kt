/*
 * Holds the result of an add-story call as one Story value.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class AddStoryResponse(
    val story: Story
)
