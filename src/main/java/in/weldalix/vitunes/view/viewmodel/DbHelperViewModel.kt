/*
 * Passes its ContactDao to BaseViewModel and declares nothing else.
 */
package `in`.weldalix.vitunes.view.viewmodel

import app.data.ContactDao
import `in`.weldalix.vitunes.base.BaseViewModel

class DbHelperViewModel(private val dbHelper: ContactDao) : BaseViewModel(dbHelper) {
}
