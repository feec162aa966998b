/*
 * Runs a pre-recovery questionnaire, then sends the user to an order screen. At start it reads the
 * recover type from the extras, builds the views and starts a loading spinner under a cover
 * layout. It then asks the BackUpPresenter for the business config. When that config arrives in
 * showSimpleRecoverPageConfig, the activity stores it and asks for the check config.
 * showRecoverPageCheckConfig fills the question list for type 2 or 3, or goes straight to ordering
 * when the form is empty. Submitting scores the answers and opens either an order screen or an
 * explanation dialog.
 */
package cn.misatix.data.chatrecoverlib.mvp.checkrecover;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CheckResultDialog;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.BackUpFileBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.chatrecoverlib.mvp.backup.BackUpContract;
import cn.misatix.data.chatrecoverlib.mvp.backup.BackUpPresenter;
import cn.misatix.data.chatrecoverlib.mvp.makeorder.FreeWxOrderActivity;
import cn.misatix.data.chatrecoverlib.mvp.makeorder.PayWxOrderActivity;
import cn.misatix.data.chatrecoverlib.mvp.makeorder.WxCoderListActivity;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.zld.inlandlib.ui.CommonWebviewActivity;

import cn.tortavan.phone.recovery.R;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;
import app.util.ToastUtil;

import java.util.List;

public class CheckRecoverNewActivity extends BaseActivity<BackUpPresenter> implements BackUpContract.BackUpView, View.OnClickListener{

    public static final String KEY_RECOVER_TYPE = "key_for_recover_type";

    public int recoverType;
    /**
     * Null until the check config arrives, and the submit handler returns early while it is null.
     */
    public RecoverPageCheckConfigBean checkConfig;
    /**
     * Set by showSimpleRecoverPageConfig before the check config is requested. openOrderActivity
     * and showExplainDialog both read it.
     */
    public RecoverPageConfigBean config;
    public ImageView rightNavIcon;
    public RecyclerView questionList;
    public CheckQuestionV2Adapter questionAdapter;

