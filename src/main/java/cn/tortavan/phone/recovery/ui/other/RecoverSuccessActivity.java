/*
 * Result screen shown after a recover or delete. It reads two hint texts, a source type and a file
 * count from intent extras or a URI, shows the hints, and lowers the matching counter through
 * SimplifyUtil. initEventAndData records the start time, then reads the data, then binds the
 * views. Closing by back or by the navigation icon is refused until the delay has passed.
 */
package cn.tortavan.phone.recovery.ui.other;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BasePresenter;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import app.utils.StatusBarUtil;

import app.listener.OnViewClickListener;

public class RecoverSuccessActivity extends BaseActivity {


    /**
     * Extras and URI query parameters share these keys, so a caller can use either.
     */
    public static final String KEY_MAIN_HINT = "key_main_hint";
    public static final String KEY_MINOR_HINT = "key_minor_hint";
    public static final String KEY_SOURCE_TYPE = "key_source_type";
    public static final String KEY_FILE_NUM = "key_file_num";

    public String mainHint;
    public String minorHint;
    public String sourceType;
    public String fileNum;
    public ImageView ivNavigationBarLeft;
    public RelativeLayout rlInfoFlowAd;
    public TextView tvContent;
    public TextView tvHit;
    public long startTime;
    /**
     * Once set, this is never cleared, so every close request after the delay finishes the
     * activity.
     */
    public boolean canFinish;
    //判断执行回退的时长
    public long hideDelay = 2 * 1000L;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recover_success;
    }

    public final void initViews() {
        ivNavigationBarLeft = findViewById(R.id.iv_navigation_bar_left);
        tvContent = findViewById(R.id.tv_content);
        tvHit = findViewById(R.id.tv_hit);
        rlInfoFlowAd = findViewById(R.id.rl_infoFlowAd);
        ivNavigationBarLeft.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                tryFinish();
            }
        });

        // An empty main hint keeps the layout's default text, while an empty minor hint hides its
        // line completely.
        if (!TextUtils.isEmpty(mainHint)) {
            tvContent.setText(mainHint);
        }
        if (!TextUtils.isEmpty(minorHint)) {
            tvHit.setVisibility(View.VISIBLE);
            tvHit.setText(minorHint);
        } else {
            tvHit.setVisibility(View.GONE);
        }
        // Counters change only when a source type is present. The recover type subtracts the
        // parsed file count, for example "3" subtracts 3. The delete type subtracts 1. In check
        // mode, a record call follows for any non-empty type, even an unrecognized one.
        // Integer.parseInt throws NumberFormatException if the file count is not a decimal
        // integer.
        if (!TextUtils.isEmpty(sourceType)) {
            if ("recover_success_recover".equals(sourceType)) {
                if (!TextUtils.isEmpty(fileNum)) {
                    SimplifyUtil.subtractOneWatchAdFreeExportNum(Integer.parseInt(fileNum));
                }
            } else if ("recover_success_delete_files".equals(sourceType)) {
                SimplifyUtil.subtractNoTViPCanDeleteCount(1);
            }
            if (SimplifyUtil.checkMode()) {
                SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
            }
        }
    }

    public final void getBundleData() {
        // Extras are read first. If the intent has a URI, it then overwrites all four fields, and
        // any query parameter it lacks becomes null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mainHint = bundle.getString(KEY_MAIN_HINT);
            minorHint = bundle.getString(KEY_MINOR_HINT);
            sourceType = bundle.getString(KEY_SOURCE_TYPE);
            fileNum = bundle.getString(KEY_FILE_NUM);
        }

        Uri uri = getIntent().getData();
        if (uri != null) {
            mainHint = uri.getQueryParameter(KEY_MAIN_HINT);
            minorHint = uri.getQueryParameter(KEY_MINOR_HINT);
            sourceType = uri.getQueryParameter(KEY_SOURCE_TYPE);
            fileNum = uri.getQueryParameter(KEY_FILE_NUM);
        }
    }

    @Override
    public void initEventAndData() {
        // tryFinish measures the close lock from this time. getBundleData must run before
        // initViews, which reads the fields it sets.
        startTime = System.currentTimeMillis();
        getBundleData();
        initViews();
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new BasePresenter<>();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same time lock as the navigation icon, so it does nothing
        // at first.
        tryFinish();
    }

    /**
     * 尝试关闭
     */
    public final void tryFinish() {
        // The check is strictly greater than hideDelay. With 2000 ms, a request at 1500 ms is
        // ignored and one at 2001 ms finishes.
        if (System.currentTimeMillis() - startTime > hideDelay) {
            canFinish = true;
        }
        if (canFinish) {
            finish();
        } else {
            return;
        }
    }
}
