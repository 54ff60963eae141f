/*
 * Bottom-sheet callback whose state and slide hooks are both empty, so it reacts to nothing.
 */
package `in`.weldalix.vitunes.camera

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetListener : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
