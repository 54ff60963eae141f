/*
 * Holds one RecyclerView row's image view, found once by R.id.img and exposed as a plain field.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import iamutkarshtiwari.github.io.ananas.R

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    var imageView: ImageView = itemView.findViewById(R.id.img)
}
