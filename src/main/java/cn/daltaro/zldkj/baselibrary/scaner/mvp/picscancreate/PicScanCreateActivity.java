/*
 * Runs the photo-scan entry screen and moves the user from a submit tap to the take-picture
 * screen, with the presenter doing each check. A submit tap goes to the presenter, which checks
 * storage and then camera permission and calls back onStoragePermissionGranted and then
 * onCameraAllowed. A logged-in user then triggers a standard check for scanType, and the result
 * comes back as onStandardPassed or onStandardRequireVip. Depending on that result and on
 * SimplifyUtil flags, the activity either opens the take-picture screen at once or shows a reused
 * dialog offering a trial or the VIP page.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture.PicTakePictureActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import app.dialog2.ConfirmDialog2;
import app.dialog2.RepairOpenVipDialog;
import dialog.TipDialog;
import app.dialog2.VipGuideDialog;

import util.DateTimeUtils;
import app.utils.StatusBarUtil;

import config.LoginJump;
import app.ad.AdConfigUtil;
import app.common.RxBus;
import cn.tortavan.phone.recovery.R;

public class PicScanCreateActivity extends BaseActivity<PicScanCreatePresenter> implements PicScanCreateContract.PicScanCreateContractView,
        View.OnClickListener {

    public TextView titleView;

    /**确认取消对话框**/
    public ConfirmDialog2 commonDialog;

    /**Vip提示弹窗**/
    public VipGuideDialog experienceVipDialog;

    public TipDialog tipDialog;

    /**
     * Extra key for the title. getBundleData reads it only when EXTRA_PIC_LINE_NUMS is also
     * present.
     */
    public static final String EXTRA_TITLE = "key_for_title";
    public static final String EXTRA_PIC_LINE_NUMS = "key_pic_line_nums";
    /**
     * Request code passed to startActivityForResult when the take-picture screen is opened.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 1001;

    /**
     * Defaults to 3. getBundleData overwrites it when the launching intent carries
     * EXTRA_PIC_LINE_NUMS, and launchTakePicture forwards it.
     */
    public int picLineNums = 3;

    public String title = "照片扫描仪";

    /**
     * Sent to the presenter as a string, so checkStandard receives "112".
     */
    public int scanType = 112;

    @Override
    public void onStoragePermissionGranted() {
        // Storage is now granted, so the camera permission step comes next. The presenter answers
        // with onCameraAllowed or a camera dialog.
        mPresenter.onCameraRequest();
    }

    @Override
    public void onActyFinished(String actyStr) {
        // The presenter forwards FinishActyEvent names from the event bus, and only an event
        // naming this class by simple name closes the screen.
        if (actyStr.equals(PicScanCreateActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public void onStandardPassed(CheckStandardBean bean) {
        // The trial/VIP dialog is shown only when both flags are false. If either is set, the
        // check's pass goes straight to the camera screen.
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkIsSgoh()) {
            showStandardDialog(true, bean);
        } else {
            launchTakePicture();
        }
    }

    public final void launchTakePicture() {
        Bundle args = new Bundle();
        // The title extra below is the fixed literal, while the line count is the value read from
        // the launching intent.
        args.putInt("key_take_form", 0);  // 来源
        args.putString("key_title", "照片扫描仪");
        args.putInt(EXTRA_PIC_LINE_NUMS, picLineNums);
        Intent intent = new Intent(this, PicTakePictureActivity.class);
        intent.putExtras(args);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * 初始化所有的控件
     */
    public final void initViews() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // Uses the title field, so getBundleData must have run first, as initToolbar ensures.
        titleView.setText(title);
    }

    /**
     * 获取Bundle数据
     **/
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Both values are read only when the line-count key exists. A bundle holding only
        // EXTRA_TITLE leaves the default title.
        if (bundle != null && bundle.containsKey(EXTRA_PIC_LINE_NUMS)) {
            picLineNums = bundle.getInt(EXTRA_PIC_LINE_NUMS, 3);
            // getString returns the literal default when the key is absent, as it is in bundles
            // built by getBundle(int).
            title = bundle.getString(EXTRA_TITLE, "照片扫描仪");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_scan_create;
    }

    @Override
    public void initEventAndData() {}

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        // 获取Bundle参数
        getBundleData();
        // 初始化界面
        initViews();
    }

    @Override
    public void inject() {
        // Creates the presenter only once, so a repeated call keeps the existing instance.
        if (null == mPresenter) {
            mPresenter = new PicScanCreatePresenter();
        }
    }

    @Override
    public void onUserInfoUpdated() {

    }

    /**
     * Builds launch extras holding only the line count; the screen keeps its default title.
     */
    public static Bundle getBundle(int picLineNums) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_PIC_LINE_NUMS, picLineNums);
        return args;
    }

    public static Bundle getBundle(String title, int picLineNums) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_PIC_LINE_NUMS, picLineNums);
        args.putString(EXTRA_TITLE, title);
        return args;
    }

    /**
     * 弹出Vip体验框
     **/
    public final void showExperienceDialog() {
        if (null == experienceVipDialog) {
            experienceVipDialog = new VipGuideDialog(mActivity);
        }
        // The listener is set again on every show. onComment goes to login when the user is signed
        // out, otherwise it fetches a random comment and records the click with the current time.
        // onClose also closes the screen.
        experienceVipDialog.setOnDialogClickListener(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onComment() {
                experienceVipDialog.dismiss();
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.c_toast_login_send_vip));
                    AdConfigUtil.startLogin(mActivity);
                } else {
                    mPresenter.fetchRandomComment();
                    setClickExperienceVip(true);
                    setClickExperienceVipTime(System.currentTimeMillis());
                    dismissLoadingDialog();
                }


            }

            @Override
            public void onClose() {
                experienceVipDialog.dismiss();
                PicScanCreateActivity.this.finish();
            }
        });
        experienceVipDialog.show();
    }

    public RepairOpenVipDialog standardDialog;

    /**
     * 弹窗
     **/
    public final void showStandardDialog(boolean isTry, CheckStandardBean bean) {
        // The dialog is created once and reused. Its content and listener are replaced on every
        // call from the given bean.
        if (standardDialog == null) {
            standardDialog = new RepairOpenVipDialog(mActivity);
        }
        // isTry is true when called from onStandardPassed and false from onStandardRequireVip. The
        // texts come from the server response.
        standardDialog.updateContent(isTry, bean.getTry_hint(), bean.getVip_hint(), bean.getTry_btn(), bean.getOpenvip_btn());
        standardDialog.setOnDialogClickListener(new RepairOpenVipDialog.RepairVipListener() {
            @Override
            public void onOpenVip() {
                standardDialog.dismiss();
                LoginJump.jumpToVip((BaseActivity) mActivity, "1", true,
                        "Um_Event_HomePage_PicScan");

            }

            @Override
            public void onTry() {
                standardDialog.dismiss();
                // Choosing the trial opens the take-picture screen through the same path as a
                // direct pass.
                launchTakePicture();
            }

            @Override
            public void close() {
                standardDialog.dismiss();
            }
        });
        standardDialog.show();
    }

    @Override
    public void copyToClipboard(String text) {
        // Null or empty text, as the presenter sends when the comment fetch fails, only clears the
        // loading dialog.
        if (TextUtils.isEmpty(text)) {
            dismissLoadingDialog();
            return;
        }
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);
        dismissLoadingDialog();
    }

    @Override
    public void onPageEnter() {
    }

    @Override
    public void onStandardRequireVip(CheckStandardBean bean) {
        showStandardDialog(false, bean);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that follow another too quickly, so one double tap cannot start the
        // permission flow twice.
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            // The ad event is posted only when both checkIsGoh and checkMode are false. The screen
            // closes in every case.
            if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                RxBus.getDefault().post(new ShowAdEvent(9));
            }
            finish();
        } else if (id == R.id.btn_submit) {
            mPresenter.onSubmitClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key-down is handled here: it posts the same ad event as the navigation
        // button, then calls onBackPressed and returns true so the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                RxBus.getDefault().post(new ShowAdEvent(9));
            }
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onCameraAllowed() {
        // With a login, the standard check runs for scanType. Without one, the user is sent to
        // login and the check is not retried here.
        if (SimplifyUtil.checkLogin()) {
            mPresenter.checkStandard(scanType + "");
        } else {
            AdConfigUtil.startLogin(PicScanCreateActivity.this);
        }
    }
}
