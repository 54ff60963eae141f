/*
 * Holds an action type string and a JSON payload. Subclasses build from an existing Action through
 * the copying constructor and add their own typed fields on top.
 */
package app.action

import androidx.annotation.VisibleForTesting
import org.json.JSONObject

open class Action {
    val actionType: String
    val payload: JSONObject

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    constructor(actionType: String, payload: JSONObject) {
        this.actionType = actionType
        this.payload = payload
    }

    /**
     * Takes the source's payload object by reference, so the copy and the source share one
     * JSONObject.
     */
    constructor(action: Action) {
        actionType = action.actionType
        payload = action.payload
    }

    override fun toString(): String {
        return "Action(" +
                "actionType='" + actionType + '\'' +
                ", payload=" + payload +
                ')'
    }
}
