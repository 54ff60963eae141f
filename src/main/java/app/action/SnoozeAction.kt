/*
 * Adds hoursAfterClick, an integer, to a copied Action and prints it unquoted alongside the
 * inherited type and payload.
 */
package app.action

class SnoozeAction(action: Action, val hoursAfterClick: Int) :
    Action(action) {
    override fun toString(): String {
        return "SnoozeAction(" +
                "actionType=" + actionType +
                ", payload=" + payload +
                ", hoursAfterClick=" + hoursAfterClick +
                ')'
    }
}
