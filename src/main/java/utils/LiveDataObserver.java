package utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a value out of a message's XML content (quotes, transfers, pay records).
 */
public class LiveDataObserver {

    /**
     * The text of the first &lt;tag&gt;...&lt;/tag&gt; in xml, without a CDATA wrapper; "" when
     * there is none.
     */
    public static String getTagValue(String tag, String xml) {
        if (xml == null || tag == null) {
            return "";
        }
        Matcher matcher = Pattern.compile("<" + Pattern.quote(tag) + "(?:\\s[^>]*)?>(.*?)</" + Pattern.quote(tag) + ">",
                Pattern.DOTALL).matcher(xml);
        if (!matcher.find()) {
            return "";
        }
        String value = matcher.group(1);
        if (value.startsWith("<![CDATA[") && value.endsWith("]]>")) {
            value = value.substring(9, value.length() - 3);
        }
        return value;
    }
}
