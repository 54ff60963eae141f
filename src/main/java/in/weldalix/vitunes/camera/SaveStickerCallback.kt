/*
 * Writes a rendered sticker bitmap to the story image path and adds it to the activity's upload
 * list as an image story. It then asks the activity to upload from the next position.
 */
package `in`.weldalix.vitunes.camera

import android.graphics.Bitmap
import `in`.weldalix.vitunes.camera.pickvideo.beans.FinalFileMetaData
import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList
import `in`.weldalix.vitunes.view.adapter.PreviewPlayerAdapter
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

class SaveStickerCallback(
    private val imageStoryPath: Ref.ObjectRef<String>, val previewPlayerAdapter: PreviewPlayerAdapter,
    val position: Int, private val previewActivity: PreviewActivity
) : Function1<Bitmap?, Unit?> {
    override fun invoke(bitmap: Bitmap?) {
        // A null bitmap ends the call with no file written and no upload advanced.
        if (bitmap == null) {
            return
        }
        val fileOutputStream: FileOutputStream =
            FileOutputStream(imageStoryPath.element)
        // use closes the stream even if compress throws; 100 is the highest JPEG quality.
        fileOutputStream.use { bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        val selectedFiles = previewPlayerAdapter!!.getSelectedFiles()
        if (selectedFiles != null) {
            // The description is taken from the selected file at this position, and null becomes
            // an empty string.
            val story = UserStoryDetailsList.Story(
                "",
                (selectedFiles.get(position) as FinalFileMetaData)
                    .let {
                        if (it.description != null) it.description else ""
                    },
                0,
                0,
                "image",
                imageStoryPath.element,
                0,
                "",
                0,
                ""
            )
            previewActivity.storiesToUpload?.add(story)
            // Upload goes on from the next index, so position 2 calls uploadStory(3). If
            // selectedFiles is null, nothing goes on.
            val position1 = position + 1
            previewActivity.uploadStory(position1)
        }
    }
}
