/*
 * Shows one recovered photo full screen, lets the user zoom, share, export (or recover) and delete
 * it, and gates share and export behind login, membership, free-count and advertising checks. The
 * photo arrives as a JSON ImageInfo in the launching intent, which getBundleData parses before
 * initViews builds the screen from it. loadPreviewImage decodes the image on the io executor into
 * the shared volatile previewBitmap, then hands display back to the main executor. Presenter calls
 * do the actual saving, sharing, deleting and feedback, and report back through the PreviewView
 * callbacks. onDestroy queues the release of that bitmap.
 */
package cn.misatix.data.recover.core.mvp.reccover.photopreview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;

import cn.misatix.app.general.module.mvp.feedback.FeedbackDialog;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageType;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.liji.imagezoom.widget.PhotoViewAttacher;

import app.dialog2.AdDialog;
import dialog.AdPromptDialog;
import app.dialog2.ConfirmDialog;
import app.dialog2.GoAppStoreDialog;
import app.dialog2.PraiseDialog;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;

import fileutil.DateFormatUtils;
import app.file.FileOpenUtils;
import fileutil.PayOrderPresenter;

import app.ad.AdConfigUtil;

import app.context.AppContext;
import cn.tortavan.phone.recovery.R;

import app.listener.OnViewClickListener;

import popup.InfoPopupWindow;

import file.preview.ImagePreviewContract;
import file.preview.ImagePreviewPresenter;

import app.recover.scan.EventStatisticsUtils;
import app.device.ScanListHelper;

import java.io.File;

/**
 * Presenter is ImagePreviewPresenter, created in inject; the PreviewView callbacks below
 * (onFeedbackSuccess, showSavedPath, onDeleteSuccess) are how its results reach the screen.
 */
public class PhotoPreviewNewActivity extends BaseActivity<ImagePreviewPresenter> implements ImagePreviewContract.PreviewView {
    //操作类型标题
    public String str_str = "导出";
    /**
     * Intent extra key under which the caller passes the ImageInfo serialized as JSON.
     */
    public static final String buttonText = "imageInfo";
    public ImageInfo imageInfo;
    public LinearLayout rootLayout;
    public RelativeLayout navigationBar;
    public ImageView leftIcon;
    public TextView titleView;
    public View rightView;
    public ImageView imageView;
    public LinearLayout watermarkLayout;
    public LinearLayout hitLayout;
    public TextView hitView;
    public TextView recoverView;
    public TextView pathView;
    public LinearLayout deleteLayout;

    /**
     * Launch type read from the stepCountText extra; only the value 0 changes behaviour, by
     * switching the action word.
     */
    public int type = 1;
    public int unusedInt;

    public static final String stepCountText = "key_type";
    public static final String contactServiceText = "key_is_free";

    /**
     * When true, share and export skip the membership and free-count checks once the user is
     * logged in.
     */
    public boolean isFree;

    public PraiseDialog ratingDialog;
    public GoAppStoreDialog confirmDialog;
    public FeedbackDialog feedbackDialog;
    public InfoPopupWindow infoPopup;

    public interface OnResultListener {
        void onResult(boolean success, int code);
    }

