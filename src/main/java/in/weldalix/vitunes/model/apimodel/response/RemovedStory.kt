/*
 * Pairs a removed story with an error string, both non-null types.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class RemovedStory(
    val removedStory: Story,
    val error: String
)
