package unnamed;

/**
 * Buttons of the app's confirm dialog: onConfirm for the left (confirm) button, onCancel for the
 * right (cancel) button.
 */
public interface DialogListener {
    void onConfirm();

    void onCancel();
}
