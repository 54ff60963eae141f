/*
 * Builds each listed view model for ViewModelProvider, passing every one the ContactDao given to
 * this factory. create tests the requested class against each listed type in order and builds the
 * first match. Any other class ends in IllegalArgumentException. All view models made by one
 * factory share that single DAO object.
 */
package `in`.weldalix.vitunes.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import `in`.weldalix.vitunes.view.viewmodel.BlockedContactsViewModel
import `in`.weldalix.vitunes.view.viewmodel.BaseContactViewModel
import `in`.weldalix.vitunes.view.viewmodel.ContactsSearchViewModel
import `in`.weldalix.vitunes.view.viewmodel.ContactsViewModel
import `in`.weldalix.vitunes.view.viewmodel.ContactsViewModel2
import `in`.weldalix.vitunes.view.viewmodel.DbHelperViewModel
import `in`.weldalix.vitunes.view.viewmodel.DialerOptionViewModel
import `in`.weldalix.vitunes.view.viewmodel.DialerScreenOptionViewModel
import `in`.weldalix.vitunes.view.viewmodel.FavouritesViewModel
import `in`.weldalix.vitunes.view.viewmodel.KeypadViewModel
import `in`.weldalix.vitunes.view.viewmodel.MutedContactsViewModel
import `in`.weldalix.vitunes.view.viewmodel.PreferencesViewModel
import `in`.weldalix.vitunes.view.viewmodel.PreferencesViewModel2
import `in`.weldalix.vitunes.view.viewmodel.RecentsViewModel
import `in`.weldalix.vitunes.view.viewmodel.StartViewModel
import `in`.weldalix.vitunes.view.viewmodel.StoryPrivacyViewModel
import `in`.weldalix.vitunes.view.viewmodel.TrendingViewModel
import `in`.weldalix.vitunes.view.viewmodel.ViewStoryViewModel
import app.data.ContactDao

/**
 * The DAO is held for the factory's lifetime and reused for every instance it creates.
 */
class ViewModelFactory(private val dbHelper: ContactDao):ViewModelProvider.NewInstanceFactory() {

    /**
     * isAssignableFrom is true when modelClass is the listed type or one of its supertypes. Branch
     * order therefore settles a request for a shared parent class: the earliest listed subtype is
     * built. For example, a class above both PreferencesViewModel and TrendingViewModel yields
     * PreferencesViewModel.
     */
    override fun <T:ViewModel> create(modelClass: Class<T>): T {
        // A new instance is built on every call and nothing is cached here, so reuse within a
        // scope comes only from ViewModelProvider's own store.
        return when {
            // The cast to T is unchecked and rests on the branch test having matched the requested
            // class.
            modelClass.isAssignableFrom(PreferencesViewModel::class.java) ->
                PreferencesViewModel(dbHelper) as T
            modelClass.isAssignableFrom(PreferencesViewModel2::class.java) ->
                PreferencesViewModel2(dbHelper) as T
            modelClass.isAssignableFrom(TrendingViewModel::class.java) ->
                TrendingViewModel(dbHelper) as T
            modelClass.isAssignableFrom(DbHelperViewModel::class.java) ->
                DbHelperViewModel(dbHelper) as T
            modelClass.isAssignableFrom(BaseContactViewModel::class.java) ->
                BaseContactViewModel(dbHelper) as T
            modelClass.isAssignableFrom(FavouritesViewModel::class.java) ->
                FavouritesViewModel(dbHelper) as T
            modelClass.isAssignableFrom(RecentsViewModel::class.java) ->
                RecentsViewModel(dbHelper) as T
            modelClass.isAssignableFrom(ContactsViewModel::class.java) ->
                ContactsViewModel(dbHelper) as T
            modelClass.isAssignableFrom(KeypadViewModel::class.java) ->
                KeypadViewModel(dbHelper) as T
            modelClass.isAssignableFrom(StartViewModel::class.java) ->
                StartViewModel(dbHelper) as T
            modelClass.isAssignableFrom(ContactsSearchViewModel::class.java) ->
                ContactsSearchViewModel(dbHelper) as T
            modelClass.isAssignableFrom(ContactsViewModel2::class.java) ->
                ContactsViewModel2(dbHelper) as T
            modelClass.isAssignableFrom(DialerScreenOptionViewModel::class.java) ->
                DialerScreenOptionViewModel(dbHelper) as T
            modelClass.isAssignableFrom(StoryPrivacyViewModel::class.java) ->
                StoryPrivacyViewModel(dbHelper) as T
            modelClass.isAssignableFrom(MutedContactsViewModel::class.java) ->
                MutedContactsViewModel(dbHelper) as T
            modelClass.isAssignableFrom(ViewStoryViewModel::class.java) ->
                ViewStoryViewModel(dbHelper) as T
            modelClass.isAssignableFrom(BlockedContactsViewModel::class.java) ->
                BlockedContactsViewModel(dbHelper) as T
            // A new view model needs its own branch with a constructor that takes the DAO; without
            // one, requesting it reaches the exception below.
            modelClass.isAssignableFrom(DialerOptionViewModel::class.java) ->
                DialerOptionViewModel(dbHelper) as T
            else ->
                throw IllegalArgumentException("Unknown class name")
        }
    }

}
