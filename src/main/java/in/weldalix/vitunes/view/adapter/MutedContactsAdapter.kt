/*
 * Shows a list of Contact entries in a RecyclerView. Each row gets the contact's name, a thumbnail
 * or initials, an unmute button that reports the contact and its position to the
 * MuteContactListener, and a status view split into one portion per story, all in one colour.
 * Callers fill the list with setContacts, which replaces everything, or addContacts, which appends
 * and announces only the new range.
 */
package `in`.weldalix.vitunes.view.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemMutedContactsBinding
import app.callback.MuteContactListener
import app.common.AppLogger
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.apimodel.response.MuteContactsListResponse.Contact
import `in`.weldalix.vitunes.util.AppUtils

class MutedContactsAdapter(
    private val context: Context?,
    private val unmuteListener: MuteContactListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by position in onBindViewHolder; setContacts and addContacts change it and
     * send the matching notify calls.
     */
    val contacts: MutableList<Contact> = ArrayList()

    fun setContacts(usersStoriesList: List<Contact>) {
        if (contacts != null) {
            contacts!!.clear()
            contacts!!.addAll(usersStoriesList)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return if (contacts != null) {
            contacts!!.size
        } else {
            0
        }
    }

    fun addContacts(usersStoriesList: List<Contact>) {
        if (contacts != null) {
            // The old size is the first new position, so adding 3 items to a list of 5 reports an
            // insert of 3 starting at position 5.
            val positionStart = contacts!!.size
            contacts!!.addAll(usersStoriesList)
            notifyItemRangeInserted(positionStart, usersStoriesList.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemMutedContactsBinding.inflate(LayoutInflater.from(parent.context))
        return MutedContactViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as MutedContactViewHolder).binding
        binding.tvContactName.isSelected = true
        binding.tvContactName.text = contacts!![position].contactName
        binding.btnUnmute.setOnClickListener { v: View? ->
            if (unmuteListener != null) {
                unmuteListener.onMuteStatusChanged(contacts!![position], position)
            }
        }

        // A non-empty thumbnailUrl shows the image and hides the initials; an empty one shows
        // initials from the name over a drawable from AppUtils.getRandomDrawable.
        if (contacts!![position].thumbnailUrl.isNotEmpty()) {
            binding.tvInitials.visibility = View.GONE
            binding.ivContactImage.setImageURI(Uri.parse(contacts!![position].thumbnailUrl))
        } else {
            binding.tvInitials.visibility = View.VISIBLE
            binding.tvInitials.text =
                AppUtils.getInitials(contacts!![position].contactName)
            binding.ivContactImage.setImageDrawable(AppUtils.getRandomDrawable(context))
        }

        binding.statusView.setPortionsCount(contacts!![position].storyCount)
        val defaultColor = context!!.resources
            .getColor(R.color.attroti_login_register_formtxtbox_type_bg_clr)

        // Portions 0 through storyCount - 1 all get the default colour; any exception here is
        // logged and binding still completes.
        try {
            val videoCount: Int = contacts!![position].storyCount
            for (k in 0 until videoCount) {
                binding.statusView.setPortionColorForIndex(k, defaultColor)
            }

        } catch (e: Exception) {
            AppLogger.logException("MutedContactsAdapter", e)
        }
    }

    internal inner class MutedContactViewHolder(itemMutedContactsBinding: ItemMutedContactsBinding) :
        RecyclerView.ViewHolder(itemMutedContactsBinding.root) {
        val binding: ItemMutedContactsBinding = itemMutedContactsBinding
    }

    companion object

}
