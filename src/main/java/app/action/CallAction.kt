/*
 * Adds a number string to a copied Action. Its text form lists the inherited type and payload,
 * then the number in quotes.
 */
package app.action

import androidx.annotation.VisibleForTesting

class CallAction @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED) constructor(
    action: Action,
    val number: String
) : Action(action) {

    override fun toString(): String {
        return "CallAction(" +
                "actionType=" + actionType +
                ", payload=" + payload +
                ", number='" + number + '\'' +
                ')'
    }
}
