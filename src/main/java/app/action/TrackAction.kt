/*
 * Adds trackType, name and an optional value to a copied Action.
 */
package app.action

/**
 * value may be null, and toString then prints null unquoted; trackType and name always appear in
 * quotes.
 */
class TrackAction(action: Action, val trackType: String, val value: String?, val name: String) :
    Action(action) {
    override fun toString(): String {
        return "TrackAction(" +
                "actionType=" + actionType +
                ", payload=" + payload +
                ", trackType='" + trackType + '\'' +
                ", value=" + value +
                ", name='" + name + '\'' +
                ')'
    }
}
