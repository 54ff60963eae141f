/*
 * Orders stories by isViewed from highest to lowest, because rhs is compared against lhs rather
 * than the other way round.
 */
package `in`.weldalix.vitunes.view.fragment

import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList
import java.text.ParseException
import java.util.Comparator

class RecentsStoryComparator : Comparator<UserStoryDetailsList.Story> {
    override fun compare(lhs: UserStoryDetailsList.Story?, rhs: UserStoryDetailsList.Story?): Int {
        // If either story is null, compare returns 0, so that story ties with every other.
        if (lhs != null) {
            try {
                lhs.isViewed
                if (rhs != null) {
                    return rhs.isViewed.compareTo(lhs.isViewed)
                }
            } catch (ex: ParseException) {
                throw IllegalArgumentException(ex)
            }
        }
        return 0
    }
}
