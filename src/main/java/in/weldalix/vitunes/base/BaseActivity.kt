/*
 * Base activity that sets up a view binding and a view model before subclasses bind their views.
 * onCreate and each configuration change call initialize. It creates the binding and view model
 * only the first time, resets the content view and calls bindViews again. The view model's
 * progress flag shows and hides a shared loading dialog.
 */
package `in`.weldalix.vitunes.base

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewbinding.ViewBinding
import app.common.LoadingDialog

abstract class BaseActivity<T : ViewBinding, V : BaseViewModel> : AppCompatActivity() {

    protected lateinit var binding: T
    protected lateinit var viewModel: V

    abstract fun createBinding(): T

    abstract fun createViewModel(): V

    abstract fun bindViews()

    private fun initialize() {
        // On a configuration change the existing binding is kept, so bindViews runs again against
        // the same views.
        binding = if (::binding.isInitialized) binding else createBinding()
        setContentView(binding.root)
        viewModel = if (::viewModel.isInitialized) viewModel else createViewModel()
        bindViews()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initialize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that compat views can load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
        initialize()
        // Shows the loading dialog on true; hides it on false when it is showing.
        viewModel.showProgressDialog.observe(this) {
            if (it) LoadingDialog.show(this)
            else if (LoadingDialog.isShowing()) LoadingDialog.dismiss()
        }
    }
}
