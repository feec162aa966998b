/*
 * Lets the user mark four corners on an image loaded from a file path, either detected
 * automatically or set by hand. It then passes the image and those corners to the presenter for a
 * crop plus a processing step chosen by the caller's type code. getBundleData turns the extras
 * into bitmaps and the verb shown in the confirm prompt, and initViews binds the buttons.
 * initEventAndData shows the image and starts detection or switches to manual mode. The presenter
 * answers through the view callbacks: corners to showAutoCropPoints, rotation to onRotateResult,
 * and a finished result to onResultReceived, which opens the preview and asks two earlier screens
 * to close.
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
public class PicScanActivity extends BaseActivity<PicScanPresenter> implements PicScanContract.PicScanView, View.OnClickListener {

    public static final String KEY_FROM = "key_from";
    public static final String KEY_PATH_DATA = "key_path_data";
    /**
     * Type code from the launcher. It picks the prompt wording in getBundleData and the presenter
     * call in showConfirmDialog; 0 is the scan type.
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
     * originalBitmap is what gets cropped on submit, and workingBitmap is what the crop view
     * shows. Both start as the same object loaded from imagePath and diverge after a rotation.
     */
    public Bitmap originalBitmap;
    // 旋转后的图片
    public Bitmap workingBitmap;
    /**
     * True while automatic corner detection is on; the ts button flips it through setAutoScan.
     */
    public boolean autoScan = true;
    /**
     * Only replaced from the crop view when manual mode is entered, so the initial four empty
     * slots are never read here.
     */
    public Point cropPoints[] = new Point[4];

    public ConfirmDialog confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_scan;
    }

    @Override
    public void inject() {
        if (null == mPresenter) mPresenter = new PicScanPresenter();
    }

    @Override
    public void initToolbar() {
        if (AppUtils.getAppPackageName().equals("com.zlj.picture.recover.restore.master")) {
            StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        } else {
            StatusBarUtil.setStatusBarColor(mActivity, getWindow(), R.color.bg_camera, R.color.bg_app);
        }
        // getBundleData loads the bitmaps and initViews binds cropView and the buttons;
        // initEventAndData relies on both.
        getBundleData();
        initViews();
    }

    @Override
    public void initEventAndData() {
        cropView.setImageBitmap(originalBitmap);
        // When checkTime is false, the presenter detects corners on the original image and replies
        // through showAutoCropPoints. Otherwise an empty point set is shown and manual mode is
        // forced, which keeps whatever points the crop view holds.
        if (!DateTimeUtils.checkTime()) {
            mPresenter.autoDetectCropPoints(originalBitmap);
            cropView.setImageToCrop(workingBitmap);
        } else {
            showAutoCropPoints(new Point[]{});
            setAutoScan(false);
        }
        // Both branches hide the rotate button, so it stays hidden whatever checkMode returns.
        if (SimplifyUtil.checkMode()) {
            left90Container.setVisibility(View.GONE);
        } else {
            left90Container.setVisibility(View.GONE);
        }
    }

    /**
     * The same type code goes on to the preview screen. Finish events for the two create screens
     * are posted on the bus before this screen closes, so the back stack does not return to them.
     */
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
        // The image is set before the points, so the points apply to the current working bitmap.
        // The label and icon take their auto-mode state; setAutoScan(false) overwrites them when
        // manual mode is forced.
        cropView.setImageToCrop(workingBitmap);
        tsText.setText("全选");
        tsIcon.setImageResource(R.mipmap.p_ic_op_nots);
        cropView.setCropPoints(points);
    }

    @Override
    public void onRotateResult(RotateBean rotateBean) {
        // The view switches to the rotated bitmap and the presenter's corners, while
        // originalBitmap is reloaded from imagePath rather than taken from the rotation result.
        workingBitmap = rotateBean.getOpBitmap();
        cropView.setImageBitmap(workingBitmap);
        originalBitmap = BitmapUtils.getBitmapFromPath(imagePath);
        cropView.setCropPoints(rotateBean.getCropPoints());
    }

    @Override
    public void onOcrResult(String text) {

    }

    @Override
    public void onFinishEvent(String finishEvent) {
        // Closes only when the event carries this class's simple name; events meant for other
        // screens are ignored.
        if (finishEvent.equals(PicScanActivity.class.getSimpleName())) {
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
     * Turning auto mode on asks the presenter to detect corners on the bitmap the crop view holds,
     * and the answer comes back through showAutoCropPoints. Turning it off disables detection in
     * the view, resets the working image and reapplies the view's current points, so manual
     * editing starts from the corners already shown.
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

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Expects extras from the launcher. A missing KEY_FROM reads as 0 and takes the scan
        // branch below.
        fromType = bundle.getInt(KEY_FROM);
        imagePath = bundle.getString(KEY_PATH_DATA);
        originalBitmap = workingBitmap = BitmapUtils.getBitmapFromPath(imagePath);
        // Codes without a case, such as 3, 12 or 15, keep the field defaults: an empty action name
        // and the scan operation types. For example, fromType 12 yields the prompt without a verb,
        // yet showConfirmDialog still routes it to cropAndProcess.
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
            // Type 19 pairs its own operation type with the beauty monthly type.
            case 19:
                actionName = "处理";
                operationType = "type_pic_bigger";
                monthOperationType = "type_month_pic_beauty";
                break;

            default:
                break;
        }
    }

    /**
     * Defaults used when getBundleData's switch has no case for the type code; actionName fills
     * the confirm prompt.
     */
    public String actionName = "";
    public String operationType = "type_pic_scan";
    public String monthOperationType = "type_month_pic_scan";

    public final void showConfirmDialog() {
        // The dialog is created only once, so its prompt keeps the actionName from the first show.
        // The listener is attached again on every show.
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(mActivity,
                    "确认裁剪并" + actionName + "当前照片吗？", "取消", "确认");
        }

        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                // Routing by type code. 11 goes to style transfer with a fixed style name, and the
                // listed group goes to cropAndProcess. Anything else goes to the Nwdn route when
                // SimplifyUtil enables it, or otherwise to cropAndProcess. For example, fromType 1
                // with isUseNwdn true reaches cropAndProcessByNwdn, while fromType 2 ignores that
                // flag.
                if (fromType == 11) {
                    // Corners are read from the view at confirm time, so edits made while the
                    // dialog was open are included.
                    mPresenter.cropAndStyleTrans(originalBitmap, cropView.getCropPoints(), "wave");
                } else if (fromType == 14 ||
                        fromType == 12 ||
                        fromType == 15 ||
                        fromType == 4 ||
                        fromType == 5 ||
                        fromType == 7 ||
                        fromType == 2 ||
                        fromType == 18) {
                    mPresenter.cropAndProcess(fromType, originalBitmap, cropView.getCropPoints());
                } else if (SimplifyUtil.isUseNwdn()) {
                    mPresenter.cropAndProcessByNwdn(fromType, originalBitmap, cropView.getCropPoints());
                } else {
                    mPresenter.cropAndProcess(fromType, originalBitmap, cropView.getCropPoints());
                }
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, so the mode toggle or the
        // dialog does not fire twice.
        if (isFastRepeatClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_navigation_bar_left) {
            finish();
        } else if (i == R.id.ll_container_left90) {
            // The presenter rotates using the view and the file path and replies through
            // onRotateResult.
            mPresenter.rotateLeft90(cropView, imagePath);
        } else if (i == R.id.ll_container_ts) {
            setAutoScan(!autoScan);
        } else if (i == R.id.ll_container_submit) {
            showConfirmDialog();
        }
    }

    @Override
    public void copyToClipboard(String text) {
        // The loading closes on both paths. Empty or null text skips only the clipboard write.
        if (TextUtils.isEmpty(text)) {
            dismissLoadingDialog();
            return;
        }
        // 将文本内容放到系统剪贴板里。
        ClipboardManager cm = (ClipboardManager)
                getSystemService(CLIPBOARD_SERVICE);
        // The clip label is left empty; only the text is placed on the clipboard.
        cm.setPrimaryClip(ClipData.newPlainText("", text));
        dismissLoadingDialog();
    }
}
