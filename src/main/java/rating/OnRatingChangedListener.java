package rating;

/**
 * Told the new rating each time a NiceRatingBar's rating changes.
 */
public interface OnRatingChangedListener {
    void onRatingChanged(float rating);
}
