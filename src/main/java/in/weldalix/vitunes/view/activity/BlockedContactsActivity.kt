/*
 * Shows blocked contacts by filling in the base permission activity's hooks: it inflates its view
 * binding, then builds a view model that reads through a contact repository backed by the app
 * database.
 */
package `in`.weldalix.vitunes.view.activity

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import app.binding.ActivityBlockedContactsBinding

import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.view.viewmodel.BlockedContactsViewModel

import app.data.ContactRepository
import app.data.DatabaseProvider

class BlockedContactsActivity : BasePermissionActivity<ActivityBlockedContactsBinding, BlockedContactsViewModel>() {

    override fun bindViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun createBinding(): ActivityBlockedContactsBinding {
        return ActivityBlockedContactsBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): BlockedContactsViewModel {
        val dao = DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext)
        val repository = ContactRepository(dao)
        val viewModelFactory = ViewModelFactory(repository)
        // ViewModelProvider keeps one instance per activity scope, so the factory only runs when
        // none exists yet. After a rotation, the kept instance is returned and the freshly built
        // repository goes unused.
        return ViewModelProvider(this,viewModelFactory)[BlockedContactsViewModel::class.java]
    }
}
