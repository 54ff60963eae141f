/*
 * Permission prompt screen for the dialer setup. onResume checks whether the app is the default
 * dialer with its permissions granted, then tells MainActivity either to open the dialer tab or to
 * refresh its permission icons. Tapping the text requests the dialer role or refreshes the icons,
 * and tapping the animation opens an information video. Apart from onResume, the lifecycle
 * overrides only log, at error level with the class tag as prefix.
 */
package `in`.weldalix.vitunes.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.LottieCardBinding
import app.common.AppLogger
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseFragment
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.activity.InformationVideoActivity
import `in`.weldalix.vitunes.view.activity.MainActivity
import `in`.weldalix.vitunes.view.viewmodel.PreferencesViewModel2
import app.data.ContactRepository
import app.data.DatabaseProvider

class PermissionsFragment : BaseFragment<LottieCardBinding, PreferencesViewModel2>() {

    /**
     * Tag for AppLogger and prefix of every lifecycle message.
     */
    private val log: String = "PermissionsFragment"

    override fun getLayout(): Int {
        return R.layout.lottie_card
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppLogger.error(log, "$log ANR onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.error(log, "$log ANR onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.error(log, "$log ANR onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.error(log, "$log ANR onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.error(log, "$log ANR onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        AppLogger.error(log, "$log ANR onDetach")
    }

    override fun onPause() {
        super.onPause()
        AppLogger.error(log, "$log ANR onPause")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.error(log, "$log ANR onResume")

        // Nothing happens when the app is not yet the default dialer; the user has to tap the
        // text. Example: default dialer with one permission from MainActivity.permissionsList
        // denied leads to updatePermissionIcons, and once all are granted the next resume opens
        // the dialer tab.
        if (requireActivity() != null && requireActivity() is MainActivity) {
            // Check if the app is set as the default dialer
            if (AppUtils.isDefaultDialer(requireContext())) {
                // If the app is the default dialer and we are in MainActivity context,
                // check if required permissions are granted
                if (isPermissionGranted(requireContext(), MainActivity.permissionsList)) {
                    // If required permissions are granted, we can open the dialer tab
                    (requireActivity() as MainActivity).openDialerTab()
                } else {
                    // If required permissions are not granted, update permission icons
                    (requireActivity() as MainActivity).updatePermissionIcons()
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()
        AppLogger.error(log, "$log ANR onStart")
    }

    override fun onStop() {
        super.onStop()
        AppLogger.error(log, "$log ANR onStop")
    }

    override fun bindVariable() {}

    override fun getViewBinding(): LottieCardBinding = LottieCardBinding.inflate(layoutInflater)

    /**
     * Same pattern as the customize screen: the factory matters only the first time; after that
     * ViewModelProvider returns the PreferencesViewModel2 already stored for this fragment.
     */
    override fun getViewModel(): PreferencesViewModel2 {
        val repository = ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
        val factory = ViewModelFactory(repository)
        return ViewModelProvider(this, factory).get(PreferencesViewModel2::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            AppLogger.error(log, "$log ANR onViewCreated")
            // Any exception from binding is logged as text and the view stays without listeners.
            bindViewData()
        } catch (e: Exception) {
            AppLogger.error(log, e.toString())
        }
    }

    private fun bindViewData() {
        try {
            // The text runs the permission check, and the animation opens the info video.
            mBinding.textView.setOnClickListener { onPermissionCheckClicked(it) }
            mBinding.lottieView.setOnClickListener { onInfoVideoClicked(it) }
        } catch (e: Exception) {
            AppLogger.error(log, e.toString())
        }
    }

    /**
     * Unlike onResume, this asks for the dialer role, tagged "Dialer". When the app is the default
     * dialer and every permission is granted, it does nothing; switching to the dialer tab is left
     * to the next onResume.
     */
    private fun onPermissionCheckClicked(view: View) {
        // Ensure proper fragment context
        if (activity != null && activity is MainActivity) {

            // Check if the app is set as default dialer
            if (!AppUtils.isDefaultDialer(requireContext()) && activity != null && activity is MainActivity) {
                // If not default dialer, request default dialer status
                (activity as MainActivity).requestDialerRole("Dialer")
            } else {
                // Check if required permissions are granted
                if (!isPermissionGranted(requireContext(), MainActivity.permissionsList)) {
                    // If required permissions are not granted, update permission icons
                    (activity as MainActivity).updatePermissionIcons()
                }
            }
        }
    }


    private fun onInfoVideoClicked(view: View) {
        // Starts the video activity with no extras; returning from it runs onResume's checks
        // again.
        startActivity(Intent(requireContext(), InformationVideoActivity::class.java))

    }

    companion object {
        /**
         * Returns a plain instance with no arguments.
         */
        fun create(): PermissionsFragment {
            return PermissionsFragment()
        }
    }


}
