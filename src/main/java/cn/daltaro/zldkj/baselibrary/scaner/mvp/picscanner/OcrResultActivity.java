/*
 * Shows a block of recognized text handed over through the launching intent and lets the user copy
 * it to the system clipboard or close the screen. buildArguments packs the text under
 * KEY_FOR_DATA, and getBundleData reads it back into ocrText. initViews then writes ocrText into
 * the result view once, so the read has to come first; initToolbar calls the two in that order.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BasePresenter;

import cn.misatix.data.business.base.base.BaseActivity;

import cn.tortavan.phone.recovery.R;

import app.utils.StatusBarUtil;

public class OcrResultActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_FOR_DATA = "key_for_data";

    public TextView ocrResultView;

    public String ocrText;

    public TextView titleView;

    /**
     * Builds the extras a caller passes when starting this screen; getBundleData reads them back
     * with the same key.
     */
    public static Bundle buildArguments(String ocrText) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FOR_DATA, ocrText);
        return bundle;
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        ocrResultView = findViewById(R.id.tv_ocr_result);
        titleView = findViewById(R.id.tv_navigation_bar_center);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        titleView.setText("识别结果");
        if (ocrResultView != null) {
            ocrResultView.setText(ocrText);
        }
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras ocrText stays null, so the result view receives null and a copy puts null
        // text on the clipboard.
        if (bundle != null) {
            ocrText = bundle.getString(KEY_FOR_DATA);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ocr_result;
    }

    @Override
    public void inject() {
        if (null == mPresenter) mPresenter = new BasePresenter<>();
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTranslucent(this);
        changStatusDark(true);
        // The text must be loaded before initViews, because initViews sets the view only once and
        // nothing refreshes it later.
        getBundleData();
        initViews();
    }

    @Override
    public void initEventAndData() {
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_navigation_bar_left) {
            finish();
        } else if (i == R.id.tv_copy) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the value held in ocrText at click time, which is the same text the view
            // shows.
            cm.setPrimaryClip(ClipData.newPlainText("", ocrText));
            showToast("复制到粘贴板成功");
        }
    }
}
