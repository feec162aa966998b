package app.pay;

import android.text.TextUtils;

/**
 * Alipay's answer to PayTask.pay: "resultStatus={9000};memo={...};result={...}". 9000 paid,
 * 6001 cancelled, 4000 failed, 6002 network error.
 */
public class PayResult {

    private String resultStatus = "";
    private String memo = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        if (part.startsWith(prefix) && part.endsWith("}")) {
            return part.substring(prefix.length(), part.length() - 1);
        }
        return "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
