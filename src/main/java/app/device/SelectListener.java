package app.device;

/**
 * Told when a row's check box changes, with the row's adapter position.
 */
public interface SelectListener {
    void onSelectChanged(int position);
}
