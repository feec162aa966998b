package cn.misatix.data.http.core.event;

/**
 * WeChat Pay's answer as WXPayEntryActivity got it: 0 paid, -1 failed (a cancel posts nothing).
 */
public class WXPayEvent {

    private final int backResult;

    public WXPayEvent(int backResult) {
        this.backResult = backResult;
    }

    public int getBackResult() {
        return backResult;
    }
}
