/*
 * Swaps the arguments to compareTo, so larger isViewed values sort earlier. A null story or null
 * isViewed on either side returns 0, which leaves that pair's relative order to the sort.
 */
package `in`.weldalix.vitunes.view.adapter

import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList
import java.text.ParseException

// Orders stories by their viewed value, highest first.
class StoryViewedComparator internal constructor() : Comparator<UserStoryDetailsList.Story> {
    override fun compare(obj1: UserStoryDetailsList.Story?, obj2: UserStoryDetailsList.Story?): Int {
        try {
            if (obj1 != null && obj1.isViewed != null && obj2 != null && obj2.isViewed != null)
                return obj2.isViewed.compareTo(obj1.isViewed)
        } catch (e: ParseException) {
            throw IllegalArgumentException(e)
        }
        return 0
    }
}
