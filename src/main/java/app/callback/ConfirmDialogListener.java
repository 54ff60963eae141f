/*
 * All seven methods have empty defaults, so a listener handed to a dialog needs no stubs for
 * buttons that dialog never calls.
 */
package app.callback;

/**
 * Button callbacks of the app's dialogs and action sheets; each dialog calls only its own buttons, so every method defaults to doing nothing.
 */
public interface ConfirmDialogListener {
    default void onPositiveClick() {
    }

    default void onNegativeClick() {
    }

    default void onDismiss() {
    }

    default void onConfirm() {
    }

    default void onFirstAction() {
    }

    default void onSecondAction() {
    }

    default void onThirdAction() {
    }
}
