package cn.misatix.data.http.core.event;

/**
 * Posted on RxBus with WeChat Pay's answer: 0 paid, anything else failed or cancelled.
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
