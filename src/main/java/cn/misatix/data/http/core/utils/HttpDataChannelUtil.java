package cn.misatix.data.http.core.utils;

/**
 * The distribution channel the app was installed from, sent with every backend request.
 */
public class HttpDataChannelUtil {

    private static String channel = "";

    public static void setChannel(String value) {
        channel = value == null ? "" : value;
    }

    public static String getChannel() {
        return channel;
    }
}
