/*
 * Browse-only screen that shows the home layout but sends every tap to the privacy dialog instead
 * of the home actions. initToolbar stores the HTTP channel and finds the views. initEventAndData
 * opens a loading dialog and asks the presenter for the common list. onRefresh inflates the home
 * layout and shows or hides its sections by page status. If the user agrees in the dialog, the
 * consent flag is stored, the cover layer is shown and InitAppEvent is posted on RxBus. If the
 * user cancels, false is stored and all activities are finished.
 */
package cn.tortavan.phone.recovery.ui.other;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ActivityManager2;
import app.common.RxBus;
import app.dialog2.PrivacyDialog;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;
import cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean;
import cn.misatix.data.http.core.event.other.InitAppEvent;
import cn.misatix.data.http.core.utils.HttpDataChannelUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import util.ChannelUtil;
import app.utils.StatusBarUtil;

import java.util.List;

import presenter.AppContract;
import presenter.AppPresenter;

public class OnlyLookActivity extends BaseActivity<AppPresenter> implements View.OnClickListener, AppContract.View {


    /**
     * Parent of the inflated home layout. initViews must set it before initHomeView runs, or
     * addView is called on null.
     */
    public LinearLayout llContainer;
    public LinearLayout llCover;
    /**
     * Created on the first tap and reused afterwards. Its listener is set again on every show.
     */
    public PrivacyDialog privacyDialog;
    /**
     * Y position of the last ACTION_DOWN, used to tell a tap from a scroll.
     */
    public float downY = 0.0F;

    @Override
    public int getLayoutId() {
        return R.layout.activity_only_look;
    }

    @Override
    public void onRefresh() {
        initHomeView();
    }

    /**
     * Each call inflates a new fragment_home and appends it to llContainer. A second onRefresh
     * therefore adds a second copy rather than replacing the first.
     */
    public final void initHomeView() {
        int pageStatus = SimplifyUtil.getPageStatus();
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_home, null, false);
        llContainer.addView(view);
        view.setOnClickListener(this);
        TextView tvButtonText = view.findViewById(R.id.tv_button_text);
        View llRg = view.findViewById(R.id.fl_container_rg);
        View llOrder = view.findViewById(R.id.ll_ordercoder);
        View containerPicRec = view.findViewById(R.id.fl_container_pic_rec);
        View fileScan = view.findViewById(R.id.ll_file_scan);
        View fileScan1 = view.findViewById(R.id.ll_file_scan1);
        View llPicRepair = view.findViewById(R.id.ll_pic_repair);
        View llPicRepair1 = view.findViewById(R.id.ll_pic_repair1);
        View llMarqueeView = view.findViewById(R.id.ll_marqueeView);
        View llWxRecover = view.findViewById(R.id.ll_wx_recover);
        View line = view.findViewById(R.id.line);
        View llContainerPc = view.findViewById(R.id.ll_container_pc);
        View container_rgyy_title_2 = view.findViewById(R.id.ll_container_rgyy_title_2);
        View container_rgyy_2 = view.findViewById(R.id.ll_container_rgyy_2);

