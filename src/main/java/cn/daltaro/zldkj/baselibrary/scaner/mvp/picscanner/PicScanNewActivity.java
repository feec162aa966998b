/*
 * Lets the user mark four corners on an image loaded from a file path, either detected
 * automatically or set by hand, and submits the image and corners to the presenter. Every
 * confirmed submit goes through one presenter call, cropAndSubmit, together with the type code and
 * the path. getBundleData reads the type code and path, loads the bitmap and picks the prompt
 * verb. initEventAndData stops with a toast if no bitmap was loaded; otherwise it starts detection
 * or manual mode. Presenter callbacks drive the screen: corners to showAutoCropPoints, rotation to
 * onRotateResult, a finished image to onResultReceived, and recognized text to onOcrResult.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.RxBus;

import app.dialog2.ConfirmDialog;

import image.BitmapUtils;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview.PicResultPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate.PicScanCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.widget.CropImageView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.RotateBean;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.AppUtils;

import cn.tortavan.phone.recovery.R;

import util.DateTimeUtils;
import app.utils.StatusBarUtil;

/**
 * 描述：扫描处理
 */
public class PicScanNewActivity extends BaseActivity<PicScanNewPresenter> implements PicScanContract.PicScanView, View.OnClickListener {

    public static final String KEY_FROM = "key_from";
    public static final String KEY_PATH_DATA = "key_path_data";
    /**
     * Type code from the launcher; it picks the prompt verb and is handed to the presenter
     * unchanged on submit. 0 is the scan type.
     */
    public int fromType = 0;

    public ImageView backButton;
    public CropImageView cropView;
    public LinearLayout left90Container;
    public LinearLayout tsContainer;
    public LinearLayout submitContainer;

    public ImageView tsIcon;
    public TextView tsText;

    public String imagePath;
    /**
     * originalBitmap is what gets submitted, and workingBitmap is what the crop view shows. Both
     * start as the same object from imagePath and diverge after a rotation.
     */
    public Bitmap originalBitmap;
    // 旋转后的图片
    public Bitmap workingBitmap;
    /**
     * True while automatic corner detection is on; the ts button flips it through setAutoScan.
     */
    public boolean autoScan = true;
    public Point cropPoints[] = new Point[4];

