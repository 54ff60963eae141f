/*
 * Shows a reorderable list of ContactInfo rows in a RecyclerView and serves as the touch adapter
 * for a TouchCallback drag helper. setContacts replaces the backing list, onBindViewHolder fills
 * each row and attaches its click and handle-touch listeners, and onItemMoved reorders the list as
 * the helper reports moves. Shared flags drive binding: selectionMode shows the like and share
 * icons and hides avatar and badge, whatsappInstalled (read at construction) toggles badge and
 * likes row, and dragging follows touches on the handle and is read back through isSwipeEnabled.
 * reordered records that a move happened until a caller resets it with setReordered.
 */
package `in`.weldalix.vitunes.view.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileBinding2
import app.callback.ItemClickListener
import app.common.AppLogger
import app.ui.touch.TouchCallback
import `in`.weldalix.vitunes.model.ContactInfo
import `in`.weldalix.vitunes.util.AppUtils

class ContactsAdapter3(
    private val context: Context,
    private val itemClickListener: ItemClickListener<ContactInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), TouchCallback.TouchAdapter {
    /**
     * While true, rows show likeIcon and shareIcon, hide avatar and badge, and clicks are not
     * forwarded to itemClickListener; changed only through setSelectionMode, which rebinds every
     * row.
     */
    private var selectionMode = false
    private var reordered = false
    /**
     * Set on ACTION_DOWN on a row's shareIcon and cleared on ACTION_UP or ACTION_CANCEL;
     * isSwipeEnabled returns it.
     */
    private var dragging: Boolean = false
    private var whatsappInstalled: Boolean = false
    private var tag: String = "FavouriteAdapter"
    /**
     * The adapter's own list, reordered in place by onItemMoved and shrunk by removeItem.
     */
    private var contacts = ArrayList<ContactInfo>()

    init {
        checkWhatsappInstalled()
    }

    override fun isSwipeEnabled(): Boolean {
        return dragging
    }

    /**
     * Moves the item at fromPos to toPos by swapping it one step at a time, so the items between
     * shift by one. Example: fromPos 1, toPos 3 swaps (1,2) then (2,3), turning A B C D into A C D
     * B.
     */
    override fun onItemMoved(fromPos: Int, toPos: Int) {
        if (fromPos < toPos) {
            for (i in fromPos until toPos) {
                java.util.Collections.swap(contacts, i, i + 1)
            }
        } else {
            // Moving toward the start, fromPos 3 to toPos 1 swaps (3,2) then (2,1), turning A B C
            // D into A D B C.
            for (i in fromPos downTo toPos + 1) {
                java.util.Collections.swap(contacts, i, i - 1)
            }
        }

        // Stays true until a caller resets it through setReordered; isReordered reports it.
        reordered = true
        notifyItemMoved(fromPos, toPos)
    }

    /**
     * Recomputes whatsappInstalled; since no notify call follows, only rows bound afterwards
     * reflect a change.
     */
    fun checkWhatsappInstalled() {
        if (AppUtils.isPackageInstalled(context, "com.whatsapp")) {
            whatsappInstalled = true
        } else {
            whatsappInstalled = false
        }
    }

    override fun onItemSwiped(holder: ContactViewHolder?, dir: Int) {

    }

    /**
     * Returns the adapter's own list rather than a copy, so it reflects moves and removals made
     * here.
     */
    fun getData(): ArrayList<ContactInfo>? {
        return contacts
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    /**
     * Greys the dragged row and onDragFinished turns it white again; both need a non-null holder
     * with a binding, or !! throws.
     */
    override fun onDragStarted(holder: ContactViewHolder?) {
        holder!!.binding!!.root.setBackgroundColor(Color.GRAY)
    }

    override fun onDragFinished(holder: ContactViewHolder?) {
        holder!!.binding!!.root.setBackgroundColor(Color.WHITE)
    }

    fun isSelectionMode(): Boolean {
        return selectionMode
    }

    fun isReordered(): Boolean {
        return reordered
    }

    /**
     * Binds one row: name and type text, either the photo or the initials, visibilities from
     * selectionMode and whatsappInstalled, then the click and handle-touch listeners.
     */
    override fun onBindViewHolder(holderView: RecyclerView.ViewHolder, position: Int) {
        val holder = holderView as ContactViewHolder

        val contact = contacts[position]

        // The subtitle text comes from contact.type.
        val phone = contact.type
        val displayName = contact.name

        holder.binding!!.title.text = displayName
        holder.binding!!.avatarFrame.isClickable = false
        holder.binding!!.subtitle.text = phone

        // With an image path the photo loads and footerEnd hides; with a null or empty path the
        // photo goes INVISIBLE, keeping its space, and footerEnd's first child, which must be a
        // TextView, shows AppUtils.getInitials of the name.
        if (!TextUtils.isEmpty(contact.imagePath)) {
            holder.binding!!.userPhoto.visibility = View.VISIBLE
            holder.binding!!.footerEnd.visibility=View.GONE
            AppUtils.loadImage(context, holder.binding!!.userPhoto, contact.imagePath)

        } else {
            holder.binding!!.userPhoto.visibility = View.INVISIBLE
            holder.binding!!.footerEnd.visibility=View.VISIBLE
            val v=holder.binding!!.footerEnd.getChildAt(0) as TextView
            v.text=AppUtils.getInitials(displayName)
        }

        holder.binding!!.statsPanel.isClickable = true
        // Each visibility is set in both branches so a recycled view keeps none of the previous
        // row's state.
        if (selectionMode) {
            holder.binding!!.likeIcon.visibility = View.VISIBLE
            holder.binding!!.shareIcon.visibility = View.VISIBLE
            holder.binding!!.avatar.visibility = View.GONE
            holder.binding!!.badge.visibility = View.GONE
        } else {
            holder.binding!!.likeIcon.visibility = View.GONE
            holder.binding!!.shareIcon.visibility = View.GONE
            if (whatsappInstalled) holder.binding!!.badge.visibility = View.VISIBLE
            else holder.binding!!.badge.visibility = View.GONE

            holder.binding!!.avatar.visibility = View.VISIBLE
        }
        if (whatsappInstalled)
            holder.binding!!.likesRow.visibility = View.VISIBLE
        else holder.binding!!.likesRow.visibility = View.GONE

        holder.binding!!.infoPanel.visibility = View.GONE

        holder.binding!!.statsPanel.setOnClickListener { onContactClick(position, holder, contact, it) }

        // Pressing the handle enables dragging until the gesture ends or is cancelled
        holder.binding!!.shareIcon.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                try {
                    AppLogger.debug(tag, "Motion Event: $motionEvent")
                    when (motionEvent!!.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            dragging = true
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            dragging = false
                        }
                    }
                } catch (e: Exception) {

                }
                // Returning true consumes the handle's ACTION_DOWN, so the same view keeps
                // receiving the gesture through ACTION_UP or ACTION_CANCEL.
                return true
            }
        })
    }

    /**
     * Forwards the position, the subtitle view and the contact only outside selection mode; an
     * exception thrown by the listener is caught and dropped.
     */
    private fun onContactClick(pos: Int, holder: ContactViewHolder, contact: ContactInfo, it: View?) {
        try {
            if (!selectionMode) itemClickListener.itemClicked(pos, holder.binding!!.subtitle, contact)
        } catch (e: Exception) {

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ProfileBinding2.inflate(LayoutInflater.from(parent.context))


        return ContactViewHolder(binding)
    }

    /**
     * Rebinds all rows because the flag changes visibility across the whole row.
     */
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        notifyDataSetChanged()
    }

    fun setReordered(reordered: Boolean) {
        this.reordered = reordered
    }

    /**
     * A null list keeps the current contents but still refreshes every row; a non-null list is
     * copied, so later changes to the caller's list do not reach the adapter.
     */
    fun setContacts(data: List<ContactInfo>?) {
        try {
            if (data != null) {
                contacts = ArrayList(data)
            }
            notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            AppLogger.error(tag, e)
        }
    }

    /**
     * position must lie in 0 until itemCount, or removeAt throws IndexOutOfBoundsException.
     */
    fun removeItem(position: Int) {
        contacts.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * binding has a private setter and is assigned only by the constructor.
     */
    class ContactViewHolder(binding: ProfileBinding2) : RecyclerView.ViewHolder(binding.root) {
        var binding: ProfileBinding2? = binding
            private set
    }
}
