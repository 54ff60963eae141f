/*
 * Adds a content string to a copied Action. toString shows it quoted after type and payload.
 */
package app.action

class ShareAction(action: Action, val content: String) : Action(action) {

    override fun toString(): String {
        return "ShareAction(" +
                "actionType=" + actionType +
                ", payload=" + payload +
                ", content='" + content + '\'' +
                ')'
    }
}
