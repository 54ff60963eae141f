/*
 * Defines a Room row in video_info_table that is also Parcelable, so a row can be put into a
 * Bundle or Intent. Each property maps to an explicit column name, and mobileNumber is stored in
 * the userMobile column.
 */
package `in`.weldalix.vitunes.room.videoInfo

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "video_info_table")
@Parcelize
data class VideoInfo(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id") val id: Long?,
    @ColumnInfo(name = "userMobile") val mobileNumber: String,
    @ColumnInfo(name = "videoTitle") val videoTitle: String?,
    @ColumnInfo(name = "videoThumbImage") val videoThumbImage: String?,
    @ColumnInfo(name = "youtubeUrl") val youtubeUrl: String?,
    @ColumnInfo(name = "videoCategoryName") val videoCategoryName: String?,
    @ColumnInfo(name = "columnLocalUrl") val columnLocalUrl: String?,
    @ColumnInfo(name = "videoUgcStatus") val videoUgcStatus: Int?,
    @ColumnInfo(name = "videoPublicPrivateStatus") val videoPublicPrivateStatus: Int?
) : Parcelable
