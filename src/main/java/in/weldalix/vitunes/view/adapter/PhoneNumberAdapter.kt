/*
 * Lists PhoneNumber entries, each row showing the number as title, its type as subtitle and the
 * drawable given by iconId. setPhoneNumbers replaces the list and redraws every row, and
 * onBindViewHolder attaches both the row body and the icon to the same ItemClickListener, passing
 * the row's contentLayout as the view.
 */
package `in`.weldalix.vitunes.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemBinding
import app.callback.ItemClickListener
import app.common.AppLogger
import `in`.weldalix.vitunes.model.PhoneNumber

class PhoneNumberAdapter(private val context: Context, private val iconId: Int, private val itemClickListener: ItemClickListener<PhoneNumber>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used only as the log tag when setPhoneNumbers catches an exception.
     */
    private var tag: String = "FavouriteAdapter"
    private var phoneNumbers = ArrayList<PhoneNumber>()
    override fun getItemCount(): Int {
        return phoneNumbers.size
    }

    /**
     * A null list keeps the current entries but still refreshes; a non-null list is copied, so the
     * caller's later edits do not reach the adapter.
     */
    fun setPhoneNumbers(data: List<PhoneNumber>?) {
        try {
            if (data != null) {
                phoneNumbers = ArrayList(data)
            }
            notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            AppLogger.error(tag, e)
        }
    }

    override fun onBindViewHolder(holderView: RecyclerView.ViewHolder, pos: Int) {
        val holder = holderView as PhoneNumberViewHolder
        val phoneNumberData = phoneNumbers[pos]
        holder.binding!!.subtitleText.text = phoneNumberData.type
        holder.binding!!.titleText.text = phoneNumberData.phoneNumber
        // iconId must be a drawable resource id, resolved through context; every row gets the same
        // icon.
        holder.binding!!.iconImage.setImageDrawable(context.getDrawable(iconId))
        holder.binding!!.contentLayout.isClickable = true
        // The row and icon handlers call itemClicked with identical arguments, so the listener
        // cannot tell which was tapped.
        holder.binding!!.contentLayout.setOnClickListener {
            onItemClick(pos, holder, phoneNumberData, it)
        }
        holder.binding!!.iconImage.setOnClickListener { onIconClick(pos, holder, phoneNumberData, it) }
    }

    private fun onItemClick(pos: Int, holder: PhoneNumberViewHolder, phoneNumberData: PhoneNumber, it: View?) {
        try {
            // An exception thrown by the listener is caught and dropped, so it does not propagate
            // out of the click handler.
            itemClickListener.itemClicked(pos, holder.binding!!.contentLayout, phoneNumberData)
        } catch (e: Exception) {

        }
    }

    private fun onIconClick(pos: Int, holder: PhoneNumberViewHolder, phoneNumberData: PhoneNumber, it: View) {
        try {
            itemClickListener.itemClicked(pos, holder.binding!!.contentLayout, phoneNumberData)
        } catch (e: Exception) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with no parent view, so the RecyclerView supplies the item's layout params when
        // it is attached.
        val binding = ListItemBinding.inflate(LayoutInflater.from(parent.context))
        return PhoneNumberViewHolder(binding)
    }

    /**
     * binding is assigned only by the constructor and its setter is private, which keeps the !!
     * uses in onBindViewHolder from failing.
     */
    class PhoneNumberViewHolder(binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var binding: ListItemBinding? = binding
            private set
    }
}
