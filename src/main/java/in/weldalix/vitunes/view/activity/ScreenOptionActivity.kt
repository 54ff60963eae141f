/*
 * Lets the user page through a set of layouts and save the one on screen as a theme choice.
 * onCreate reads the "isForCallScreen" flag and the "data" integer list from the launching intent
 * into forCallScreen and layoutIds, builds the pager adapter from them, and links a tab strip to
 * the pager. On a first visit a spotlight overlay runs once, until its end sets a preference flag.
 * Saving looks up layoutIds by the pager's current position, so that list's order is what maps
 * pages to saved values; it writes the value to one of two preferences, shows a snackbar that
 * closes the screen and logs an event.
 */
package `in`.weldalix.vitunes.view.activity

import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import analytics2.StoryEventLogger
import app.binding.ScreenOptionBinding
import app.callback.PermissionCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.adapter.LayoutPagerAdapter
import `in`.weldalix.vitunes.view.viewmodel.DialerScreenOptionViewModel
import app.data.ContactRepository
import app.data.DatabaseProvider

class ScreenOptionActivity :
    BasePermissionActivity<ScreenOptionBinding, DialerScreenOptionViewModel>() {
    /**
     * Stays null until onCreate builds it, and the null check there keeps the adapter from being
     * built twice.
     */
    private var themeAdapter: LayoutPagerAdapter? = null
    /**
     * Chooses which preference, message and event onSaveClicked uses, and is false unless the
     * intent carries the extra.
     */
    private var forCallScreen = false
    private var spotlight: Spotlight? = null
    /**
     * Filled only when both intent extras are present, and otherwise left empty.
     */
    private val layoutIds = ArrayList<Int>()

    override fun createBinding(): ScreenOptionBinding {
        return ScreenOptionBinding.inflate(layoutInflater)
    }

    /**
     * The factory wraps a ContactRepository over the app database, and ViewModelProvider hands
     * back the same instance for this activity across configuration changes.
     */
    override fun createViewModel(): DialerScreenOptionViewModel {
        val context = ViTunesApplication.getInstance().applicationContext
        val appDatabase = DatabaseProvider.getDatabase(context)
        val repository = ContactRepository(appDatabase)
        val factory = ViewModelFactory(repository)
        return ViewModelProvider(this, factory)[DialerScreenOptionViewModel::class.java]
    }

    override fun bindViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent != null) {
            // "data" is read only inside this check, so a list sent without the "isForCallScreen"
            // extra is ignored.
            if (intent.hasExtra("isForCallScreen")) {
                forCallScreen = intent.getBooleanExtra("isForCallScreen", false)
                if (intent.hasExtra("data")) {
                    val arrayList = intent.extras!!.getIntegerArrayList("data")
                    for (i in arrayList!!) {
                        layoutIds.add(i)
                    }
                }
            }
        }

        if (themeAdapter == null) {
            if (layoutIds != null) {
                themeAdapter = LayoutPagerAdapter(this, forCallScreen, layoutIds)
                binding.pager!!.adapter = themeAdapter
                // Scroll state changes when a drag starts, settles and goes idle, so the title's
                // visibility updates once a swipe ends and shows only on the first page.
                binding.pager!!.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                        if (binding.pager!!.currentItem == 0) {
                            binding.titleView.visibility = View.VISIBLE
                        } else {
                            binding.titleView.visibility = View.INVISIBLE
                        }
                    }
                })

                // The empty configure lambda leaves the tabs with no text or icon, so they only
                // mirror the pager's page count and position.
                val tabLayoutMediator = TabLayoutMediator(
                    binding.tabLayout,
                    binding.pager
                ) { tab: TabLayout.Tab, position: Int -> }
                tabLayoutMediator.attach()
            }
        }

        binding.backButton.setOnClickListener { onBackClicked(this, it) }
        binding.saveButton.setOnClickListener { onSaveClicked(this, it) }

        this.showSpotlight()
    }

    private fun showSpotlight() {
        // The tutorial shows only until the flag is set. The listener's onEnded() sets it, so later
        // launches skip it.
        if (!userPrefs.getTutorialCgdFlag()) {
            val targets = ArrayList<Target>()
            // Serves only as a parent for inflation, so `layout` below is this FrameLayout with
            // the spotlight layout inside it.
            val frameLayout = FrameLayout(this)
            // With a root given, inflate attaches the layout to it and returns the root
            val layout = layoutInflater.inflate(
                R.layout.spotlight_layout_shc,
                frameLayout
            )
            // A single target whose overlay is the inflated frame, with no anchor or shape set
            // here.
            run {
                val target = Target.Builder()
                    .setOverlay(layout)
                    .build()
                targets.add(target)
            }
            // Black background with 1000 ms animations eased by a decelerate factor of 2.
            spotlight =
                Spotlight.Builder(this).setTargets(targets).setBackgroundColorRes(R.color.black)
                    .setDuration(1000L).setAnimation(DecelerateInterpolator(2f))
                    .setOnSpotlightListener(object : OnSpotlightListener {
                        override fun onStarted() {}
                        override fun onEnded() {
                            userPrefs.setTutorialCgdFlag(true)
                        }
                    }).build()
            spotlight!!.start()
            // The next button lives inside the overlay, and tapping it ends the spotlight, which
            // fires onEnded and stores the flag.
            layout.findViewById<View>(R.id.spotlightNextBtn)
                .setOnClickListener { dismissSpotlight(this, it) }
        }
    }

    /**
     * finish() ends the running spotlight, and that triggers onEnded in the listener built in
     * showSpotlight.
     */
    private fun dismissSpotlight(activity: ScreenOptionActivity, view: View?) {
        activity.spotlight!!.finish()
    }

    private
    fun onBackClicked(activity: ScreenOptionActivity, view: View) {
        activity.finish()
    }

    private
    /**
     * With the pager on page index 1, layoutIds[1] is saved and the event label ends in "2",
     * because the index is shifted by one.
     */
    fun onSaveClicked(activity: ScreenOptionActivity, view: View) {
        if (forCallScreen) {
            userPrefs.setVideoTimeCount(layoutIds[binding.pager!!.currentItem])
            // Both snackbar callbacks finish the activity, so the screen closes whichever way the
            // snackbar is answered.
            AppUtils.showSnackbar(activity, binding.rootView,
                getString(R.string.dialer_theme_saved_successfully), getString(R.string.ok),
                object : PermissionCallback {
                    override fun onConfirm() {
                        activity.finish()
                    }

                    override fun onCancel() {
                        activity.finish()
                    }
                })
            StoryEventLogger.logDialerThemeSet(
                activity,
                userPrefs.getUserCode(),
                "call_theme_" + (binding.pager!!.currentItem + 1)
            )
        } else {
            userPrefs.setVideoTimeSlot(layoutIds[binding.pager!!.currentItem])
            AppUtils.showSnackbar(activity, binding.rootView,
                getString(R.string.callscreen_theme_saved_successfully), getString(R.string.ok),
                object : PermissionCallback {
                    override fun onConfirm() {
                        activity.finish()
                    }

                    override fun onCancel() {
                        activity.finish()
                    }
                })
            StoryEventLogger.logCallScreenThemeSet(
                activity,
                userPrefs.getUserCode(),
                "dialer_theme_" + (binding.pager!!.currentItem + 1)
            )
        }
    }
}
