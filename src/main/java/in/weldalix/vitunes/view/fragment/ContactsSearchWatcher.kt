package `in`.weldalix.vitunes.view.fragment

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher with empty bodies in all three callbacks, so text changes in a field it watches
 * trigger nothing here.
 */
class ContactsSearchWatcher : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(searchString: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {}

    override fun afterTextChanged(editable: Editable?) {}
}
