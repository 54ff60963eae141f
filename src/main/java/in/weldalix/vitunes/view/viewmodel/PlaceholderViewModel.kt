/*
 * Declares an empty ViewModel with no state or behaviour of its own.
 */
package `in`.weldalix.vitunes.view.viewmodel

import androidx.lifecycle.ViewModel

class PlaceholderViewModel : ViewModel()
