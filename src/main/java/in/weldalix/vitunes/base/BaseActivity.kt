package `in`.weldalix.vitunes.base

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewbinding.ViewBinding
import app.common.LoadingDialog

abstract class BaseActivity<T : ViewBinding, V : BaseViewModel> : AppCompatActivity() {

    protected lateinit var mBinding: T
    protected lateinit var mViewModel: V

    abstract fun createBinding(): T

    abstract fun createViewModel(): V

    abstract fun bindViews()

    private fun initialize() {
        // Existing binding is kept on configuration changes, so setContentView re-attaches the
        // same root.
        mBinding = if (::mBinding.isInitialized) mBinding else createBinding()
        setContentView(mBinding.root)
        mViewModel = if (::mViewModel.isInitialized) mViewModel else createViewModel()
        bindViews()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs bindViews again with the kept binding and view model.
        initialize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so it is in effect before any view inflation.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
        initialize()
        // Hides the loading dialog when asked and it is showing; otherwise shows it.
        mViewModel.showProgressDialog.observe(this) {
            if (!it && LoadingDialog.isShowing()) LoadingDialog.dismiss()
            else
                LoadingDialog.show(this)
        }
    }
}
