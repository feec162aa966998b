package cn.misatix.app.general.module.mvp.permissionset;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.utils.StatusBarUtil;
import cn.daltaro.zldkj.baselibrary.base.activity.AbstractSimpleActivity;
import cn.tortavan.phone.recovery.R;

/**
 * Permission settings: whether the app may read the phone's storage, and a way to the system's
 * page for this app, where the user grants or withdraws it. The state is read again on return.
 */
public class PermissionSettingActivity extends AbstractSimpleActivity {

    public TextView storageState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText("权限设置");
        storageState = findViewById(R.id.tv_storage_state);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        findViewById(R.id.ll_item_storage).setOnClickListener(v -> openAppSettings());
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        storageState.setText(granted ? "已开启" : "去设置");
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
