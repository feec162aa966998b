package cn.daltaro.zldkj.baselibrary.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ToastUtil;

/**
 * Plain screen helpers shared by every activity: the activity itself as mActivity, starting a
 * screen by class, toasts and a guard against repeated clicks.
 */
public abstract class AbstractSimpleActivity extends AppCompatActivity {

    public static final int CLICK_INTERVAL = 300; // 点击间隔时间，单位毫秒

    public AbstractSimpleActivity mActivity;
    public long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    public void startActivity(Class<?> pClass) {
        startActivity(pClass, null);
    }

    public void startActivity(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent(this, pClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String msg) {
        // Presenters may call this from a background thread.
        runOnUiThread(() -> ToastUtil.show(msg));
    }

    public boolean isFastRepeatClick() {
        return isFastRepeatClick(CLICK_INTERVAL);
    }

    // 判断是否在指定间隔内重复点击
    public boolean isFastRepeatClick(int time) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < time) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