        tvButtonText.setText(SimplifyUtil.getButtonText());
        // Status 5 shows the rg and order sections, fileScan1 and the PC container. Statuses 2, 3,
        // 4 and any other value show the picture-recovery container and fileScan instead. A view
        // that a case does not touch keeps its layout visibility; for example, status 3 hides
        // llWxRecover but leaves both rgyy views as inflated.
        switch (pageStatus) {
            case 2:
                llRg.setVisibility(View.GONE);
                llOrder.setVisibility(View.GONE);
                containerPicRec.setVisibility(View.VISIBLE);
                fileScan.setVisibility(View.VISIBLE);

                fileScan1.setVisibility(View.GONE);
                llPicRepair.setVisibility(View.GONE);
                llPicRepair1.setVisibility(View.GONE);
                llMarqueeView.setVisibility(View.GONE);
                llWxRecover.setVisibility(View.GONE);
                container_rgyy_title_2.setVisibility(View.VISIBLE);
                container_rgyy_2.setVisibility(View.VISIBLE);
                break;
            case 3:
                llRg.setVisibility(View.GONE);
                llOrder.setVisibility(View.GONE);
                containerPicRec.setVisibility(View.VISIBLE);
                fileScan.setVisibility(View.VISIBLE);

                fileScan1.setVisibility(View.GONE);
                llPicRepair.setVisibility(View.GONE);
                llPicRepair1.setVisibility(View.GONE);
                llMarqueeView.setVisibility(View.GONE);
                llWxRecover.setVisibility(View.GONE);
                break;
            case 4:
                llRg.setVisibility(View.GONE);
                llOrder.setVisibility(View.GONE);
                containerPicRec.setVisibility(View.VISIBLE);
                fileScan.setVisibility(View.VISIBLE);

                fileScan1.setVisibility(View.GONE);
                llPicRepair.setVisibility(View.GONE);
                llPicRepair1.setVisibility(View.GONE);
                llMarqueeView.setVisibility(View.GONE);
                llContainerPc.setVisibility(View.VISIBLE);
                break;
            case 5:
                llRg.setVisibility(View.VISIBLE);
                llOrder.setVisibility(View.VISIBLE);
                containerPicRec.setVisibility(View.GONE);
                fileScan.setVisibility(View.GONE);

                fileScan1.setVisibility(View.VISIBLE);
                llPicRepair.setVisibility(View.GONE);
                llPicRepair1.setVisibility(View.GONE);
                llMarqueeView.setVisibility(View.GONE);
                llContainerPc.setVisibility(View.VISIBLE);
                break;
            default:
                llRg.setVisibility(View.GONE);
                llOrder.setVisibility(View.GONE);
                containerPicRec.setVisibility(View.VISIBLE);
                fileScan.setVisibility(View.VISIBLE);

                fileScan1.setVisibility(View.GONE);
                llPicRepair.setVisibility(View.GONE);
                llPicRepair1.setVisibility(View.GONE);
                llMarqueeView.setVisibility(View.GONE);
                // Only the default case shows llWxRecover and hides both rgyy views, while case 2
                // shows them.
                llWxRecover.setVisibility(View.VISIBLE);
                container_rgyy_title_2.setVisibility(View.GONE);
                container_rgyy_2.setVisibility(View.GONE);
                break;
        }
        // Closes the loading dialog that initEventAndData opened.
        dismissLoadingDialog();
    }

    public final void initViews() {
        llContainer = findViewById(R.id.ll_container);
        llCover = findViewById(R.id.ll_cover);

        llContainer.setOnClickListener(this);
    }

    /**
     * A single dialog instance is kept. It ignores back and outside touches, so the user has to
     * pick one of its actions.
     */
    public final void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setCancelable(false);
            privacyDialog.setCanceledOnTouchOutside(false);
        }
        privacyDialog.setmOnDialogClickListener(new PrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                llCover.setVisibility(View.VISIBLE);
                privacyDialog.dismiss();
                // WelZxhActivity reads this same key at startup to decide whether to show its
                // privacy dialog.
                SPCommonUtil.set("is_agree_privacy", true);
                RxBus.getDefault().post(new InitAppEvent());
            }

            @Override
            public void onCancel() {
                privacyDialog.dismiss();
                SPCommonUtil.set("is_agree_privacy", false);
                // 退出应用程序
                ActivityManager2.getInstance().finishAll();
            }

            @Override
            public void onNotAgree() {
                // Not agreeing only dismisses the dialog and writes no flag, so the next tap opens
                // it again.
                privacyDialog.dismiss();
            }
        });
        privacyDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // 记录按下屏幕时的 y 坐标
        // Moves still pass through, so scrolling works. Every ACTION_UP is consumed, so children
        // never see a complete tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // 判断是否是滑动操作
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Only vertical distance is checked. For example, down at y=300 and up at y=340 gives
            // 40, which counts as a tap and opens the dialog. Up at y=360 gives 60, which counts
            // as a scroll and is ignored.
            if (Math.abs(ev.getY() - downY) < 50) {
                showPrivacyDialog();
            }
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void initEventAndData() {
        // The loading dialog stays up until initHomeView dismisses it.
        showLoadingDialog();
        mPresenter.getCommonList();
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        HttpDataChannelUtil.setChannel(ChannelUtil.getChannel(mActivity));
        // Sets llContainer and llCover, which the home view and the agree callback both use.
        initViews();
    }

    @Override
    public void inject() {
        // The presenter is created only once, so repeated inject calls keep the existing one.
        if (mPresenter == null) {
            mPresenter = new AppPresenter();

        }
    }

    /**
     * The remaining AppContract callbacks do nothing here, and this screen reacts only to
     * onRefresh.
     */
    @Override
    public void onInitFinished() {

    }

    @Override
    public void onLoginChecked() {

    }

    @Override
    public void onAdTimePeriodLoaded(List<GetAdTimePeriodConfigBean> beans) {

    }

    @Override
    public void onCloseAdChanged(boolean hideAd) {

    }


    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onEnterMain() {

    }
    @Override
    public void onClick(View v) {
        showPrivacyDialog();
    }

    @Override
    public void onFreeUseNumLoaded(ScanFreeUseNumBean bean) {

    }

    @Override
    public void onScanFilePathLoaded(ScanFilePathBean bean) {

    }

    @Override
    public void onStartupDataLoaded() {

    }

}
