/*
 * Shows the customize screen: previews of the dialer and incoming-call screens above a two-tab
 * pager, with taps routed to option pickers. onResume redraws the previews from mPrefs on every
 * return, so choices made in ScreenOptionActivity show up when the user comes back, and
 * onStart/onStop log a visit and an exit event keyed by the user code. onViewCreated wires the
 * click listeners and builds the pager and tabs. The call-screen and dialer option flows both
 * check login first and default-dialer status second; only when both pass do they launch
 * ScreenOptionActivity, and otherwise they hand off to MainActivity.
 */
package `in`.weldalix.vitunes.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.callscreen.CallScreenFactory
import app.binding.MainScreenBinding
import app.common.AppLogger
import analytics2.StoryEventLogger
import com.google.android.material.tabs.TabLayout
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseFragment
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.activity.MainActivity
import `in`.weldalix.vitunes.view.activity.ScreenOptionActivity
import `in`.weldalix.vitunes.view.adapter.HomePagerAdapter
import `in`.weldalix.vitunes.view.viewmodel.ContactsViewModel2
import app.image.BackgroundImageLoader
import app.data.ContactRepository
import app.data.DatabaseProvider

class CustomizeFragment : BaseFragment<MainScreenBinding, ContactsViewModel2>() {

    /**
     * Built once in onViewCreated; while it is non-null, later onViewCreated calls skip the whole
     * pager and tab setup.
     */
    private var adapter: HomePagerAdapter? = null
    /**
     * Used both as the AppLogger tag and as the prefix of each lifecycle message.
     */
    private val log: String = "CustomizeFragment"

