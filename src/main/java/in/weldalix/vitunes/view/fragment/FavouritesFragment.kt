/*
 * Shows the user's favourite contacts in a RecyclerView. Once READ_CONTACTS is granted it loads
 * them through FavouritesViewModel; otherwise it shows a permission header. One
 * RecyclerTouchListener handles every row gesture: a long press opens a contact popup served by
 * ContactOptionsListener, row icons start a call, SMS, WhatsApp, video call or the contact
 * details, and a swipe-revealed delete button removes the favourite after a WRITE_CONTACTS check.
 * Edit mode swaps that listener for an ItemTouchHelper, and itemPositionChanged saves the
 * adapter's order when editing ends. Permission launchers are registered in onAttach and released
 * in onDestroy, while pendingWriteContacts and pendingPosition carry a write request's purpose
 * until its result arrives.
 */
package `in`.weldalix.vitunes.view.fragment

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.CallEventLogger
import analytics2.DialerPageEvents
import com.google.android.material.R as MaterialR
import app.binding.ListScreenBinding
import app.ui.touch.TouchCallback
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseFragment
import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.customview.RecyclerTouchListener
import `in`.weldalix.vitunes.model.ContactInfo
import `in`.weldalix.vitunes.model.PhoneNumber
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.util.ContactsUtils
import `in`.weldalix.vitunes.view.activity.MainActivity
import `in`.weldalix.vitunes.view.activity.MainDialerActivity
import `in`.weldalix.vitunes.view.adapter.ContactsAdapter3
import `in`.weldalix.vitunes.view.viewmodel.FavouritesViewModel
import app.callback.ConfirmDialogListener
import app.callback.ItemClickListener
import app.prefs.ContactNumberChoiceStore
import app.data.ContactRepository
import app.data.DatabaseProvider
import app.common.AppLogger
import app.common.CallUtils
import app.common.ContactPopups
import app.common.DialogUtils

/**
 * The fragment is itself the adapter's ItemClickListener: itemClicked does nothing, and
 * itemSwapped opens the swipe options of the given row.
 */
