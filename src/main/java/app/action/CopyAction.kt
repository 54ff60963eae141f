/*
 * Adds the text to copy to a copied Action, taking type and payload from it. toString prints all
 * three and quotes only textToCopy.
 */
package app.action

import androidx.annotation.VisibleForTesting

class CopyAction @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED) constructor(
    action: Action,
    val textToCopy: String
) : Action(action) {

    override fun toString(): String {
        return "CopyAction(" +
                "actionType=$actionType" +
                ", payload=$payload" +
                ", textToCopy='" + textToCopy + '\'' +
                ')'
    }
}
