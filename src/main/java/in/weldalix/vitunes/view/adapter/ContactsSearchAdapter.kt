/*
 * Shows contact and call-log search results in one RecyclerView and lets the user pick a
 * per-contact or default video tune from an expanded contact row. Every row is a
 * SearchContactDetail in mContactDetailList whose viewType picks the layout: 1 gives a call-log
 * row, anything else gives a contact row. Callers load data through setAllContactsData,
 * setSuggestionData, setCallLogs or setListData, and call filter. Each of these rebuilds or
 * extends the list and then calls notifyDataSetChanged. Tapping a contact row collapses the row
 * tracked in linearLayoutSelected and upArrowSelected, expands the tapped one, and fills its
 * nested horizontal list from videoInfoList through a new PlayTuneAdapter. That step needs
 * setMergeVideoList to have run first. The first video card is bound against contactInfoList,
 * which holds the user's stored tune assignments keyed by phone number, and it is bound again
 * after a default tune is saved.
 */
package `in`.weldalix.vitunes.view.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.provider.CallLog
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jetsynthesys.encryptor.R
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target

import app.prefs.AppSettings
import app.common.DateFormatUtil
import app.common.ItemSpacingDecoration
import app.common.AppLogger
import app.common.CallLogManager

import app.binding.LottieItemBinding
import app.binding.ProfileBinding
import app.binding.CallLogRowBinding
import app.binding.RowLayoutBinding

import app.config.DBManager

import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.dialer.CallManager
import `in`.weldalix.vitunes.model.CallLogs
import `in`.weldalix.vitunes.model.SearchContactDetail
import `in`.weldalix.vitunes.model.SingleTuneDownloadModle
import `in`.weldalix.vitunes.model.datamodel.ContactDetail
import `in`.weldalix.vitunes.model.dbmodel.ContactInfo
import `in`.weldalix.vitunes.model.dbmodel.MergeVideoInfo
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.util.ContactsUtils
import `in`.weldalix.vitunes.view.activity.CallTestDisplayActivity
import `in`.weldalix.vitunes.view.activity.ContactSearchActivity
import `in`.weldalix.vitunes.view.activity.MainActivity
import `in`.weldalix.vitunes.view.activity.MainDialerActivity

import java.text.DateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import app.callback.PermissionCallback
import app.callback.ContactActionListener
import app.callback.ContactActionListener2
import app.callback.ContactActionListener3
import app.callback.ContactItemCallback

import task.LocalUrlDownloadTask
import encoding.ByteEncoder
import api.AppState
import com.takusemba.spotlight.shape.RoundedRectangle

/**
 * Constructor parameters: itemClickListener receives call, message, swap, long-press and expand
 * events from rows. jobUpdateListener, listner and updatePreferenceTuneName are passed on to
 * PlayTuneAdapter and LocalUrlDownloadTask, and updatePreferenceTuneName.updateTuneName is also
 * called after every first-card bind.
 */
