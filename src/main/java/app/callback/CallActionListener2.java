/*
 * Four call events each carry one boolean status, and two setters pass a hidden flag for the
 * second and third buttons. Every body is empty by default.
 */
package app.callback;

/**
 * Events of the call a call screen is showing, and which of its buttons to hide; a screen overrides only what it reacts to.
 */
public interface CallActionListener2 {
    default void onCallPickSuccess(boolean status) {
    }

    default void onCallPickFailure(boolean status) {
    }

    default void onCallEnded(boolean status) {
    }

    default void onCallRejected(boolean status) {
    }

    /**
     * hidden true asks for the button to be hidden; the default body ignores it.
     */
    default void setSecondButtonHidden(boolean hidden) {
    }

    default void setThirdButtonHidden(boolean hidden) {
    }
}
