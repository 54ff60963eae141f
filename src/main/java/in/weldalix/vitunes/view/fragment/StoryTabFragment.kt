/*
 * Lists the users tied to one story in a single tab, choosing between two view-model streams by
 * tab index. newInstance puts the index and story id in the arguments and keeps the tab-text
 * listener in a field. onViewCreated calls initData, which reads the arguments, subscribes to the
 * matching LiveData, requests the list and then attaches a RecyclerView with a StoryViewedAdapter.
 * Each emitted Result drives the progress and empty-text views, adds any returned users to the
 * adapter, and reports a non-zero row count to the listener so the tab title can show it.
 */
package `in`.weldalix.vitunes.view.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListBinding
import app.callback.DimensionListener
import app.common.AppLogger
import app.data.ContactRepository
import app.data.DatabaseProvider
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseFragment
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.model.apimodel.response.MyStoryViewedResponse
import `in`.weldalix.vitunes.view.adapter.StoryViewedAdapter
import `in`.weldalix.vitunes.view.viewmodel.ViewStoryViewModel

class StoryTabFragment : BaseFragment<ListBinding, ViewStoryViewModel>() {

    private val tag = "ViewContactsFragment"
    /**
     * Set in initData. Each Success appends users through addUsers rather than replacing them, and
     * its item count decides which of the progress and empty views show.
     */
    private var adapter: StoryViewedAdapter? = null
    /**
     * 0 selects viewedLiveData with requestViewList, 1 selects viewedByIdLiveData with
     * requestViewListById. Any other value subscribes to neither stream.
     */
    private var itemIndex = 0
    private var lastPrefValue: String? = ""
    /**
     * Set only by newInstance and kept outside the arguments. It stays null if the fragment is
     * created any other way.
     */
    private var tabTextListener: DimensionListener? = null
    /**
     * Sent as the story id to whichever request initData makes. It stays empty when the arguments
     * lack "transId".
     */
    private var transId: String = ""

    companion object {
        /**
         * For example, newInstance(1, id, listener) makes a tab that observes viewedByIdLiveData
         * and calls requestViewListById(id, 1).
         */
        fun newInstance(index: Int, storyId: String, tabTextUpdateListener: DimensionListener): StoryTabFragment {
            val fragment = StoryTabFragment()
            val args = Bundle()
            args.putInt("item_index", index)
            args.putString("transId", storyId)
            fragment.arguments = args
            fragment.tabTextListener = tabTextUpdateListener
            return fragment
        }
    }

    private fun setupListeners() {

    }

    override fun getLayout(): Int {
       return 2131558619
    }
    override fun bindVariable() {}

    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onPause() {
        super.onPause()
        AppLogger.debug(tag, "onPause")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.debug(tag, "onResume")

        // Re-reads the stored user number on each resume. lastPrefValue takes it when either value
        // is null or the two differ ignoring case.
        val `val` = mPrefs!!.userNumber
        if (lastPrefValue == null || `val` == null || !lastPrefValue!!.equals(`val`, ignoreCase = true)) {
            lastPrefValue = `val`
        }
    }

    override fun onStart() {
        super.onStart()
        AppLogger.debug(tag, "onStart")
    }

