/*
 * Feeds TrendingPlayerAdapter from TrendingViewModel's trendingContent LiveData: load marks a
 * request as in flight, onContent appends the new items and clears that mark, and showPage plays
 * the selected page, shows its counts and asks for the next page near the end. loadedPage and
 * loading, shared by these three, keep a page from being requested while another is pending. While
 * resumed, the fragment registers as MainActivity's trendingPlayerListener and plays the current
 * page; on pause it unregisters and releases the player.
 */
package `in`.weldalix.vitunes.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.ApiCallManager
import api.ResponseHolder
import app.binding.MainScreenBinding2
import app.callback.LifecycleListener
import app.callback.TrendingPlayerListener
import app.common.AppDialogUtils
import app.data.ContactRepository
import app.data.DatabaseProvider
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseFragment
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.model.ContentListBean
import `in`.weldalix.vitunes.model.dbmodel.VideoInfo
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.activity.MainActivity
import `in`.weldalix.vitunes.view.activity.SetVideoRingtonePreviewActivity
import `in`.weldalix.vitunes.view.adapter.PlaybackEventListener
import `in`.weldalix.vitunes.view.adapter.TrendingPlayerAdapter
import `in`.weldalix.vitunes.view.viewmodel.TrendingViewModel

/**
 * The trending page MainActivity hosts (its "isExplore" page): the backend's trending content in
 * pages through TrendingViewModel, one video a page, with its like and share counts. It starts
 * from the page ResponseHolder holds, so a content link's item comes first, and loads the next
 * page as the user nears the end. Set for
 * all, set individually and set ringtone open the shown item in SetVideoRingtonePreviewActivity once
 * the app is the default dialer; until then the dialer role is asked for, and MainActivity calls
 * onSetRingtone when it is granted.
 */
class TrendingFragment : BaseFragment<MainScreenBinding2, TrendingViewModel>(), TrendingPlayerListener {
    override val TAG = "TrendingFragment"
    private lateinit var adapter: TrendingPlayerAdapter
    /**
     * 0 means nothing loaded yet, which showPage treats as always allowed to load.
     */
    private var loadedPage = 0
    /**
     * Set by load and cleared by any finished result, whether it succeeded or not.
     */
    private var loading = false

    override fun getLayout(): Int = R.layout.fragment_trending

    override fun bindVariable() {}

    override fun getViewBinding(): MainScreenBinding2 = MainScreenBinding2.inflate(layoutInflater)

