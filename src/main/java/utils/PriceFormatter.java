package utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices as shown next to the ¥ sign.
 */
public class PriceFormatter {

    /**
     * Two decimals, rounded half up: 5.0f gives "5.00", 4.999f gives "5.00".
     */
    public static String format(float price) {
        return new BigDecimal(Float.toString(price)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
