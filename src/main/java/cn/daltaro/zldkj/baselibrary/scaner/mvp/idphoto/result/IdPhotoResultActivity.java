/*
 * Shows an ID photo chosen on an earlier screen, with its size details and prices, and lets the
 * user pick a payment channel and whether to save every photo. The extras carry the photo list and
 * the size as JSON; getBundleData parses them, and bindData fills the views and hands the selected
 * photo to the presenter. Pressing save passes the photos to the presenter's uploadPhoto, and
 * results come back through the contract callbacks. onIdcListLoaded places an order with the
 * chosen goods id, onOrderMade routes it by pay type, and onGoToFinalStep counts the use and opens
 * the final screen. Both the back icon and the back key open an exit confirmation first.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog2.ConfirmDialog;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.photofinal.IdPhotoFinalActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;

import app.constant.AppConstants;

import io.reactivex.disposables.Disposable;

import cn.tortavan.phone.recovery.R;

import utils.PriceFormatter;
import app.utils.StatusBarUtil;

import app.ad.AdConfigUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//证件照结果页Acitivity 设计类
public class IdPhotoResultActivity extends BaseActivity<IdPhotoResultPresenter> implements IdPhotoResultContract.IdPhotoResultViewContract, View.OnClickListener {

    /**
     * Bundle extra keys: KEY_PIC_IDS and KEY_PIC_SIZE hold JSON that getBundleData parses into an
     * IdcBean list and a PhotoSizeBean, and KEY_PIC_CUR_INDEX holds the int position in that list.
     */
    public static final String KEY_PIC_CUR_INDEX = "key_pic_cur_index";

    public static final String KEY_PIC_SIZE = "key_pic_size";

    public static final String KEY_PIC_IDS = "key_pic_ids";

    /**
     * Position in idcList of the photo that is shown and saved on its own; it defaults to 0 when
     * the extra is absent.
     */
    public int currentIndex = 0;

    public List<IdcBean> idcList;

    public ImageView backIcon;
    public TextView toolbarTitle;
    public TextView toolbarTitle2;
    public RelativeLayout navigationBar;
    public TextView sizeNameText;
    public ImageView photoImage;
    public ImageView photoX10Image;

    public TextView printSizeText;
    public TextView pixelSizeText;
    public TextView fileSizeText;

    public LinearLayout fileSizeLayout;
    public TextView resolutionText;

    public TextView oldPriceText;

    public TextView priceText;

    public LinearLayout allIdcLayout;

    public TextView secondNameText;


    public TextView secondOldPriceText;
    public TextView secondPriceText;
    public ImageView allIdcCheckIcon;

    public LinearLayout wxLayout;

    public ImageView wxCheckIcon;

    public LinearLayout aliLayout;

    public ImageView aliCheckIcon;

    public TextView saveButton;


    /**
     * 1 means WeChat and 2 means Alipay; it is sent as the string "1" or "2", which onOrderMade
     * compares against.
     */
    public int payType = 1;

    public PhotoSizeBean photoSize;

    /**
     * Set in onOrderMade and read by requestOrderDetail, so a detail lookup needs an order to have
     * been made first.
     */
    public String orderSn;

    // 弹出确认框
    public ConfirmDialog exitDialog;


    /**
     * URL from onPhotoUrlLoaded; it stays empty until that callback arrives and is sent with a
     * single-photo upload.
     */
    public String photoUrl = "";

    public String currentPath = "";

    // 支付回调
    public boolean isPayed;

    // 是否选中全部证件照
    public boolean isSelectAll = false;

    /**
     * First price entries from the two price callbacks; their goods ids decide what
     * onIdcListLoaded orders.
     */
    public GoodListBean.GoodsPriceArrayBean singlePriceBean ;

    public GoodListBean.GoodsPriceArrayBean allIdcPriceBean ;


    /**
     * Prices are kept as strings starting at "0", so onAllIdcPriceLoaded can parse them even if
     * the single price has not arrived yet.
     */
    public String SingleIdcPrice = "0";

    public String AllIdcPrice = "0";

    public Disposable disposable;


    /**
     * Disposes only a subscription that exists and is still live, so repeated calls do nothing.
     */
    public final void disDisposable() {
        if (null != disposable) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Must run before bindData, which writes to these views; toolbarTitle, toolbarTitle2 and
     * sizeNameText all resolve to tv_title, so whichever text is set last is the one shown.
     */
    public final void initViews() {
        backIcon = findViewById(R.id.iv_navigation_bar_left);

        toolbarTitle = findViewById(R.id.tv_title);

        toolbarTitle2 = findViewById(R.id.tv_title);

        navigationBar = findViewById(R.id.rl_navigation_bar);

        sizeNameText = findViewById(R.id.tv_title);

        photoImage = findViewById(R.id.iv_photo);

        photoX10Image = findViewById(R.id.iv_photox10);

        printSizeText = findViewById(R.id.tv_print_size);

        pixelSizeText = findViewById(R.id.tv_px);

        fileSizeLayout = findViewById(R.id.ll_file_size);

        fileSizeText = findViewById(R.id.tv_file_size);

        resolutionText = findViewById(R.id.tv_fbl);

        oldPriceText = findViewById(R.id.tv_old_price);

        priceText = findViewById(R.id.tv_price);

        allIdcLayout = findViewById(R.id.ll_container_all_idc);

        secondNameText = findViewById(R.id.tv_name_2);

        secondOldPriceText = findViewById(R.id.tv_old_price2);

        secondPriceText = findViewById(R.id.tv_price2);

        allIdcCheckIcon = findViewById(R.id.iv_all_idc);

        wxLayout = findViewById(R.id.ll_wx);

        wxCheckIcon = findViewById(R.id.iv_wx);

        aliLayout = findViewById(R.id.ll_ali);

        aliCheckIcon = findViewById(R.id.iv_ali);

        saveButton = findViewById(R.id.tv_save);


        backIcon.setOnClickListener(this);
        allIdcLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);


    }


    @Override
    public void inject() {
        // Keeps a presenter that is already present rather than replacing it.
        if (null == mPresenter) {
            mPresenter = new IdPhotoResultPresenter();
        }
    }


    @Override
    public void initEventAndData() {
        // bindData reads idcList and photoSize, so getBundleData must have filled them before this
        // runs.
        mPresenter.loadPhotoInfo();

        // bind data
        bindData();

    }


    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this,getWindow(),R.color.bg_app,R.color.bg_app);

        initViews();
        toolbarTitle.setText("保存证件照");

        // Parsed after the views are bound, so the fields are ready when bindData runs.
        getBundleData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_id_photo_result;
    }

    @Override
    public void onPageClosed(String class_name) {
        // Only a close request that names this class's simple name finishes the screen; any other
        // name is ignored.
        if (class_name.equals(IdPhotoResultActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public void onOrderMade(MakeOrderBean data, String payType2) {
        // 获取订单号
        orderSn = data.getOrder_sn();
        // The pay type string decides the channel: "2" passes the returned URL to startPayPage and
        // "1" parses it as key=value pairs; any other value only sets orderSn.
        if (payType2.equals("2")) {
            // 支付宝
            startPayPage(this, data.getUrl());
        } else if (payType2.equals("1")) {
            // 微信
            handPayResult(data.getUrl());
        }

    }

    @Override
    public void onIdcListLoaded(List<IdcBean> data) {

        // Needs onSinglePriceLoaded to have run so that singlePriceBean is set; with select-all
        // on, the all-photos goods id replaces the single one.
        String goodId = singlePriceBean.getGoods_id();

        if(isSelectAll){
            // 多张
            goodId = allIdcPriceBean.getGoods_id();
        }

        // The loaded photo list is sent as a JSON string together with the size's code id.
        mPresenter.makeOrderOfIdPhoto(goodId, payType + "", String.valueOf(photoSize.getCode_id()), GsonUtils.toJson(data));
    }

    @Override
    public void onPhotoSaved(String path) {
        // Asks the media scanner to index the new file so that it appears in the gallery.
        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    @Override
    public void onGoToFinalStep() {
        // A logged-in user is counted through the presenter; otherwise a local counter stored
        // under unlogin_pic_dispose_num goes up by one, for example from the default 0 to 1 on
        // first use.
        if (SimplifyUtil.checkLogin()) {
            mPresenter.updateDisposeCount(1);
        } else {
            int num = (Integer) SPUserAccountNumUtil.get("unlogin_pic_dispose_num", 0);
            SPUserAccountNumUtil.set("unlogin_pic_dispose_num", num + 1);
        }

        // 进入下一步
        this.startActivity(IdPhotoFinalActivity.class);
        // Finishing removes this page, so going back from the final screen does not return here.
        finish();
    }

    /**
     * Static accessor that the dialog listener uses to reach the dialog field.
     */
    public static ConfirmDialog getExitDialog(IdPhotoResultActivity idPhotoResultActivity) {
        return idPhotoResultActivity.exitDialog;
    }

    public final void bindData() {

        //中划线

        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has to be
        // switched on again afterwards.
        oldPriceText.getPaint().setAntiAlias(true);//抗锯齿

        secondOldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        secondOldPriceText.getPaint().setAntiAlias(true);//抗锯齿

        // The presenter receives the selected photo's path and size, while Glide loads the
        // untouched original into photoImage.
        mPresenter.loadPhotoWithSize(mActivity, idcList.get(currentIndex).getPath(), photoSize);


        Glide.with(this).load(idcList.get(currentIndex).getPath()).into(photoImage);

        printSizeText.setText(photoSize.getPrint_size());
        pixelSizeText.setText(photoSize.getPixel_size());
        fileSizeText.setText(photoSize.getFile_size());

        // The file-size row is hidden when the size has no file size, whether null or empty.
        fileSizeLayout.setVisibility(TextUtils.isEmpty(photoSize.getFile_size()) ? View.GONE : View.VISIBLE);
        resolutionText.setText(photoSize.getResolution());
        sizeNameText.setText(photoSize.getTitle());
    }


    public final void showExitConfirm() {
        // The dialog is created once and reused, and its listener is set again each time it is
        // shown.
        if (null == exitDialog) {
            exitDialog = new ConfirmDialog(mActivity, "照片还未保存，确认退出吗？", "取消", "确认");
        }
        //回调方法 调用
        exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                //确认退出
                getExitDialog(IdPhotoResultActivity.this).dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                getExitDialog(IdPhotoResultActivity.this).dismiss();
            }
        });
        exitDialog.show();
    }

    /**
     * The extras bundle and both JSON strings must be present, and currentIndex must fall inside
     * the parsed list, because its path is read here.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();

        currentIndex = bundle.getInt(KEY_PIC_CUR_INDEX, 0);

        String pic_ids = bundle.getString(KEY_PIC_IDS);
        String pic_size = bundle.getString(KEY_PIC_SIZE);
        idcList = GsonUtils.fromJson(pic_ids, GsonUtils.getListType(IdcBean.class));
        photoSize = GsonUtils.fromJson(pic_size, GsonUtils.getType(PhotoSizeBean.class));

        // Cached path of the selected photo, used when only that one is saved.
        currentPath = idcList.get(currentIndex).getPath();
    }


    // 支付调用
    public void startPayPage(Activity activity, String payinfo) {

    }

    @Override
    public void onOrderDetailLoaded(CallbackGetOrderDetailBean bean) {
    }

    @Override
    public void requestOrderDetail() {
        // Uses the orderSn from the last onOrderMade, which is still null if no order has been
        // made.
        mPresenter.callbackGetOrderDetail(orderSn);
    }

    @Override
    public void onPhotoUrlLoaded(String url) {
        photoUrl = url;
        Glide.with(this).load(url).into(photoX10Image);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any handling.
        if (isFastRepeatClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_navigation_bar_left) {
            showExitConfirm();
        } else if (viewId == R.id.ll_wx) {
            // Choosing a channel checks its own icon and unchecks the other one.
            payType = 1;
            wxCheckIcon.setImageResource(R.mipmap.i_file_item_checked);
            aliCheckIcon.setImageResource(R.mipmap.i_file_item_unchecked);

        } else if (viewId == R.id.ll_ali) {
            payType = 2;
            aliCheckIcon.setImageResource(R.mipmap.i_file_item_checked);
            wxCheckIcon.setImageResource(R.mipmap.i_file_item_unchecked);
        } else if (viewId == R.id.ll_container_all_idc) {
            // Toggles select-all and keeps the check icon in step with the flag.
            boolean newState = !isSelectAll;
            if(newState){
                allIdcCheckIcon.setImageResource(R.mipmap.i_file_item_checked);
                isSelectAll = true;
            }else {
                allIdcCheckIcon.setImageResource(R.mipmap.i_file_item_unchecked);
                isSelectAll = false;
            }
        } else if (viewId == R.id.tv_save) {
            savePhoto();
        }


    }

    @Override
    public void savePhoto() {
        // With select-all on, the whole list is uploaded with the size; otherwise only the current
        // photo's path and the preview URL are sent.
        if (isSelectAll) {
            mPresenter.uploadPhoto(idcList, AppConstants.TYPE_UPLOAD_SAVE, photoSize);
        } else {
            mPresenter.uploadPhoto(currentPath, photoUrl, AppConstants.TYPE_UPLOAD_SAVE);
        }
    }

    @Override
    public void onPayReturn(int code) {
        // A return counts only when handPayResult has started a payment, and only code 0 triggers
        // the result check; the flag is cleared either way, so a later return without a new
        // payment is ignored.
        if(isPayed){
            if(code ==0){
                // 成功
                // 查询订单
                mPresenter.checkPayResult();
            }
        }


        isPayed = false;
    }

    @Override
    public void onDestroy() {
        // Releases the subscription before the base class tears down.
        disDisposable();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is consumed to show the confirmation; other keys and
        // the back key-up go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                showExitConfirm();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Marks a payment as in flight for onPayReturn, then splits the string on & and each part at
     * its first =, so "a=1&sign=x=" gives a→1 and sign→x=; parts with an empty key are skipped.
     */
    public final void handPayResult(String orderInfo) {
        isPayed = true;
        String[] array = orderInfo.split("&");
        Map<String, String> orderMap = new HashMap();

        for(int i = 0; i < array.length; ++i) {
            String[] childArray = array[i].split("=", 2);
            if (!TextUtils.isEmpty(childArray[0])) {
                orderMap.put(childArray[0], childArray[1]);
            }
        }

    }




    @Override
    public void onUserDetailLoaded(UserDetailBean data) {

    }

    @Override
    public void onPhotoUploaded(String url) {


    }



    @Override
    public void onLoadingFinished() {
    }

    /**
     * Uses the first entry of the goods price list, which must not be empty; the sale price is
     * written to priceText but that view is made invisible and keeps its space, while the
     * struck-through list price stays visible.
     */
    @Override
    public void onSinglePriceLoaded(GoodListBean data) {
        // 拿到价格了
        singlePriceBean = data.getGoods_price_array().get(0);
        SingleIdcPrice = singlePriceBean.getGoods_true_price()+"";

        oldPriceText.setText(singlePriceBean.getGoods_price());

        priceText.setText("¥" + singlePriceBean.getGoods_true_price());
        priceText.setVisibility(View.INVISIBLE);


        saveButton.setText("保存证件照至相册");


    }

    /**
     * 所有证件照的价格
     */
    @Override
    public void onAllIdcPriceLoaded(GoodListBean data) {
        // A null result returns early and leaves allIdcPriceBean and the all-photos labels
        // unchanged.
        if(data==null){
            return;
        }
        allIdcPriceBean = data.getGoods_price_array().get(0);
        AllIdcPrice = allIdcPriceBean.getGoods_true_price()+"";

        secondOldPriceText.setText(allIdcPriceBean.getGoods_price());

        // The extra shown is the difference between the two sale prices, for example 9.9 for all
        // minus 4.9 for one gives 5.0 after the +¥; if the single price has not loaded it is still
        // "0", so the full all-photos price is shown.
        float goupPrice = Float.parseFloat(AllIdcPrice) - Float.parseFloat(SingleIdcPrice);

        secondPriceText.setText("+¥"+ PriceFormatter.format(goupPrice));


    }



}
