/*
 * Holds one observable ValueHolder that each setter replaces with a fixed number (20, 32 or 33),
 * and getContentState exposes that same object read-only to observers.
 */
package `in`.weldalix.vitunes.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.ValueHolder

class ContentActionViewModel : ViewModel() {
    private var stateLiveData = MutableLiveData<ValueHolder>()
    fun getContentState(): LiveData<ValueHolder> = stateLiveData
    fun setState20() {
        stateLiveData.value = ValueHolder(20)
    }
    fun setState32() {
        stateLiveData.value = ValueHolder(32)
    }
    fun setState33() {
        stateLiveData.value = ValueHolder(33)
    }
}
