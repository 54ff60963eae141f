/*
 * Adds an integer notification id to a copied Action and prints it unquoted with type and payload.
 */
package app.action

class DismissAction(action: Action, val notificationId: Int) : Action(action) {
    override fun toString(): String {
        return "DismissAction(" +
                "actionType=" + actionType +
                ", payload=" + payload +
                ", notificationId=" + notificationId +
                ')'
    }
}
