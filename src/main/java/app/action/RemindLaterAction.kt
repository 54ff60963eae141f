/*
 * Adds two integers, remindAfterHours and remindTomorrowAt, to a copied Action. toString lists
 * both after the inherited type and payload.
 */
package app.action

class RemindLaterAction(action: Action, val remindAfterHours: Int, val remindTomorrowAt: Int) :
    Action(action) {
    override fun toString(): String {
        return "RemindLaterAction(" +
                "actionType=" + actionType +
                ", payload=" + payload +
                ", remindAfterHours=" + remindAfterHours +
                ", remindTomorrowAt=" + remindTomorrowAt +
                ')'
    }
}
