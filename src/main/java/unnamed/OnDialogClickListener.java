package unnamed;

/**
 * The confirm dialog's button listener under the name some screens use.
 */
public interface OnDialogClickListener extends DialogListener {
}
