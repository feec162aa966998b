/*
 * Receives WeChat payment results. The IWXAPI passes each launching intent back to onResp, which
 * turns a pay response into a WXPayEvent on the RxBus and closes the activity. A success posts
 * code 0. A failure posts -1, logs an analytics event and shows a toast.
 */
package cn.tortavan.phone.recovery.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.common.RxBus;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.http.core.event.WXPayEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import app.util.ToastUtil;

/**
 * 微信支付返回结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay);
        // The api is kept in a field because onNewIntent reuses it for later deliveries.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other command type are ignored here.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0:
                    RxBus.getDefault().post(new WXPayEvent(0));
                    finish();
                    break;
                case -1:
                    MobclickAgent.onEvent(WXPayEntryActivity.this, "wx_pay_erro");
                    RxBus.getDefault().post(new WXPayEvent(-1));
                    ToastUtil.show("支付失败");
                    finish();
                    break;
                // -2 is the SDK's user-cancel code: the activity closes without posting an event,
                // so subscribers hear nothing.
                case -2:
                    finish();
                    break;
            }
        }
    }

}
