package currency;

/**
 * The currency prices are shown in.
 */
public class CurrencyUtils {

    public static String getSymbol() {
        return "¥";
    }
}
