package cn.tortavan.phone.recovery.wxapi;

/**
 * WeChat looks up this exact name in the wxapi package; all behavior comes from
 * WXCallbackActivity.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
