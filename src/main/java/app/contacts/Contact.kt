/*
 * Room maps each Contact to one row of contacts_table, with contactId as primary key and a mix of
 * nullable Boolean flags and Int flags that default to 0. Several Kotlin names differ from their
 * column names, so raw queries must use the column names: mobileNumber is stored as userMobile and
 * isStoryLiked as isLiked. Unset fields take the defaults below, such as localFlag true and
 * numberType "Mobile".
 */
package app.contacts

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index means SQLite refuses a second row with the same contactId and userMobile pair
 * under default conflict handling, on top of contactId already being the primary key.
 */
@Entity(tableName = "contacts_table", indices = [Index(value = ["contactId", "userMobile"], unique = true)])
data class Contact(
    @PrimaryKey @ColumnInfo(name = "contactId") val contactId: Long?,
    @ColumnInfo(name = "userMobile") val mobileNumber: String,
    @ColumnInfo(name = "userName") var name: String?,
    @ColumnInfo(name = "userImagePath") var imagePath: String?,
    @ColumnInfo(name = "userNormalisedNumber") val normalisedNumber: String?,
    @ColumnInfo(name = "matcherNumber") val matcherNumber: String?,
    @ColumnInfo(name = "localFlag") var localFlag: Boolean? = true,
    @ColumnInfo(name = "verified") var verified: Boolean = false,
    @ColumnInfo(name = "updateFlagServer") var updateFlagServer: Boolean? = false,
    @ColumnInfo(name = "updateFlag") var updateFlag: Boolean? = false,
    @ColumnInfo(name = "numberType") var numberType: String? = "Mobile",
    @ColumnInfo(name = "userCode") var userCode: String? = null,
    @ColumnInfo(name = "storyLocalUrl") var storyLocalUrl: String? = null,
    @ColumnInfo(name = "storyServerUrl") var storyServerUrl: String? = null,
    @ColumnInfo(name = "isStoryDownloaded") var isStoryDownloaded: Int = 0,
    @ColumnInfo(name = "isStoryViewed") var isStoryViewed: Int = 0,
    @ColumnInfo(name = "storyId") var storyId: String = "",
    @ColumnInfo(name = "isLiked") var isStoryLiked: Int = 0,
    @ColumnInfo(name = "mediaType") var mediaType: String = "",
    @ColumnInfo(name = "isMute") var isMute: Int = 0,
    @ColumnInfo(name = "isBlock") var isBlock: Int = 0,
    @ColumnInfo(name = "isExclude") var isExclude: Int = 0,
    @ColumnInfo(name = "isInclude") var isInclude: Int = 0
)
