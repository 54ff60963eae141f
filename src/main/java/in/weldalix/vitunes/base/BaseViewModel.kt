/*
 * Base view model that gives screens a settings object built from the application context. It also
 * gives them LiveData for toast text, error dialog text and the progress-dialog flag, which
 * BaseActivity observes.
 */
package `in`.weldalix.vitunes.base

import androidx.databinding.Observable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.ContactDao
import app.prefs.AppSettings
import `in`.weldalix.vitunes.application.ViTunesApplication

abstract class BaseViewModel(helper: ContactDao) : ViewModel(), Observable {
    var mPrefs: AppSettings =
        AppSettings(ViTunesApplication.getInstance().applicationContext)

    val showToast = MutableLiveData<String>()
    val showErrorDialog = MutableLiveData<String>()
    val showProgressDialog = MutableLiveData<Boolean>()


    /**
     * Both data-binding callbacks are no-ops, so registered property-change listeners are never
     * notified.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }
}
