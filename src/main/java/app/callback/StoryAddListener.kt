/*
 * Three entry points for adding a story: from the camera, gallery or text layout.
 */
package app.callback

interface StoryAddListener {
    fun onClickCameraLayoutToAddNewStory()
    fun onClickGalleryLayoutToAddNewStory()
    fun onClickTextLayoutToAddNewStory()
}
