/*
 * Passes its ContactDao up to BaseViewModel and adds no members of its own.
 */
package `in`.weldalix.vitunes.view.viewmodel

import `in`.weldalix.vitunes.base.BaseViewModel

import app.data.ContactDao

class BaseContactViewModel(
    private val dbHelper: ContactDao
) : BaseViewModel(dbHelper)
