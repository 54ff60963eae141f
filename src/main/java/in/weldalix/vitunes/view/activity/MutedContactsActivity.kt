/*
 * Lists the user's muted contacts page by page and lets each one be unmuted. onCreate sets up the
 * toolbar and calls setupContactList, which attaches MutedContactsAdapter, installs a scroll
 * listener and requests page 1. Each page response is stored in contactsResponse, whose
 * currentPage and lastPage drive the next request. The loading flag is shared by the scroll
 * listener and the list callbacks, so only one further page is requested at a time. Unmuting goes
 * from onMuteStatusChanged to the API, and onSuccessMuteUnMute removes the row and updates the
 * empty view and the count.
 */
package `in`.weldalix.vitunes.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiCallManager
import app.callback.MuteContactListListener
import app.callback.MuteContactListener
import app.callback.MuteUnMuteListener
import app.common.AppLogger
import app.data.ContactRepository
import app.data.DatabaseProvider
import app.binding.ListScreenBinding2
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.model.apimodel.response.MuteContactsListResponse
import `in`.weldalix.vitunes.model.apimodel.response.MuteUnMuteContactResponse
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.adapter.MutedContactsAdapter
import `in`.weldalix.vitunes.view.viewmodel.MutedContactsViewModel

class MutedContactsActivity : BasePermissionActivity<ListScreenBinding2, MutedContactsViewModel>(),
    MuteContactListener, MuteContactListListener,MuteUnMuteListener {
    private val TAG = "SettingActivity"
    private var contactsAdapter: MutedContactsAdapter? = null
    /**
     * Latest page response; it stays null until the first page succeeds, so the scroll listener
     * requests nothing before then.
     */
    private var contactsResponse: MuteContactsListResponse? = null

    override fun createViewModel(): MutedContactsViewModel? {
        val contactRepository = ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
        val factory = ViewModelFactory(contactRepository)
        return ViewModelProvider(this, factory)[MutedContactsViewModel::class.java]
    }

    override fun createBinding(): ListScreenBinding2? {
        return ListScreenBinding2.inflate(layoutInflater)
    }

    override fun bindViews() {

    }

    private fun handleBackArrow(view: View) {
        onBackPressed()
        AppUtils.hideKeyboard(this)
    }

    fun setupToolbar(mToolbar: Toolbar, title: String?) {
        mToolbar.findViewById<TextView>(R.id.pageTitle).text = title
        mToolbar.findViewById<ImageView>(R.id.img_left_arrow).setOnClickListener(this::handleBackArrow)
    }

    /**
     * True while a page after the first is being fetched. The scroll listener sets it, and either
     * list callback or a failed request call clears it; the first page load never sets it.
     */
    private var loading = false

    private fun loadContacts(page: Int) {
        // Only the first page shows a progress dialog. If that dialog cannot be shown, the request
        // is not made at all; later pages load without a dialog.
        if (page == 1) {
            try {
                AppUtils.showProgressDialog(
                    this,
                    getString(R.string.loading_message),
                    true
                )
            } catch (e: Exception) {
                AppLogger.error(TAG, e)
                return
            }
        }
        try {
            ApiCallManager.getInstance(this)!!.getMuteContactList(page, this)
        } catch (e: Exception) {
            // Clearing the flag lets a later scroll try the same page again.
            loading = false
            AppLogger.error(TAG, e)
        }
    }
    override fun onSuccessMuteContactList(
        muteContactsListResponse: MuteContactsListResponse,
        page: Int
    ) {
        try{
            AppUtils.dismissProgress()
            contactsResponse = muteContactsListResponse
            loading = false
            // Replaces or appends according to the page number the server reports, not the page
            // that was requested.
            if(muteContactsListResponse.currentPage == 1){
                contactsAdapter?.setContacts(contactsResponse!!.contacts)
            }else{
                contactsAdapter?.addContacts(contactsResponse!!.contacts!!)
            }
            if(contactsAdapter!!.itemCount > 0){
                binding!!.emptyView.visibility = View.GONE
            }else{
                binding!!.emptyView.visibility = View.VISIBLE
            }
            // Counts the rows loaded so far, which grows as pages are appended.
            binding!!.mutedCountText.text ="Muted Contacts (" + contactsAdapter!!.itemCount +")"
        }catch (e: Exception){
            AppLogger.error(TAG, e)
        }
    }

    override fun onFailureMuteContactList(msg: String, page: Int) {
        loading = false
        try {
            AppUtils.dismissProgress()
            // The empty view is shown on failure even when earlier pages are already on screen.
            binding!!.emptyView.visibility = View.VISIBLE
        }catch (_: Exception){
        }
    }

    override fun onMuteStatusChanged(data: MuteContactsListResponse.Contact, position: Int) {
        AppUtils.showProgressDialog(this, getString(R.string.loading_message),true)
        // The clicked row's position travels with the request and comes back in
        // onSuccessMuteUnMute to choose the row to remove.
        ApiCallManager.getInstance(this)!!.callMuteUnmuteContact("unmute",data.userCode,this,position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(TAG, "onCreate")
        setupToolbar(binding!!.llToolbar.toolbar, getString(R.string.muted_contact))
        setupContactList()
    }

    override fun onResume() {
        super.onResume()
    }
    fun setupContactList() {
        contactsAdapter = MutedContactsAdapter(this,this)
        binding!!.recyclerView.adapter = contactsAdapter
        val layoutManager = LinearLayoutManager(this@MutedContactsActivity)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = binding!!.recyclerView.childCount
                val totalItemCount = layoutManager.itemCount
                val pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                // Request the next page once the list is scrolled within three items of its end
                if (!loading) {
                    // E.g. 20 items loaded, 8 on screen and the first visible at index 9: 20 - 8 =
                    // 12 <= 9 + 3, so the next page is requested.
                    if (totalItemCount - visibleItemCount <= pastVisiblesItems + 3) {
                        if (contactsResponse != null) {
                            // Stops once the stored page is the last page the server reported.
                            if (contactsResponse!!.currentPage < contactsResponse!!.lastPage) {
                                // Set before the call so further scroll events during the request
                                // do not ask for the same page again.
                                loading = true
                                loadContacts(contactsResponse!!.currentPage + 1)
                            }
                        }
                    }
                }
            }
        })
        loadContacts(1) // First page load
    }

    override fun onSuccessMuteUnMute(
        muteUnMuteContactResponse: MuteUnMuteContactResponse,
        position: Int,
        totalNudges: Int
    ) {
        AppUtils.dismissProgress()
        contactsAdapter?.contacts?.removeAt(position)
        contactsAdapter?.notifyItemRemoved(position)
        // Rebinds the rows after the removed one so they pick up their shifted positions; the
        // count passed is the remaining list size, which covers all of them.
        contactsAdapter?.notifyItemRangeChanged(position, contactsAdapter?.contacts?.size!!)
        if(contactsAdapter!!.itemCount > 0){
            binding!!.emptyView.visibility = View.GONE
            binding!!.mutedCountText.text ="Muted Contacts (" + contactsAdapter!!.itemCount + ")"
        }else{
            binding!!.emptyView.visibility = View.VISIBLE
            // When the list becomes empty the count text is hidden instead of showing zero.
            binding!!.mutedCountText.visibility = View.GONE
        }
    }

    override fun onFailureMuteUnMute(msg: String, position: Int) {
        // On failure the row stays in the list and no message is shown.
        AppUtils.dismissProgress()
    }

}
