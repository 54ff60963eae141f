/*
 * Holds an activity name plus an optional intent URI and extras.
 */
package app.options

import android.net.Uri
import android.os.Bundle

class NavigationData(
    val activityName: String,
    val intentUri: Uri?,
    val intentExtras: Bundle?
)
