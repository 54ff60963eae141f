/*
 * Orders stories by isViewed from highest to lowest, so with values 0 and 1, viewed stories come
 * first and unviewed ones last. A null on either side compares as equal. updateStories uses this
 * order to find the first unviewed index.
 */
package `in`.weldalix.vitunes.view.activity

import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList

import java.text.ParseException
import java.util.Comparator

internal class StoryViewedComparator : Comparator<UserStoryDetailsList.Story> {

    override fun compare(return1: UserStoryDetailsList.Story?, return2: UserStoryDetailsList.Story?): Int {
        if (return1 != null) {
            try {
                return1.isViewed
                if (return2 != null) {
                    return return2.isViewed.compareTo(return1.isViewed)
                }
            } catch (e: ParseException) {
                throw IllegalArgumentException(e)
            }
        }
        return 0
    }
}
