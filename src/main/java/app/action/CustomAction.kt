/*
 * Carries a custom payload string alongside the JSON payload taken from the wrapped Action.
 */
package app.action

class CustomAction(action: Action, val customPayload: String) : Action(action) {
    override fun toString(): String {
        return "CustomAction(" +
                "actionType=" + actionType +
                ", payload=" + payload +
                ", customPayload='" + customPayload + '\'' +
                ')'
    }
}
