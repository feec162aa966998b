package listener;

/**
 * Told when a row's check box changes, with the row's adapter position.
 */
public interface OnItemCheckListener {
    void onCheckChanged(int position);
}
