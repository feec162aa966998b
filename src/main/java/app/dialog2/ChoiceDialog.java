package app.dialog2;

/**
 * Holds the two-choice callback that UpdateDialog reports its buttons through.
 */
public class ChoiceDialog {

    public interface ChoiceListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