    override fun getLayout(): Int {
        return R.layout.main_screen
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppLogger.debug(log, "$log ANR onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(log, "$log ANR onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.debug(log, "$log ANR onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.debug(log, "$log ANR onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.debug(log, "$log ANR onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        AppLogger.debug(log, "$log ANR onDetach")
    }

    override fun onPause() {
        super.onPause()
        AppLogger.error(log, "$log ANR onPause")
    }

    override fun onResume() {
        super.onResume()
        try {
            AppLogger.debug(log, "$log ANR onResume")
            // Each step reads mPrefs, so a null mPrefs throws at the first `!!`; any exception
            // here skips the remaining preview steps without failing onResume.
            CallScreenFactory().applyThemeIcon(requireContext(), mBinding.ivDialerPreview, mPrefs!!)

            // This is a different CallScreenFactory from the imported one: the imported one sets
            // the theme icon, while this fully qualified one fills the two pairs of caller-name
            // and status text views plus the incoming-call image.
            app.call.ui.CallScreenFactory().showCallerInfo(
                requireContext(),
                mBinding.tvContactName2,
                mBinding.tvTimeStatusTxt2,
                mBinding.tvContactName22,
                mBinding.tvTimeStatusTxt22,
                mBinding.ivIncomingCallPreview,
                mPrefs!!
            )

            // The dialer preview and the call-screen preview each load their own background image,
            // into separate views.
            BackgroundImageLoader().setHomeScreenBackground(
                requireContext(),
                mBinding.ivDialerScreenBg,
                mPrefs!!
            )

            BackgroundImageLoader().setCallScreenBackground(
                requireContext(),
                mBinding.ivCallScreenBg,
                mPrefs!!
            )

        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        AppLogger.debug(log, "$log ANR onStart")
        // Paired with the exit event in onStop, so each visible period logs one visit and one
        // exit; mPrefs!! throws here if the preferences are not set.
        StoryEventLogger.logCustomizePageVisit(requireContext(), mPrefs!!.getUserCode())
    }

    override fun onStop() {
        super.onStop()
        AppLogger.debug(log, "$log ANR onStop")
        StoryEventLogger.logCustomizePageExit(requireContext(), mPrefs!!.getUserCode())
    }

    override fun bindVariable() {}

    override fun getViewBinding(): MainScreenBinding = MainScreenBinding.inflate(layoutInflater)

    /**
     * The repository and factory are built on every call, but ViewModelProvider scoped to this
     * fragment only uses the factory the first time; later calls return the same
     * ContactsViewModel2 instance.
     */
    override fun getViewModel(): ContactsViewModel2 {
        val repository = ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
        val factory = ViewModelFactory(repository)
        return ViewModelProvider(this, factory).get(ContactsViewModel2::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.debug(log, "$log ANR onViewCreated")
        try {
            // Each option has two tap targets, a text and a preview card, and both lead to the
            // same open function.
            mBinding.infoText3.setOnClickListener { onDialerOptionClicked(it) }
            mBinding.bottomCard.setOnClickListener { onDialerPreviewClicked(it) }
            mBinding.infoText2.setOnClickListener { onCallScreenClicked(it) }
            mBinding.topCard.setOnClickListener { onCallScreenPreviewClicked(it) }
            mBinding.icon5.setOnClickListener { onMainActivityClicked(it) }

            mBinding.viewPager.setPagingEnabled(false)

            if (adapter == null) {
                adapter = HomePagerAdapter(childFragmentManager)
                mBinding.viewPager.adapter = adapter
                // setupWithViewPager rebuilds the tabs from the adapter's pages, so text and icons
                // must be set after it. getTabAt!! needs at least two pages; with fewer it throws,
                // and the outer catch ends setup silently.
                mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
                mBinding.tabLayout.getTabAt(0)!!.text = "Featured"
                mBinding.tabLayout.getTabAt(0)!!.setIcon(2131231270)
                mBinding.tabLayout.getTabAt(1)!!.text = "Uploads"
                mBinding.tabLayout.getTabAt(1)!!.setIcon(2131231272)
                // Tab selection drives the pager directly by setting currentItem to the tab's
                // index.
                mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        AppLogger.error(log, "onTabSelected ${tab.position}")
                        mBinding.viewPager.currentItem = tab.position
                    }
                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }
                })
                mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }
                    // ViewPager calls this repeatedly while a page moves, so the Featured or
                    // Uploads event can fire several times per change. position is the leftmost
                    // visible page: while moving from page 0 toward 1 it stays 0, so the Featured
                    // event keeps firing until the move completes.
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        when (position) {
                            0 -> {
                                StoryEventLogger.logClickFeatured(requireContext(), mPrefs!!.getUserCode())
                            }
                            1 -> {
                                StoryEventLogger.logClickUploads(requireContext(), mPrefs!!.getUserCode())
                            }
                        }
                    }
                    // Page selection itself triggers no logging; the events come only from
                    // onPageScrolled.
                    override fun onPageSelected(position: Int) { }
                })
            }
        } catch (e: Exception) {
        }
    }

    private fun onDialerOptionClicked(view: View) {
        openDialerOptions()
    }

    private fun onDialerPreviewClicked(view: View) {
        openDialerOptions()
    }

    private fun onCallScreenClicked(view: View) {
        openCallScreenOptions()
    }

    private fun onCallScreenPreviewClicked(view: View) {
        openCallScreenOptions()
    }

    private fun onMainActivityClicked(view: View) {
        // If the host is not MainActivity, the cast throws and the tap does nothing.
        try {
            (activity as MainActivity).openDrawer()
        } catch (e: Exception) {
        }
    }

    /**
     * Gate order: not logged in leads to the login screen, logged in but not the default dialer
     * leads to the dialer-role request, and only both passing opens the picker. Each handoff
     * passes "Customize" as its source.
     */
    private fun openCallScreenOptions() {
        if (mPrefs!!.isLoginScreen()) {
            if (AppUtils.isDefaultDialer(requireActivity())) {
                val intent = Intent(requireContext(), ScreenOptionActivity::class.java)
                // true here, and false in openDialerOptions, tells the shared ScreenOptionActivity
                // which kind of picker it is opening.
                intent.putExtra("isForCallScreen", true)
                // layout resource ids of the call screen options
                intent.putIntegerArrayListExtra(
                    "data", arrayListOf(
                        2131558640,
                        2131558641,
                        2131558642,
                        2131558643,
                        2131558644,
                        2131558645
                    )
                )
                startActivity(intent)
            } else {
                (requireActivity() as MainActivity).requestDialerRole("Customize")
            }
        } else {
            (requireActivity() as MainActivity).launchLoginScreen("Customize")
        }
    }

    private fun openDialerOptions() {
        if (mPrefs!!.isLoginScreen()) {
            if (AppUtils.isDefaultDialer(requireActivity())) {
                val intent = Intent(requireContext(), ScreenOptionActivity::class.java)
                intent.putExtra("isForCallScreen", false)
                // layout resource ids of the dialer options
                intent.putExtra("data", arrayListOf(2131558651, 2131558652))
                startActivity(intent)
            } else {
                (requireActivity() as MainActivity).requestDialerRole("Customize")
            }
        } else {
            (requireActivity() as MainActivity).launchLoginScreen("Customize")
        }
    }

    companion object {
        /**
         * Returns a plain instance with no arguments; all state comes from mPrefs and the
         * lifecycle.
         */
        fun create(): CustomizeFragment {
            return CustomizeFragment()
        }
    }
}
