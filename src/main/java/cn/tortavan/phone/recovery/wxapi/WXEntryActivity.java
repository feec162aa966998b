/*
 * Inherits all WeChat callback handling from WXCallbackActivity and adds nothing.
 */
package cn.tortavan.phone.recovery.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
