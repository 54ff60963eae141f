/*
 * Offers six text-style choices, each shown in its own font loaded from the app assets, with one
 * choice selected at a time. selectedStates holds one flag per position and starts with position 0
 * selected. A tap sends the position to textClickListener, moves the selection to that position
 * and redraws every row. Position 0 uses t6, position 5 uses t1, and positions 1 to 4 use the font
 * file with the same number.
 */
package `in`.weldalix.vitunes.view.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.TextClickListener
import app.common.AppLogger
import `in`.weldalix.vitunes.R

class TextStickersAdapter(
    private val context: Context,
    private val textClickListener: TextClickListener
) : RecyclerView.Adapter<TextStickersAdapter.TextStickerViewHolder>() {
    /**
     * Holds one flag per position; it must have getItemCount() entries, because onBindViewHolder
     * indexes it directly.
     */
    private var selectedStates: MutableList<Boolean>

    init {
        // Six flags with only the first set, so the first style is shown as selected before any
        // tap.
        selectedStates = ArrayList()
        selectedStates.add(0, true)
        selectedStates.add(1, false)
        selectedStates.add(2, false)
        selectedStates.add(3, false)
        selectedStates.add(4, false)
        selectedStates.add(5, false)
    }

    /**
     * Sets only index i to true. For example, i = 3 gives [F, F, F, T, F, F]; an index outside
     * 0..5 clears them all.
     */
    private fun updateSelection(i: Int) {
        for (position in selectedStates.indices) {
            if (position == i) selectedStates[position] = true
            else selectedStates[position] = false

        }
    }

    /**
     * Fixed at 6 to match the when branches and the size of selectedStates.
     */
    override fun getItemCount(): Int {
        return 6
    }


    override fun onBindViewHolder(
        holder: TextStickerViewHolder,
        i: Int
    ) {
        try {
            // The typeface is created from assets again on every bind; the text color is black for
            // all six.
            when(i){
                0 -> {
                    val typeface = Typeface.createFromAsset(context.assets, "fonts/t6.ttf")
                    holder.textView.typeface = typeface
                    holder.textView.setTextColor(context.resources.getColor(R.color.black))
                }

                1 -> {
                    val typeface = Typeface.createFromAsset(context.assets, "fonts/t2.ttf")
                    holder.textView.typeface = typeface
                    holder.textView.setTextColor(context.resources.getColor(R.color.black))
                }
                2 -> {
                    val typeface = Typeface.createFromAsset(context.assets, "fonts/t3.ttf")
                    holder.textView.typeface = typeface
                    holder.textView.setTextColor(context.resources.getColor(R.color.black))
                }
                3 -> {
                    val typeface = Typeface.createFromAsset(context.assets, "fonts/t4.ttf")
                    holder.textView.typeface = typeface
                    holder.textView.setTextColor(context.resources.getColor(R.color.black))
                }
                4 -> {
                    val typeface = Typeface.createFromAsset(context.assets, "fonts/t5.ttf")
                    holder.textView.typeface = typeface
                    holder.textView.setTextColor(context.resources.getColor(R.color.black))
                }

                5 -> {
                    val typeface = Typeface.createFromAsset(context.assets, "fonts/t1.ttf")
                    holder.textView.typeface = typeface
                    holder.textView.setTextColor(context.resources.getColor(R.color.black))
                }
            }

            // The listener captures the bind-time position, which is stable because the list never
            // changes.
            holder.textView.setOnClickListener {
                onStickerClick(this, i, it)
            }

            // The selected row gets the white circle background; the others get the translucent
            // color.
            if (selectedStates[i]) holder.textView.background =
                context.resources.getDrawable(R.drawable.background_circle_white_main)
            else holder.textView.background =
                context.resources.getDrawable(R.color.translucent_white)

            holder.textView.minWidth =
                context.resources.getDimension(R.dimen.text_sticker_min_width).toInt()

        } catch (e: Resources.NotFoundException) {
            AppLogger.logError("TextStickersAdapter", "error")
        } catch (ignored: Exception) {
        }
    }




    inner class TextStickerViewHolder
        (itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        // Looked up once per holder from the text_row layout.
        val textView: TextView = itemView.findViewById(R.id.text_face)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TextStickersAdapter.TextStickerViewHolder {
        // Inflated with the parent for layout params, but not attached, so the RecyclerView can
        // add it itself.
        val imageView = LayoutInflater.from(parent.context)
            .inflate(R.layout.text_row, parent, false)
        return TextStickerViewHolder(imageView)
    }


    /**
     * The listener is told about the position before the selection flags change; the full notify
     * then redraws the backgrounds.
     */
    private fun onStickerClick(adapter: TextStickersAdapter, position: Int, view: View) {
        textClickListener.onTextClick(position)
        adapter.updateSelection(position)
        adapter.notifyDataSetChanged()

    }

    companion object

}
