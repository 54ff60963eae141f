/*
 * Shows call log entries in a RecyclerView, one CallLogRowBinding row per entry. setCallLogs fills
 * two parallel lists: callLogs, which the rows index into, and originalCallLogs, which holds the
 * same entries. removeItem drops an entry from both lists. While binding, each row looks up the
 * contact name, blocked state, formatted date and call type. A selection-mode flag swaps the call
 * and WhatsApp buttons for a remove button and stops row taps from reaching itemClickListener. The
 * WhatsApp check runs once in init and again only when checkWhatsappInstalled is called.
 */
package `in`.weldalix.vitunes.view.adapter

import android.content.Context
import android.provider.CallLog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import api.AppState
import app.binding.CallLogRowBinding
import app.callback.ItemClickListener
import app.common.AppLogger
import app.common.DateFormatUtil
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.CallLogs
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.util.ContactsUtils
import java.text.DateFormat

class RecentCallAdapter(private val context: Context, private val itemClickListener: ItemClickListener<CallLogs>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used as the log tag when setCallLogs catches an exception.
     */
    private val TAG = "RecentAdapter"
    /**
     * When true, rows show the remove button, hide the call and WhatsApp buttons, and row taps are
     * not forwarded.
     */
    private var selectionMode = false
    private val showCallTypeIcons = false
    /**
     * Cached result of the package check; it controls both whatsappButton and whatsappContactIcon.
     */
    private var whatsappInstalled: Boolean = false


    /**
     * The list the rows display; every adapter position indexes into it.
     */
    private var callLogs: ArrayList<CallLogs> = ArrayList()
    /**
     * Filled with the same entries as callLogs by setCallLogs; removeItem removes the matching
     * entry here by equality, not by position.
     */
    private var originalCallLogs: ArrayList<CallLogs> = ArrayList()

    /**
     * Runs the package check before the first bind, so the flag is already set when rows are
     * drawn.
     */
    init {
        checkWhatsappInstalled()
    }


    /**
     * Does not notify the adapter, so rows already on screen keep their old buttons until they are
     * rebound.
     */
    fun checkWhatsappInstalled() {
        if (AppUtils.isPackageInstalled(context, "com.whatsapp")) {
            whatsappInstalled = true
        } else {
            whatsappInstalled = false
        }
    }

    /**
     * Returns the live list, not a copy; changing it without a notify call leaves the rows out of
     * step.
     */
    fun getData(): ArrayList<CallLogs>? {
        return callLogs
    }

    fun getOriginalData(): ArrayList<CallLogs>? {
        return originalCallLogs
    }

    override fun getItemCount() = callLogs.size
    fun isSelectionMode(): Boolean {
        return selectionMode
    }


    override fun onBindViewHolder(holderView: RecyclerView.ViewHolder, position: Int) {
        val holder = holderView as CallLogViewHolder
        val callLog = callLogs[position]

        holder.binding.nameText.text = AppState.getInstance().getContactName(callLog.phoneNumber)
        // The looked-up name is stored on the entry, so the WhatsApp icon check below and the
        // click listener see it.
        callLog.name = AppState.getInstance().getContactName(callLog.phoneNumber)
        holder.binding.simText.text = callLog.simName

        // For a blocked number, the blocked label takes the place of the SIM text.
        if (ContactsUtils.getInstance().isContactNumberBlocked(callLog.phoneNumber)) {
            holder.binding.simText.visibility = View.GONE
            holder.binding.blockedLabel.visibility = View.VISIBLE
        } else {
            holder.binding.simText.visibility = View.VISIBLE
            holder.binding.blockedLabel.visibility = View.GONE
        }

        DateFormat.getDateTimeInstance(
            DateFormat.FULL, DateFormat.SHORT
        )
        holder.binding.dateText.text = DateFormatUtil.formatCallDate(callLog.date,context)

        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift between
        // call types.
        when (callLog.callType) {
            CallLog.Calls.OUTGOING_TYPE -> holder.binding.outgoingIcon.visibility =
                View.VISIBLE

            else -> holder.binding.outgoingIcon.visibility =
                View.INVISIBLE
        }

        if (callLog.callType == CallLog.Calls.MISSED_TYPE) {
            holder.binding.nameText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.manual_blacklist_item_missed_call_textview_color
                )
            )
        } else {
            holder.binding.nameText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.manual_blacklist_item_title_text_color
                )
            )
        }

        // Only dual-SIM entries set the SIM text color here.
        if (callLog.isDualSim) {
            holder.binding.simText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        }

        holder.binding.rowLayout.isClickable = true

        // Swallows clicks so they don't reach the row
        holder.binding.actionsLayout.setOnClickListener {
            doNothing(it)
        }

        // The listener gets the row's current position.
        holder.binding.removeButton.setOnClickListener {
            val currentPosition = holder.adapterPosition
            // adapterPosition is NO_POSITION while the row is being removed or a layout is
            // pending; such taps are dropped.
            if (currentPosition != RecyclerView.NO_POSITION) {
                onItemSwapClick(this, currentPosition, it)
            }
        }

        if (selectionMode) {
            holder.binding.removeButton.visibility = View.VISIBLE
            holder.binding.callButton.visibility = View.GONE
            holder.binding.whatsappButton.visibility = View.GONE
        } else {
            holder.binding.removeButton.visibility = View.GONE
            holder.binding.callButton.visibility = View.VISIBLE

            if (whatsappInstalled) {

                holder.binding.whatsappButton.visibility = View.VISIBLE

            } else {
                holder.binding.whatsappButton.visibility = View.GONE
            }
        }


        // The icon needs a non-empty name that differs from the number; for example, a name
        // "5550100" with number "5550100" hides it.
        if (whatsappInstalled && !TextUtils.isEmpty(callLog.name) && !TextUtils.isEmpty(callLog.phoneNumber) && !callLog.name
                .equals(callLog.phoneNumber)
        ) {
            holder.binding.whatsappContactIcon.visibility = View.VISIBLE
        } else {
            holder.binding.whatsappContactIcon.visibility = View.GONE
        }

        holder.binding.divider.visibility = View.GONE

        // Passes the position captured at bind time, together with the bound entry.
        holder.binding.rowLayout.setOnClickListener {
            onCallLogClick(this, position, holder, callLog, it)
        }

        if (showCallTypeIcons) {
            if (callLog.callType == CallLog.Calls.MISSED_TYPE) {
                holder.binding.root.visibility
            } else {
                holder.binding.root.visibility
            }
        } else {
            holder.binding.root.visibility
        }


    }

    /**
     * Forwards the tap with simText as the view only outside selection mode; any exception thrown
     * by the listener is swallowed.
     */
    private fun onCallLogClick(
        adapter: RecentCallAdapter,
        position: Int,
        holder: CallLogViewHolder,
        callLog: CallLogs,
        view: View
    ) {
        try {
            if (!adapter.selectionMode) {
                itemClickListener.itemClicked(position, holder.binding.simText, callLog)
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Forwards to itemSwapped whatever the mode; exceptions from the listener are swallowed.
     */
    private fun onItemSwapClick(adapter: RecentCallAdapter, position: Int, view: View) {
        try {
            adapter.itemClickListener.itemSwapped(position)
        } catch (ignored: java.lang.Exception) {
        }
    }

    private fun doNothing(view: View?) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CallLogRowBinding.inflate(LayoutInflater.from(parent.context))
        return CallLogViewHolder(binding)
    }

    /**
     * Rebinds every row, so the button visibility changes at once.
     */
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        notifyDataSetChanged()
    }

    /**
     * An out-of-range position throws. Removing position 2 of 5 leaves 4 rows and animates only
     * that removal.
     */
    fun removeItem(position: Int) {
        val logs = callLogs!![position]
        callLogs!!.removeAt(position)
        originalCallLogs!!.remove(logs)
        notifyItemRemoved(position)
    }


    /**
     * A null list keeps the current data but still notifies; otherwise both lists are cleared and
     * refilled with the new entries.
     */
    fun setCallLogs(list: List<CallLogs>?) {
        try {
            if (list != null) {
                if (callLogs == null) callLogs = ArrayList(list)
                else {
                    callLogs.clear()
                    callLogs.addAll(list)
                }
                if (originalCallLogs == null) originalCallLogs = ArrayList(list)
                else {
                    originalCallLogs.clear()
                    originalCallLogs.addAll(list)
                }
            }
            notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    class CallLogViewHolder(val binding: CallLogRowBinding) :
        RecyclerView.ViewHolder(binding.root)

}
