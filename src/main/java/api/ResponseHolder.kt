/*
 * Keeps the latest trending, story user and report category responses in process-wide mutable
 * fields. Any caller can read or replace them, and each starts as null.
 */
package api

import `in`.weldalix.vitunes.model.apimodel.response.ReportCategoryResponse
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.model.apimodel.response.TrendingAllData

object ResponseHolder {
    var trendingData: TrendingAllData? = null
    var usersData: List<StoryUserListResponse.UsersData>?= null
    var storyUserList: StoryUserListResponse?= null
    var reportCategory: ReportCategoryResponse?=null
}