    public ConfirmDialog confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_scan;
    }

    @Override
    public void inject() {
        if (null == mPresenter) mPresenter = new PicScanNewPresenter();
    }

    @Override
    public void initToolbar() {
        if (AppUtils.getAppPackageName().equals("com.zlj.picture.recover.restore.master")) {
            StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        } else {
            StatusBarUtil.setStatusBarColor(mActivity, getWindow(), R.color.bg_camera, R.color.bg_app);
        }
        // getBundleData loads the bitmaps and initViews binds the views; initEventAndData uses
        // both.
        getBundleData();
        initViews();
    }

    @Override
    public void initEventAndData() {
        cropView.setImageBitmap(originalBitmap);
        // The view gets the image before the check runs. When loading failed, the toast is shown
        // and neither detection nor the manual-mode setup runs, so the buttons stay bound but
        // nothing is prepared.
        if(workingBitmap==null){
            showToast("获取待处理图片出错");
            return;
        }
        // When checkTime is false, corners are detected on the original image and arrive through
        // showAutoCropPoints. Otherwise an empty point set is shown and manual mode is forced,
        // keeping the view's own points.
        if (!DateTimeUtils.checkTime()) {
            mPresenter.autoDetectCropPoints(originalBitmap);
            cropView.setImageToCrop(workingBitmap);
        } else {
            showAutoCropPoints(new Point[]{});
            setAutoScan(false);
        }
        // Both branches hide the rotate button.
        if (SimplifyUtil.checkMode()) {
            left90Container.setVisibility(View.GONE);
        } else {
            left90Container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResultReceived(PicBean picBean) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM, fromType);
        bundle.putSerializable(KEY_PATH_DATA, picBean);
        startActivity(PicResultPreviewActivity.class, bundle);
        RxBus.getDefault().post(new FinishActyEvent(PicCommonCreateActivity.class.getSimpleName()));
        RxBus.getDefault().post(new FinishActyEvent(PicScanCreateActivity.class.getSimpleName()));
        finish();
    }

    @Override
    public void onPicBeanEmpty(PicBean picBean) {

    }

    @Override
    public void showAutoCropPoints(Point[] points) {
        // The working image is set before the points, so the points refer to it. The label and
        // icon show auto mode until setAutoScan(false) overwrites them.
        cropView.setImageToCrop(workingBitmap);
        tsText.setText("全选");
        tsIcon.setImageResource(R.mipmap.p_ic_op_nots);
        cropView.setCropPoints(points);
    }

    @Override
    public void onRotateResult(RotateBean rotateBean) {
        workingBitmap = rotateBean.getOpBitmap();
        cropView.setImageBitmap(workingBitmap);
        // The view shows the rotated bitmap and the presenter's corners, while originalBitmap is
        // reloaded from the file instead of taken from the result.
        originalBitmap = BitmapUtils.getBitmapFromPath(imagePath);
        cropView.setCropPoints(rotateBean.getCropPoints());
    }

    @Override
    public void onFinishEvent(String finishEvent) {
        // Only an event naming this class closes the screen.
        if (finishEvent.equals(PicScanNewActivity.class.getSimpleName())) {
            finish();
        }
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        backButton = findViewById(R.id.iv_navigation_bar_left);
        cropView = findViewById(R.id.iv_crop);
        left90Container = findViewById(R.id.ll_container_left90);
        tsContainer = findViewById(R.id.ll_container_ts);
        tsIcon = findViewById(R.id.iv_ts);
        tsText = findViewById(R.id.tv_ts);
        submitContainer = findViewById(R.id.ll_container_submit);

        backButton.setOnClickListener(this);
        left90Container.setOnClickListener(this);
        tsContainer.setOnClickListener(this);
        submitContainer.setOnClickListener(this);
    }

    /**
     * Enabling asks the presenter to detect corners on the crop view's current bitmap. Disabling
     * turns off detection in the view, resets the image and reapplies its present corners, so
     * manual editing continues from them.
     */
    public final void setAutoScan(boolean isAutoScan) {
        if (isAutoScan) {
            autoScan = true;
            mPresenter.autoDetectCropPoints(cropView.getBitmap());
        } else {
            autoScan = false;
            cropView.setAutoScanEnable(false);
            cropView.setImageToCrop(workingBitmap);
            tsText.setText("自动");
            tsIcon.setImageResource(R.mipmap.p_icon_auto);
            cropPoints = cropView.getCropPoints();
            cropView.setCropPoints(cropPoints);
        }
    }

    public final void showConfirmDialog() {
        // Built once, so the prompt keeps the verb from the first show; the listener is reattached
        // each time.
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(mActivity,
                    "确认裁剪并" + actionName + "当前照片吗？", "取消", "确认");
        }

        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                // Corners are read at confirm time. The type code and file path both go to the
                // presenter, so any choice of processing by type is made there.
                mPresenter.cropAndSubmit(fromType, originalBitmap, cropView.getCropPoints(), imagePath);
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Defaults kept when the type code has no case or no extras arrived.
     */
    public String actionName = "";
    public String operationType = "type_pic_scan";
    public String monthOperationType = "type_month_pic_scan";

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, every field keeps its default: type 0, no path and null bitmaps.
        // initEventAndData then reports the missing image with a toast.
        if (bundle == null) {
            return;
        }
        fromType = bundle.getInt(KEY_FROM);
        imagePath = bundle.getString(KEY_PATH_DATA);
        originalBitmap = workingBitmap = BitmapUtils.getBitmapFromPath(imagePath);
        // A missing KEY_FROM reads as 0, the scan case. Codes with no case, such as 3, keep the
        // empty verb and scan operation types.
        switch (fromType) {
            case 0:
            case 6:
                actionName = "扫描";
                operationType = "type_pic_scan";
                monthOperationType = "type_month_pic_scan";
                break;
            case 1:
                actionName = "恢复";
                operationType = "type_pic_repair";
                monthOperationType = "type_month_pic_repair";
                break;
            case 2:
                actionName = "上色";
                operationType = "type_pic_add_color";
                monthOperationType = "type_month_pic_add_color";
                break;
            case 4:
                actionName = "处理";
                operationType = "type_pic_add_dehaze";
                monthOperationType = "type_month_pic_add_dehaze";
                break;
            case 5:
                actionName = "处理";
                operationType = "type_pic_add_contrasenhance";
                monthOperationType = "type_month_pic_add_contrasenhance";
                break;
            case 7:
                actionName = "处理";
                operationType = "type_type_pic_ls_recover";
                monthOperationType = "type_month_pic_ls_recover";
                break;
            case 10:
                actionName = "恢复";
                operationType = "type_pic_hd_face";
                monthOperationType = "type_month_pic_hd_face";
                break;
            case 11:
                actionName = "处理";
                operationType = "type_pic_style_trans";
                monthOperationType = "type_month_pic_style_trans";
                break;
            // Type 13 selects the OCR operation types.
            case 13:
                actionName = "处理";
                operationType = "type_ocr_normal";
                monthOperationType = "type_month_ocr_normal";
                break;
            case 14:
                actionName = "处理";
                operationType = "type_pic_portrait";
                monthOperationType = "type_month_pic_portrait";
                break;
            case 17:
                actionName = "处理";
                operationType = "type_pic_beauty";
                monthOperationType = "type_month_pic_beauty";
                break;
            case 18:
                actionName = "处理";
                operationType = "type_pic_enhance_color";
                monthOperationType = "type_month_pic_enhance_color";
                break;
            case 19:
                actionName = "处理";
                operationType = "type_pic_bigger";
                monthOperationType = "type_month_pic_beauty";
                break;
            // Types 21 and 22 set only the verb and keep the default scan operation types.
            case 21:
                actionName = "处理";
                break;
            case 22:
                actionName = "处理";
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, so toggle and dialog fire once.
        if (isFastRepeatClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_navigation_bar_left) {
            finish();
        } else if (i == R.id.ll_container_left90) {
            // The presenter rotates using the view and path and replies through onRotateResult.
            mPresenter.rotate(cropView, imagePath);
        } else if (i == R.id.ll_container_ts) {
            setAutoScan(!autoScan);
        } else if (i == R.id.ll_container_submit) {
            showConfirmDialog();
        }
    }

    @Override
    public void copyToClipboard(String text) {
        // The loading closes whether or not anything was written. Empty or null text leaves the
        // clipboard untouched.
        if (TextUtils.isEmpty(text)) {
            dismissLoadingDialog();
            return;
        }
        // 将文本内容放到系统剪贴板里。
        ClipboardManager cm = (ClipboardManager)
                getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", text));
        dismissLoadingDialog();
    }

    @Override
    public void onOcrResult(String result) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ocrresult:");
        stringBuilder.append(result);
        // Opens the text screen with the result packed by buildArguments under its key; this
        // screen is not finished here.
        startActivity(OcrResultActivity.class, OcrResultActivity.buildArguments(result));
    }
}