    override fun getViewModel(): TrendingViewModel {
        val repository = ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
        // Scoped to this fragment, so repeated calls return the same view model.
        return ViewModelProvider(this, ViewModelFactory(repository)).get(TrendingViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TrendingPlayerAdapter(requireActivity(), this)
        // A like on a page already swiped away only updates its bean; its counts appear when
        // showPage shows that page again.
        adapter.onLiked = { if (it == shownItem()) showCounts(it) }
        mBinding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        mBinding.viewPager.adapter = adapter
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Posted so the new page's holder can be laid out before showPage looks it up.
                mBinding.viewPager.post { showPage(position) }
            }
        })
        mBinding.refreshLayout.setOnRefreshListener {
            // Released before the items are cleared, so no player outlives its item; loadedPage 0
            // lets the refreshed first page count as the start.
            adapter.stop()
            adapter.items.clear()
            adapter.notifyDataSetChanged()
            loadedPage = 0
            load(1, true)
        }
        mViewModel.trendingContent.observe(viewLifecycleOwner) { onContent(it) }

        for (setter in listOf(mBinding.labelFour, mBinding.labelFive, mBinding.panelSix)) {
            setter.setOnClickListener { setRingtone() }
        }
        mBinding.panelOne.setOnClickListener { shownHolder()?.let { if (mPrefs!!.isLoginScreen) it.likeContent() else main().launchLoginScreen("Like") } }
        mBinding.panelSeven.setOnClickListener { share() }
        mBinding.headerLayout.setOnClickListener { addToStory() }
        mBinding.iconFour.setOnClickListener { main().openGallery() }
        mBinding.iconFive.setOnClickListener { main().openDrawer() }
        // The host's permission button would cover the set actions.
        main().hideFabWithAnimation()
        // Starts from the page ResponseHolder holds, else from page 1.
        load(ResponseHolder.trendingData?.currentPage ?: 1, false)
    }

    private fun main() = requireActivity() as MainActivity

    private fun load(page: Int, isRefresh: Boolean) {
        loading = true
        mBinding.animationThree.visibility = View.VISIBLE
        mViewModel.loadTrendingContent(page, isRefresh)
    }

    private fun onContent(result: Result<List<ContentListBean>>) {
        // Loading results leave the spinner and the loading flag as they are.
        if (result is Result.Loading) return
        loading = false
        mBinding.refreshLayout.isRefreshing = false
        mBinding.animationThree.visibility = View.GONE
        if (result is Result.Success) {
            // Checked before adding, so only the first batch starts playback here.
            val first = adapter.itemCount == 0
            // Keeps the current value when ResponseHolder has no trending data.
            loadedPage = ResponseHolder.trendingData?.currentPage ?: loadedPage
            // A content link's item comes again in the first page; it stays once.
            adapter.addItems(result.data.filter { item -> adapter.items.none { it._id == item._id } })
            // The current page had no item when it was selected, so it is shown once the first
            // batch arrives.
            if (first && adapter.itemCount > 0) showPage(mBinding.viewPager.currentItem)
        }
    }

    /** Plays the shown page, shows its counts and loads the next page when the user nears the end. */
    private fun showPage(position: Int) {
        // Ignores positions beyond the loaded items.
        if (position >= adapter.itemCount) return
        adapter.shownPosition = position
        shownHolder()?.let { adapter.play(it) }
        showCounts(adapter.items[position])
        val lastPage = ResponseHolder.trendingData?.lastPage ?: 0
        // Example: with 10 items, position 8 meets 8 >= 8 and loads loadedPage + 1 if that stays
        // within lastPage; with no trending data lastPage is 0, so only the very first load
        // passes.
        if (!loading && position >= adapter.itemCount - 2 && (loadedPage == 0 || loadedPage < lastPage)) {
            load(loadedPage + 1, false)
        }
    }

    private fun showCounts(item: ContentListBean) {
        // Missing counts show as 0.
        mBinding.labelOne.text = item.viLikeCount ?: "0"
        mBinding.labelTwo.text = item.shareCount ?: "0"
    }

    private fun shownItem(): ContentListBean? = adapter.items.getOrNull(mBinding.viewPager.currentItem)

    private fun shownHolder(): TrendingPlayerAdapter.PlayerViewHolder? =
        (mBinding.viewPager.getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(mBinding.viewPager.currentItem) as TrendingPlayerAdapter.PlayerViewHolder?

    private fun setRingtone() {
        // The shown item is read only when onSetRingtone runs, so a page change while the role
        // request is open sets the newly shown item.
        if (AppUtils.isDefaultDialer(requireContext())) onSetRingtone() else main().requestDialerRole("Set Ring tone")
    }

    /** Opens the shown item in the set-ringtone preview, which downloads and sets it. */
    override fun onSetRingtone() {
        val item = shownItem() ?: return
        // The preview gets the item twice: as the bean, and as a VideoInfo carrying its id, title,
        // thumbnail, URL, first category and the user's number.
        val info = VideoInfo()
        info.videoId = item._id
        info.videoTitle = item.musicTitle
        info.videoThumbImage = item.thumbnailURL
        info.youtubeUrl = item.contentURL
        info.videoCategoryName = item.category?.firstOrNull()
        info.userMobile = mPrefs!!.userNumber
        startActivity(Intent(requireContext(), SetVideoRingtonePreviewActivity::class.java)
            .putExtra("contentDataBean", item).putExtra("videoUrl", item.contentURL).putExtra("videoInfo", info))
    }

    /** Shares the shown item's link and counts the share on the backend. */
    private fun share() {
        val item = shownItem() ?: return
        val text = "Hi, Set '${item.musicTitle}' as your video ringtone and make your incoming call experience more lively. Get Vi-Tune now: https://api.example/deep-link?content=${item._id}"
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), getString(R.string.share)))
        // Counted as soon as the chooser opens, whether or not the user completes the share; the
        // counts refresh only if the item is still shown.
        ApiCallManager.getInstance(requireContext())?.callContentView(item, item.category?.firstOrNull(), item._id, object : LifecycleListener {
            override fun onShown() {
                if (item == shownItem()) showCounts(item)
            }
        })
    }

    private fun addToStory() {
        val holder = shownHolder() ?: return
        // Adding to a story needs the login flag; otherwise the login screen opens for Add Story.
        if (mPrefs!!.isLoginScreen) {
            AppDialogUtils.showContentShareSheet(requireActivity() as AppCompatActivity, PlaybackEventListener(adapter, holder))
        } else {
            main().launchLoginScreen("Add Story")
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on each resume so that MainActivity's dialer-role result reaches this fragment.
        main().trendingPlayerListener = this
        // stop in onPause cleared the playing holder, so this builds a new player and the video
        // starts over.
        if (adapter.itemCount > 0) showPage(mBinding.viewPager.currentItem)
    }

    override fun onPause() {
        super.onPause()
        // Cleared only if it still points to this fragment, so a listener registered since then is
        // kept.
        if (main().trendingPlayerListener == this) main().trendingPlayerListener = null
        adapter.stop()
    }
}
