package tools;

/**
 * Text checks.
 */
public class StreamUtil {

    /**
     * True for null, "" and text made only of white space.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
