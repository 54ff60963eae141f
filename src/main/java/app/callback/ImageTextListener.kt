/*
 * Lets a caller drive icon and text views for status, mute, share, comment and like states. Each
 * method receives the views it should change as arguments, so the implementer does not need to
 * hold them.
 */
package app.callback

import android.widget.ImageView
import android.widget.TextView

interface ImageTextListener {
    fun updateTextView(imageView: ImageView, textView: TextView)
    fun hideTextView(textView: ImageView)
    fun showStatusText(textView: ImageView, statusText: TextView)
    fun showStatusIcon(imageView: ImageView, statusText: TextView)
    fun showMuteIcon(muteImage: ImageView)
    fun hideShareView(shareImage: ImageView)
    /**
     * The share, comment and like state methods each pair an icon with a count text view.
     */
    fun showShareState(imageView: ImageView, mCountTextView: TextView)
    fun showHiddenView(muteImage: ImageView)
    fun showCommentState(commentImage: ImageView, mCountTextView: TextView)
    fun hideLikeView(likeImage: ImageView)
    fun showLikeState(imageView: ImageView, mCountTextView: TextView)

}