    public LinearLayout coverLayout;
    public ImageView loadingIcon;
    public AnimationSet loadingAnimation;
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new BackUpPresenter();
        }
    }

    public static Bundle buildArgs(int recoverType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RECOVER_TYPE, recoverType);
        return bundle;
    }

    /**
     * Reads recoverType and builds the views. The config callbacks below use questionAdapter and
     * coverLayout, which are created here.
     */
    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        getBundleData();
        initViews();
    }

    @Override
    public void initEventAndData() {
        // Starts the chain: first the business config, then the check config, which
        // showSimpleRecoverPageConfig requests.
        mPresenter.fetchBusinessConfig();
    }

    @Override
    public void showRecoverPageConfig(RecoverPageConfigBean config) {

    }

    /**
     * Picks the question form by recoverType: type 2 uses form_2 and type 3 uses form_3. Any other
     * type, including the 0 left when no extras were passed, keeps the cover and spinner showing
     * with no questions. An empty or null form skips the questionnaire: it opens the order screen
     * with an empty contact and closes this one.
     */
    @Override
    public void showRecoverPageCheckConfig(RecoverPageCheckConfigBean checkConfig) {
        this.checkConfig = checkConfig;
        switch (recoverType){
            case 2:
                if(!ListUtils.isNullOrEmpty(checkConfig.getForm_2())){
                    coverLayout.setVisibility(View.GONE);
                    questionAdapter.setNewInstance(this.checkConfig.getForm_2());
                }else {
                    openOrderActivity("");
                    finish();
                }
                break;
            case 3:
                if(!ListUtils.isNullOrEmpty(checkConfig.getForm_3())){
                    coverLayout.setVisibility(View.GONE);
                    questionAdapter.setNewInstance(this.checkConfig.getForm_3());
                }else {
                    openOrderActivity("");
                    finish();
                }
                break;
        }
    }

    @Override
    public void showSimpleRecoverPageConfig(RecoverPageConfigBean config) {
        // fetchCheckConfig is called only here, after config is stored, so config is set when an
        // empty form leads to openOrderActivity.
        this.config = config;
        mPresenter.fetchCheckConfig();
    }

    @Override
    public void showBtnOfNeedCameraPermissionSuccess(View view) {

    }

    @Override
    public void showBtnOfNeedWritePermissionSuccess(View view) {

    }

    @Override
    public void showAds(List<GetAdBean> ads) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showRecoverTip() {

    }

    @Override
    public void showRecoverProgress(int progress) {

    }

    @Override
    public void showRemainingCount(int count) {

    }

    @Override
    public void showTextConfig(TextConfigBean textConfig) {

    }

    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean orderDetailBean) {

    }

    @Override
    public void onOrderMade(MakeOrderBean order, String wxUserId) {

    }

    @Override
    public void onRecoverCompleted() {

    }

    @Override
    public void showGoodList(GoodListBean goodListBean) {

    }

    @Override
    public void showNoOrderTip() {

    }

    @Override
    public void showWxUserList(List<WxUserBean> wxUsers) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showBackUpFiles(List<BackUpFileBean> files) {

    }

    /**
     * Finds the views and wires their clicks. The loading animation starts at once. The right
     * navigation icon shows only when the stored mid_service_on flag is true.
     */
    public final void initViews(){
        rightNavIcon = findViewById(R.id.iv_navigation_bar_right);
        questionList = findViewById(R.id.rv_question);
        coverLayout = findViewById(R.id.ll_cover);
        loadingIcon = findViewById(R.id.iv_loading);
        rightNavIcon.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_check).setOnClickListener(this);
        initLoadingAnimation();
        loadingIcon.startAnimation(loadingAnimation);
        // The default false keeps the icon hidden when the flag was never stored.
        boolean middleServiceStatus = (boolean) SPCommonUtil.get("mid_service_on",false);
        rightNavIcon.setVisibility(middleServiceStatus?View.VISIBLE:View.GONE);
        questionList.setLayoutManager(new LinearLayoutManager(this));
        questionAdapter = new CheckQuestionV2Adapter();
        questionList.setAdapter(questionAdapter);
    }

    /**
     * Builds an endless spin from 0 to 359 degrees around the icon's centre every 1000 ms. A
     * repeat count of -1 means infinite, and the linear interpolator on the set keeps the speed
     * even.
     */
    public final void initLoadingAnimation(){
        loadingAnimation = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(-1);//执行次数
        rotateAnimation.setStartOffset(0);//执行延迟
        rotateAnimation.setDuration(1000);        //动画持续时长

        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);//加入动画效果
        loadingAnimation.addAnimation(rotateAnimation);//加入旋转动画
    }

    /**
     * Chooses the order screen. When SimplifyUtil.checkMode() is true it always opens
     * WxCoderListActivity. Otherwise the recover-way page status decides: 2 opens the paid order
     * screen, 3 the free order screen, 4 opens nothing, and any other value falls back to
     * WxCoderListActivity. config must already be loaded here.
     */
    public final void openOrderActivity(String contact){
        if(SimplifyUtil.checkMode()){
            startActivity(WxCoderListActivity.class,WxCoderListActivity.newBundle(contact,recoverType,config));
            return;
        }
        switch (config.getRecover_way_page_status().getStatus()){
            case 2:
                Bundle bundle = PayWxOrderActivity.buildArguments(recoverType,contact,config);
                startActivity(PayWxOrderActivity.class,bundle);
                break;
            case 3:
                Bundle arguments = FreeWxOrderActivity.newArguments(recoverType,contact,config);
                startActivity(FreeWxOrderActivity.class,arguments);
                break;
            case 4:
                break;
            default:
                startActivity(WxCoderListActivity.class,WxCoderListActivity.newBundle(contact,recoverType,config));
                break;
        }
    }

    public CheckResultDialog explainDialog;
    /**
     * The dialog is created once and then reused. Its listener is replaced on every call, so the
     * button opens the order screen with the contact from the latest submission.
     */
    public final void showExplainDialog(String contact){
        if(explainDialog==null){
            explainDialog = new CheckResultDialog(this);
        }
        explainDialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderActivity(contact);
            }
        });
        explainDialog.setContent(config.getNo_recover_explain().getContent());
        explainDialog.show();
    }

    /**
     * Without extras, recoverType stays 0, which matches no form case in
     * showRecoverPageCheckConfig.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        recoverType = bundle.getInt(KEY_RECOVER_TYPE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recovery_check;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId==R.id.iv_back){
            finish();
        }else if(viewId==R.id.iv_navigation_bar_right){
            // Opens a web page whose URL and title come from stored preferences, both defaulting
            // to an empty string. The URL goes through AppLinkUtil.formatUrl first.
            startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(AppLinkUtil.formatUrl((String) SPCommonUtil.get("mid_service_url","")),(String) SPCommonUtil.get("mid_service_title","")));
        }else if(viewId==R.id.btn_check){

            // Ignores taps until the check config has loaded.
            if(checkConfig==null){
                return;
            }

            // Every question must be answered. The first unanswered one shows a toast and stops
            // the submit.
            for (RecoverPageCheckConfigBean.FormBean bean : questionAdapter.getData()) {
                if(!bean.isAnswerd()){
                    ToastUtil.show("请回答所有问题");
                    return;
                }
            }

            String contact = questionAdapter.getSelectedAnswers();
            int score = questionAdapter.getTotalScore();
            // The threshold is exclusive. With enable_recover_score 60, a total of 61 opens the
            // order screen, while exactly 60 shows the explanation dialog. The dialog's button
            // still leads to the same order screen.
            if(score>checkConfig.getEnable_recover_score()){
                openOrderActivity(contact);
            }else {
                showExplainDialog(contact);
            }
        }
    }
}
