/*
 * Shows a bottom sheet with two tabs, Views and Liked, for one story, plus a "more" popup menu to
 * delete, save, share or add a story. newInstance puts the story id, media URL and media type into
 * the arguments, and onViewCreated reads them back and builds the pager adapter. The adapter gets
 * this fragment as its DimensionListener, so the pages report their list sizes through
 * onSizeChanged, which rewrites the tab titles. Menu actions go to the StoryActionsListener set by
 * setStoryListener, and onDestroy tells that listener the sheet has closed.
 */
package sheet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import api.ApiCallManager
import app.binding.TabPagerBinding
import app.common.AppDialogUtils
import app.common.AppLogger
import app.common.CallLogConstants
import app.common.ContactPopups
import app.callback.ConfirmDialogListener
import app.callback.DimensionListener
import app.callback.RemovedStoryListener
import app.callback.StoryActionsListener
import app.prefs.AppSettings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jetsynthesys.encryptor.R
import `in`.weldalix.vitunes.model.apimodel.response.RemovedStory
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.adapter.StoryPagerAdapter

class StoryViewsBottomDialogFragment2 : BottomSheetDialogFragment(), DimensionListener {
    private var mBinding: TabPagerBinding? = null
    private var pagerAdapter: StoryPagerAdapter? = null
    private val tag = "StoryViewsBottomDialogFragment"
    /**
     * These start empty and are overwritten from the arguments. Bundle.getString with a "" default
     * returns "" for a missing key, so the later force-unwraps find a value.
     */
    private var storyId: String? = ""
    private var mediaUrl:String? = ""
    private var mediaType:String? = ""
    private var popupWindow: PopupWindow? = null

    /**
     * Set only through setStoryListener. While it is null, delete, save and add still close the
     * sheet but notify no one.
     */
    private var listener: StoryActionsListener? = null
    private var storyIndex = 0

