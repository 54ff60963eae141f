/*
 * Base fragment that builds its binding and view model in onCreateView, reusing them when the view
 * is recreated, then calls bindVariable and creates the settings object. It also offers permission
 * helpers: checks over an array or a single permission, and a request flow. When permissions are
 * missing and at least one has no rationale, that flow shows a choice dialog. The dialog's
 * callback opens the app's settings screen, or MainActivity if it is dismissed. A helper for long
 * toasts aligned to the top completes it.
 */
package `in`.weldalix.vitunes.base

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.callback.ConfirmDialogListener
import app.common.AppDialogUtils
import app.common.AppLogger
import app.prefs.AppSettings
import com.google.android.material.bottomsheet.BottomSheetDialog
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.view.activity.MainActivity

abstract class BaseFragment<T : ViewBinding, V : BaseViewModel> : Fragment() {

    /**
     * Log tag used by the exception handlers here and in PermissionCallback; subclasses may
     * override it.
     */
    open val TAG = "BaseFragment"

    lateinit var mBinding: T

    lateinit var mViewModel: V

    /**
     * Null until onCreateView runs; only subclasses can replace it.
     */
    var mPrefs: AppSettings? = null
        protected set

    protected var addStoryBottomSheetDialog: BottomSheetDialog? = null

    private val TimeToScreenAwake: Long = 20000

    abstract fun getViewModel(): V

    abstract fun getLayout(): Int

    abstract fun bindVariable()

    abstract fun getViewBinding(): T

    /**
     * True only if every permission in the array is granted. The loop checks all entries without
     * stopping early, and an empty array yields true.
     */
    protected fun isPermissionGranted(context: Context, permissions: Array<String>): Boolean {
        var is_permission_granted = true
        for (i in permissions.indices) {
            val permission = permissions[i]
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) is_permission_granted = false
        }
        return is_permission_granted
    }

    /**
     * True only when the system says a rationale should be shown for every permission; a single
     * false makes the result false. For example, two permissions with rationale true and false
     * return false. An empty array yields true.
     */
    protected fun isRequestPermissionRationale(
        activity: FragmentActivity,
        permissions: Array<String>
    ): Boolean {
        var is_permission_rationale = true
        var needRationale: Boolean
        for (i in permissions.indices) {
            val permission = permissions[i]
            needRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                permission
            )
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permission
                )
            ) is_permission_rationale = false
        }
        return is_permission_rationale
    }

    /**
     * Does nothing when all permissions are granted. Otherwise it shows the choice dialog if any
     * permission needs no rationale, and opens MainActivity directly if every permission needs
     * one. Any exception is logged and not rethrown.
     */
    protected fun showRequestPermissionDialog(
        activityContext: FragmentActivity,
        permissions: Array<String>
    ) {
        try {
            if (!isPermissionGranted(activityContext, permissions)) {
                if (!isRequestPermissionRationale(activityContext, permissions)) {
                    AppDialogUtils.showChoiceDialog(
                        activityContext,
                        activityContext.getString(R.string.txt_request_permission),
                        activityContext.getString(R.string.txt_request_permission_desc),
                        activityContext.getString(R.string.txt_continue),
                        activityContext.getString(R.string.err_notnow),
                        PermissionCallback(activityContext, this)
                    )
                } else {
                    try {
                        val intent = Intent(activityContext, MainActivity::class.java)
                        activityContext.startActivity(intent)
                    } catch (e: Exception) {
                        AppLogger.logException(TAG, e)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Binding and view model are created once per fragment instance; later onCreateView calls
        // reuse them and return the same root view.
        mBinding = if (::mBinding.isInitialized) mBinding else getViewBinding()

        mViewModel = if (::mViewModel.isInitialized) mViewModel else getViewModel()
        bindVariable()
        // Recreated on every onCreateView call, using the host activity as its context.
        mPrefs = AppSettings(activity)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Listener for the permission choice dialog; it keeps the fragment only to read its TAG for
     * logging.
     */
    class PermissionCallback(
        private val activityContext: FragmentActivity,
        private val fragment: BaseFragment<*, *>
    ) : ConfirmDialogListener {
        /**
         * Dismissing the dialog starts MainActivity; failures are logged.
         */
        override fun onDismiss() {
            try {
                val intent = Intent(activityContext, MainActivity::class.java)
                activityContext.startActivity(intent)
            } catch (e: Exception) {
                AppLogger.logException(
                    fragment.TAG,
                    e
                )
            }
        }

        override fun onPositiveClick() {
            try {
                // Opens this app's details page in system settings, using a package URI built from
                // the activity's package name, and expects a result under request code 13.
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri: Uri = Uri.fromParts("package", activityContext.packageName, null)
                intent.data = uri
                activityContext.startActivityForResult(intent, 13)
            } catch (e: Exception) {
                AppLogger.logException(
                    fragment.TAG,
                    e
                )
            }

        }

    }

    /**
     * Single-permission check; any exception from the check is swallowed and reported as not
     * granted.
     */
    protected fun isPermissionGranted(context: Context, permission: String): Boolean {
        try {
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            ) return true
        } catch (e: Exception) {
        }
        return false
    }

    fun showToast(context: Context, message: String) {
        val toast = Toast.makeText(
            context,
            "" + message,
            Toast.LENGTH_LONG
        )

        // Places the toast at the top of the screen, 250 pixels down.
        toast.setGravity(Gravity.TOP, 0, 250)
        toast.show()
    }

}