class FavouritesFragment :
    BaseFragment<ListScreenBinding, FavouritesViewModel>(),
    ItemClickListener<ContactInfo> {

    /**
     * Created in setupRecyclerView from onViewCreated. Most uses dereference it with !!, so a call
     * before then throws, and the surrounding try blocks mostly swallow that.
     */
    private var adapter: ContactsAdapter3? = null
    /**
     * Built once by addSwipeOptionTouchListener and then reused: edit mode removes it from the
     * RecyclerView and adds it back rather than replacing it.
     */
    private var touchListener: RecyclerTouchListener? = null
    /**
     * Created on the first attachItemTouchHelper call, only detached when editing ends, and
     * cleared in onDestroy.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    private var active = false
    /**
     * Both launchers are registered from onAttach, because registerForActivityResult has to be
     * called before the fragment is created; they are unregistered and nulled in onDestroy.
     */
    private var writeContactsLauncher: ActivityResultLauncher<String>? = null
    private var readContactsLauncher: ActivityResultLauncher<String>? = null

    /**
     * Records why WRITE_CONTACTS was requested: true means open the contacts app, and a
     * pendingPosition of 0 or more means delete that row. A value of -1 means no row is waiting.
     */
    private var pendingWriteContacts = false
    private var pendingPosition = -1
    /**
     * The most recent contact popup. It is dismissed before a new one opens, on any scroll state
     * change and in onPause.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * The countText view of the row that was last expanded through its countText icon. Its
     * visibility decides whether swiping is re-enabled after a scroll.
     */
    private var swipeOptionsView: View? = null


    private val logTag = "FavouritesFragment"

    /**
     * Builds a fresh repository on the application database on each call. ViewModelProvider scoped
     * to this fragment returns any existing FavouritesViewModel, so the factory only matters the
     * first time.
     */
    override fun getViewModel(): FavouritesViewModel {
        val contactRepository = ContactRepository(
            DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext)
        )
        val factory = ViewModelFactory(contactRepository)
        return ViewModelProvider(this, factory)[FavouritesViewModel::class.java]
    }

    /**
     * Observes with viewLifecycleOwner, so the observer goes away with the view. States that
     * arrive while the fragment is not visible are dropped.
     */
    private fun observeUiState() {
        try {
            mViewModel.uiState.observe(viewLifecycleOwner) { state ->
                if (isVisible) onUiState(state)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Only Loading and Success are handled; every other Result falls into the empty else branch
     * and leaves the screen as it is.
     */
    private fun onUiState(state: Result<List<ContactInfo>>) {
        when (state) {
            is Result.Loading -> {
                mBinding.emptyLayout.visibility = View.GONE
                try {
                    // The footer shows only when nothing is listed yet. A first load with an empty
                    // adapter shows it, while a reload over 5 rows hides it, so an existing list
                    // is not covered.
                    mBinding.footerLayout.visibility =
                        if (adapter!!.itemCount == 0) View.VISIBLE else View.GONE
                } catch (ignored: Exception) {
                }
            }

            is Result.Success -> {
                try {
                    mBinding.footerLayout.visibility = View.GONE
                    AppLogger.debug(logTag, "onPostExecute:")
                    // Null data keeps the current rows, but the empty view and the count below are
                    // still recomputed from them.
                    state.data?.let {
                        adapter!!.setContacts(it)
                    }
                    AppLogger.debug(
                        logTag,
                        "ContactAsyncTask onPostExecute ${System.currentTimeMillis()}${adapter!!.itemCount}"
                    )
                    mBinding.emptyLayout.visibility =
                        if (adapter!!.itemCount == 0) View.VISIBLE else View.GONE

                    // Reported after setContacts, so the count matches the rows now shown. For
                    // example, 4 contacts loaded gives updateFavouriteCount(4), and an empty
                    // result gives 0 with emptyLayout visible.
                    mViewModel.updateFavouriteCount(adapter!!.itemCount)
                } catch (e: Exception) {
                    AppLogger.error(logTag, "onPostExecute: ", e)
                }
            }

            else -> {}

        }


    }

    /**
     * Bound to statusText by checkForContactGrantedOrNot. When isRequestPermissionRationale is
     * true it asks again through the in-app launcher; otherwise it sends the user to app settings.
     * The settings path expects the host activity to be a BasePermissionActivity.
     */
    private fun onPermissionButtonClick(v: View?) {
        if (isRequestPermissionRationale(requireActivity(), arrayOf(Manifest.permission.READ_CONTACTS))) requestContactPermission()
        else if (activity != null) {
            (activity as BasePermissionActivity<*, *>).openAppSettingsForResult()
        }
    }

    /**
     * Runs 200 ms after each onResume. With READ_CONTACTS it shows the list, starts a load and
     * puts the header back to its non-edit state (countText and backButton shown, timeText
     * hidden). It also detaches the drag helper and turns selection mode off, so returning to the
     * screen always ends editing. Without the permission it switches to the permission header
     * instead.
     */
    private fun refreshContactState() {
        try {
            if (requireContext() != null && isPermissionGranted(
                    requireContext(),
                    Manifest.permission.READ_CONTACTS
                )
            ) {
                mBinding.frameContainer.visibility = View.VISIBLE
                mBinding.headerLayout.visibility = View.GONE
                mViewModel.startLoad()
                mBinding.countText.visibility = View.VISIBLE
                mBinding.backButton.visibility = View.VISIBLE
                mBinding.timeText.visibility = View.GONE
                detachItemTouchHelper()
                adapter!!.setSelectionMode(false)

            } else {
                checkForContactGrantedOrNot()
            }

            // Called whether or not the permission is granted, and with ?. so a missing adapter is
            // simply skipped.
            adapter?.checkWhatsappInstalled()
        } catch (e: Exception) {
            AppLogger.exception(logTag, e)
        }
    }

    /**
     * ACTION_VIEW on the Contacts CONTENT_URI opens the system contacts list. Failures such as no
     * matching activity are swallowed.
     */
    private fun openContactsApp() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = ContactsContract.Contacts.CONTENT_URI
            startActivity(intent)
        } catch (ignored: Exception) {
        }
    }

    /**
     * A null result does nothing. Unlike refreshContactState, a grant here only shows the list and
     * starts loading; it does not touch the edit controls.
     */
    private fun onReadContactsResult(granted: Boolean?) {
        if (granted == true) {
            mBinding.frameContainer.visibility = View.VISIBLE
            mBinding.headerLayout.visibility = View.GONE
            mViewModel.startLoad()
        } else if (granted == false) {
            showRequestPermissionDialog(requireActivity(), arrayOf(Manifest.permission.READ_CONTACTS))
        }
    }

    /**
     * pendingWriteContacts is checked before pendingPosition, and each is reset only after its
     * action runs on a grant. On a denial both stay as they were until the next request overwrites
     * them. For example, deleting row 3 without permission calls
     * requestWriteContactsPermissions(false, 3); a grant then runs removeFavourite(3) and sets
     * pendingPosition back to -1.
     */
    private fun onWriteContactsResult(granted: Boolean?) {
        try {
            if (granted == true) {
                if (pendingWriteContacts) {
                    openContactsApp()
                    pendingWriteContacts = false
                } else if (pendingPosition >= 0) {
                    removeFavourite(pendingPosition)
                    pendingPosition = -1
                }
            } else if (granted == false) {
                showRequestPermissionDialog(requireActivity(), arrayOf(Manifest.permission.WRITE_CONTACTS))
            }
        } catch (ignored: Exception) {
        }
    }


    /**
     * Ignores negative or out-of-range positions. It clears the favourite in the view model first,
     * then drops the row from the adapter. If the list becomes empty it ends edit mode, and in
     * every case it saves the new order of the remaining rows.
     */
    private fun removeFavourite(position: Int) {
        if (position < 0) return
        try {
            if (position >= adapter!!.itemCount) return
            // Read before removeItem, because removing a row shifts every later row up one
            // position.
            val info = adapter!!.getData()!![position]

            mViewModel.setFavourite(info, 0)

            adapter!!.removeItem(position)

            if (adapter!!.itemCount == 0) {
                mBinding.emptyLayout.visibility = View.VISIBLE
                mBinding.countText.visibility = View.VISIBLE
                mBinding.backButton.visibility = View.VISIBLE
                mBinding.timeText.visibility = View.GONE
                adapter!!.setSelectionMode(false)

                // Puts back the swipe listener and removes the drag helper, since editing an empty
                // list is pointless. addSwipeOptionTouchListener removes the listener before
                // adding it, so this cannot register it twice.
                addSwipeOptionTouchListener()
                detachItemTouchHelper()
            }

            // Setting the reordered flag makes itemPositionChanged save right away. For example,
            // removing position 1 of 3 rows saves the 2 rows left in their new order.
            adapter!!.setReordered(true)
            itemPositionChanged()

        } catch (ignored: Exception) {
        }
    }



    /**
     * The adapter gets this fragment as its click listener, and the swipe listener is attached
     * before any scroll listener so row gestures work from the first frame.
     */
    private fun setupRecyclerView() {
        try {
            mBinding.rvFavourites.layoutManager = LinearLayoutManager(activity)

            adapter = ContactsAdapter3(requireContext(), this)
            mBinding.rvFavourites.adapter = adapter

            addSwipeOptionTouchListener()

            // Any scroll state change, including the start of a drag or fling, dismisses the popup
            // because its anchor row is moving. Swiping is then allowed only while no expanded
            // countText view is showing.
            mBinding.rvFavourites.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    try {
                        popupWindow?.let { popup ->
                            if (popup.isShowing) popup.dismiss()

                        }

                        swipeOptionsView?.let {
                            if (it.visibility == View.VISIBLE) touchListener?.setSwipeable(false)
                            else touchListener?.setSwipeable(true)
                        }
                    } catch (ignored: Exception) {
                    }
                }
            })

        } catch (ignored: Exception) {
        }
    }

    /**
     * Bound to backButton. Without WRITE_CONTACTS it requests the permission with
     * pendingWriteContacts set to true, so a grant opens the contacts app.
     */
    private fun onAddContactClick(v: View?) {
        if (isPermissionGranted(requireContext(), Manifest.permission.WRITE_CONTACTS)) openContactsApp()
        else if (activity != null) {
            requestWriteContactsPermissions(true, -1)
        }
    }

    /**
     * Runs only while READ_CONTACTS is missing. The wording follows isRequestPermissionRationale:
     * true gives the in-app request texts, false gives the open-settings texts.
     * onPermissionButtonClick makes the same check, so the button does what its label says.
     */
    private fun checkForContactGrantedOrNot() {
        try {
            if (activity != null && !isPermissionGranted(requireContext(), Manifest.permission.READ_CONTACTS)) {
                AppLogger.debug(logTag, "onCreate: READ_CONTACTS Permission required")
                mBinding.frameContainer.visibility = View.GONE
                mBinding.headerLayout.visibility = View.VISIBLE
                if (isRequestPermissionRationale(
                        requireActivity(),
                        arrayOf(Manifest.permission.READ_CONTACTS)
                    )
                ) {
                    mBinding.subtitleText.setText(R.string.allow_contact_access_to_favorites_tunes)
                    mBinding.titleText.setText(R.string.allows_access_to_your_contacts)
                    mBinding.statusText.setText(R.string.allow_access)
                } else {
                    mBinding.subtitleText.setText(R.string.allow_contact_access_to_view_favorites)
                    mBinding.titleText.setText(R.string.to_view_your_favorites_tunes)
                    mBinding.statusText.setText(R.string.open_setting)
                }
                mBinding.statusText.setOnClickListener { v: View? ->
                    onPermissionButtonClick(v)
                }
            }
        } catch (e: Exception) {
            AppLogger.exception(logTag, e)
        }
    }

    /**
     * Bound to countText, and ignored on an empty list. It swaps the header to its edit state and
     * closes any open swipe background; SwipeResetListener then turns selection mode on. The
     * ItemTouchHelper is attached at once, without waiting for the close to finish.
     */
    private fun onEditClick(v: View?) {
        if (adapter == null || adapter!!.itemCount <= 0) return

        mBinding.countText.visibility = View.GONE
        mBinding.backButton.visibility = View.GONE
        mBinding.timeText.visibility = View.VISIBLE

        touchListener!!.closeVisibleBG(SwipeResetListener(this))
        attachItemTouchHelper()
    }


    /**
     * Bound to timeText. Once the background has closed, SwipeSetupListener ends selection mode,
     * restores the swipe listener and detaches the drag helper. The order is saved right away,
     * before that close has finished.
     */
    private fun onCancelEditClick(v: View?) {
        mBinding.countText.visibility = View.VISIBLE
        mBinding.backButton.visibility = View.VISIBLE
        mBinding.timeText.visibility = View.GONE

        touchListener!!.closeVisibleBG(SwipeSetupListener(this))
        itemPositionChanged()
    }

    /**
     * Bound to frameContainer. Tapping the list area closes any open swipe background, with no
     * follow-up callback.
     */
    private fun onDismissEditClick(v: View?) {
        if (touchListener != null) {
            touchListener!!.closeVisibleBG(null)
        }
    }

    private fun registerContactRequestPermission() {
        readContactsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted: Boolean -> onReadContactsResult(granted) }
    }

    /**
     * Called from onAttach just after the read launcher. A registration failure is swallowed,
     * which leaves the launcher null so requestWriteContactsPermissions does nothing.
     */
    private fun registerWriteContactsPermissions() {
        try {
            writeContactsLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { granted: Boolean -> onWriteContactsResult(granted) }
        } catch (ignored: Exception) {
        }
    }

    /**
     * The launcher is null before onAttach and after onDestroy. The !! then throws, the catch
     * swallows it, and nothing is requested.
     */
    private fun requestContactPermission() {
        if (activity != null) {
            try {
                readContactsLauncher!!.launch(Manifest.permission.READ_CONTACTS)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * The pending fields are set only when a launcher exists, so a failed request leaves any
     * earlier pending intent untouched. writeContact true means open contacts afterwards; position
     * 0 or more names the row to delete.
     */
    private fun requestWriteContactsPermissions(writeContact: Boolean, position: Int) {
        try {
            if (writeContactsLauncher != null) {
                pendingWriteContacts = writeContact
                pendingPosition = position
                writeContactsLauncher!!.launch(Manifest.permission.WRITE_CONTACTS)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Header wiring: backButton opens or requests contacts editing, countText enters edit mode,
     * timeText leaves it, and frameContainer closes swipe backgrounds.
     */
    private fun setViewClickListener() {
        mBinding.backButton.setOnClickListener { view: View? ->
            onAddContactClick(
                view
            )
        }
        mBinding.countText.setOnClickListener { view: View? ->
            onEditClick(
                view
            )
        }
        mBinding.timeText.setOnClickListener { view: View? ->
            onCancelEditClick(
                view
            )
        }
        mBinding.frameContainer.setOnClickListener { view: View? ->
            onDismissEditClick(
                view
            )
        }
    }

    /**
     * The helper is created once from the current adapter and reused. ItemTouchHelper ignores a
     * second attach to the RecyclerView it is already on, so repeated calls are harmless.
     */
    fun attachItemTouchHelper() {
        if (itemTouchHelper == null) itemTouchHelper =
            ItemTouchHelper(TouchCallback(adapter!!))
        itemTouchHelper!!.attachToRecyclerView(
            mBinding.rvFavourites
        )
    }

    /**
     * Handles popup item clicks for one contact and holds a reference back to the fragment. Block
     * and unblock require a logged-in user; otherwise a MainActivity host gets onTuneRefresh, a
     * MainDialerActivity host shows its login dialog, and any other host does nothing. Any
     * exception in a branch is swallowed.
     */
    class ContactOptionsListener(
        private val contactInfo: ContactInfo,
        private val fragment: FavouritesFragment
    ) : ContactPopups.PopupClickListener {

        override fun onViewClick(v: View) {

            try {
                val id = v.id



                // Unblocking goes through the view model and shows a toast straight away; the
                // toast does not wait for the result.
                if (id == R.id.tv_unblock_report) {

                    if (AppUtils.isUserLoggedIn(fragment.context)) {
                        fragment.mViewModel.unblockNumbers(contactInfo)
                        fragment.showToast(
                            fragment.requireContext(),
                            "Contact Unblocked"
                        )


                    } else if (fragment.activity is MainActivity) {
                        val activity = fragment.activity as MainActivity?
                        activity!!.onTuneRefresh()
                    } else if (fragment.activity is MainDialerActivity) {
                        val mainDialerActivity =
                            fragment.activity as MainDialerActivity?
                        mainDialerActivity!!.showLoginDialog()

                    }

                } else if (id == R.id.tv_block_report) {
                    if (AppUtils.isUserLoggedIn(fragment.context)) {
                        try {
                            // onFirstAction blocks through blockContact and logs a confirmed
                            // block. onThirdAction saves the numbers through storeBlockedNumbers
                            // and logs a block-and-report. onSecondAction does nothing. All three
                            // log the source as "Favourites".
                            DialogUtils.showActionBottomSheet(
                                fragment.requireActivity(),
                                "You will not receive phone calls, messages from people on the block list",
                                "Block",
                                "Block & Report Contact",
                                "Cancel",
                                object : ConfirmDialogListener {
                                    override fun onFirstAction() {
                                        fragment.mViewModel.blockContact(contactInfo)
                                        fragment.showToast(
                                            fragment.context!!,
                                            "Contact Blocked"
                                        )
                                        CallEventLogger.logConfirmBlock(
                                            fragment.requireContext(),
                                            fragment.mPrefs!!.getUserId(),
                                            "Favourites"
                                        )
                                    }

                                    override fun onSecondAction() {
                                    }

                                    override fun onThirdAction() {
                                        fragment.mViewModel.storeBlockedNumbers(contactInfo)
                                        fragment.showToast(
                                            fragment.context!!,
                                            "Contact Blocked"
                                        )
                                        CallEventLogger.logConfirmBlockAndReportSpam(
                                            fragment.requireContext(),
                                            fragment.mPrefs!!.getUserId(),
                                            "Favourites"
                                        )
                                    }
                                })
                        } catch (e: Exception) {
                            AppLogger.exception(fragment.logTag, e)
                        }



                    } else if (fragment.activity is MainActivity) {
                        val activity = fragment.activity as MainActivity?
                        activity!!.onTuneRefresh()
                    } else if (fragment.activity is MainDialerActivity) {
                        val mainDialerActivity =
                            fragment.activity as MainDialerActivity?
                        mainDialerActivity!!.showLoginDialog()

                    }

                } else if (id == R.id.tv_call) {

                    // Contacts with several numbers go through selectNumberForAction using
                    // R.id.call, which performPhoneAction matches. With one number it calls
                    // phoneNumbers[0] directly; an empty list throws there and the outer catch
                    // drops the click.
                    if (contactInfo.phoneNumbers.size > 1)
                        fragment.selectNumberForAction(R.id.call, v, contactInfo)
                    else {
                        CallUtils(
                            fragment.requireActivity(),
                            fragment.mPrefs!!
                        ).callNumber(
                            contactInfo.phoneNumbers[0].phoneNumber, contactInfo.name
                        )

                        CallEventLogger.logClickCall(
                            fragment.requireContext(),
                            fragment.mPrefs!!.getUserId(),
                            "Favourites",
                            ""
                        )
                    }


                } else if (id == R.id.tv_message) {

                    if (contactInfo.phoneNumbers.size > 1)
                        // MaterialR.id.message is the key performPhoneAction uses for SMS, so both
                        // places must use that same id.
                        fragment.selectNumberForAction(MaterialR.id.message, v, contactInfo)
                    else
                        fragment.sendSMS(contactInfo.phoneNumbers[0].phoneNumber)


                } else if (id == R.id.tv_copy_number) {
                    // A single number is copied at once; several numbers go through the
                    // saved-default lookup or the chooser first.
                    if (contactInfo.phoneNumbers.size > 1)
                        fragment.selectNumberForAction(R.id.copy_number, v, contactInfo)
                    else
                        fragment.copyNumber(contactInfo.phoneNumbers[0].phoneNumber)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun getViewBinding(): ListScreenBinding {
        // Inflated without a parent; BaseFragment attaches the result.
        return ListScreenBinding.inflate(layoutInflater)
    }

    override fun bindVariable() {
    }

    /**
     * The listener is built only on the first call. Independent views get their own clicks without
     * starting a swipe, long presses open the contact popup, and frontLL/backLL form the swipe
     * layers with deleteButton as the revealed option. Every call then sets editable clicks off
     * and re-registers the listener exactly once.
     */
    fun addSwipeOptionTouchListener() {
        if (touchListener == null) {
            touchListener = RecyclerTouchListener(requireActivity(), mBinding.rvFavourites)
            touchListener!!.setIndependentViews(
                R.id.call_icon, R.id.details_icon,
                R.id.sms_icon,
                R.id.whatsApp_icon, R.id.videoCall_icon, R.id.delete_icon, R.id.countText
            )

            touchListener!!.setLongClickable(true, object : RecyclerTouchListener.OnItemLongClickListener {
                override fun onItemLongClicked(position: Int) {
                    try {
                        // A long press while a swipe background is open only closes it. In
                        // selection mode it does nothing. Otherwise the popup is anchored on the
                        // row's contact_number view, and an off-screen row makes !! throw, which
                        // is caught.
                        if (touchListener != null && touchListener!!.bgVisible) touchListener!!.closeVisibleBG(
                            null
                        )
                        else if (!adapter!!.isSelectionMode()) {
                            val holder: RecyclerView.ViewHolder =
                                mBinding.rvFavourites.findViewHolderForAdapterPosition(
                                    position
                                )!!

                            val infoData =
                                adapter!!.getData()!![position]

                            onContactMenuTouch(
                                position,
                                holder.itemView.findViewById(R.id.contact_number),
                                infoData
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                }
            })

            touchListener!!.setClickable(object : RecyclerTouchListener.OnItemClickListener {
                override fun onRowClicked(position: Int) {
                }

                // Same guard as long press: tapping any icon while a swipe background is open only
                // closes that background.
                override fun onIndependentViewClicked(buttonId: Int, position: Int) {
                    if (touchListener != null && touchListener!!.bgVisible) touchListener!!.closeVisibleBG(
                        null
                    )
                    else
                        when (buttonId) {
                            R.id.call_icon -> {
                                try {
                                    if (adapter != null && !adapter!!.isSelectionMode()) {
                                        val holder: RecyclerView.ViewHolder? =
                                            mBinding.rvFavourites.findViewHolderForAdapterPosition(
                                                position
                                            )

                                        val infoData =
                                            adapter!!.getData()!![position]

                                        // Choosing a number needs the visible row as a popup
                                        // anchor. If the row has no holder, the code falls through
                                        // and calls the first number instead.
                                        if (infoData.phoneNumbers.size > 1 && holder != null)
                                            selectNumberForAction(
                                                R.id.call,
                                                holder.itemView.findViewById(R.id.contact_number),
                                                infoData
                                            )
                                        else {
                                            CallUtils(requireActivity(), mPrefs!!)
                                                .callNumber(
                                                    infoData.phoneNumbers[0].phoneNumber,
                                                    infoData.name
                                                )

                                            CallEventLogger.logClickCall(
                                                requireContext(),
                                                mPrefs!!.getUserId(),
                                                "Favourites", ""
                                            )
                                        }
                                    }
                                } catch (ignored: Exception) {
                                }
                            }

                            R.id.sms_icon -> {
                                try {
                                    val infoData =
                                        adapter!!.getData()!![position]

                                    // With several numbers the row must be on screen, because !!
                                    // on a missing holder throws, is logged, and nothing is sent.
                                    if (infoData.phoneNumbers.size > 1) {
                                        val holder: RecyclerView.ViewHolder =
                                            mBinding.rvFavourites.findViewHolderForAdapterPosition(
                                                position
                                            )!!
                                        selectNumberForAction(
                                            MaterialR.id.message, holder.itemView.findViewById(R.id.contact_number),
                                            infoData
                                        )
                                    } else
                                        sendSMS(infoData.phoneNumbers[0].phoneNumber)

                                } catch (e: Exception) {
                                    AppLogger.exception(logTag, e)
                                }
                            }

                            R.id.whatsApp_icon -> {
                                try {
                                    val infoData =
                                        adapter!!.getData()!![position]

                                    if (infoData.phoneNumbers.size > 1) {
                                        val holder: RecyclerView.ViewHolder =
                                            mBinding.rvFavourites.findViewHolderForAdapterPosition(
                                                position
                                            )!!
                                        selectNumberForAction(
                                            R.id.whatsApp_icon,
                                            holder.itemView.findViewById(R.id.contact_number), infoData
                                        )

                                    } else {
                                        // "Yes" and "Favourites" are passed unchanged to AppUtils,
                                        // the same way the multi-number path passes them through
                                        // performPhoneAction.
                                        AppUtils.openWhatsApp(
                                            requireContext(),
                                            infoData.phoneNumbers[0].phoneNumber,
                                            "Favourites", "Yes"
                                        )
                                    }
                                } catch (e: Exception) {
                                    AppLogger.exception(logTag, e)
                                }
                            }

                            R.id.videoCall_icon -> {
                                try {
                                    val infoData =
                                        adapter!!.getData()!![position]

                                    if (infoData.phoneNumbers.size > 1) {
                                        val holder: RecyclerView.ViewHolder =
                                            mBinding.rvFavourites.findViewHolderForAdapterPosition(
                                                position
                                            )!!
                                        selectNumberForAction(
                                            R.id.videoCall_icon,
                                            holder.itemView.findViewById(R.id.contact_number),
                                            infoData
                                        )
                                    } else
                                        AppUtils.startVideoCall(
                                            requireContext(),
                                            infoData.phoneNumbers[0].phoneNumber,
                                            infoData.contactId,
                                            "Favourites",
                                            "Yes"
                                        )


                                } catch (e: Exception) {
                                    AppLogger.exception(logTag, e)
                                }
                            }

                            R.id.delete_icon -> {
                                try {
                                    // The delete icon does not delete. itemSwapped opens the row's
                                    // swipe options to show deleteButton, and onSwipeOptionClicked
                                    // does the removal.
                                    itemSwapped(position)
                                } catch (ignored: Exception) {
                                }
                            }

                            R.id.details_icon -> {
                                val infoData =
                                    adapter!!.getData()!![position]
                                try {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    val uri = Uri.withAppendedPath(
                                        ContactsContract.Contacts.CONTENT_URI,
                                        infoData.contactId.toString()
                                    )
                                    intent.data = uri
                                    startActivity(intent)
                                } catch (ignore: Exception) {
                                }
                            }

                            // Toggles one row's countText view, outside selection mode only. Only
                            // one row stays expanded at a time: expanding row 5 while row 2 is
                            // open hides row 2's view and points swipeOptionsView at row 5.
                            // Swiping is off while a view is expanded and back on when it is
                            // collapsed.
                            R.id.countText -> {
                                try {
                                    val holder = mBinding.rvFavourites.findViewHolderForAdapterPosition(position)
                                            as ContactsAdapter3.ContactViewHolder

                                    if (holder.binding != null && adapter != null && !adapter!!.isSelectionMode()) {

                                        if (holder.itemView.findViewById<View>(R.id.countText).visibility == View.VISIBLE) {
                                            // Collapsing leaves swipeOptionsView pointing at this
                                            // now-gone view, so the scroll listener will also keep
                                            // swiping enabled.
                                            holder.itemView.findViewById<View>(R.id.countText).visibility = View.GONE
                                            touchListener!!.setSwipeable(true)
                                        } else {
                                            if (swipeOptionsView != null)
                                                swipeOptionsView!!.visibility = View.GONE

                                            swipeOptionsView = holder.itemView.findViewById<View>(R.id.countText)
                                            holder.itemView.findViewById<View>(R.id.countText).visibility = View.VISIBLE
                                            touchListener!!.setSwipeable(false)
                                        }
                                    }

                                } catch (ignored: Exception) {
                                }

                            }
                        }
                }
            }).setSwipeOptionViews(R.id.deleteButton)
                .setSwipeable(
                    R.id.frontLL,
                    R.id.backLL,
                    object : RecyclerTouchListener.OnSwipeOptionListener {
                        override fun onSwipeOptionClicked(
                            buttonID: Int,
                            position: Int
                        ) {
                            // With WRITE_CONTACTS the row is removed at once. Otherwise the
                            // position is kept as pendingPosition, and onWriteContactsResult
                            // deletes it after a grant.
                            if (buttonID == R.id.deleteButton) {
                                if (isPermissionGranted(requireContext(), Manifest.permission.WRITE_CONTACTS))
                                    removeFavourite(position)
                                else if (activity != null)
                                    requestWriteContactsPermissions(false, position)

                            }
                        }
                    })
        }
        // Applied on every call, including the reuse path, so editable clicks are always off when
        // the listener is attached.
        touchListener!!.setEditableClick(false)
        // Removing first keeps the listener registered once, even though setup, removeFavourite,
        // SwipeSetupListener and onBackPressed all call this method.
        removeSwipeOptionTouchListener()
        mBinding.rvFavourites.addOnItemTouchListener(touchListener!!)

    }

    fun removeSwipeOptionTouchListener() {
        touchListener?.let { mBinding.rvFavourites.removeOnItemTouchListener(it) }
    }

    /**
     * Runs the action keyed by tempId on an already chosen number. An id with no branch does
     * nothing, and each branch swallows its own failure, so a failed call does not stop anything
     * else.
     */
    fun performPhoneAction(
        tempId: Int,
        phoneNumber: String,
        name: String,
        contactInfo: ContactInfo
    ) {

        when (tempId) {
            R.id.call -> {
                try {
                    CallUtils(requireActivity(), mPrefs!!).callNumber(
                        phoneNumber, name
                    )

                    CallEventLogger.logClickCall(
                        requireContext(),
                        mPrefs!!.getUserId(),
                        "Favourites", ""
                    )
                } catch (ignored: Exception) {
                }
            }

            MaterialR.id.message -> {
                try {
                    sendSMS(phoneNumber)
                } catch (e: Exception) {
                }
            }

            R.id.videoCall_icon -> {
                try {

                    AppUtils.startVideoCall(
                        requireContext(),
                        phoneNumber,
                        contactInfo.contactId,
                        "Favourites",
                        "Yes"
                    )
                } catch (e: Exception) {
                }
            }

            R.id.whatsApp_icon -> {
                try {

                    AppUtils.openWhatsApp(
                        requireContext(),
                        phoneNumber,
                        "Favourites", "Yes"
                    )
                } catch (e: Exception) {
                }
            }

            R.id.copy_number -> {
                try {

                    copyNumber(phoneNumber)
                } catch (e: Exception) {
                }
            }
        }

    }

    /**
     * Puts the number on the system clipboard as plain text with the label "label", then shows a
     * confirmation toast; any failure skips the toast.
     */
    fun copyNumber(phoneNumber: String?) {
        try {
            val clipboard =
                requireContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", phoneNumber)
            clipboard.setPrimaryClip(clip)

            showToast(
                requireActivity(),
                getString(R.string.msg_number_copied)
            )
        } catch (ignored: Exception) {
        }
    }

    override fun getLayout(): Int {
        return R.layout.list_screen
    }

    /**
     * Row clicks are handled by the touch listener's onRowClicked, which is also empty.
     */
    override fun itemClicked(position: Int, view: View, infoData: ContactInfo) {

    }

    /**
     * Dismisses any open popup first. isBlocked becomes true if any of the contact's numbers is
     * blocked; with two numbers where only the second is blocked, the popup still gets true. If a
     * lookup throws partway, isBlocked keeps what the earlier numbers gave.
     */
    fun onContactMenuTouch(position: Int, popupAnchor: View, data: ContactInfo) {
        if (popupWindow != null && popupWindow!!.isShowing) popupWindow!!.dismiss()

        val listener = ContactOptionsListener(data, this)
        var isBlocked = false

        try {
            for (number in data.phoneNumbers)
                if (ContactsUtils.getInstance()
                        .isContactNumberBlocked(number.phoneNumber)
                )
                    isBlocked = true
        } catch (ignored: Exception) {
        }

        popupWindow = ContactPopups().createContactPopup(
            popupAnchor,
            false,
            false,
            false,
            isBlocked,
            listener
        )
    }


    // Uses the contact's saved default number if any, otherwise lets the user pick one.
    fun selectNumberForAction(buttonId: Int, popupAnchor: View, data: ContactInfo) {
        // A null or empty stored value counts as no default, because TextUtils.isEmpty treats both
        // as empty. The key is contactId, so the saved choice applies to this contact only.
        val tempNumber = ContactNumberChoiceStore.getContactNumber(requireContext(), data.contactId)

        if (!TextUtils.isEmpty(tempNumber))
            performPhoneAction(buttonId, tempNumber!!, data.name, data)
        else
            DialogUtils().showPhoneNumberDialog(
                context, buttonId, data.name,
                data.contactId, data.phoneNumbers, object : ItemClickListener<PhoneNumber?> {
                    // The chooser passes back the picked number, and the same buttonId routes it
                    // through performPhoneAction.
                    override fun itemClicked(position: Int, view: View?, infoData: PhoneNumber?) {
                        performPhoneAction(
                            buttonId, infoData!!.phoneNumber,
                            data.name, data
                        )
                    }

                    override fun itemSwapped(position: Int) {


                    }
                })

    }

    /**
     * Reached from the adapter's listener calls and from the delete icon, and opens the swipe
     * options of the given row.
     */
    override fun itemSwapped(position: Int) {
        touchListener!!.openSwipeOptions(position)
    }

    /**
     * Runs after the swipe background closes when edit mode ends: selection mode goes off, the
     * swipe listener returns, and the drag helper is detached, in that order.
     */
    class SwipeSetupListener(private val fragment: FavouritesFragment) :
        RecyclerTouchListener.OnBackgroundCloseListener {
        override fun onCloseStarted() {

        }

        override fun onCloseFinished() {
            fragment.adapter!!.setSelectionMode(false)
            fragment.addSwipeOptionTouchListener()
            fragment.detachItemTouchHelper()
        }
    }

    /**
     * Runs after the swipe background closes when edit mode starts. It turns selection mode on,
     * keeps swiping enabled and removes the swipe listener. The ItemTouchHelper attached by
     * onEditClick is then the row touch handler.
     */
    class SwipeResetListener(private val fragment: FavouritesFragment) :
        RecyclerTouchListener.OnBackgroundCloseListener {

        override fun onCloseStarted() {
        }

        override fun onCloseFinished() {
            if (fragment.adapter != null) {
                fragment.adapter!!.setSelectionMode(true)
                fragment.touchListener!!.setSwipeable(true)
                fragment.removeSwipeOptionTouchListener()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppLogger.debug(logTag, "$logTag ANR onAttach")
        // Both launchers are registered here so that they exist before the fragment reaches the
        // created state.
        registerContactRequestPermission()
        registerWriteContactsPermissions()
    }

    public override fun onStart() {
        super.onStart()
        AppLogger.debug(logTag, "$logTag ANR onStart")
        try {
            // Paired with the exit event in onStop, so each visible period logs one visit and one
            // exit.
            DialerPageEvents.dialerFavoritePageVisit(requireActivity(), mPrefs!!.getUserId())
        } catch (e: Exception) {
            AppLogger.exception(logTag, e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(logTag, "$logTag ANR onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.debug(logTag, "$logTag ANR onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Observation starts before the adapter is built. onUiState's try blocks cover any state that
     * arrives before setupRecyclerView has run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.debug(logTag, "$logTag ANR onCreateView")
        try {
            observeUiState()
            setupRecyclerView()
            setViewClickListener()
        } catch (e: Exception) {
            AppLogger.error(logTag, "initView: ", e)
        }
    }


    override fun onResume() {
        super.onResume()
        AppLogger.debug(logTag, "$logTag ANR onResume")
        // Each resume posts one delayed refresh on the main thread, so the permission and list
        // state are checked again every time the screen comes back.
        Handler(Looper.getMainLooper()).postDelayed({ refreshContactState() }, 200)
    }

    override fun onPause() {
        super.onPause()
        AppLogger.debug(logTag, "$logTag ANR onPause")
        // The popup is anchored to a row, so it is closed here rather than left over a screen that
        // is going away.
        if (popupWindow != null) {
            if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.debug(logTag, "$logTag ANR onDestroyView")
    }

    /**
     * Releases the permission launchers and detaches then drops the ItemTouchHelper. The swipe
     * listener and the adapter are left as they are.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.debug(logTag, "$logTag ANR onDestroy")
        active = false
        if (readContactsLauncher != null) {
            readContactsLauncher!!.unregister()
            readContactsLauncher = null
        }
        if (writeContactsLauncher != null) {
            writeContactsLauncher!!.unregister()
            writeContactsLauncher = null
        }
        if (itemTouchHelper != null) {
            detachItemTouchHelper()
            itemTouchHelper = null
        }
    }

    public override fun onStop() {
        super.onStop()
        AppLogger.debug(logTag, "$logTag ANR onStop")
        try {
            DialerPageEvents.dialerFavoritePageExit(requireActivity(), mPrefs!!.getUserId())
        } catch (e: Exception) {
            AppLogger.exception(logTag, e)
        }
    }

    /**
     * Returns true when back was used to leave selection mode: the header returns to its normal
     * state, and after the background closes, selection mode ends and the swipe listener is
     * re-added. In that case the order is not saved here. Outside selection mode it saves any
     * pending reorder and returns false so the caller handles back.
     */
    fun onBackPressed(): Boolean {
        try {
            if (adapter != null && adapter!!.isSelectionMode()) {
                mBinding.countText.visibility = View.VISIBLE
                mBinding.backButton.visibility = View.VISIBLE
                mBinding.timeText.visibility = View.GONE
                touchListener!!.closeVisibleBG(object :
                    RecyclerTouchListener.OnBackgroundCloseListener {
                    override fun onCloseStarted() {
                    }

                    override fun onCloseFinished() {
                        adapter!!.setSelectionMode(false)
                        addSwipeOptionTouchListener()
                    }
                })

                return true
            }
            itemPositionChanged()
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * Saves only when the adapter reports a reorder. The flag is cleared before saving, so an
     * exception in updatePositions is swallowed and the same change is not retried. The full
     * current list is passed, not only the moved rows.
     */
    fun itemPositionChanged() {
        try {

            if (adapter!!.isReordered()) {
                adapter!!.setReordered(false)
                val infoList = adapter!!.getData()
                mViewModel.updatePositions(infoList!!)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Detaching keeps the helper instance, so attachItemTouchHelper can reuse it on the next edit.
     */
    fun detachItemTouchHelper() {
        itemTouchHelper?.let {
            it.attachToRecyclerView(null)
        }
    }

    /**
     * The SMS app is opened before the message-click event is logged; if opening throws, the log
     * is skipped and the exception is recorded.
     */
    fun sendSMS(phoneNumber: String) {
        try {
            AppUtils.openSmsApp(requireContext(), phoneNumber)
            CallEventLogger.logClickMessage(
                requireContext(),
                mPrefs!!.getUserId(),
                "Favourites", ""
            )
        } catch (e: Exception) {
            AppLogger.exception(logTag, e)

        }
    }
}