    override fun getTheme(): Int = R.style.BottomSheetDialogStyle // 👈 Apply theme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = TabPagerBinding.inflate(layoutInflater)
        return mBinding!!.root
    }

    /**
     * Runs however the sheet was closed: the close tap, a menu action or the system. That makes it
     * the one place where dialogClosed is sent.
     */
    override fun onDestroy() {
        super.onDestroy()
        listener?.let { it.dialogClosed() }
    }

    /**
     * The popup is anchored to this fragment's view, so it is closed here rather than left showing
     * after the fragment leaves its activity.
     */
    override fun onDetach() {
        super.onDetach()
        if(popupWindow!=null){
            if (popupWindow!!.isShowing()) {
                popupWindow!!.dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments are read and the adapter is built only while pagerAdapter is null, which
        // is the first view creation of this instance.
        if (pagerAdapter == null) {
            arguments?.let { args ->
                storyId = args.getString("transId","")
                mediaUrl = args.getString(CallLogConstants.emptyString,"")
                mediaType = args.getString(CallLogConstants.typeKey,"")
            }
            pagerAdapter = StoryPagerAdapter(childFragmentManager, storyId!!,this)
            with(mBinding!!) {
                viewPager.adapter = pagerAdapter
                // setupWithViewPager creates one tab per adapter page. getTabAt(0) and getTabAt(1)
                // are non-null only if the adapter has at least two pages. These titles are
                // placeholders until onSizeChanged replaces them.
                tabLayout.setupWithViewPager(viewPager)
                tabLayout.getTabAt(0)!!.setText("Views")
                tabLayout.getTabAt(0)!!.setIcon(R.drawable.ic_story_views)
                tabLayout.getTabAt(1)!!.setText("Liked")
                tabLayout.getTabAt(1)!!.setIcon(R.drawable.ic_story_liked)
            }
        }
            // The click handlers sit outside the guard, so each newly created view gets them.
            mBinding!!.divider.setOnClickListener { view1 -> onCloseClick(view1) }
            mBinding!!.ivMore.setOnClickListener { view1 -> onMoreClick(view1) }
    }
    private fun onCloseClick(view: View) {
        dismiss()
    }
    private fun onMoreClick(view: View) {
        showMoreMenu()
    }

    /**
     * The popup reference is kept so the delete success path and onDetach can close it.
     */
    private fun showMoreMenu() {
        val onMoreMenuListener = object : ContactPopups.PopupClickListener {
            override fun onViewClick(view: View) {
                try {
                    when (view.id) {
                        R.id.tvDelete -> {
                            // Deleting needs confirmation. Only onConfirm calls removeStory with
                            // storyId, and cancelling does nothing.
                            AppDialogUtils.showConfirmDialog(context!!, getString(R.string.na_delete_story), getString(R.string.na_do_you_want_to_remove_the_story), getString(R.string.na_yes_delete), getString(R.string.na_cancel), object : ConfirmDialogListener {
                                override fun onDismiss() {
                                }

                                override fun onConfirm() {
                                    ApiCallManager.getInstance(context!!)!!.removeStory(object :
                                        RemovedStoryListener {
                                        override fun onStoryRemoved(removeStory: RemovedStory) {
                                            // On success the popup closes and the sheet is
                                            // dismissed only if it is still visible. The listener
                                            // then gets the same storyId, and a toast is shown
                                            // through requireContext.
                                            if (popupWindow != null) {
                                                if (popupWindow!!.isShowing()) {
                                                    popupWindow!!.dismiss()
                                                }
                                            }
                                            if(isVisible){dismiss()}
                                            if(listener!=null){
                                                listener!!.storyDeleted(storyId!!)
                                            }
                                            Toast.makeText(requireContext(),getString(R.string.na_story_deleted),Toast.LENGTH_LONG).show()
                                        }

                                        override fun onRemoveStoryFailed(message: String) {
                                        }
                                    },storyId!!)
                                }
                            })
                        }
                        // The sheet is dismissed before the listener gets the id, URL and type
                        // taken from the arguments.
                        R.id.tvSaveToGallery -> {
                            dismiss()
                            if(listener!=null){
                                listener!!.saveStory(storyId!!,mediaUrl!!,mediaType!!)
                            }
                        }
                        R.id.tvShare -> {
                            try {
                                // The link is built from the user's code. shareDeepLink hands its
                                // result to the callback as it, and that replaces the template's
                                // placeholder link. The name placeholder is replaced with
                                // AppSettings.encryptedInfo.
                                val longUrl = "https://api.ringtones.example/deep-link?shareStory=${AppSettings(context!!).userCode}"
                                AppUtils.shareDeepLink(activity,longUrl){
                                    val message = "Hi, Set '[[Vi-Tune Name]]' as your video ringtone and make your incoming call experience more lively. Get Vi-Tune now: https://short.example/app"
                                        .replace("[[Vi-Tune Name]]", AppSettings(requireContext()).encryptedInfo)
                                        .replace("https://short.example/app", it.toString())
                                    val shareIntent = Intent()
                                    shareIntent.action = Intent.ACTION_SEND
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, context!!.getString(R.string.na_subject_share))
                                    shareIntent.type = "text/plain"
                                    // The chooser lets the user pick the target app. The sheet is
                                    // dismissed only after the activity starts, so a failure
                                    // before that leaves it open and is logged below.
                                    context!!.startActivity(Intent.createChooser(shareIntent, "Share " + context!!.getString(R.string.app_name)))
                                    dismiss()
                                }
                            } catch (e: Exception) {
                                AppLogger.logException(tag, e)
                            }
                        }
                        // Passes the index given to setStoryListener, or 0 if it was never called.
                        R.id.tvAddStory -> {
                            dismiss()
                            listener?.onClickAddStory(storyIndex)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        popupWindow = ContactPopups().createActionMenuPopup(requireContext(), mBinding!!.ivMore, onMoreMenuListener)
    }

    /**
     * Call this before the user opens the menu, or the actions have no receiver. storyIndex is
     * used only by the add-story action.
     */
    fun setStoryListener(
        listener: StoryActionsListener,
        storyIndex: Int
    ){
        this.storyIndex = storyIndex
        this.listener = listener
    }

    // Shows the item count in the title of tab 0 (views) or tab 1 (likes)
    override fun onSizeChanged(tab: Int, size: Int) {
        // For example, onSizeChanged(1, 5) sets tab 1 to "5 Liked" and keeps its icon. Any tab
        // value other than 0 or 1 is ignored.
        if (tab == 0)
            mBinding!!.tabLayout.getTabAt(0)!!.setText("$size Views")
        else if (tab == 1)
            mBinding!!.tabLayout.getTabAt(1)!!.setText("$size Liked")
    }

    companion object Factory {
        /**
         * The three keys must match the ones onViewCreated reads. url is stored under
         * CallLogConstants.emptyString and mediaType under CallLogConstants.typeKey.
         */
        fun newInstance(storyId: String, url:String, mediaType: String): StoryViewsBottomDialogFragment2 {
            return StoryViewsBottomDialogFragment2().apply {
                arguments = Bundle().apply {
                    putString("transId", storyId)
                    putString(CallLogConstants.emptyString, url)
                    putString(CallLogConstants.typeKey, mediaType)
                }
            }
        }
    }
}
