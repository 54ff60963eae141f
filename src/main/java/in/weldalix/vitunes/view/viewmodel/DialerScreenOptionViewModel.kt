/*
 * Passes the contact DAO up to BaseViewModel and adds only a private log tag.
 */
package `in`.weldalix.vitunes.view.viewmodel

import `in`.weldalix.vitunes.base.BaseViewModel
import app.data.ContactDao

class DialerScreenOptionViewModel(private val dbHelper: ContactDao) : BaseViewModel(dbHelper){
    private val TAG = DialerScreenOptionViewModel::class.java.simpleName


}
