/*
 * Room entity for one saved background: an image path and an integer type, keyed by a generated
 * Id.
 */
package background.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "my_background")
data class BackgroundEntity(
    @ColumnInfo(name = "image_path") val imagePath: String,
    @ColumnInfo(name = "type") val type: Int,
) {
    /**
     * The Id sits outside the constructor, so data-class equals and hashCode ignore it and Room
     * assigns it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    var id: Long = 0

    /**
     * The Id is left out of this text.
     */
    override fun toString(): String =
        "MySavedBackgroundDialerDBModel(imagePath=$imagePath, type=$type)"
}