    /**
     * Written on the io thread by ImageLoadTask and read on the main thread by DisplayImageTask
     * and RecycleBitmapTask, hence volatile.
     */
    public volatile Bitmap previewBitmap;
    /**
     * Attached only after a bitmap has been shown, so it stays null when Glide loads the image
     * instead.
     */
    public PhotoViewAttacher zoomView;
    /**
     * Reads imageInfo throughout, so getBundleData must already have run; it also creates the
     * dialogs and popup that later click handlers use.
     */
    public final void initViews() {
        rootLayout = findViewById(R.id.rl_root);
        imageView = findViewById(R.id.iv_img);
        watermarkLayout = findViewById(R.id.ll_shuiyin_root);
        hitLayout = findViewById(R.id.ll_hit);
        navigationBar = findViewById(R.id.rl_navigation_bar);
        leftIcon = findViewById(R.id.iv_navigation_bar_left);
        rightView = findViewById(R.id.iv_navigation_bar_right);
        titleView = findViewById(R.id.tv_navigation_bar_center);
        pathView = findViewById(R.id.tv_path);

        pathView.setVisibility(View.GONE);

        deleteLayout = findViewById(R.id.ll_delete);

        findViewById(R.id.ll_share).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                umEventKey = "引导弹框_照片预览详情_分享";
                ZldMobclickAgent.onEvent(PhotoPreviewNewActivity.this, "Um_Event_ClickShare", "Um_Key_ClickPosition", "预览页", "Um_Key_Type", "照片");
                // Sharing is checked in order: ads disabled, checkMode, login, isFree, then
                // checkIsGoh; the first check that passes shares immediately.
                if (!AdConfigUtil.isAdEnabled()) {
                    mPresenter.shareImage(imageInfo);
                } else {
                    if (SimplifyUtil.checkMode()) {
                        mPresenter.shareImage(imageInfo);
                    } else {
                        boolean login = SimplifyUtil.checkLogin();
                        // A logged-out user is sent to the login URL, or nothing happens when that
                        // URL is empty; the image is not shared in either case.
                        if (!login) {
                            String moxiOpenUrl = AdConfigUtil.getLoginUrl();
                            if (TextUtils.isEmpty(moxiOpenUrl)) {
                                return;
                            }
                            Intent mIntent = new Intent("android.intent.action.VIEW", Uri.parse(moxiOpenUrl));
                            startActivity(mIntent);
                            return;
                        }
                        boolean vipEqualFree = isFree;
                        if (vipEqualFree) {
                            mPresenter.shareImage(imageInfo);
                        } else {
                            boolean danci = SimplifyUtil.checkIsGoh();
                            if (!danci) {
                                // Location 0 means cancelling the prompt does not open the second
                                // AdDialog, unlike the export path, which passes 5.
                                showAdDialog("", 0);
                            } else {
                                mPresenter.shareImage(imageInfo);
                            }
                        }
                    }
                }
            }
        });
        rightView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // infoPopup is assigned later in this method, so the null check covers a tap
                // before that line runs.
                if (infoPopup != null) {
                    if (!infoPopup.isShowing()) {
                        infoPopup.showAsDropDown(rightView);
                    } else {
                        infoPopup.dismiss();
                    }
                }
            }
        });

        ratingDialog = new PraiseDialog(this);
        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseListener() {
            @Override
            public void onSubmit(float score) {
                // A score of 0 only shows a toast and leaves the dialog open; a score above 0 up
                // to 4 opens feedback; anything higher opens the store prompt. For example, 3.5
                // leads to feedback and 4.5 to the store.
                if (score == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (score <= 4 && score > 0) {
                    ratingDialog.dismiss();
                    feedbackDialog.show();
                } else {
                    ratingDialog.dismiss();
                    confirmDialog.show();
                }
            }

            @Override
            public void cancel() {

            }
        });
        confirmDialog = new GoAppStoreDialog(this);
        confirmDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onSubmit() {
                AppLinkUtil.openAppStore(mActivity);
            }

            @Override
            public void cancel() {
            }
        });
        feedbackDialog = new FeedbackDialog(this);
        feedbackDialog.setTitle("意见反馈");
        // Routes the dialog's content and contact text to sendFeedback, which validates before
        // calling the presenter.
        feedbackDialog.setOnDialogClickListener((content, contactInfo) -> sendFeedback(content, contactInfo));

        // 是否显示多余操作
        if (!AdConfigUtil.isAdEnabled()) {
            // With ads disabled the watermark and hint are always hidden; otherwise they are
            // hidden only when checkIsGoh is true.
            watermarkLayout.setVisibility(View.GONE);
            hitLayout.setVisibility(View.GONE);
        } else {
            // 若为会员，则不显示水印和提示文本,反之亦然
            if (SimplifyUtil.checkIsGoh()) {
                watermarkLayout.setVisibility(View.GONE);
                hitLayout.setVisibility(View.GONE);
            } else {
                watermarkLayout.setVisibility(View.VISIBLE);
                hitLayout.setVisibility(View.VISIBLE);
            }
        }
        recoverView = findViewById(R.id.tv_recover);
        hitView = findViewById(R.id.tv_hit);


        if (SimplifyUtil.checkIsGoh()) {
            // The second variant adds the note that the watermark is removed after the action.
            hitView.setText("当前预览的清晰度即" + str_str + "后的清晰度");
        } else {
            hitView.setText("当前预览的清晰度即" + str_str + "后的清晰度，" + str_str + "后自动去除水印");

        }

        titleView.setText("照片预览");
        // Apps with these two package names keep the layout's default bar styling; every other
        // package gets a white title, a black bar and the navback icon.
        if (getPackageName().equals("com.zlj.picture.recover.restore.master") || getPackageName().equals("cn.zxh.recovery.photorecovery.diskdigger")) {

        } else {
            recoverView.setText("立即" + str_str);
            titleView.setTextColor(getResources().getColor(R.color.white));
            navigationBar.setBackgroundResource(R.color.black);
            leftIcon.setImageResource(R.mipmap.navback);
        }
        File file = new File(imageInfo.getImgPath());
        // File.lastModified returns 0 when the file is missing, so the time text then shows the
        // formatted zero time rather than failing.
        long time = file.lastModified();
        String timeStr = DateFormatUtils.formatTime(time);
        String messageStr = "创建时间：" + timeStr;
        String sizeStr = "文件大小：" + imageInfo.getImgSizeStr();
        infoPopup = new InfoPopupWindow(this, imageInfo.getImgPath(), messageStr, sizeStr);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(view -> onBackClick(view));
        findViewById(R.id.ll_recover).setOnClickListener(view -> onRecoverClick(view));
        findViewById(R.id.iv_close).setOnClickListener(view -> onCloseClick(view));

        deleteLayout.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                showDeleteDialog();
                umEventKey = "引导弹框_照片预览详情_删除";
                ZldMobclickAgent.onEvent(PhotoPreviewNewActivity.this, "Um_Event_ClickDel", "Um_Key_ClickPosition", "预览页", "Um_Key_Type", "照片");
            }
        });

        boolean modeUntil = SimplifyUtil.checkMode();
        // Delete is hidden whenever checkMode is true.
        deleteLayout.setVisibility(modeUntil ? View.GONE : View.VISIBLE);

        TextView text_time = findViewById(R.id.tv_time);
        TextView text_size = findViewById(R.id.tv_size);
        // findViewById returns null for ids absent from the inflated layout, so these two rows are
        // optional.
        if (text_time != null) {
            text_time.setText(timeStr);
        }
        if (text_size != null) {
            text_size.setText(imageInfo.getImgSizeStr());
        }
    }

    private void onBackClick(View view) {
        finish();
    }
    public AdPromptDialog adDialog;
    public AdDialog adDialogHelper;

    public String umEventKey = "引导弹框_照片预览详情_导出";
    private void onRecoverClick(View view) {
        // Sets the guide key first so that any ad prompt opened below reports the export entry
        // point.
        umEventKey = "引导弹框_照片预览详情_导出";
        ZldMobclickAgent.onEvent(this, "Um_Event_ClickExport", "Um_Key_ClickPosition", "预览页", "Um_Key_Type", "照片");
        // Export uses the same order as share, with one more step for non-members: a free export
        // count.
        if (!AdConfigUtil.isAdEnabled()) {
            showExportDialog();
        } else {
            boolean login = SimplifyUtil.checkLogin();
            if (!login) {
                String moxiOpenUrl = AdConfigUtil.getLoginUrl();
                if (TextUtils.isEmpty(moxiOpenUrl)) {
                    return;
                }
                Intent mIntent = new Intent("android.intent.action.VIEW", Uri.parse(moxiOpenUrl));
                startActivity(mIntent);
                return;
            }
            boolean vipEqualFree = isFree;
            if (vipEqualFree) {
                showExportDialog();
            } else {
                boolean danci = SimplifyUtil.checkIsGoh();
                if (danci) {
                    showExportDialog();
                } else {
                    SimplifyUtil.checkMode();
                    SimplifyAccountNumUtil.getRecoverFreeNum();
                    // With a count below 1 the ad prompt opens with location 5; otherwise the
                    // confirmation dialog opens. For example, 0 leads to the prompt and 2 to the
                    // confirmation.
                    int today = SimplifyUtil.getOneWatchAdFreeExportNum();
                    if (today < 1) {
                        if (SimplifyUtil.isShowAdFreeReorecover()) {
                            showAdDialog("", 5);
                        } else {
                            showAdDialog("", 5);
                        }
                    } else {
                        showExportDialog();
                    }
                }
            }
        }
    }
    private void onCloseClick(View view) {
        hitLayout.setVisibility(View.GONE);
    }

    /**
     * The dialog is built once and reused; its text and listener are reset on every call.
     */
    public final void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mActivity, "确认删除该张照片吗?", "取消", "确认");
        }
        deleteDialog.setContent("确认删除该张照片吗?");
        deleteDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                mPresenter.deleteImage(imageInfo);
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }
    /**
     * 预览时在后台加载当前图片
     */
    public class ImageLoadTask implements Runnable {
        @Override
        public void run() {
            // Skips loading entirely if the activity is already closing.
            if (!isFinishing()) {
                if (imageInfo.getImageType() == ImageType.IMAGE) {
                    // Plain images under scoped storage go through Glide on the UI thread;
                    // otherwise they are decoded here at screen-sized sampling.
                    if (FileOpenUtils.isScopedStorage()) {
                        runOnUiThread(() -> loadImageWithGlide());
                    } else {
                        previewBitmap = decodeSampledBitmap(imageInfo.getImgPath());
                    }
                } else if (imageInfo.getImageType() == ImageType.IMAGECACHE) {
                    if (FileOpenUtils.isScopedStorage()) {
                        // Cached images are decoded using the head and tail indices stored in
                        // imageInfo, with a scoped-storage variant of the decoder.
                        previewBitmap = PayOrderPresenter.decodeScopedBitmap(imageInfo.getImgPath(), imageInfo.getHeadIndex(), imageInfo.getTailIndex(), Bitmap.Config.ARGB_8888, 1);
                    } else {
                        previewBitmap = PayOrderPresenter.decodeBitmap(imageInfo.getImgPath(), imageInfo.getHeadIndex(), imageInfo.getTailIndex(), Bitmap.Config.ARGB_8888, 1);
                    }
                }
                // Display is always queued; DisplayImageTask checks for a null bitmap, which
                // covers both the Glide path and a failed decode.
                AppContext.getInstance().mainExecutor().execute(new DisplayImageTask());
            }
        }



        private void loadImageWithGlide() {
            // Paths under Android/data are resolved to a DocumentFile and its Uri is loaded by
            // Glide straight into the view, so previewBitmap is not set on that path.
            if (imageInfo.getImgPath().contains("Android/data")) {
                DocumentFile imageSource = ScanListHelper.getDocumentFile(PhotoPreviewNewActivity.this, imageInfo.getImgPath());
                Glide.with(imageView).load(imageSource.getUri()).placeholder(R.mipmap.ic_def).into(imageView);
            } else {
                previewBitmap = decodeSampledBitmap(imageInfo.getImgPath());
            }
        }

        public class DisplayImageTask implements Runnable {
            @Override
            public void run() {
                // The zoom attacher is created only once a bitmap has actually been placed in the
                // view.
                if (previewBitmap != null && imageView != null) {
                    imageView.setImageBitmap(previewBitmap);
                    zoomView = new PhotoViewAttacher(imageView);
                }
            }
        }
    }

    /**
     * 加载当前预览需要展示的图片
     */
    public final void loadPreviewImage() {
        // Loading runs on the io executor so that decoding large files does not block the UI
        // thread.
        AppContext.getInstance().ioExecutor().execute(new ImageLoadTask());
    }

    private void sendFeedback(String tv_content, String tv_phone) {
        // Empty content shows a toast and keeps the dialog open; the contact field may be empty.
        if (TextUtils.isEmpty(tv_content)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismiss();
        mPresenter.feedBackAdd(tv_phone, tv_content);
    }

    @Override
    public void onFeedbackSuccess() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    /**
     * 导出成功后通知媒体库扫描新文件
     */
    @Override
    public void showSavedPath(String imagePath) {
        File folder = FileUtils.getFileByPath(imagePath);
        // The media scanner is notified, and success is reported, only if the saved path exists.
        if (folder.exists()) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath)));
            sendBroadcast(intent);
            String eventStr = "成功" + str_str + "该张照片";
            // Passes ratingDialog so that the success flow can go on to ask for a rating.
            EventStatisticsUtils.getInstance().showSuccess(mActivity, 1, eventStr, "recover_success_recover", 1, ratingDialog);
        }
    }

    /**
     * Both dialogs are created lazily and kept, but their listeners are replaced on every call, so
     * each listener uses the current location and umEventKey.
     */
    public final void showAdDialog(String adKey, int location) {
        if (adDialog == null) {
            adDialog = new AdPromptDialog(mActivity, umEventKey);
        }
        if (adDialogHelper == null) {
            adDialogHelper = new AdDialog(mActivity);
        }
        adDialogHelper.setListener(new AdDialog.VipDialogListener() {
            @Override
            public void onOpenVip() {
                // The guide URL depends on umEventKey, which the share, delete or export handler
                // set before this dialog opened.
                String moxiOpenUrl = AdConfigUtil.getGuideUrl(umEventKey);
                if (TextUtils.isEmpty(moxiOpenUrl)) {
                    return;
                }
                Intent mIntent = new Intent("android.intent.action.VIEW", Uri.parse(moxiOpenUrl));
                startActivity(mIntent);
            }

            @Override
            public void onWatchAd() {

            }

            @Override
            public void onExperienceVip() {
                // Logged-out users get a toast and the login URL instead of the experience offer.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String moxiOpenUrl = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(moxiOpenUrl)) {
                        return;
                    }
                    Intent mIntent = new Intent("android.intent.action.VIEW", Uri.parse(moxiOpenUrl));
                    startActivity(mIntent);
                    return;
                }
                // The click flag and its timestamp are recorded before the store opens.
                setClickExperienceVip(true);
                setClickExperienceVipTime(System.currentTimeMillis());
                AppLinkUtil.openAppStore(mActivity);
            }

            @Override
            public void cancel() {

            }
        }, location, "recover_photo");
        adDialog.setOnDialogClickListener(new AdPromptDialog.AdPromptListener() {
            @Override
            public void onOpenVip() {
                String moxiOpenUrl = AdConfigUtil.getGuideUrl(umEventKey);
                if (TextUtils.isEmpty(moxiOpenUrl)) {
                    return;
                }
                Intent mIntent = new Intent("android.intent.action.VIEW", Uri.parse(moxiOpenUrl));
                startActivity(mIntent);
            }

            @Override
            public void cancel() {
                // Cancelling the first prompt opens the second dialog only for a positive
                // location; export passes 5 and share passes 0.
                if (location > 0) {
                    adDialogHelper.showDialog();
                }
            }
        });
        adDialog.setGuideKey(umEventKey);
        adDialog.show();
    }

    public ConfirmDialog exportDialog;
    public ConfirmDialog deleteDialog;

    public final void showExportDialog() {
        // Built from str_str so that the confirmation matches the export or recover wording.
        String exportTip = "确认" + str_str + "该张照片吗?";
        if (exportDialog == null) {
            exportDialog = new ConfirmDialog(mActivity, exportTip, "取消", "确认");
        }
        exportDialog.setContent(exportTip);
        exportDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exportDialog.dismiss();
                //完成导出的操作
                mPresenter.saveImage(imageInfo);
            }

            @Override
            public void onCancel() {
                exportDialog.dismiss();
            }
        });
        exportDialog.show();
    }

    @Override
    public void initToolbar() {
        // One package gets a dark status bar; every other package gets a transparent one.
        if (!getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            StatusBarUtil.setTransparent(this);
        } else {
            changStatusDark(true);
        }
        // Parsing the extras here gives initViews the imageInfo it reads.
        getBundleData();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_new_preview;
    }

    @Override
    public void initEventAndData() {
        initViews();
        loadPreviewImage();
    }

    public final void getBundleData() {
        // Requires the launching intent to carry extras; arguments is used without a null check.
        final Bundle arguments = getIntent().getExtras();
        String imageInfoJson = arguments.getString(buttonText);
        type = arguments.getInt(stepCountText);
        isFree = arguments.getBoolean(contactServiceText, false);
        // Every later use of imageInfo depends on this parse of the JSON extra.
        imageInfo = GsonUtils.fromJson(imageInfoJson, ImageInfo.class);
        FileUtils.isFileExists(imageInfo.getImgPath());
        // Type 0 switches the action word for all texts built afterwards.
        if (type == 0) {
            str_str = "恢复";
        }
    }



    @Override
    public void inject() {
        // Creates the presenter only once, even if inject is called again.
        if (mPresenter == null) {
            mPresenter = new ImagePreviewPresenter();
        }

    }

    @Override
    public void onDeleteSuccess() {
        // After a successful delete the preview has nothing left to show, so it closes.
        finish();
    }

    public void onUriReceived(Uri uri) {

    }


    /**
     * 解码读取压缩之后的位图
     *
     * @param imgPath :需要进行解码的图片的路径
     * @return : 返回压缩之后的位图
     */
    public final Bitmap decodeSampledBitmap(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只返回图片的参数(宽度与高度)
        options.inJustDecodeBounds = true;
        // This pass reads only the dimensions and returns no bitmap.
        BitmapFactory.decodeFile(imgPath, options);
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;
        // 缩放之后的位图不能大于屏幕宽度
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        int desiredWidth = dm.widthPixels;
        int desiredHeight = dm.heightPixels;
        // 获取到屏幕的大小
        options.inSampleSize = 1;
        // 当前图片的实际宽度比期望的最大宽度高
        if (actualWidth > actualHeight && actualWidth > desiredWidth) {
            // 设置缩放比,缩放比与图片的宽度有关,目的是不让图片变形压缩
            options.inSampleSize = actualWidth / desiredWidth;
        } else if (actualHeight >= actualWidth && actualHeight > desiredHeight) {
            // 设置缩放比,缩放比与图片的高度有关,目的是不让图片变形压缩
            options.inSampleSize = actualHeight / desiredHeight;
        }
        // If the bounds pass could not read the image, neither branch applies, the sample size
        // stays 1 and this decode yields null.
        options.inJustDecodeBounds = false;
        // 返回解码后的位图
        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * Runs from onDestroy on the io executor and then hops back to the main executor, so the
     * bitmap is released on the same thread that displays it.
     */
    public class CacheClearTask implements Runnable {
        public class RecycleBitmapTask implements Runnable {
            @Override
            public void run() {
                if (previewBitmap != null) {
                    previewBitmap.recycle();
                    // Nulling the bitmap after recycle means a DisplayImageTask that runs later
                    // finds nothing to show.
                    previewBitmap = null;
                }
                if (imageView != null) {
                    // Clears the view so that it no longer references the recycled bitmap.
                    imageView.setImageBitmap(null);
                }
            }
        }

        @Override
        public void run() {
            AppContext.getInstance().mainExecutor().execute(new RecycleBitmapTask());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued after super.onDestroy; the release itself happens later on the main executor.
        AppContext.getInstance().ioExecutor().execute(new CacheClearTask());
    }
}
