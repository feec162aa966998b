package app.pay;

import android.text.TextUtils;

/**
 * Alipay's answer, read from the text PayTask.pay returns ("resultStatus={9000};memo={..};result={..}").
 * 9000 is paid, 6001 cancelled, 4000 failed, 4001 a bad request, 6002 a network error.
 */
public class PayResult {

    private String resultStatus = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equals("resultStatus")) {
                resultStatus = unwrap(part.substring(eq + 1));
            }
        }
    }

    /**
     * "{x}" becomes "x".
     */
    private static String unwrap(String content) {
        String value = content.trim();
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
