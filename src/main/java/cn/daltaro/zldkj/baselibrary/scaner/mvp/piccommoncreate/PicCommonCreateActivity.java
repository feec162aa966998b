/*
 * Shows a before/after comparison screen for one image feature, chosen by the fromType extra, and
 * decides how the user may start that feature. initToolbar reads the extras and binds the views.
 * initEventAndData then loads the per-feature usage counts, wires the compare view's drag to the
 * "after" label and fills the texts and the first image pair. The submit button hands off to the
 * presenter. The View2 callbacks (onStartClick, onCheckStandardFree, onCheckStandardPaid, the
 * dialogs) lead to the album picker, whose result opens PicScanNewActivity or, for fromType 20,
 * EditPicActivity. Both initEventAndData and refreshViews need fromType and the view fields that
 * initToolbar sets.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit.EditPicActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.widget.CompareImageView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.event.ZldVideoEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageSingleWrapper;

import app.common.RxBus;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import app.dialog2.RepairOpenVipDialog;
import app.dialog2.VipGuideDialog;

import app.ad.AdConfigUtil;
import config.LoginJump;
import cn.tortavan.phone.recovery.R;
import util.DateTimeUtils;
import util.PathUtils;
import app.utils.StatusBarUtil;
import app.util.ToastUtil;

import java.util.ArrayList;

public class PicCommonCreateActivity extends BaseActivity<PicCommonCreatePresenter> implements PicCommonCreateContract.View2, View.OnClickListener {

    /**
     * createBundle, createBundleWithLineNums and getBundleData all use this constant, so the
     * writer and the reader of the picture list stay matched.
     */
    public static final String EXTRA_PIC_LIST = "";
    public static final String EXTRA_FROM = "key_from";
    public static final String EXTRA_TITLE = "key_title";
    public static final String EXTRA_HIT_1 = "key_hit_1";
    public static final String EXTRA_HIT_2 = "key_hit_2";
    public static final String EXTRA_PIC_LINE_NUMS = "key_pic_line_nums";

    /**
     * Drives loadUsageCounts (preference keys and checkType) and onStartClick, where 20 sends the
     * user to the edit picker instead of the scan flow.
     */
    public int fromType = 0;// 传入的类型标记
    public String pageTitle = "";// 传入的界面标题
    /**
     * Drawable ids: showThumb shows the even index as the thumbnail and passes the odd index first
     * to compareImage; it handles sizes 2 and 4, and treats any other size as three pairs.
     */
    public ArrayList<Integer> picList = null;// 对比图片资源集合，每两个为一组
    public String hint1;
    public String hint2;
    /**
     * Column count of the album grid in pickScanImage; getBundleData falls back to 3 when the
     * extra is absent.
     */
    public int picLineNums = 3;

    /**
     * Set per fromType by loadUsageCounts; refreshViews copies it into the labels and the submit
     * button.
     */
    public String tipText = "";
    /**
     * Web page opened by the save dialog and by the VIP option of the standard dialog.
     */
    public String pageUrl = "";
    /**
     * Read from SPUserAccountNumUtil by loadUsageCounts, or set to 500 for fromType 20.
     */
    public int monthUsedCount = 0;
    public int usedCount = 0;
    /**
     * Sent to the presenter as a string by onStartClick, for example 113 becomes "113".
     */
    public int checkType = 112;

    /**
     * All four dialogs are created lazily on first use and reused afterwards.
     */
    public RepairOpenVipDialog tryDialog;// 体验对话框
    public VipGuideDialog vipDialog;// vip引导对话框
    public ConfirmDialog2 saveDialog;// 确认对话框
    public ConfirmDialog confirmDialog;

    public ImageView ivBack;// 返回按钮
    public TextView tvTitle;// 标题
    public CompareImageView compareImage;// 对比控件

    public ImageView ivArrow1;// 第1个到第二个对比的箭头图标
    public ImageView ivArrow2;// 第三个到第四个对比的箭头图标
    public ImageView ivArrow3;// 第五个到第六个对比的箭头图标
    public ImageView ivImg1;// 第一个到第二个对比的原图
    public ImageView ivImg2;// 第三个到第四个对比的原图
    public ImageView ivImg3;// 第五个到第六个对比的原图
    public TextView tvBefore;// 修复前
    public TextView tvAfter;// 修复后
    public TextView tvDes1;// 描述1
    public TextView tvDes2;// 描述2
    public LinearLayout llContainerThumb;// 底部图片缩略图父布局，我们需要控制它的显示和隐藏
    public TextView btnSubmit;

    /**
     * Select which image pair showThumb displays; the three thumbnail containers map to them in
     * onClick.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    /**
     * Carries no line count, so the receiving activity's getBundleData uses the default of 3
     * columns.
     */
    public static Bundle createBundle(String title, int from, ArrayList<Integer> picList, String hint1, String hint2) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putInt(EXTRA_FROM, from);
        bundle.putIntegerArrayList(EXTRA_PIC_LIST, picList);
        bundle.putString(EXTRA_HIT_1, hint1);
        bundle.putString(EXTRA_HIT_2, hint2);
        return bundle;
    }

    /**
     * Same extras as createBundle plus the album grid column count.
     */
    public static Bundle createBundleWithLineNums(String title, int from, ArrayList<Integer> picList, String hint1, String hint2, int picLineNums) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putInt(EXTRA_FROM, from);
        bundle.putIntegerArrayList(EXTRA_PIC_LIST, picList);
        bundle.putString(EXTRA_HIT_1, hint1);
        bundle.putString(EXTRA_HIT_2, hint2);
        bundle.putInt(EXTRA_PIC_LINE_NUMS, picLineNums);
        return bundle;
    }

    @Override
    public void onRetry() {
        mPresenter.loadUserState();
    }

    @Override
    public void onFinishRequested(String clsName) {
        if (clsName.equals(PicCommonCreateActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public void onCountsChanged() {
        // Re-reads the counts for the current fromType; the labels are not refreshed here.
        loadUsageCounts();
    }

    /**
     * With no extras every field keeps its default (fromType 0, picLineNums 3); a missing from
     * extra also reads as 0 through getInt.
     */
    public final void getBundleData() {
        Bundle args = getIntent().getExtras();
        if (args == null) {
            return;
        }
        fromType = args.getInt(EXTRA_FROM);
        pageTitle = args.getString(EXTRA_TITLE);
        picList = args.getIntegerArrayList(EXTRA_PIC_LIST);
        hint1 = args.getString(EXTRA_HIT_1);
        hint2 = args.getString(EXTRA_HIT_2);
        picLineNums = args.getInt(EXTRA_PIC_LINE_NUMS, 3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_common_create;
    }

    /**
     * Picks the two preference keys, checkType, tipText and pageUrl for fromType, then reads both
     * counts. Example: fromType 1 sets checkType 113 and reads "type_month_pic_repair" and
     * "type_pic_repair". An unlisted value such as 3 falls to default: it reads "type_pic_scan"
     * and "type_month_pic_scan" and leaves checkType unchanged.
     */
    public final void loadUsageCounts() {
        String remoteCountKey = "type_pic_scan";
        String remoteMonthCountKey = "type_month_pic_beauty";
        switch (fromType) {
            case 0:
                remoteCountKey = "type_pic_scan";
                tipText ="";
                checkType = 112;
                remoteMonthCountKey = "type_month_pic_scan";
                pageUrl ="";
                break;
            case 1:
                remoteCountKey = "type_pic_repair";
                tipText ="";
                checkType = 113;
                remoteMonthCountKey = "type_month_pic_repair";
                pageUrl ="";
                break;
            case 2:
                remoteCountKey = "type_pic_add_color";
                tipText ="";
                checkType = 114;
                pageUrl ="";
                remoteMonthCountKey = "type_month_pic_add_color";
                break;
            case 4:
                remoteCountKey = "type_pic_add_dehaze";
                tipText ="";
                checkType = 115;
                pageUrl ="";
                remoteMonthCountKey = "type_month_pic_add_dehaze";
                break;
            case 5:
                remoteCountKey = "type_pic_add_contrasenhance";
                tipText ="";
                checkType = 116;
                pageUrl ="";
                remoteMonthCountKey = "type_month_pic_add_contrasenhance";
                break;
            case 7:
                remoteCountKey = "type_type_pic_ls_recover";
                tipText ="";
                checkType = 117;
                pageUrl ="";
                remoteMonthCountKey = "type_month_pic_ls_recover";
                break;
            case 8:
                remoteCountKey = "type_type_pic_scratch";
                tipText ="";
                checkType = 118;
                pageUrl ="";
                remoteMonthCountKey = "type_month_pic_scratch";
                break;
            case 9:
                remoteCountKey = "type_pic_night_denoise";
                tipText ="";
                checkType = 119;
                pageUrl ="";
                remoteMonthCountKey = "type_month_pic_night_denoise";
                break;
            case 10:
                remoteCountKey = "type_pic_hd_face";
                tipText ="";
                checkType = 120;
                pageUrl ="";
                remoteMonthCountKey = "type_month_pic_hd_face";
                break;
            case 11:
                remoteCountKey = "type_pic_style_trans";
                tipText ="";
                checkType = 121;
                pageUrl ="";
                remoteMonthCountKey = "type_month_pic_style_trans";
                break;
            case 12:
                remoteCountKey = "type_pic_cartoon";
                tipText ="";
                checkType = 122;
                pageUrl ="";
                remoteMonthCountKey = "type_month_pic_cartoon";
                break;
            case 14:
                remoteCountKey = "type_pic_portrait";
                tipText ="";
                pageUrl ="";
                remoteMonthCountKey = "type_month_pic_portrait";
                break;
            case 15:
                remoteCountKey = "type_pic_scenery";
                tipText ="";
                checkType = 125;
                pageUrl ="";
                remoteMonthCountKey = "type_month_pic_scenery";
                break;
            case 17:
                remoteCountKey = "type_pic_beauty";
                tipText ="";
                checkType = 126;
                pageUrl ="";
                break;
            case 18:
                remoteCountKey = "type_pic_enhance_color";
                tipText ="";
                pageUrl ="";
                remoteMonthCountKey = "type_month_pic_enhance_color";
                break;
            case 19:
                remoteCountKey = "type_pic_bigger";
                tipText ="";
                checkType = 128;
                pageUrl ="";
                break;
            // Uses fixed counts and returns before any preference is read, so the lines after the
            // switch do not run for this type.
            case 20:
                tipText ="";
                monthUsedCount = 500;
                usedCount = 500;
                pageUrl ="";
                return;
            // These types share the scan keys with type 0 but send a separate checkType.
            case 22:
            case 23:
                remoteCountKey = "type_pic_scan";
                tipText ="";
                checkType = 130;
                remoteMonthCountKey = "type_month_pic_scan";
                pageUrl ="";
                break;
            default:
                remoteMonthCountKey = "type_month_pic_scan";
                break;
        }
        // A key that was never stored yields 0.
        monthUsedCount = (int) SPUserAccountNumUtil.get(remoteMonthCountKey, 0);
        usedCount = (int) SPUserAccountNumUtil.get(remoteCountKey, 0);
    }

    /**
     * Binds every view field and registers this activity as the click listener for back, submit
     * and the three thumbnail containers; onClick tells them apart by id.
     */
    public final void initViews() {
        tvTitle = findViewById(R.id.tv_navigation_bar_center);
        ivBack = findViewById(R.id.iv_navigation_bar_left);
        compareImage = findViewById(R.id.iv_compare);
        tvAfter = findViewById(R.id.tv_after_repair);
        ivArrow1 = findViewById(R.id.iv_sanjiao1);
        llContainerThumb = findViewById(R.id.ll_container_thumb);
        ivImg1 = findViewById(R.id.iv_img1);
        ivArrow2 = findViewById(R.id.iv_sanjiao2);
        ivImg2 = findViewById(R.id.iv_img2);
        ivArrow3 = findViewById(R.id.iv_sanjiao3);
        ivImg3 = findViewById(R.id.iv_img3);
        btnSubmit = findViewById(R.id.btn_submit);
        tvBefore = findViewById(R.id.tv_before_repair);
        tvAfter = findViewById(R.id.tv_after_repair);
        tvDes1 = findViewById(R.id.tv_des1);
        tvDes2 = findViewById(R.id.tv_des2);
        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        findViewById(R.id.ll_img1).setOnClickListener(this);
        findViewById(R.id.ll_img2).setOnClickListener(this);
        findViewById(R.id.ll_img3).setOnClickListener(this);
    }

    /**
     * Moves the "after" label so it follows the drag: the start margin is the drag offset plus
     * 10dp. For example, an offset of 300px at a density of 3 gives 300 + 30 = 330px.
     */
    private void setTitleMargin(float offset) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvAfter.getLayoutParams();
        layoutParams.setMarginStart((int) (offset + ConvertUtils.dp2px(10.0F)));
        tvAfter.setLayoutParams(layoutParams);
    }

    /**
     * Puts the label back using compareImage.getOldreswith() plus 10dp, the same spacing that
     * setTitleMargin uses.
     */
    private void resetTitleMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvAfter.getLayoutParams();
        layoutParams.setMarginStart(compareImage.getOldreswith() + ConvertUtils.dp2px(10.0F));
        tvAfter.setLayoutParams(layoutParams);
    }

    @Override
    public void initEventAndData() {
        // Runs before refreshViews because refreshViews writes tipText into the labels.
        loadUsageCounts();
        // 拖动回调
        compareImage.setDragMoveListener(offset -> {
            setTitleMargin(offset);
        });
        // 延迟200毫秒后按原图宽度重置修复后标签的位置
        tvAfter.postDelayed(() -> {
            resetTitleMargin();
        }, 200L);
        refreshViews();
    }

    @Override
    public void initToolbar() {
        // One fixed package name gets a black status bar; every other package uses the app
        // background color for both arguments.
        if (AppUtils.getAppPackageName().equals("com.zlj.picture.recover.restore.master")) {
            StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_black, R.color.bg_app);
        }else{
            StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        }
        // Extras and views are set up here, and later code reads both fromType and the view
        // fields.
        getBundleData();
        initViews();
    }

    @Override
    public void inject() {
        // Creates the presenter only when none exists yet.
        if (mPresenter == null) {
            mPresenter = new PicCommonCreatePresenter();
        }
    }

    @Override
    public void copyText(String payId) {
        // A null or empty id only dismisses the loading dialog; otherwise the id is put on the
        // system clipboard as a plain-text clip and the dialog is then dismissed.
        if (TextUtils.isEmpty(payId)) {
            dismissLoadingDialog();
            return;
        }
        // 获取剪切板管理器
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 设置内容到剪切板
        manager.setPrimaryClip(ClipData.newPlainText("", payId));
        dismissLoadingDialog();
    }

    @Override
    public void onCheckStandardFree(CheckStandardBean checkStandardBean) {
        // In check mode on one specific package the dialog is skipped and the picker opens
        // directly; otherwise the standard dialog shows with hasUsed false.
        if (SimplifyUtil.checkMode() && getPackageName().equals("com.gteam.datarec.recover")){
            pickScanImage();
        } else {
            showStandardDialog(false, checkStandardBean);
        }
    }

    public final void showSaveDialog() {
        if (saveDialog == null) {
            saveDialog = new ConfirmDialog2(mActivity, "");
        }
        // The listener is set again on every call, so confirming always opens the current pageUrl
        // even when the dialog is reused.
        saveDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                LoginJump.openWebPage(PicCommonCreateActivity.this, "", true, pageUrl);
            }

            @Override
            public void cancel() {

            }
        });
        saveDialog.show();
    }

    /**
     * Single image with a camera option and picLineNums columns; the casts keep the
     * ImageSingleWrapper type through the chained calls, and the chosen file goes to
     * startScanFromAlbum.
     */
    public final void pickScanImage() {
        ((ImageSingleWrapper) ((ImageSingleWrapper) Album.image(this).singleChoice()).camera(true).columnCount(picLineNums))
                .onResult(this::startScanFromAlbum)
                .start();
    }

    /**
     * Same picker with a fixed 4 columns; the result goes to startEditFromAlbum.
     */
    public final void pickEditImage() {
        ((ImageSingleWrapper) ((ImageSingleWrapper) Album.image(this).singleChoice()).camera(true).columnCount(4))
                .onResult(this::startEditFromAlbum)
                .start();
    }

    /**
     * Shows the first pair and fills the title, labels and button. An empty hint hides its text
     * view with GONE, and nothing here makes it visible again.
     */
    public final void refreshViews() {
        tvTitle.setText(pageTitle);
        showThumb(TYPE_ONE);
        tvBefore.setText(tipText+"");
        tvAfter.setText(tipText+"");
        // For that one package the button text does not include tipText.
        if (AppUtils.getAppPackageName().equals("com.zlj.picture.recover.restore.master")) {
            btnSubmit.setText("");
        } else {
            btnSubmit.setText(""+tipText);
        }
        if (!TextUtils.isEmpty(hint1)) {
            tvDes1.setText(hint1);
        } else {
            tvDes1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hint2)) {
            tvDes2.setText(hint2);
        } else {
            tvDes2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that follow too quickly after the previous one.
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            // The ad event is posted only when neither mode flag is set; finish still runs in
            // every case.
            if(!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()){
                RxBus.getDefault().post(new ShowAdEvent(9));
            }
            finish();
        } else if (id == R.id.btn_submit) {
            mPresenter.startSubmit();
        } else if (id == R.id.ll_img1) {
            showThumb(TYPE_ONE);
        } else if (id == R.id.ll_img2) {
            showThumb(TYPE_TWO);
        } else if (id == R.id.ll_img3) {
            showThumb(TYPE_THREE);
        }
    }

    /**
     * Hides all three arrows and resets all three backgrounds before highlighting the chosen pair,
     * so exactly one thumbnail looks selected.
     */
    public final void showSelectedThumb(ImageView spvArrow, ImageView ivImg) {
        ivArrow1.setVisibility(View.INVISIBLE);
        ivArrow2.setVisibility(View.INVISIBLE);
        ivArrow3.setVisibility(View.INVISIBLE);
        ivImg1.setBackgroundResource(R.color.bg_app);
        ivImg2.setBackgroundResource(R.color.bg_app);
        ivImg3.setBackgroundResource(R.color.bg_app);
        spvArrow.setVisibility(View.VISIBLE);
        ivImg.setBackgroundResource(R.color.appthemecolor);
    }

    /**
     * A null or empty list does nothing. Size 2 always shows pair 0/1 and hides the strip. Size 4
     * shows pair 0/1 for TYPE_ONE and pair 2/3 for any other type, and ivImg3 is left unset. Any
     * other size needs at least six entries. Example: list [a,b,c,d] with TYPE_THREE shows
     * compare(d, c) and highlights arrow 2.
     */
    public final void showThumb(int type) {
        if (ListUtils.isNullOrEmpty(picList)) {
            return;
        }
        if (picList.size() == 2) {// 只有一组图片则固定从0和1中取值
            compareImage.setCompareImages(picList.get(1), picList.get(0));
            llContainerThumb.setVisibility(View.GONE);
        } else if (picList.size() == 4) {
            if (type == TYPE_ONE) {
                compareImage.setCompareImages(picList.get(1), picList.get(0));
                showSelectedThumb(ivArrow1, ivImg1);
            } else {
                compareImage.setCompareImages(picList.get(3), picList.get(2));
                showSelectedThumb(ivArrow2, ivImg2);
            }
            llContainerThumb.setVisibility(View.VISIBLE);
            ivImg1.setImageResource(picList.get(0));
            ivImg2.setImageResource(picList.get(2));
        } else {// 三组图片则固定从0和1、2和3、4和5中取
            if (type == TYPE_ONE) {
                compareImage.setCompareImages(picList.get(1), picList.get(0));
                showSelectedThumb(ivArrow1, ivImg1);
            } else if (type == TYPE_TWO) {
                compareImage.setCompareImages(picList.get(3), picList.get(2));
                showSelectedThumb(ivArrow2, ivImg2);
            } else {
                compareImage.setCompareImages(picList.get(5), picList.get(4));
                showSelectedThumb(ivArrow3, ivImg3);
            }
            llContainerThumb.setVisibility(View.VISIBLE);
            ivImg1.setImageResource(picList.get(0));
            ivImg2.setImageResource(picList.get(2));
            ivImg3.setImageResource(picList.get(4));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the back key's down action; it posts the same ad event as the back button,
        // then delegates to onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if(!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()){
                RxBus.getDefault().post(new ShowAdEvent(9));
            }
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onCheckStandardPaid(CheckStandardBean checkStandardBean) {
        if (SimplifyUtil.checkMode() && getPackageName().equals("com.gteam.datarec.recover")) {
            pickScanImage();
            return;
        }
        if (SimplifyUtil.checkIsGoh() || SimplifyUtil.checkIsSgoh()) {
            pickScanImage();
        } else {
            showStandardDialog(true, checkStandardBean);
        }
    }

    /**
     * Uses only the first selected file. If the file no longer exists, a toast is shown and
     * nothing opens; otherwise the scanner gets the current fromType and the path.
     */
    private void startScanFromAlbum(ArrayList<AlbumFile> ret) {
        String path = ret.get(0).getPath();
        if (!FileUtils.isFileExists(path)) {
            ToastUtil.show("");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_FROM, fromType);
        bundle.putString("key_path_data", path);
        startActivity(PicScanNewActivity.class, bundle);
    }

    /**
     * Copies the picked file to a new temporary path, and EditPicActivity receives only the copy,
     * wrapped as PicBean JSON with fromType 20 and document id -1; results come back under request
     * code 1001.
     */
    private void startEditFromAlbum(ArrayList<AlbumFile> ret) {
        String path = ret.get(0).getPath();
        if (!FileUtils.isFileExists(path)) {
            ToastUtil.show("");
            return;
        }
        String editPath = PathUtils.createTempPath();
        FileUtils.copy(path, editPath);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_FROM, 20);
        bundle.putLong("key_document_id", -1L);
        bundle.putString("key_path_data", GsonUtils.toJson(new PicBean(editPath, editPath, null, 1)));
        Intent intent = new Intent(this, EditPicActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1001);
    }

    public final void postVideoEvent() {
        RxBus.getDefault().post(new ZldVideoEvent(this));
    }

    /**
     * Fills the dialog from the bean's try and VIP texts each time. Try opens the scan picker,
     * open VIP opens pageUrl, and close only dismisses.
     */
    public final void showStandardDialog(boolean hasUsed, CheckStandardBean checkStandardBean) {
        if (tryDialog == null) {
            tryDialog = new RepairOpenVipDialog(mActivity);
        }
        tryDialog.updateContent(hasUsed, checkStandardBean.getTry_hint(), checkStandardBean.getVip_hint(), checkStandardBean.getTry_btn(), checkStandardBean.getOpenvip_btn());
        tryDialog.setOnDialogClickListener(new RepairOpenVipDialog.RepairVipListener() {
            @Override
            public void onOpenVip() {
                tryDialog.dismiss();
                LoginJump.openWebPage(PicCommonCreateActivity.this, "", true, pageUrl);
            }

            @Override
            public void onTry() {
                tryDialog.dismiss();
                pickScanImage();
            }

            @Override
            public void close() {
                tryDialog.dismiss();
            }
        });
        tryDialog.show();
    }

    public final void showExperienceVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipGuideDialog(mActivity);
        }
        vipDialog.setOnDialogClickListener(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onComment() {
                vipDialog.dismiss();
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.c_toast_login_send_vip));
                    AdConfigUtil.startLogin(PicCommonCreateActivity.this);
                    return;
                }
                mPresenter.onVipUnlocked();
                PicCommonCreateActivity.this.setClickExperienceVip(true);
                PicCommonCreateActivity.this.setClickExperienceVipTime(System.currentTimeMillis());
                dismissLoadingDialog();
            }

            @Override
            public void onClose() {
                vipDialog.dismiss();
                finish();
            }
        });
        vipDialog.show();
    }

    @Override
    public void onStartClick() {
        if(fromType == 20){
            pickEditImage();
            return;
        }
        if (!SimplifyUtil.checkLogin()) {
            AdConfigUtil.startLogin(this);
        } else if (AdConfigUtil.isAdEnabled()) {
            if (SimplifyUtil.checkLogin()) {
                mPresenter.checkStandard(checkType+"");
            } else {
                AdConfigUtil.startLogin(this);
            }
        } else {
            if ((int) SPUserAccountNumUtil.get("unlogin_pic_dispose_num", 0) < (int) SPCommonUtil.get("unlogin_def_can_num", 30)) {
                pickScanImage();
            } else {
                showToast(getString(R.string.c_toast_overnum));
            }
        }
    }

    @Override
    public void onReset() {
    }
}
