/*
 * Shows a preview of one chosen layout inside a card, either as the home dialer screen or as the
 * call screen. newInstance packs the layout id and the mode flag into the arguments, and
 * onViewCreated reads them back. It inflates the layout into the card's icon frame and loads the
 * mode's background from the stored preferences. Call-screen previews also set the subtitle text,
 * and one particular layout hides the title and subtitle and gets sample caller texts instead. If
 * inflating or loading fails, the mode's default layout is inflated instead.
 */
package `in`.weldalix.vitunes.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.binding.ConstraintCardBinding
import app.data.ContactRepository
import app.data.DatabaseProvider
import app.image.BackgroundImageLoader
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseFragment
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.view.viewmodel.DialerScreenOptionViewModel

class LayoutPageFragment : BaseFragment<ConstraintCardBinding, DialerScreenOptionViewModel>() {


    override fun getLayout():Int {
        return 2131558617
    }

    override fun bindVariable() {}

    /**
     * Called only from the catch branch in onViewCreated, as the fallback. A second failure here
     * is swallowed, which leaves the frame empty.
     */
    private fun inflateDefault(layoutId: Int) {
        try {
            View.inflate(context, layoutId, mBinding.iconFrame)
        } catch (ignored: java.lang.Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // Without the "isFromCallScreen" key nothing is inflated. newInstance always puts that
            // key, so this only happens when the fragment is built some other way.
            if (requireArguments() != null && requireArguments().containsKey("isFromCallScreen")) {
                val isFromCallScreen = requireArguments().getBoolean("isFromCallScreen")
                // This per-mode layout is the default when "layoutId" is missing, and also what
                // inflateDefault uses after a failure.
                val defaultLayout = if (isFromCallScreen) 2131558640 else 2131558651
                val layoutId: Int = requireArguments().getInt("layoutId", defaultLayout)
                val contentView: View
                try {
                    contentView = View.inflate(context, layoutId, mBinding.iconFrame)
                    // Home-screen mode sets only the background and returns, so the title,
                    // subtitle and sample texts keep their layout defaults.
                    if (!isFromCallScreen) {
                       BackgroundImageLoader().setHomeScreenBackground(requireContext(), mBinding.ivDialerScreenBg,mPrefs!!)
                       return
                    } else {
                        mBinding.subtitle.text = getString(2131952132)
                        BackgroundImageLoader().setCallScreenBackground(requireContext(), mBinding.ivDialerScreenBg,mPrefs!!)

                        // Every call-screen layout except this one shows the title and subtitle
                        // and returns here. Only this id hides them and falls through to the code
                        // below.
                        if (layoutId != 2131558645) {
                            mBinding.title.visibility = View.VISIBLE
                            mBinding.subtitle.visibility = View.VISIBLE
                            return
                        } else {
                            mBinding.title.visibility = View.GONE
                            mBinding.subtitle.visibility = View.GONE
                        }
                    }
                } catch (ex: java.lang.Exception) {
                    inflateDefault(defaultLayout)
                    return
                }
                // Only the call screen layout without title and subtitle gets the sample caller texts
                try {
                    // findViewById returns null when the layout lacks these ids. The resulting
                    // exception is caught, and the layout keeps its own texts.
                    val nameTxt = contentView.findViewById<TextView>(2131363366)
                    nameTxt.text = "Caller ID"
                    val statusTxt = contentView.findViewById<TextView>(2131363654)
                    statusTxt.text = "Incoming call"
                } catch (ignored: java.lang.Exception) {
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    override fun getViewBinding(): ConstraintCardBinding {
        return ConstraintCardBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): DialerScreenOptionViewModel {
        // ViewModelProvider scoped to this fragment hands back the same view model on later calls,
        // so the repository and factory built here only matter the first time.
        val contactRepository = ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
        val factory = ViewModelFactory(contactRepository)
        return ViewModelProvider(this, factory)[DialerScreenOptionViewModel::class.java]
    }

    companion object {

        /**
         * For example, newInstance(id, true) yields a call-screen preview of id, and an unreadable
         * id falls back to the call-screen default.
         */
        fun newInstance(layoutId: Int, isFromCallScreen: Boolean): LayoutPageFragment {
            val fragment = LayoutPageFragment()
            val args = Bundle()
            args.putInt("layoutId", layoutId)
            args.putBoolean("isFromCallScreen", isFromCallScreen)
            fragment.arguments = args
            return fragment
        }
    }
}