class ContactsSearchAdapter(
    context: Context,
    itemClickListener: ContactActionListener3<SearchContactDetail>,
    private val jobUpdateListener: ContactActionListener2,
    private val listner: ContactActionListener,
    private val updatePreferenceTuneName: ContactItemCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used only as the tag for AppLogger calls.
     */
    private var TAG = "RecentsAdapter"
    /**
     * Backing list for every visible row. filter(query) and setListData clear it, while
     * filter(callLogs, query) only appends to it.
     */
    private var mContactDetailList = ArrayList<SearchContactDetail>()
    /**
     * Copy of the call logs last passed to setCallLogs.
     */
    private var mCallLogs: ArrayList<CallLogs>? = null
    /**
     * Videos offered in an expanded contact row. setMergeVideoList replaces it with a new list
     * instead of appending, and setListData only fills it while it is empty.
     */
    private var videoInfoList = ArrayList<MergeVideoInfo>()
    /**
     * Holds the hosting Context. It stays public because DialerActionCallback reads it, and the
     * frequent `!!` and `is`/`as` checks on it pick behaviour per host activity type.
     */
    var mContext: Context?
    private var isForAddContact: Boolean = false
    /**
     * Full contact list searched by a non-empty query in filter(query). While it is null, a
     * non-empty query yields no contact rows.
     */
    private var mContactsData: ArrayList<ContactDetail>? = null
    /**
     * Rows shown when the query is empty, marked isSuggestedData so removeItem can also drop them
     * here.
     */
    private var mSuggestedData: ArrayList<ContactDetail>? = null

    private var mItemClickListener: ContactActionListener3<SearchContactDetail>

    /**
     * contentLayout of the contact row that is currently expanded, or null if none is. Expanding
     * another row hides it, and getLastSelectedViewVisiblity reads it.
     */
    private var linearLayoutSelected: View? = null
    /**
     * avatarImage of that same expanded row, hidden together with linearLayoutSelected.
     */
    private var upArrowSelected: View? = null

    /**
     * Refreshed from AppState on each defaultTuneHandling call. If it is empty, the first card can
     * count as selected for a contact that has no stored tune.
     */
    private var defaultVideoRingtoneId: String? = null

    private val mPrefs: AppSettings
    private val dbManager: DBManager
    /**
     * Recreated on every row expansion and null before the first one, so refreshPlayTuneAdapter
     * does nothing until a row has been expanded.
     */
    private var playTuneAdapter: PlayTuneAdapter? = null

    /**
     * A single decoration instance shared by every nested list. showVideoExpand removes it before
     * adding it so the spacing is never applied twice to one RecyclerView.
     */
    private var categoryDecor: ItemSpacingDecoration
    /**
     * Holder of the most recently expanded contact row. refreshPlayTuneAdapter binds this holder's
     * first card again.
     */
    private var viewHolder: ContactViewHolder? = null
    /**
     * Stored tune assignments for the current user number, looked up with
     * containsKey(phoneNumber). A number only matches if it has exactly the same string form as
     * the stored key.
     */
    private var contactInfoList: Map<String, ContactInfo>
    /**
     * Checked once at construction, so installing or removing WhatsApp later does not change
     * infoLayout visibility for this adapter.
     */
    private var isWhatsAppInstalled : Boolean
    init {
        mContext = context
        mItemClickListener = itemClickListener
        mPrefs = AppSettings(context)
        dbManager = DBManager.getInstance(mContext)
        // dpToPx reads mContext, so mContext must be assigned first; the spacing is 10dp converted
        // to pixels.
        categoryDecor = ItemSpacingDecoration(1, dpToPx(10), true)
        // If the database read fails, an empty map is used, so every contact then shows as having
        // no tune assigned.
        contactInfoList = try {
            DBManager.getInstance(mContext).getContactsByPhone(mPrefs.userNumber)
        } catch (e: Exception) {
            HashMap()
        }
        isWhatsAppInstalled =AppUtils.isPackageInstalled(mContext,"com.whatsapp")
    }

    /**
     * viewType 1 inflates a call-log row. Every other value inflates a contact profile row,
     * matching getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 1) {
            val row = CallLogRowBinding.inflate(inflater)
            return CallLogViewHolder(row)
        }
        val view = ProfileBinding.inflate(inflater)
        return ContactViewHolder(view)
    }

    /**
     * Folds every viewType except 1 into 0, so only two holder types ever reach
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) =
        if (mContactDetailList[position].viewType == 1) 1 else 0

    override fun getItemCount(): Int {
        return mContactDetailList.size
    }

    override fun onBindViewHolder(holderView: RecyclerView.ViewHolder, i: Int) {
        // Call-log branch. It binds name, SIM label, blocked state, date, call direction and
        // colour, and wires the click listeners.
        if (mContactDetailList[i].viewType == 1) {
            val holder = holderView as CallLogViewHolder
            val logs: CallLogs = mContactDetailList[i].getmCallLog()

            // A header is shown only on the first row of a run of header rows. For entries
            // [header, header, plain], position 0 shows it, position 1 hides it and position 2
            // hides it because it is not a header row.
            if (mContactDetailList[i].isShowHeader) {
                if (i == 0) {
                    holder.binding!!.headerText.visibility = View.VISIBLE
                } else {
                    if (mContactDetailList[i - 1].isShowHeader) {
                        holder.binding!!.headerText.visibility = View.GONE
                    } else {
                        holder.binding!!.headerText.visibility = View.VISIBLE
                    }
                }
            } else {
                holder.binding!!.headerText.visibility = View.GONE
            }

            // The name is resolved from the phone number on every bind and written back into the
            // CallLogs object. A later name search over the same objects can then match it.
            holder.binding!!.nameText.text =
                AppState.getInstance()
                    .getContactName(logs.phoneNumber)
            logs.name = AppState.getInstance()
                .getContactName(logs.phoneNumber)

            holder.binding!!.simNameText.text = logs.simName
            // For a blocked number, the blocked icon takes the place of the SIM label.
            if (ContactsUtils.getInstance().isContactNumberBlocked(logs.phoneNumber)) {
                holder.binding!!.simNameText.visibility = View.GONE
                holder.binding!!.blockedIcon.visibility = View.VISIBLE
            } else {
                holder.binding!!.simNameText.visibility = View.VISIBLE
                holder.binding!!.blockedIcon.visibility = View.GONE
            }

            DateFormat.getDateTimeInstance(
                DateFormat.FULL,
                DateFormat.SHORT
            )
            // Formats the call date through DateFormatUtil with the current Context.
            holder.binding!!.dateText.text = DateFormatUtil.formatCallDate(logs.date, mContext)

            // Only outgoing calls show the direction icon. INVISIBLE rather than GONE keeps its
            // space so rows stay aligned.
            if (logs.callType == CallLog.Calls.OUTGOING_TYPE) {
                holder.binding!!.callTypeIcon.visibility = View.VISIBLE
            } else {
                holder.binding!!.callTypeIcon.visibility = View.INVISIBLE
            }

            // Missed calls get a red name, and every other call type uses colorPrimary.
            if (logs.callType == CallLog.Calls.MISSED_TYPE) {
                holder.binding!!.nameText.setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.red
                    )
                )
            } else {
                holder.binding!!.nameText.setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.colorPrimary
                    )
                )
            }

            if (logs.isDualSim) {
                holder.binding!!.simNameText.setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.subsSelector
                    )
                )
            }
            // Search results keep the row clickable but hide the action, footer and menu icons.
            holder.binding!!.rowContainer.isClickable = true
            holder.binding!!.actionIcon.visibility = View.GONE
            holder.binding!!.footerIcon.visibility = View.GONE
            holder.binding!!.menuIcon.visibility = View.GONE

            // These listeners read holder.adapterPosition at click time instead of the bound i, so
            // removals that shift rows still hit the right entry. Any exception, such as an index
            // of -1 for a detached holder, is dropped.
            holder.binding!!.swapButton.setOnClickListener {
                try {
                    mItemClickListener.itemSwapped(holder.adapterPosition)
                } catch (ignored: Exception) {
                }
            }
            holder.binding!!.rowContainer.setOnClickListener {
                try {
                    mItemClickListener.call(
                        mContactDetailList[holder.adapterPosition]
                    )
                } catch (ignored: Exception) {
                }
            }
            // A long press vibrates for 100 ms. If vibrating fails, the error is logged, and only
            // when logging also throws does the listener return early without telling
            // itemClickListener. It returns false so the long press is not consumed.
            holder.binding!!.rowContainer.setOnLongClickListener {
                try {
                    (mContext!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
                } catch (e: Exception) {
                    try {
                        AppLogger.logException(TAG, e)
                    } catch (ignored: Exception) {
                        return@setOnLongClickListener false
                    }
                }
                try {
                    mItemClickListener.itemLongClicked(
                        holder.adapterPosition,
                        holder.binding!!.nameText,
                        mContactDetailList[holder.adapterPosition]
                    )
                } catch (ignored: Exception) {
                }
                false
            }

            holder.binding!!.root.visibility
        } else {
            // Contact branch. Content and avatar are collapsed on every bind, so a recycled holder
            // never shows another contact's expansion.
            val holder = holderView as ContactViewHolder
            val contactDetail: SearchContactDetail = mContactDetailList.get(i)
            holder.binding!!.subtitleText.text = contactDetail.getmContactDetail().name
            holder.binding!!.contentLayout.visibility = View.GONE
            holder.binding!!.avatarImage.visibility = View.GONE
            holder.binding!!.footerLayout.isClickable = true

            holder.binding!!.statsLayout.setOnClickListener {
                try {
                    // Contacts with a large id are looked up again by phone number
                    val contactId =
                        if (contactDetail.getmContactDetail().contactId > 10000L) CallLogManager(
                            mContext
                        ).getContactId(
                            contactDetail.getmContactDetail().phoneNumber
                        ) else contactDetail.getmContactDetail().contactId

                    // Opens the system contact card at CONTENT_URI with the id appended; for id 42
                    // the path ends in /42. If no activity can open it, the failure is ignored.
                    val viewContact = Intent(Intent.ACTION_VIEW)
                    viewContact.setData(
                        Uri.withAppendedPath(
                            ContactsContract.Contacts.CONTENT_URI,
                            contactId.toString()
                        )
                    )
                    mContext!!.startActivity(viewContact)
                } catch (exception: Exception) {
                }
            }


            // The WhatsApp entry appears only if the package was present when the adapter was
            // built.
            if (isWhatsAppInstalled) {
                holder.binding!!.infoLayout.visibility = View.VISIBLE
            } else {
                holder.binding!!.infoLayout.visibility = View.GONE
            }

            // Opens WhatsApp for this contact's number through AppUtils, passing the screen label
            // and flag strings.
            holder.binding!!.infoLayout.setOnClickListener {
                AppUtils.openWhatsApp(mContext,contactDetail.getmContactDetail().phoneNumber,"Contacts Search","Yes")
            }


            // Tapping the footer toggles the row between collapsed and expanded, or places a call
            // straight away as described below.
            holder.binding!!.footerLayout.setOnClickListener {
                try {
                    // Removes focus from the search field in ContactSearchActivity before any
                    // other action.
                    if (mContext is ContactSearchActivity) {
                        (mContext as ContactSearchActivity).clearSearchFocus()
                    }
                    // While adding to a call with at least one call in progress, a tap calls the
                    // contact straight away and never expands the row.
                    if (isForAddContact && CallManager.getInstance().calls != null && CallManager.getInstance().calls.size >= 1) {
                        mItemClickListener.call(contactDetail)
                    } else if (holder.binding!!.contentLayout.getVisibility() == View.VISIBLE) {
                        holder.binding!!.contentLayout.visibility = View.GONE
                        holder.binding!!.avatarImage.visibility = View.GONE
                        if (videoInfoList.size > 0) {
                            holder.binding!!.tuneListLayout.visibility = View.GONE
                        }
                        linearLayoutSelected = null
                        upArrowSelected = null
                        mItemClickListener.contactDetailVisible(false)
                    } else {
                        // Expand path: shows the content, collapses any other expanded row, binds
                        // the video cards, then records this row as expanded.
                        holder.binding!!.contentLayout.visibility = View.VISIBLE
                        holder.binding!!.avatarImage.visibility = View.VISIBLE
                        if (videoInfoList.size > 0) {
                            holder.binding!!.tuneListLayout.visibility = View.VISIBLE
                        }
                        // Identity comparison on the tracked view, so tapping the same row again
                        // never hides its own content here.
                        if (linearLayoutSelected !== holder.binding!!.contentLayout) hideLastSelectedView(linearLayoutSelected, upArrowSelected)
                        // This sets the final visibility of the tune list: it is shown only with
                        // two or more videos. With one video it is hidden, and the single card in
                        // includedProfile still shows.
                        if (videoInfoList.size > 1) {
                            holder.binding!!.tuneListLayout.visibility = View.VISIBLE
                        } else {
                            holder.binding!!.tuneListLayout.visibility = View.GONE
                        }
                        // Sets up the nested list and binds the first card for this contact.
                        showVideoExpand(
                            holder,
                            holder.binding!!.recyclerView,
                            contactDetail.getmContactDetail().phoneNumber,
                            contactDetail.getmContactDetail().name,
                            holder.binding!!.includedProfile,
                            holder.binding!!.labelText
                        )
                        // The row is recorded before the listener hears of it. ItemClicked gets
                        // the bind-time position i, not adapterPosition.
                        linearLayoutSelected = holder.binding!!.contentLayout
                        upArrowSelected = holder.binding!!.avatarImage
                        mItemClickListener.ItemClicked(i)
                        mItemClickListener.contactDetailVisible(true)
                    }
                } catch (ignored: Exception) {
                }
            }
            // A long press acts only while the row is collapsed, and returns false so the event is
            // not consumed.
            holder.binding!!.footerLayout.setOnLongClickListener {
                try {
                    if (holder.binding!!.contentLayout.getVisibility() == View.GONE) {
                        try {
                            (mContext!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                                100
                            )
                        } catch (e: Exception) {
                            AppLogger.logException(TAG, e)
                        }
                        mItemClickListener.itemLongClicked(
                            holder.adapterPosition,
                            holder.binding!!.subtitleText,
                            contactDetail
                        )
                    }
                } catch (ignored: Exception) {
                }
                false
            }
            // Direct call and message actions go to itemClickListener unchanged.
            holder.binding!!.callButton.setOnClickListener {
                mItemClickListener.call(
                    contactDetail
                )
            }
            holder.binding!!.tabsLayout.setOnClickListener {
                mItemClickListener.message(
                    contactDetail
                )
            }
            // Logs an analytics event before opening the request dialog. A logging failure is
            // recorded and the dialog still opens.
            holder.binding!!.askTuneButton.setOnClickListener {
                try {
                    AppUtils.callWithDetails(
                        mContext,
                        "Page Visit",
                        "Ask_Action",
                        "",
                        "",
                        "",
                        "",
                        "SCR_Contacts",
                        "",
                        "Play-Tune Recommendation used",
                        "",
                        "",
                        "",
                        "",
                        "",
                        AppSettings(mContext).segmentId,
                        "241"
                    )
                } catch (e: java.lang.Exception) {
                    AppLogger.logError(TAG, "onBindViewHolder: ", e)
                }
                askForPlayTune(
                    contactDetail.getmContactDetail().phoneNumber,
                    contactDetail.getmContactDetail().name
                )

            }
        }
    }


    /**
     * Shows a modal dialog that cannot be cancelled, titled with the contact's name. Only
     * statusText or valueText closes it, and both check that the host Activity is not finishing
     * before dismissing.
     */
    private fun askForPlayTune(phoneNumber: String, name: String) {
        try {
            val dialog = Dialog(mContext!!)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val rowBinding = RowLayoutBinding
                .inflate(LayoutInflater.from(mContext))
            dialog.setContentView(rowBinding.root)
            dialog.setCancelable(false)
            rowBinding.subtitleText.text = "Ask $name"
            rowBinding.statusText.setOnClickListener {
                if (mContext is Activity) {
                    if (!(mContext as Activity?)!!.isFinishing) {
                        if (dialog.isShowing) dialog.dismiss()
                    }
                }
            }
            // Starts the share flow first and then dismisses the dialog.
            rowBinding.valueText.setOnClickListener {
                openWhatsApp(phoneNumber)

                if (mContext is Activity) {
                    if (!(mContext as Activity?)!!.isFinishing) {
                        if (dialog.isShowing) dialog.dismiss()
                    }
                }
            }
            val window = dialog.window
            window!!.setGravity(Gravity.CENTER)
            dialog.show()
        } catch (e: Exception) {
            AppLogger.logError(TAG, "askForPlayTune: ", e)
        }
    }

    /**
     * Hands a fixed invitation text to shareContentWithAllOption. Any failure along the way is
     * logged, not thrown.
     */
    private fun openWhatsApp(phoneNumber: String) {
        try {
            val alias =
                AppSettings(mContext).countryCode + "-" + AppSettings(
                    mContext
                ).userNumber + "##,platform=other"
            val msg = "Hi there, I am using Vi-Tune, the video ringtones app that lets me play a video whenever I get a call. Just wondering, if you could upload a video that I should set for your calls. \nDownload Vi-Tune now. \nhttps://api.ringtone-app.example/deep-link?content=xyz"
            ByteEncoder.encode(
                alias.toByteArray()
            )
            shareContentWithAllOption(msg)
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }


    /**
     * onCancel casts to MainDialerActivity. It is only created in the MainDialerActivity branch of
     * defaultTuneHandling().
     */
    class DialerActionCallback(private val adapter: ContactsSearchAdapter) :
        PermissionCallback {

        /**
         * Confirming does nothing; only cancelling leads to the host's login dialog.
         */
        override fun onConfirm() {}

        override fun onCancel() {
            (adapter.mContext as MainDialerActivity).showLoginDialog()
        }
    }

    /**
     * Both callbacks do nothing, so a rationale dialog shown with this callback only informs the
     * user.
     */
    class DialerPermissionCallback : PermissionCallback {
        override fun onConfirm() {
        }

        override fun onCancel() {
        }
    }

    /**
     * Reached from the labelTwo tap once dialer conditions hold. It logs an analytics event,
     * stores the number as lastCallingNumber, and opens CallTestDisplayActivity with the name and
     * number as extras.
     */
    private fun afterAllPermissionGrantWork(phoneNumber: String, name: String) {
        try {
            AppUtils.callWithDetails(
                mContext,
                "Page Visit",
                "Call_Preview",
                "",
                "",
                "",
                "",
                "SCR_Contacts",
                "",
                "Call Preview seen",
                "",
                "",
                "",
                "",
                "",
                AppSettings(mContext).segmentId,
                "241"
            )
        } catch (e: java.lang.Exception) {
            AppLogger.logError(TAG, "onBindViewHolder: ", e)
        }
        AppSettings(mContext).lastCallingNumber = phoneNumber
        val intent = Intent(mContext, CallTestDisplayActivity::class.java)
        intent.putExtra("test_call_phone_name", name)
        intent.putExtra("test_call_phone_number", phoneNumber)
        mContext!!.startActivity(intent)
    }

    /**
     * The binding is typed nullable but always set in init, which is why `!!` on it holds.
     */
    class CallLogViewHolder(itemBinding: CallLogRowBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val binding: CallLogRowBinding?

        init {
            binding = itemBinding
        }
    }

    class ContactViewHolder(itemBinding: ProfileBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ProfileBinding?

        init {
            binding = itemBinding
        }
    }

    /**
     * Appends matching call logs after whatever is already in mContactDetailList, so calling it
     * after filter(query) gives contacts followed by calls. The name match ignores case; the
     * number match is a raw substring test, so "98" matches "9876543210". The returned count
     * includes the earlier rows.
     */
    fun filter(callLogs: ArrayList<CallLogs>?, query: String?): Int {
        if (callLogs != null) {
            var firstItem = false
            for (contactDetail in callLogs) {
                if (contactDetail.name != null && contactDetail.name.lowercase(Locale.getDefault())
                        .contains(query!!.lowercase(Locale.getDefault()))
                    || contactDetail.phoneNumber.contains(query!!)
                ) {
                    val searchContactDetail = SearchContactDetail()
                    searchContactDetail.viewType = 1
                    searchContactDetail.setmCallLog(contactDetail)
                    // Only the first matching log is flagged as a header, so at most one header
                    // row is added per call.
                    if (!firstItem) {
                        searchContactDetail.isShowHeader = true
                        firstItem = true
                    } else {
                        searchContactDetail.isShowHeader = false
                    }
                    mContactDetailList.add(searchContactDetail)
                }
            }
        }
        notifyDataSetChanged()
        return mContactDetailList.size
    }

    /**
     * Opens the system chooser for a plain-text share, with a subject from R.string.sharing and a
     * chooser title of "Share" plus the app name. Failures such as a missing target are logged.
     */
    private fun shareContentWithAllOption(body: String) {
        try {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, body)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, mContext!!.getString(R.string.sharing))
            shareIntent.type = "text/plain"
            mContext!!.startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Share " + mContext!!.getString(R.string.app_name)
                )
            )
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    /**
     * Rebuilds the list from scratch. A null or empty query shows the suggestions; any other query
     * keeps contacts whose name contains it ignoring case or whose number contains it as typed.
     * For example, "an" matches "Anita", and "987" matches a contact with a null name and number
     * "9876543210". The caller can use the returned count for an empty state.
     */
    fun filter(query: String?): Int {
        mContactDetailList.clear()
        if (TextUtils.isEmpty(query)) {
            if (mSuggestedData != null) {
                mContactDetailList.clear()
                for (contactDetail in mSuggestedData!!) {
                    val searchContactDetail = SearchContactDetail()
                    searchContactDetail.viewType = 0
                    searchContactDetail.setmContactDetail(contactDetail)
                    searchContactDetail.isSuggestedData = true
                    mContactDetailList.add(searchContactDetail)
                }
            }
        } else {
            if (mContactsData != null) {
                for (contactDetail in mContactsData!!) {
                    // The name test comes first; the number test runs only if the name is null or
                    // does not match, and `continue` skips the contact if both fail.
                    if (contactDetail.name == null || !contactDetail.name.lowercase(Locale.getDefault())
                            .contains(query!!.lowercase(Locale.getDefault()))
                    ) {
                        if (!contactDetail.phoneNumber.contains(query!!)) {
                            continue
                        }
                    }
                    val searchContactDetail = SearchContactDetail()
                    searchContactDetail.viewType = 0
                    searchContactDetail.setmContactDetail(contactDetail)
                    mContactDetailList.add(searchContactDetail)
                }
            }
        }
        notifyDataSetChanged()
        return mContactDetailList.size
    }

    /**
     * Exposes the live backing list itself, so changes made through it bypass the notify calls.
     */
    val data: ArrayList<SearchContactDetail>?
        get() = mContactDetailList

    /**
     * Suggestion rows are also removed from mSuggestedData at the same index, so the next
     * empty-query filter does not bring them back. This relies on suggestions filling positions
     * from 0 in the same order, which filter(query) ensures when the query is empty.
     */
    fun removeItem(position: Int) {
        if (mContactDetailList[position].isSuggestedData) {
            mSuggestedData!!.removeAt(position)
        }
        mContactDetailList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * True only while a row is expanded and its content is still visible.
     */
    fun getLastSelectedViewVisiblity(): Boolean {
        if (linearLayoutSelected == null) return false
        return linearLayoutSelected!!.visibility == View.VISIBLE
    }

    private fun hideLastSelectedView(view: View?, view2: View?) {
        try {
            view?.visibility = View.GONE
            view2?.visibility = View.GONE
        } catch (ignored: Exception) {
        }
    }

    /**
     * Stores a copy of the list for later searches; nothing is redrawn until filter is called.
     */
    fun setAllContactsData(allContactData: List<ContactDetail>) {
        mContactsData = ArrayList(allContactData)
    }

    fun setSuggestionData(suggestedData: List<ContactDetail>) {
        mSuggestedData = ArrayList(suggestedData)
    }

    /**
     * When true, tapping a contact calls it at once if CallManager reports at least one call, and
     * the row is not expanded.
     */
    fun setIsForAddContact(isForAddContact: Boolean) {
        this.isForAddContact = isForAddContact
    }

    /**
     * Keeps a copy of the logs and appends their matches for search to the current rows.
     */
    fun setCallLogs(callLogs: List<CallLogs>, search: String) {
        mCallLogs = ArrayList(callLogs)
        filter(mCallLogs, search)
    }

    fun getMergeVideo(): List<MergeVideoInfo> {
        return videoInfoList
    }

    /**
     * Configures the nested list horizontally with the shared spacing, a default animator and
     * nested scrolling off. It binds the first card, then attaches a new PlayTuneAdapter built
     * from videoInfoList, contactInfoList and this contact. The holder is saved so a later refresh
     * binds it again.
     */
    private fun showVideoExpand(
        viewHolder: ContactViewHolder,
        recyclerView: RecyclerView,
        phoneNumber: String,
        contactName: String,
        includedProfile: LottieItemBinding,
        labelText: TextView
    ) {
        recyclerView.layoutManager =
            LinearLayoutManager(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        recyclerView.removeItemDecoration(categoryDecor)
        recyclerView.addItemDecoration(categoryDecor)
        recyclerView.setItemAnimator(DefaultItemAnimator())
        recyclerView.setNestedScrollingEnabled(false)
        defaultTuneHandling(viewHolder, phoneNumber, contactName, 0)

        playTuneAdapter =
            PlayTuneAdapter(
                mContext,
                videoInfoList,
                contactInfoList,
                phoneNumber,
                contactName,
                jobUpdateListener,
                listner,
                updatePreferenceTuneName,
                includedProfile,
                labelText
            )
        this.viewHolder = viewHolder
        recyclerView.adapter = playTuneAdapter
    }

    /**
     * Keeps the user's default tune whether or not it is downloaded, plus any other video the
     * database reports as downloaded for the user number, in input order. For [A default, B
     * downloaded, C not downloaded], the result is [A, B].
     */
    fun setMergeVideoList(mergeVideoInfoList: List<MergeVideoInfo>) {
        videoInfoList = ArrayList()
        val dbManager = DBManager.getInstance(mContext)
        val userNumber = AppSettings(ViTunesApplication.getAppContext()).userNumber
        val defaultTuneId = AppSettings(ViTunesApplication.getAppContext()).defaultTuneId
        for (videoInfo in mergeVideoInfoList) {
            if (defaultTuneId == videoInfo.videoId) {
                videoInfoList.add(videoInfo)
                continue
            }
            if (dbManager.isVideoDownloaded(
                    "VideoInfo",
                    "videoId",
                    videoInfo.videoId,
                    userNumber
                )
            ) {
                videoInfoList.add(videoInfo)
            }
        }
    }

    /**
     * A null list leaves the current rows in place. Videos are loaded only while videoInfoList is
     * empty, so later video lists are ignored once it has entries.
     */
    fun setListData(
        list: List<ContactDetail>?,
        mergedVideoList: List<MergeVideoInfo>
    ) {
        try {
            if (list != null) {
                mContactDetailList.clear()
                for (contactDetail in list) {
                    val searchContactDetail = SearchContactDetail()
                    searchContactDetail.viewType = 0
                    searchContactDetail.setmContactDetail(contactDetail)
                    mContactDetailList.add(searchContactDetail)
                }
            }
            if (mergedVideoList.size > 0 && videoInfoList.size == 0) {
                setMergeVideoList(mergedVideoList)
            }
            notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    /**
     * The rows shown in the end come from filter(searchText), which clears the list and rebuilds
     * it from mContactsData or mSuggestedData. The returned value is that filtered row count, or 0
     * if an exception is logged first.
     */
    fun setListData(
        contactDetailList: List<ContactDetail>?,
        mergedVideoList: List<MergeVideoInfo>,
        searchText: String
    ): Int {
        var isEmptyList = 0
        try {
            if (contactDetailList != null) {
                mContactDetailList.clear()
                for (contactDetail in contactDetailList) {
                    val searchContactDetail = SearchContactDetail()
                    searchContactDetail.viewType = 0
                    searchContactDetail.setmContactDetail(contactDetail)
                    mContactDetailList.add(searchContactDetail)
                }
            }
            isEmptyList = filter(searchText)
            if (mergedVideoList.size > 0 && videoInfoList.size == 0) {
                setMergeVideoList(mergedVideoList)
            }
            notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            AppLogger.logException(TAG, e)
        }
        return isEmptyList
    }


    /**
     * Binds the single card in includedProfile to videoInfoList[position], and every caller in
     * this class passes 0. With an empty videoInfoList, the index throws, and the exception is
     * logged and the card left as it was.
     */
    private fun defaultTuneHandling(
        viewHolder: ContactViewHolder,
        phoneNumber: String,
        name: String,
        position: Int
    ) {
        try {
            val videoInfo: MergeVideoInfo = videoInfoList[position]
            defaultVideoRingtoneId = AppState.getInstance().getRingtoneId(mContext)
            viewHolder.binding!!.includedProfile.labelOne.setText(videoInfo.videoTitle)
            // The video icon is set only for the first card when its UGC status is 0.
            if (videoInfo.videoUGCStatus == 0 && position == 0) viewHolder.binding!!.includedProfile.icon1.setImageResource(
                R.drawable.video
            )
            // Tapping the card assigns the tune to this contact. Without the required permissions,
            // the host activity is asked to request them and is given the pending download model.
            // From API 23, the app must also be the default dialer, otherwise only
            // ContactSearchActivity is asked to request the role. Below 23 the tune is set
            // directly.
            viewHolder.binding!!.includedProfile.frame.setOnClickListener {
                try {
                    if (!AppUtils.hasRequiredPermissions((mContext))) {
                        val modle = SingleTuneDownloadModle()
                        modle.isChannel = (true)
                        modle.portletId = (videoInfo.portlet_id)
                        modle.channelCategoryName = (videoInfo.videoCategoryName)
                        modle.isMoreSong = false
                        if (mContext is ContactSearchActivity) {
                            (mContext as ContactSearchActivity).requestContactsWithDownload(modle)
                        } else if (mContext is MainDialerActivity) {
                            (mContext as MainDialerActivity).requestContactsWithDownload(modle)
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (AppUtils.isDefaultDialer(mContext)) {
                                setVideoRingTone(
                                    viewHolder,
                                    videoInfo,
                                    phoneNumber,
                                    name,
                                    position,
                                    viewHolder
                                )
                            } else if (mContext is ContactSearchActivity) {
                                val dload = SingleTuneDownloadModle()
                                dload.isChannel = true
                                dload.portletId = videoInfo.portlet_id
                                dload.channelCategoryName = videoInfo.videoCategoryName
                                dload.isMoreSong = false
                                (mContext as ContactSearchActivity).requestDefaultDialerRole(dload)
                            }
                        } else {
                            setVideoRingTone(
                                viewHolder,
                                videoInfo,
                                phoneNumber,
                                name,
                                position,
                                viewHolder
                            )
                        }
                    }
                } catch (exception: Exception) {
                    AppLogger.logException(TAG, exception)
                }
            }

            // A long press makes this video the default tune and returns true, so no click
            // follows.
            viewHolder.binding!!.includedProfile.frame.setOnLongClickListener {
                try {
                    setVideoForDefault(videoInfo, name, phoneNumber, mPrefs.userNumber)
                } catch (e: java.lang.Exception) {
                    AppLogger.logException(TAG, e)
                }
                true
            }
            viewHolder.binding!!.includedProfile.icon1.setBackgroundResource(R.color.tune_icon_background)
            viewHolder.binding!!.includedProfile.icon1.background =
                mContext!!.getDrawable(R.drawable.ugc_approved)
            viewHolder.binding!!.includedProfile.frame.isEnabled = true

            // Starting state is unselected (labelThree shown, labelTwo hidden); the checks below
            // switch to the selected look when needed.
            viewHolder.binding!!.includedProfile.labelThree.visibility = View.VISIBLE
            viewHolder.binding!!.includedProfile.labelTwo.visibility = View.GONE

            // labelTwo opens the call preview. In MainDialerActivity on API 23 or later it
            // requires the default dialer role and otherwise requests it. Below 23 it checks
            // isUserDialerEnable and otherwise shows a rationale whose cancel leads to login.
            // ContactSearchActivity goes straight to the preview.
            viewHolder.binding!!.includedProfile.labelTwo.setOnClickListener {
                try {
                    if (mContext is MainDialerActivity) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (AppUtils.isDefaultDialer(mContext)) {
                                afterAllPermissionGrantWork(phoneNumber, name)
                            } else if (mContext is MainActivity) {
                                (mContext as MainActivity).requestDialerRole("")
                            } else if (mContext is MainDialerActivity) {
                                (mContext as MainDialerActivity).requestDialerRole("")
                            } else {
                                BasePermissionActivity.showRationaleDialog(
                                    mContext as MainDialerActivity,
                                    DialerPermissionCallback(),
                                    "",
                                    mContext!!.getString(R.string.set_default_dialer_message),
                                    "Got it"
                                )
                            }
                        } else if (mPrefs.isUserDialerEnable()) {
                            afterAllPermissionGrantWork(phoneNumber, name)
                        } else {
                            BasePermissionActivity.showRationaleDialog(
                                mContext as MainDialerActivity,
                                DialerActionCallback(this@ContactsSearchAdapter),
                                "",
                                mContext!!.getString(R.string.set_default_dialer_message),
                                "Got it"
                            )
                        }
                    } else if (mContext is ContactSearchActivity) {
                        afterAllPermissionGrantWork(phoneNumber, name)
                    }
                } catch (e: java.lang.Exception) {
                    AppLogger.logException(TAG, e)
                }
            }

            // Selection rules for the card. If the contact has a stored entry, the card is
            // selected only when that entry's videoId equals this video. With no entry, the first
            // card is selected when channel tunes are off or none are downloaded and no default
            // ringtone id is set. For example, channel enabled with 0 downloaded songs and an
            // empty id gives selected.
            val downloadedChannelSongs =
                dbManager.getChannelSongs(mPrefs.userNumber)
            val isChannelSetEnabled = mPrefs.channelEnabled
            val isContactExists = contactInfoList.containsKey(phoneNumber)
            if (isContactExists) {
                if (videoInfo.videoId == contactInfoList[phoneNumber]!!.videoId) {
                    // Selected look: icon6 visible, pink tick, labelTwo shown, and the row label
                    // set to the title. setVideoRingTone later reads icon6's visibility as the
                    // selected flag.
                    viewHolder.binding!!.includedProfile.icon6.setVisibility(View.VISIBLE)
                    viewHolder.binding!!.includedProfile.icon2.setImageResource(R.drawable.tick_pink2)
                    viewHolder.binding!!.includedProfile.labelThree.visibility = View.GONE
                    viewHolder.binding!!.includedProfile.labelTwo.visibility = View.VISIBLE
                    viewHolder.binding!!.labelText.text = videoInfo.videoTitle
                } else {
                    viewHolder.binding!!.includedProfile.icon6.setVisibility(View.GONE)
                    viewHolder.binding!!.includedProfile.icon2.setImageResource(R.drawable.tick_blue2)
                    viewHolder.binding!!.includedProfile.labelThree.visibility = View.VISIBLE
                    viewHolder.binding!!.includedProfile.labelTwo.visibility = View.GONE
                }
            } else if (position == 0) {
                if ((!isChannelSetEnabled || downloadedChannelSongs.size <= 0) && defaultVideoRingtoneId!!.isEmpty()
                ) {

                    viewHolder.binding!!.includedProfile.icon6.setVisibility(View.VISIBLE)
                    viewHolder.binding!!.includedProfile.icon2.setImageResource(R.drawable.tick_pink2)
                    viewHolder.binding!!.includedProfile.labelThree.visibility = View.GONE
                    viewHolder.binding!!.includedProfile.labelTwo.visibility = View.VISIBLE
                    viewHolder.binding!!.labelText.text = videoInfo.videoTitle
                } else {
                    viewHolder.binding!!.includedProfile.icon6.setVisibility(View.GONE)
                    viewHolder.binding!!.includedProfile.icon2.setImageResource(R.drawable.tick_blue2)
                    viewHolder.binding!!.includedProfile.labelThree.visibility = View.VISIBLE
                    viewHolder.binding!!.includedProfile.labelTwo.visibility = View.GONE
                }
            }
            // The 300 ms delay gives the newly shown card a layout pass before its size is read
            // for the highlight shape.
            updatePreferenceTuneName.updateTuneName()
            Handler(Looper.getMainLooper()).postDelayed({
                spotlightDefaultTuneContacts(
                    viewHolder
                        .binding!!.includedProfile.icon1
                )
            }, 300)
        } catch (e: java.lang.Exception) {
            AppLogger.logException(TAG, e)
        }
    }


    /**
     * Makes this video the user's default. It turns channel mode off and resets its index and
     * name, drops the contact's entry from playTuneAdapter, and deletes stored rows matching the
     * phone. It then writes the reserved and default-ringtone records, rebinds the card and asks
     * the listener to refresh its list.
     */
    private fun setVideoForDefault(
        videoInfo: MergeVideoInfo,
        name: String,
        phoneNumber: String,
        userNumber: String
    ) {
        try {
            val hashMap = HashMap<String, String>()
            hashMap[phoneNumber] = name

            mPrefs.channelEnabled = false
            mPrefs.channelIndex = 0
            mPrefs.channelName = ""
            val isContactExists = contactInfoList.containsKey(phoneNumber)
            if (isContactExists) {
                playTuneAdapter?.removeContact(phoneNumber)
            }

            val contactInfo =
                ContactInfo(name, phoneNumber, "", videoInfo.videoId, videoInfo.localUrl, 0, userNumber)
            dbManager.deleteContactByMatcher(contactInfo.phone)
            // Uses mPrefs.defaultTuneId when the video has no id of its own.
            val defaultVideoRingtoneId =
               if (TextUtils.isEmpty(videoInfo.videoId)) mPrefs.defaultTuneId else videoInfo.videoId



            if (defaultVideoRingtoneId.equals(videoInfo.videoId, ignoreCase = true)) {
                dbManager.reserved(videoInfo.videoId, AppSettings(mContext).userNumber)
                dbManager.insertDefaultRingtone(AppSettings(mContext).userNumber, "", "", "")
            } else {
                dbManager.reserved(videoInfo.videoId, mPrefs.userNumber)
                dbManager.insertDefaultRingtone(AppSettings(mContext).userNumber, "", "", "")
            }

            refreshPlayTuneAdapter()

            mItemClickListener.refreshList()
        } catch (e: java.lang.Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    /**
     * Does nothing before the first expansion. Otherwise it notifies the nested adapter, reloads
     * contactInfoList from the database, and binds the first card again using the phone number and
     * name that PlayTuneAdapter holds.
     */
    fun refreshPlayTuneAdapter() {
        playTuneAdapter?.let { adapter ->
            adapter.notifyDataSetChanged()
            contactInfoList = DBManager.getInstance(mContext).getContactsByPhone(mPrefs.userNumber)
            viewHolder?.let {
                defaultTuneHandling(it, playTuneAdapter!!.getPhoneNumber()!!, playTuneAdapter!!.getContactName()!!, 0 )
            }
        }
    }

    /**
     * If icon6 is visible, the card is already this contact's tune, so only a toast is shown and
     * nothing changes. Otherwise the contact's entry in playTuneAdapter is replaced, the card
     * shows as selected, and LocalUrlDownloadTask runs on the thread pool with a number-to-name
     * map, the video id and its local URL. Every caller passes the same holder as both holder
     * arguments.
     */
    private fun setVideoRingTone(
        viewHolder: ContactViewHolder,
        videoInfo: MergeVideoInfo,
        phoneNumber: String,
        name: String,
        position: Int,
        viewHolderAdapter: ContactViewHolder
    ) {
        try {
            if (viewHolderAdapter.binding!!.includedProfile.icon6
                    .visibility != View.GONE
            ) {
                AppUtils.showToast(
                    mContext,
                    "Default Vi-Tune can not be turn off. It can only be replaced by other Vi-Tune."
                )
            } else {
                val hashMap = HashMap<String, String>()
                hashMap[phoneNumber] = name


                // Update into contact info modal
                var isContactExists = contactInfoList.containsKey(phoneNumber)
                if (isContactExists) {
                    playTuneAdapter?.removeContact(phoneNumber)
                }

                var contactInfo =
                    ContactInfo(name,phoneNumber,"",videoInfo.videoId,videoInfo.localUrl,0,mPrefs.userNumber)
                playTuneAdapter?.addContact(phoneNumber, contactInfo)

                viewHolder.binding!!.includedProfile.icon6.visibility =
                    View.VISIBLE
                viewHolder.binding!!.includedProfile.icon2.setImageResource(R.drawable.tick_pink2)
                viewHolder.binding!!.includedProfile.labelThree.visibility = View.GONE
                viewHolder.binding!!.includedProfile.labelTwo.visibility = View.VISIBLE
                viewHolder.binding!!.labelText.text = videoInfo.videoTitle

                LocalUrlDownloadTask(
                    mContext,
                    jobUpdateListener,
                    hashMap,videoInfo.videoId, videoInfo.localUrl, 102
                ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        } catch (exception: java.lang.Exception) {
            AppLogger.logException(TAG, exception)
        }
    }
    /**
     * Converts density-independent pixels to pixels with rounding. For example, 10dp at density
     * 2.0 gives 20px, and at density 1.33 gives 13.3, which rounds to 13.
     */
    fun dpToPx(dp: Int): Int {
        val r = mContext!!.resources
        return Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                r.displayMetrics
            )
        )
    }

    /**
     * Shows a one-time highlight over the first card's icon while videoTdtdFlag is false; onEnded
     * sets the flag, so it does not appear again once it has finished. The builder casts mContext
     * to ContactSearchActivity, so in any other host the cast throws and no highlight appears.
     */
    private fun spotlightDefaultTuneContacts(view: View) {
        try {
            if (!mPrefs.videoTdtdFlag) {
                val targetList = ArrayList<Target>()
                // The overlay layout is inflated into a fresh FrameLayout, which is passed to the
                // target as its overlay; its close_target view ends the spotlight.
                val tunableTuneContainer = FrameLayout(mContext!!)
                val overlayContainer =
                    LayoutInflater.from(mContext!!)
                        .inflate(R.layout.tunetune_overlay_layout, tunableTuneContainer)

                // The highlight shape is a rounded rectangle sized from the anchor's current
                // height and width with a corner radius of 10.
                val x = Target.Builder()
                    .setAnchor(view)
                    .setShape(
                        RoundedRectangle(view.height.toFloat(),
                            view.width.toFloat(), 10f, RoundedRectangle.DEFAULT_DURATION,
                            RoundedRectangle.DEFAULT_INTERPOLATOR
                        )
                    )
                    .setOverlay(overlayContainer)
                    .build()
                targetList.add(x)

                // Dims the screen in black for a 1000 ms, decelerating transition around the
                // single target.
                val spotlight = Spotlight.Builder(mContext as ContactSearchActivity)
                    .setTargets(targetList)
                    .setBackgroundColorRes(R.color.black_color)
                    .setDuration(1000L)
                    .setAnimation(DecelerateInterpolator(2f))
                    .setOnSpotlightListener(object :
                        OnSpotlightListener {
                        override fun onStarted() {
                        }

                        override fun onEnded() {
                            mPrefs.videoTdtdFlag = true
                        }
                    })
                    .build()
                spotlight.start()
                val closeTarget =
                    overlayContainer.findViewById<View>(R.id.close_target)
                closeTarget.setOnClickListener {
                    spotlight.finish()
                }
            }
        } catch (ignored: java.lang.Exception) {
        }
    }


}