    override fun onStop() {
        super.onStop()
        AppLogger.debug(tag, "onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppLogger.debug(tag, "onCreate")
        // Seeds lastPrefValue before the first onResume compares against it.
        lastPrefValue  = mPrefs!!.userNumber

        try {
            initData()
            setupListeners()
        } catch (ex: Exception) {
            AppLogger.logException(tag, ex)
        }
    }
    /**
     * Any exception here, including a missing argument bundle from requireArguments, is logged and
     * ends setup, which can leave the list without an adapter.
     */
    private fun initData() {
        try {
            if (requireArguments() != null) {
                // Retrieve the index of the selected item from the arguments
                if(requireArguments().containsKey("item_index")) {
                    itemIndex = requireArguments().getInt("item_index")
                }
                if(requireArguments().containsKey("transId")) {
                    transId = requireArguments().getString("transId","")
                }
            }
            if(itemIndex==0) {
                // The observer is tied to viewLifecycleOwner, so it is dropped when the view is
                // destroyed and re-added in the next onViewCreated.
                getViewModel().viewedLiveData.observe(viewLifecycleOwner, {
                    onViewersState(this, it)
                })
                getViewModel().requestViewList(transId,1)
            }else if(itemIndex==1){
                getViewModel().viewedByIdLiveData.observe(viewLifecycleOwner, {
                    onViewedState(this, it)
                })
                getViewModel().requestViewListById(transId,1)
            }

            // setHasFixedSize tells RecyclerView that changes to the adapter's contents do not
            // resize the list view itself.
            mBinding!!.list.layoutManager = LinearLayoutManager(requireContext())
            adapter = StoryViewedAdapter(requireContext())
            mBinding!!.list.adapter = adapter
            mBinding!!.list.setHasFixedSize(true)

        } catch (e: java.lang.Exception) {
            AppLogger.logException(tag, e)
        }
    }

    private fun onViewersState(fragment: StoryTabFragment, listUiState: Result<MyStoryViewedResponse>) {
        if (isVisible()) {
            // During loading the spinner shows only while the adapter is empty, so a reload does
            // not cover rows already shown.
            if (listUiState is Result.Loading) {
                mBinding.emptyText.visibility = View.GONE
                // update UI
                try {
                    if ((adapter!!.getItemCount() == 0)) {
                        mBinding.progress.visibility = View.VISIBLE
                    }else{
                        mBinding.progress.visibility = View.GONE
                    }
                } catch (e: Exception) {
                }
            } else if (listUiState is Result.Success) {
                // update UI
                try {
                    mBinding.progress.visibility = View.GONE
                    AppLogger.debug(tag, "onPostExecute:")
                    // A null usersData adds nothing, but the result is still handled as success
                    // for the visibility checks below.
                    val users = (listUiState.data as MyStoryViewedResponse).usersData
                    if (users != null) {
                        adapter!!.addUsers(users)
                    }
                    // The listener hears only non-zero counts, so an empty result leaves the tab
                    // text as it was.
                    if ((adapter!!.getItemCount() == 0)) {
                        mBinding.emptyText.visibility = View.VISIBLE
                    } else {
                        mBinding.emptyText.visibility = View.GONE
                        if(tabTextListener!=null) tabTextListener!!.onSizeChanged(itemIndex,adapter!!.itemCount)
                    }
                } catch (e: Exception) {
                    AppLogger.error(tag, "onPostExecute: ", e)
                }
            } else if (listUiState is Result.Error) {
                try {
                    mBinding.progress.visibility = View.GONE
                    // update UI
                    if ((adapter!!.getItemCount() == 0)) {
                        mBinding.emptyText.visibility = View.VISIBLE
                    } else {
                        mBinding.emptyText.visibility = View.GONE
                        if(tabTextListener!=null) tabTextListener!!.onSizeChanged(itemIndex,adapter!!.itemCount)
                    }
                } catch (e: Exception) {
                    AppLogger.error(tag, "onPostExecute: ", e)
                }
            }
        }
    }

    /**
     * Mirrors onViewersState for the viewed-by-id stream, except that the Success branch
     * null-checks the whole response instead of its usersData.
     */
    private fun onViewedState(fragment: StoryTabFragment, listUiState: Result<MyStoryViewedResponse>) {
        if (isVisible()) {
            if (listUiState is Result.Loading) {
                // update UI
                mBinding.emptyText.visibility = View.GONE
                try {
                    if ((adapter!!.getItemCount() == 0)) {
                        mBinding.progress.visibility = View.VISIBLE
                    }else{
                        mBinding.progress.visibility = View.GONE
                    }
                } catch (e: Exception) {
                }
            } else if (listUiState is Result.Success) {
                // update UI
                try {
                    mBinding.progress.visibility = View.GONE
                    AppLogger.debug(tag, "onPostExecute:")
                    // Here the null check covers the response itself, and its usersData is passed
                    // to addUsers as it is.
                    val users = (listUiState.data as MyStoryViewedResponse?)
                    if (users != null) {
                        adapter!!.addUsers(listUiState.data!!.usersData)
                    }
                    if ((adapter!!.itemCount == 0)) {
                        mBinding.emptyText.visibility = View.VISIBLE
                    } else {
                        mBinding.emptyText.visibility = View.GONE
                        if(tabTextListener!=null) tabTextListener!!.onSizeChanged(itemIndex,adapter!!.itemCount)
                    }
                } catch (e: Exception) {
                    AppLogger.error(tag, "onPostExecute: ", e)
                }
            } else if (listUiState is Result.Error) {
                try {
                    // update UI
                    mBinding.progress.visibility = View.GONE
                    // With rows present the count is reported again, so the tab shows the number
                    // from earlier pages even after a failed request.
                    if ((adapter!!.itemCount== 0)) {
                        mBinding.emptyText.visibility = View.VISIBLE
                    } else {
                        mBinding.emptyText.visibility = View.GONE
                        if(tabTextListener!=null) tabTextListener!!.onSizeChanged(itemIndex,adapter!!.itemCount)
                    }
                } catch (e: Exception) {
                    AppLogger.error(tag, "onPostExecute: ", e)
                }
            }
        }
    }

    override fun getViewBinding(): ListBinding {
        return ListBinding.inflate(layoutInflater)
    }

    /**
     * Each call builds a new repository and factory, but ViewModelProvider returns the existing
     * ViewStoryViewModel for this fragment once it has been created.
     */
    override fun getViewModel(): ViewStoryViewModel {
        val contactRepository = ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
        val factory = ViewModelFactory(contactRepository)
        return ViewModelProvider(this, factory)[ViewStoryViewModel::class.java]
    }
}
