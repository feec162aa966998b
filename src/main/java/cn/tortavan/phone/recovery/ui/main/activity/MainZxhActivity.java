/*
 * Hosts the main screen, where two bottom tabs switch between a home fragment and a "my" fragment
 * that share one container, one shown and the other hidden. On start it builds both fragments,
 * then asks MainPresenter for an update check and an order query. The presenter answers through
 * the PayOrderView callbacks, and many of those are empty here. currentFragment is the shared
 * state: switchFragment hides it and onActivityResult forwards to it, so initFragments sets it
 * first. Back presses, an update dialog, an exit dialog and a share popup for files it cannot open
 * are handled here too.
 */
package cn.tortavan.phone.recovery.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseFragment;
import app.common.ActivityManager2;
import app.dialog2.ChoiceDialog;
import app.dialog2.ExitAppDialog;
import app.dialog2.UpdateDialog;
import app.recover.scan.FileCacheHelper;

import share.ShareUtil;
import share.SystemShareUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zldkj.baselibrary.base.activity.AbstractSimpleActivity;
import cn.tortavan.phone.recovery.R;
import cn.tortavan.phone.recovery.ui.main.fragment.HomeZxhFragment;
import cn.tortavan.phone.recovery.ui.main.fragment.MyZxhFragment;
import cn.tortavan.phone.recovery.ui.my.activity.MyFeedBackActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zld.inlandlib.ui.commom.popup.SharePopup;

import util.AppLinkUtil;
import util.FileUtil;
import app.utils.StatusBarUtil;

import app.file.FileOpenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mvp.MainPresenter;
import mvp.WxCoderDetailContract;

public class MainZxhActivity extends BaseActivity<MainPresenter> implements WxCoderDetailContract.PayOrderView {


