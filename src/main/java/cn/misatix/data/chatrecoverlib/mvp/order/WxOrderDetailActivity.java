/*
 * Shows one recovery order: its type, serial number, status, price, times and engineer, plus a
 * list of service explanations, and lets the user copy numbers, leave a comment or open a support
 * web page. initToolbar reads the order id from the intent extras and binds the views.
 * initEventAndData asks the presenter for that id, and showOrder stores the result in the order
 * field. Most later callbacks and clicks read that field, so they depend on showOrder having run.
 * showOrder requests a text config whose key depends on recover type and on order_type 3, meaning
 * free. showExplain then reads the matching key from the reply as a JSON string array for the
 * explanation list.
 */
package cn.misatix.data.chatrecoverlib.mvp.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CommentDialog;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.mvp.makeorder.WxServiceExplainAdapter;
import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.utils.DateUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zld.inlandlib.ui.CommonWebviewActivity;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;

/**
 * 订单信息
 */
public class WxOrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailContract.IOrderDetailView,View.OnClickListener {
    /**
     * Extras key that carries the order id; createArguments writes it and getBundleData reads it.
     */
    public static final String EXTRA_ID = "key_for_id";
    public WxServiceExplainAdapter explainAdapter;

    public int orderId;
    public TextView centerTitle,step1Text,step2Text,step3Text,step4Text,step5Text,goodsNameText,typeText,snText,statusText,priceText,createTimeText,completeTimeText,engineerNoText,evaluateText;
    public ImageView step1Icon,step2Icon,step3Icon,step4Icon,step5Icon,contactServiceIcon;
    public LinearLayout completeTimeLayout,engineerLayout;
    public RecyclerView explainRecyclerView;
    /**
     * Set only by showOrder; it stays null until the order request succeeds.
     */
    public RecoveryOrderBean order;
    public RecoverPageConfigBean pageConfig;
    /**
     * Created lazily by showCommentDialog and reset to null after a successful comment, so the
     * next comment gets a fresh dialog.
     */
    public CommentDialog commentDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_order_detail;
    }


    /**
     * Precondition: order is set and initViews has run, since every field here reads both.
     */
    public final void bindOrderDetail(){
        goodsNameText.setText(order.getOrder_goods_name());
        // Maps recover type to its display label. Types 18 and 17 also relabel step 4 as clearing
        // data. An unlisted type leaves typeText unchanged.
        switch (order.getRecover_type()){
            case 2:
                typeText.setText("微信好友恢复");
                break;
            case 3:
                typeText.setText("微信聊天记录恢复");
                break;
            case 16:
                typeText.setText("微信ID加好友");
                break;
            case 22:
                typeText.setText("微信备份服务");
                break;
            case 18:
                typeText.setText("微信消息清除");
                step4Text.setText("清除数据");

                break;
            case 31:
                typeText.setText("微信消息备份");
                break;

            case 25:
                typeText.setText("微信账单恢复");
                break;
            case 28:
                typeText.setText("聊天记录迁移");
                break;
            case 29:
                typeText.setText("苹果手机恢复");
                break;
            case 30:
                typeText.setText("微信数据导出");
                break;
            case 14:
                typeText.setText("QQ消息恢复");
                break;
            case 15:
                typeText.setText("QQ好友恢复");
                break;
            case 17:
                typeText.setText("QQ消息清除");
                step4Text.setText("清除数据");
                break;
            case 32:
                typeText.setText("QQ消息备份");
                break;
            case 26:
                typeText.setText("陌陌恢复");
                break;
            case 27:
                typeText.setText("通讯录恢复");
                break;
            case 23:
                typeText.setText("QQ备份服务");
                break;
            case 24:
                typeText.setText("拉黑好友恢复");
                break;
            default:break;
        }
        order.getSn();
        snText.setText(order.getSn());
        // The evaluate entry is hidden first and then shown only for admin status 12 or 13, so it
        // is visible only in those two states.
        evaluateText.setVisibility(View.GONE);
        statusText.setText(order.getStatus_user_txt());
        if (order.getStatus_admin()==12||order.getStatus_admin()==13){
            evaluateText.setVisibility(View.VISIBLE);
        }

        // An exact string match on "0.00" shows the free label. Other amounts get a yuan prefix,
        // for example "12.50" becomes "¥12.50".
        if (!order.getOrder_money().equals("0.00"))
            priceText.setText("¥"+order.getOrder_money());
        else
            priceText.setText("免费");
        // The 1000L factor makes the product a long, so a value such as 1700000000 scales to
        // 1700000000000 without int overflow.
        createTimeText.setText(DateUtil.switchFomatTime(order.getCreate_time()*1000L));
        // A finish time of 0 marks an unfinished order, and the whole completion row is hidden
        // instead of showing a zero time.
        if (order.getEngineer_finish_time()!=0)
            completeTimeText.setText(DateUtil.switchFomatTime(order.getEngineer_finish_time()*1000L));
        else
            completeTimeLayout.setVisibility(View.GONE);
        // A null or empty engineer number hides the entire engineer row, including its copy
        // button.
        if (order.getEngineer_sn()!=null && !TextUtils.isEmpty(order.getEngineer_sn()))
            engineerNoText.setText(order.getEngineer_sn());
        else
            engineerLayout.setVisibility(View.GONE);



    }


    @Override
    public void showPageConfig(RecoverPageConfigBean config) {
        this.pageConfig=config;
        explainAdapter.setNewInstance(order.getOrder_type()==3?pageConfig.getService_explain().getContent_free():pageConfig.getService_explain().getContent_pay());
    }

    /**
     * Must run before any binding, because every view field used elsewhere is assigned here, and
     * the explain adapter is created through initExplainList.
     */
    public final void initViews(){
        centerTitle = findViewById(R.id.tv_navigation_bar_center);

        step1Icon = findViewById(R.id.iv_step_1);
        step1Text = findViewById(R.id.tv_step_1);

        step2Icon = findViewById(R.id.iv_step_2);
        step2Text = findViewById(R.id.tv_step_2);

        step3Icon = findViewById(R.id.iv_step_3);
        step3Text = findViewById(R.id.tv_step_3);

        step4Icon = findViewById(R.id.iv_step_4);
        step4Text = findViewById(R.id.tv_step_4);

        step5Icon = findViewById(R.id.iv_step_5);
        step5Text = findViewById(R.id.tv_step_5);

        goodsNameText = findViewById(R.id.tv_name);
        typeText = findViewById(R.id.tv_type);
        snText = findViewById(R.id.tv_no);
        statusText = findViewById(R.id.tv_status);
        priceText = findViewById(R.id.tv_price);
        createTimeText = findViewById(R.id.tv_create_time);
        completeTimeText = findViewById(R.id.tv_complete_time);
        completeTimeLayout = findViewById(R.id.ll_complete_time);
        engineerNoText = findViewById(R.id.tv_engineer_no);
        engineerLayout = findViewById(R.id.ll_engineer_coder);
        evaluateText = findViewById(R.id.tv_evaluate);
        contactServiceIcon = findViewById(R.id.iv_contact_service);

        // All five clickable views share this activity as listener; onClick tells them apart by
        // view id.
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_copy1).setOnClickListener(this);
        findViewById(R.id.tv_evaluate).setOnClickListener(this);
        findViewById(R.id.iv_contact_service).setOnClickListener(this);

        initExplainList();

        // The contact-service icon shows only when the stored flag is true; a missing value
        // defaults to false and keeps it hidden.
        boolean isOn=(boolean)SPCommonUtil.get("order_service_on",false);
        contactServiceIcon.setVisibility(isOn?View.VISIBLE:View.GONE);

    }

    public final void initExplainList(){
        explainRecyclerView=findViewById(R.id.rv_explain);
        explainAdapter =new WxServiceExplainAdapter();
        explainRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        explainRecyclerView.setAdapter(explainAdapter);

    }

    /**
     * The dialog is reused across openings. Its engineer number and listener are set again on
     * every call, so they always match the current order.
     */
    public final void showCommentDialog(){
        if (null == commentDialog) {
            commentDialog = new CommentDialog(this);
        }
        commentDialog.setEngineerSn(""+order.getEngineer_sn());



        commentDialog.setOnCommentListener(new CommentDialog.OnCommentListener() {

            @Override
            public void onComment(String tag, String content) {
                // Passes the dialog's tag as the grade; the presenter joins it with the content
                // before sending.
                mPresenter.submitComment(order.getId(),tag,content);
            }
        });
        commentDialog.show();
    }

    /**
     * If the extras are missing, orderId stays 0 and that id is what the order request sends.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getInt(EXTRA_ID);
        }
    }

    /**
     * Builds the extras this activity expects; the id goes under EXTRA_ID, where getBundleData
     * reads it back.
     */
    public static Bundle createArguments(int orderId) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ID, orderId);
        return bundle;
    }

    @Override
    public void inject() {
        // The guard keeps an existing presenter if inject runs more than once.
        if (null == mPresenter) {
            mPresenter = new OrderDetailPresenter();
        }
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(false);
        // getBundleData runs before initViews here, so orderId is ready by the time
        // initEventAndData sends the request.
        getBundleData();
        initViews();
    }

    @Override
    public void initEventAndData() {
        // Depends on orderId from getBundleData, so initToolbar must have run earlier.
        mPresenter.loadOrderDetail(orderId);

    }

    /**
     * Stores the order first, because bindOrderDetail and the later showExplain and showPageConfig
     * callbacks read it from the field.
     */
    @Override
    public void showOrder(RecoveryOrderBean order) {
        this.order=order;
        boolean isFreeService=order.getOrder_type()==3;

        // Chooses the text-config key from the recover type and the free flag. Every key requested
        // here must match the getter that showExplain reads for the same type; types 22 and 23
        // have one key either way. Unlisted types make no request.
        switch (order.getRecover_type()){
            case 14:
                mPresenter.loadTextConfig(isFreeService?"ck4":"ck17");
                break;
            case 15:
                mPresenter.loadTextConfig(isFreeService?"ck26":"ck27");
                break;
            case 2:
                mPresenter.loadTextConfig(isFreeService?"ck1":"ck14");
                break;
            case 3:
                mPresenter.loadTextConfig(isFreeService?"ck2":"ck15");
                break;
            case 16:
                mPresenter.loadTextConfig(isFreeService?"ck3":"ck16");
                break;
            case 27:
                mPresenter.loadTextConfig(isFreeService?"ck48":"ck49");
                break;
            case 24:
                mPresenter.loadTextConfig(isFreeService?"ck31":"ck31");
                break;
            case 25:
                mPresenter.loadTextConfig(isFreeService?"ck42":"ck43");
                break;
            case 26:
                mPresenter.loadTextConfig(isFreeService?"ck45":"ck46");
                break;

            case 22:

                mPresenter.loadTextConfig("ck29");
                break;
            case 23:
                mPresenter.loadTextConfig("ck30");
                break;
            case 18:
                mPresenter.loadTextConfig(isFreeService?"ck6":"ck19");
                break;
            case 17:
                mPresenter.loadTextConfig(isFreeService?"ck5":"ck18");
                break;
            case 31:
                mPresenter.loadTextConfig(isFreeService?"ck58":"ck59");
                break;
            case 32:
                mPresenter.loadTextConfig(isFreeService?"ck61":"ck62");
                break;
            case 28:
                mPresenter.loadTextConfig(isFreeService?"ck51":"ck52");
                break;
            case 30:
                mPresenter.loadTextConfig(isFreeService?"ck56":"ck56");
                break;
            case 29:
                mPresenter.loadTextConfig(isFreeService?"ck55":"ck55");
                break;
            default:break;
        }

        // Binding runs after the request is sent; the reply arrives later, through showExplain.
        bindOrderDetail();
    }

    @Override
    public void onClick(View v) {
        // Returns early when isFastRepeatClick reports a repeat, so a double tap does not, for
        // example, open two dialogs or two web pages.
        if (isFastRepeatClick())
            return;
        if(v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        }else if(v.getId() == R.id.tv_copy) {
            ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the order serial with an empty clip label; this assumes order is already
            // loaded.
            manager.setPrimaryClip(ClipData.newPlainText("", order.getSn()));
            showToast("复制到粘贴板成功");
        }else if(v.getId() == R.id.tv_copy1) {
            ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the engineer number, whose row is visible only when that number is non-empty.
            manager.setPrimaryClip(ClipData.newPlainText("", order.getEngineer_sn()));
            showToast("复制到粘贴板成功");
        }else if (v.getId()==R.id.tv_evaluate){
            showCommentDialog();
        }else if (v.getId()==R.id.iv_contact_service){
            // The URL and title come from stored settings, with empty defaults. The order serial
            // is appended as a query parameter, for example serial "A1" adds "&c6=order-A1".
            String url=AppLinkUtil.formatUrl((String)SPCommonUtil.get("order_service_url",""));
            String title=(String)SPCommonUtil.get("order_service_title","");
            String sn=order.getSn();
            startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(url + "&c6=order-" + sn,title));

        }
    }

    /**
     * Parses the text reply into a list of strings for the explanation list, using the same
     * type-to-key table as showOrder.
     */
    @Override
    public void showExplain(TextConfigBean bean) {

        Gson gson=new Gson();
        List<String> listexplain=new ArrayList<>();
        // Read again from the order so it selects the same free or paid key that showOrder
        // requested.
        boolean isFreeService=order.getOrder_type()==3;
        switch (order.getRecover_type()){
            case 14:

                // Each key holds a JSON array of strings, so it is decoded with a TypeToken for
                // ArrayList<String>.
                listexplain=gson.fromJson(isFreeService?bean.getCk4():bean.getCk17(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 15:

                listexplain=gson.fromJson(isFreeService?bean.getCk26():bean.getCk27(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 2:
                listexplain=gson.fromJson(isFreeService?bean.getCk1():bean.getCk14(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 3:
                listexplain=gson.fromJson(isFreeService?bean.getCk2():bean.getCk15(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 16:
                listexplain=gson.fromJson(isFreeService?bean.getCk3():bean.getCk16(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 27:
                listexplain=gson.fromJson(isFreeService?bean.getCk48():bean.getCk49(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 24:
                listexplain=gson.fromJson(isFreeService?bean.getCk31():bean.getCk31(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 25:
                listexplain=gson.fromJson(isFreeService?bean.getCk42():bean.getCk43(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 26:
                listexplain=gson.fromJson(isFreeService?bean.getCk45():bean.getCk46(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 22:
                // Types 22, 23, 30 and 29 use a single key whatever the free flag, matching
                // showOrder.
                listexplain=gson.fromJson(bean.getCk29(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 23:
                listexplain=gson.fromJson(bean.getCk30(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 18:
                listexplain=gson.fromJson(isFreeService?bean.getCk6():bean.getCk19(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 17:
                listexplain=gson.fromJson(isFreeService?bean.getCk5():bean.getCk18(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 31:
                listexplain=gson.fromJson(isFreeService?bean.getCk58():bean.getCk59(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 28:
                listexplain=gson.fromJson(isFreeService?bean.getCk51():bean.getCk52(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 30:
                listexplain=gson.fromJson(bean.getCk56(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 29:
                listexplain=gson.fromJson(bean.getCk55(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            case 32:
                listexplain=gson.fromJson(isFreeService?bean.getCk61():bean.getCk62(),new TypeToken<ArrayList<String>>(){}.getType());
                break;
            default:break;
        }
        // An unlisted recover type leaves the empty list from above, which clears the adapter.
        explainAdapter.setNewInstance(listexplain);

    }

    @Override
    public void onCommentSuccess() {
        showToast("评论成功");
        // Dropping the reference makes the next showCommentDialog build a new dialog instead of
        // reusing this one.
        commentDialog=null;
    }
}
