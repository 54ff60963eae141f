/*
 * Holds exactly one ContentListBean, where DataX holds a list of them.
 */
package `in`.weldalix.vitunes.model.apimodel.response

import `in`.weldalix.vitunes.model.ContentListBean

data class DataBeanX(
    val contentList: ContentListBean
)