    /**
     * Filled by MainZxhActivity_ViewBinding from the layout ids and set back to null by its
     * unbind, so these are usable only between the two.
     */
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.iv_tab_home)
    public ImageView ivTabHome;
    @BindView(R.id.tv_tab_home)
    public TextView tvTabHome;
    @BindView(R.id.ll_tab_home)
    public LinearLayout llTabHome;
    @BindView(R.id.iv_tab_my)
    public ImageView ivTabMy;
    @BindView(R.id.tv_tab_my)
    public TextView tvTabMy;
    @BindView(R.id.ll_tab_my)
    public LinearLayout llTabMy;
    @BindView(R.id.ll_container_tab)
    public LinearLayout llContainerTab;
    @BindView(R.id.ll_container_bottom)
    public LinearLayout llContainerBottom;

    /**
     * Both tab fragments stay in fl_container for the activity's life; switching only hides and
     * shows them, so each keeps its own state.
     */
    public BaseFragment homeFragment;
    public MyZxhFragment myFragment;
    /**
     * The fragment now shown; switchFragment hides it before showing the next one, and
     * onActivityResult forwards results only to it.
     */
    public BaseFragment currentFragment;

    /**
     * Written by switchTab and setSelectedTab; switchTab puts it back to -1 after handling index 0
     * or 1.
     */
    public int selectedTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initEventAndData() {
        // 初始化Fragment
        initFragments();
        // 检查软件更新
        mPresenter.softUpdate();
        mPresenter.queryOrder();

    }



    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(mActivity);

    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new MainPresenter();
        }
    }






    /**
     * Marks the layout and each of its direct children as selected, so the icon and text inside
     * switch state with it. Other tabs are not cleared here; switchTab calls hideAllTabs first.
     */
    public final void selectTab(LinearLayout linearLayout) {
        linearLayout.setSelected(true);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            linearLayout.getChildAt(i).setSelected(true);
        }
    }

    /**
     * Hides currentFragment and shows the target in one transaction, then records the target as
     * current; currentFragment must already be set.
     */
    public final void switchFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .hide(currentFragment)
                .show(fragment)
                .commit();
        currentFragment = fragment;
    }

    public final void initFragments() {
        SimplifyUtil.getPageStatus();
        homeFragment = HomeZxhFragment.newInstance();
        myFragment =MyZxhFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments that a recreated activity got back are replaced, so each tab is there once.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.fl_container) {
                transaction.remove(restored);
            }
        }
        // My is added hidden and home shown, so home is the first visible tab.
        // commitAllowingStateLoss lets this go through even after state was saved, but the
        // transaction can then be lost on restore.
        transaction.add(R.id.fl_container, myFragment).hide(myFragment);
        transaction.add(R.id.fl_container, homeFragment).show(homeFragment);

        transaction.commitAllowingStateLoss();
        // Set here because the switchFragment call below hides currentFragment. That call hides
        // and shows home in the same transaction, so home stays visible.
        currentFragment = homeFragment;


        llTabHome.setSelected(true);
        selectTab(llTabHome);
        switchFragment(homeFragment);

    }

    /**
     * Clears the selected state of each direct child of llContainerTab before switchTab marks the
     * new tab.
     */
    public final void hideAllTabs() {
        for (int i = 0; i < llContainerTab.getChildCount(); i++) {
            llContainerTab.getChildAt(i).setSelected(false);
        }
    }

    @OnClick({R.id.ll_tab_home,  R.id.ll_tab_my})
    public void onViewClicked(View view) {

        // Drops a click that the base class's isFastRepeatClick reports as following the previous
        // one too closely.
        if (isFastRepeatClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.ll_tab_home:
                switchTab(0);
                break;

            case R.id.ll_tab_my:
                switchTab(1);
                break;

        }
    }

    public void switchTab(int tabIndex) {

        // selectedTab takes the index, the matching case does the work, then it returns to -1. An
        // index other than 0 or 1 matches no case and changes no tab, and selectedTab keeps that
        // index.
        switch (selectedTab = tabIndex) {
            case 0: // Home tab
                hideAllTabs();
                selectTab(llTabHome);
                switchFragment(homeFragment);
                selectedTab = -1;
                break;

            case 1: // My tab
                hideAllTabs();
                selectTab(llTabMy);
                switchFragment(myFragment);
                selectedTab = -1;
                break;
        }
    }

    @Override
    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    @Override
    public void showOrderStatus(int status, String msg, String orderNo, Activity context) {

    }

    @Override
    public void onPaySuccess(Activity context) {

    }

    @Override
    public void onPayCanceled() {

    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void showCustomerQrCode(int status, String qrcodeurl, Activity context) {
    }

    @Override
    public void onConfigLoaded() {

    }

    @Override
    public void showAdTimePeriodConfig(List<GetAdTimePeriodConfigBean> list) {

    }

    @Override
    public void showSoftUpdate(SoftUpdateBean result) {
        if ((result.getStatus() == 2) || (result.getStatus() == 3) || (result.getStatus() == 4) || (result.getStatus() == 5)) {
            SPCommonUtil.set("update_status", result.getStatus());
        } else {
            SPCommonUtil.set("update_status", -1);
        }

        if ((result.getStatus() == 3) || (result.getStatus() == 4) || (result.getStatus() == 5)) {
            showUpdateDialog(mActivity, result);
        }
    }

    @Override
    public void startFeedback() {
        startActivity(MyFeedBackActivity.class);
    }

    /**
     * Builds a new dialog from the bean's remark on each call and lets it set its buttons for the
     * status. With status 3, either button closes it. With status 4, the positive button opens the
     * store and neither button closes it. With status 5, both buttons do nothing.
     */
    public final void showUpdateDialog(Context context, final SoftUpdateBean bean) {

        final UpdateDialog dialog = new UpdateDialog(context, bean.getRemark());
        dialog.updateButtonsForState(bean.getStatus());

        //更新对话框
        dialog.setOnDialogClickListener(new ChoiceDialog.ChoiceListener() {
            @Override
            public void onPositiveClick() {
                if (bean.getStatus() != 5) {
                    AppLinkUtil.openAppStore(getActivityForUpdate(MainZxhActivity.this));
                    if (bean.getStatus() != 4) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onNegativeClick() {
                if (bean.getStatus() != 4 && bean.getStatus() != 5) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }


    //退出对话框
    public ExitAppDialog updateDialog;

    /**
     * Created on first use and reused afterwards. Cancel clears its ad, dismisses it and drops the
     * reference, so the next call builds a new one. Confirm calls ActivityManager2's finishAll.
     */
    public void showExitDialog(AppCompatActivity activity) {
        if (updateDialog == null) {
            updateDialog = new ExitAppDialog();
            updateDialog.setListener(new ExitAppDialog.ExitAppListener() {
                @Override
                public void onConfirm() {
                    ActivityManager2.getInstance().finishAll();
                }

                @Override
                public void cancel() {
                    if (updateDialog != null) {
                        updateDialog.clearAd();
                        updateDialog.dismiss();
                        updateDialog = null;
                    }
                }
            });
        }
        updateDialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onLoginRequired(Activity context) {

    }

    @Override
    public void onPayFailed(Activity context) {

    }

    @Override
    public void onOverThreeDays(boolean isOver3day) {

    }

    @Override
    public void startOrder() {
        startActivity(OrderActivity.class);
    }

    @Override
    public void onSaveStateChanged(boolean isSave) {

    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void showCountDialog(int count, Activity context) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onCheckFinished() {

    }

    @Override
    public void applyAdTimePeriodConfig(Activity context, List<GetAdTimePeriodConfigBean> list) {

    }


    //退出
    public long lastBackPressTime;
    /**
     * Set in onResume, in milliseconds. Because it starts at 0, back presses are not blocked
     * before the first resume.
     */
    public long lastResumeTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastResumeTime < 300) {
                return true;
            }
            if (isFinishing()) {
                return true;
            }
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
                return true;
            }
            ActivityManager2.getInstance().finishAll();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //分享
    public SharePopup sharePopup;

    /**
     * Reuses the popup unless it is null, has no content view, or was built for another context.
     * The listener is set again on every call, so its callbacks share this call's file and not an
     * earlier one.
     */
    public final void showSharePopup(final Context context, final File file) {
        if (sharePopup == null || sharePopup.getContentView() == null || sharePopup.getContext() != context) {
            sharePopup = new SharePopup(context);
            sharePopup.setPopupGravity(80);
        }

        sharePopup.setOnShareClickListener(new SharePopup.OnShareClickListener() {
            @Override
            public void onWechatClicked() {
                getSharePopup(MainZxhActivity.this).dismiss();
                ShareUtil.shareFile(getActivityForWeixin(MainZxhActivity.this), SHARE_MEDIA.WEIXIN, file);
            }

            @Override
            public void onFriendCircleClicked() {
                getSharePopup(MainZxhActivity.this).dismiss();
                ShareUtil.shareFile(getActivityForWeixinCircle(MainZxhActivity.this), SHARE_MEDIA.WEIXIN_CIRCLE, file);
            }

            @Override
            public void onQQClicked() {
                getSharePopup(MainZxhActivity.this).dismiss();
                ShareUtil.shareFile(getActivityForQq(MainZxhActivity.this), SHARE_MEDIA.QQ, file);
            }

            @Override
            public void onQZoneClicked() {
                getSharePopup(MainZxhActivity.this).dismiss();
                ShareUtil.shareFile(getActivityForQzone(MainZxhActivity.this), SHARE_MEDIA.QZONE, file);
            }

            @Override
            public void onFileShare() {
                getSharePopup(MainZxhActivity.this).dismiss();
                // System sharing takes a list, so the single file is wrapped in a one-element
                // list.
                List<File> list = new ArrayList<>();
                list.add(file);
                SystemShareUtil.shareFiles(getActivityForFileShare(MainZxhActivity.this), list);
            }
        });
        sharePopup.showPopupWindow();
    }

    /**
     * These static accessors let the anonymous listeners reach sharePopup and mActivity; each
     * returns the given activity's field without checks.
     */
    public static SharePopup getSharePopup(MainZxhActivity activity) {
        return activity.sharePopup;
    }

    public static AbstractSimpleActivity getActivityForWeixin(MainZxhActivity activity) {
        return activity.mActivity;
    }

    public static AbstractSimpleActivity getActivityForWeixinCircle(MainZxhActivity activity) {
        return activity.mActivity;
    }

    public static AbstractSimpleActivity getActivityForQq(MainZxhActivity activity) {
        return activity.mActivity;
    }

    public static AbstractSimpleActivity getActivityForQzone(MainZxhActivity activity) {
        return activity.mActivity;
    }

    public static AbstractSimpleActivity getActivityForFileShare(MainZxhActivity activity) {
        return activity.mActivity;
    }

    public static AbstractSimpleActivity getActivityForUpdate(MainZxhActivity activity) {
        return activity.mActivity;
    }

    /**
     * On scoped storage, any path containing "Android/data" goes to FileCacheHelper.openDataFile
     * whatever its type. Otherwise, image, video, audio, "html" and document extensions open
     * through FileOpenUtils.openFile, and any other extension is offered in the share popup
     * instead of being opened.
     */
    @Override
    public void handleFile(Context context, String filePath) {

        if (FileOpenUtils.isScopedStorage() && filePath.contains("Android/data")) {
            FileCacheHelper.openDataFile(context,filePath);
        } else {
            if (FileOpenUtils.isImageType(FileUtil.getExtension(filePath))
                    || FileOpenUtils.isVideoType(FileUtil.getExtension(filePath))
                    || FileOpenUtils.isAudioType(FileUtil.getExtension(filePath))
                    || "html".equals(FileUtil.getExtension(filePath))
                    || FileOpenUtils.isDocumentType(FileUtil.getExtension(filePath))) {
                File file = new File(filePath);
                FileOpenUtils.openFile(this,file);
            } else {
                File file = new File(filePath);
                showSharePopup(context, file);
            }
        }
    }

}
