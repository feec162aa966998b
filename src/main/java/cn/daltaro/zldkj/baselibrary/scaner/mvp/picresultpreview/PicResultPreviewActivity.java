/*
 * Shows the result of a picture operation and lets the user compare it with the source, share it,
 * or save it to the album. The intent extras give an origin code and a PicBean holding a source
 * path and a processed path. Both paths are decoded into bitmaps, and pressing the preview or the
 * right toolbar area shows the source for as long as it is held. Saving goes through the
 * presenter, which calls onSaveSuccess to mark the result saved, register the file with the media
 * scanner and open the result screen. On destroy both bitmaps are recycled and both files deleted,
 * so the paths in the PicBean belong to this screen.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

import app.dialog2.ConfirmDialog;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult.PicResultActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;

import constant.AppPath;

import util.ScanListHelper;
import app.utils.StatusBarUtil;

import app.ad.AdConfigUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import picutil.BitmapUtil;

import java.io.File;

public class PicResultPreviewActivity extends
        BaseActivity<PicResultPreviewPresenter>
        implements PicResultPreviewContract.View2, View.OnClickListener {
    /**
     * These are the intent extra keys read by getBundleData: an int origin code and a Serializable
     * PicBean.
     */
    public static final String KEY_FROM = "key_from";
    public static final String KEY_PATH_DATA = "key_path_data";


    public ImageView navLeftIcon;
    public TextView navRightText;
    public LinearLayout navRightLayout;
    public TextView tagText;
    public ImageView cropImage;
    public TextView beforeText;
    public TextView afterText;
    public LinearLayout shareLayout;
    public LinearLayout saveLayout;
    /**
     * This is the origin code from KEY_FROM. It picks the action label, and the values 7, 14 and
     * 20 also change scaling, the way saving works, and whether setup stops early.
     */
    public int fromType = 0;
    public ConfirmDialog saveDialog;
    public PicBean picBean;
    public Bitmap beforeBitmap;
    public Bitmap afterBitmap;
    /**
     * Only onSaveSuccess sets this. While it is false, the back key and the left toolbar icon ask
     * for confirmation before leaving.
     */
    public boolean saved = false;
    /**
     * The word shown in the tag, with 前 or 后 appended; getBundleData chooses it from fromType.
     */
    public String actionLabel = "";
    public ConfirmDialog exitDialog;

    /**
     * The presenter's bus subscription calls this. It finishes only when the event names this
     * class, so finish events meant for other screens are ignored.
     */
    @Override
    public void onActivityFinish(String aty) {
        if (aty.equals(PicResultPreviewActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_result_preview;
    }

    /**
     * Finds the views and sets their click listeners.
     */
    public final void initViews() {
        navLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        navRightText = findViewById(R.id.tv_navigation_bar_right);
        navRightLayout = findViewById(R.id.ll_navigation_bar_right);
        tagText = findViewById(R.id.tv_tag);
        cropImage = findViewById(R.id.iv_crop);
        beforeText = findViewById(R.id.tv_before);
        afterText = findViewById(R.id.tv_after);
        shareLayout = findViewById(R.id.ll_container_share);
        saveLayout = findViewById(R.id.ll_container_save);

        navLeftIcon.setOnClickListener( this);
        saveLayout.setOnClickListener( this);
        shareLayout.setOnClickListener( this);
        // For one package name, the before and after texts become clickable tabs and the preview
        // image is disabled.
        if (getPackageName().equals("com.example.appone")) {
            afterText.setOnClickListener(this);
            beforeText.setOnClickListener(this);
            cropImage.setEnabled(false);
        }
    }

    /**
     * This needs picBean from getBundleData and the views from initViews, and initToolbar runs
     * both of them.
     */
    @Override
    public void initEventAndData() {
        beforeBitmap = ImageUtils.getBitmap(picBean.getSrcPicPath());
        afterBitmap = ImageUtils.getBitmap(picBean.getOpPicPath());
        // Unless the origin is 7, the source bitmap is scaled to the processed bitmap's size so
        // both have the same dimensions when they are swapped. For example, a 4000x3000 source
        // shown beside a 1000x750 result becomes 1000x750.
        if (fromType != 7) {
            beforeBitmap = BitmapUtil.scaleBitmap(beforeBitmap, afterBitmap.getWidth(), afterBitmap.getHeight());
        }
        cropImage.setImageBitmap(afterBitmap);
        tagText.setText(actionLabel + "后");
        // Both touch handlers return true, which is what lets them receive the ACTION_UP that
        // follows an ACTION_DOWN.
        navRightLayout.setOnTouchListener((v, event) -> onBeforeTouch(v, event));
        cropImage.setOnTouchListener((v, event) -> onPreviewTouch(v, event));

        // A logged-in user coming from origin 20 skips the package-specific setup below. A user
        // who is not logged in has the stored counter raised by one each time this screen opens,
        // and the counter starts from 0 when unset.
        if (SimplifyUtil.checkLogin()) {
            if (fromType == 20) {
                return;
            }
        } else {
            SPUserAccountNumUtil.set("unlogin_pic_dispose_num", (int) SPUserAccountNumUtil.get("unlogin_pic_dispose_num", 0) + 1);
        }
        // These two package layouts have separate before and after containers. Their clicks go to
        // the same branches in onClick as the text tabs.
        if (getPackageName().equals("com.example.appthree")) {
            ImageView iv_before = findViewById(R.id.iv_before);
            ImageView iv_after = findViewById(R.id.iv_after);
            findViewById(R.id.ll_before).setOnClickListener(this);
            findViewById(R.id.ll_after).setOnClickListener(this);
            iv_before.setImageBitmap(beforeBitmap);
            iv_after.setImageBitmap(afterBitmap);
        }
        if (getPackageName().equals("com.example.appfour")) {
            ImageView iv_after = findViewById(R.id.iv_after);
            findViewById(R.id.ll_before).setOnClickListener(this);
            findViewById(R.id.ll_after).setOnClickListener(this);
            iv_after.setImageBitmap(afterBitmap);
        }
    }

    //按下显示处理前的图，抬起显示处理后的图
    private boolean onBeforeTouch(View v, MotionEvent event) {
        // While the finger is down, the tag reads the label plus 前 and the preview shows the
        // source. On release it goes back to the label plus 后 in the highlight colour and shows
        // the result. Move and other actions change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tagText.setText(actionLabel + "前");
                if (AppUtils.getAppPackageName().equals("com.example.apptwo")) {
                    tagText.setTextColor(Color.BLACK);
                } else {
                    tagText.setTextColor(Color.WHITE);
                }
                cropImage.setImageBitmap(beforeBitmap);
                break;
            case MotionEvent.ACTION_UP:
                tagText.setText(actionLabel + "后");
                tagText.setTextColor(Color.parseColor("#ffc600"));
                if (getPackageName().equals("com.example.apptwo")) {
                    tagText.setTextColor(Color.parseColor("#1975FF"));
                }
                cropImage.setImageBitmap(afterBitmap);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The same press-and-hold comparison as onBeforeTouch, attached to the preview image itself.
     */
    private boolean onPreviewTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tagText.setText(actionLabel + "前");
                if (AppUtils.getAppPackageName().equals("com.example.apptwo")) {
                    tagText.setTextColor(Color.BLACK);
                } else {
                    tagText.setTextColor(Color.WHITE);
                }
                cropImage.setImageBitmap(beforeBitmap);
                break;
            case MotionEvent.ACTION_UP:
                tagText.setText(actionLabel + "后");
                tagText.setTextColor(Color.parseColor("#ffc600"));
                if (getPackageName().equals("com.example.apptwo")) {
                    tagText.setTextColor(Color.parseColor("#1975FF"));
                }
                cropImage.setImageBitmap(afterBitmap);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void initToolbar() {
        if (AppUtils.getAppPackageName().equals("com.example.apptwo")) {
            StatusBarUtil.setStatusBarColor(mActivity, getWindow(), R.color.bg_app,
                    R.color.bg_app);
        } else if (AppUtils.getAppPackageName().equals("com.example.apptwo")) {
            StatusBarUtil.setStatusBarColor(mActivity, getWindow(), R.color.white, R.color.white);//设置状态栏颜色
            changStatusDark(true);//更改状态栏图标颜色
        } else {
            StatusBarUtil.setStatusBarColor(mActivity, getWindow(), R.color.bg_camera, R.color.bg_app);
        }

        // getBundleData runs before initViews, so initEventAndData later finds both picBean and
        // the views ready.
        getBundleData();
        initViews();
    }

    /**
     * Reads the origin code and the PicBean from the extras, then maps the code to a label. Codes
     * 0 and 6 give 扫描; 1, 7, 8, 10 and 15 give 恢复; 2 gives 上色; any other code gives 处理. For
     * example, origin 8 makes the tag read 恢复后, and origin 3 falls through to 处理后.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        fromType = bundle.getInt(KEY_FROM);
        picBean = (PicBean) bundle.getSerializable(KEY_PATH_DATA);
        switch (fromType) {
            case 0:
            case 6:
                actionLabel = "扫描";
                break;

            case 1:
            case 7:
            case 8:
            case 10:
            case 15:
                actionLabel = "恢复";
                break;
            case 2:
                actionLabel = "上色";
                break;
            default:
                actionLabel = "处理";
                break;
        }
    }

    @Override
    public void inject() {
        // The presenter is created only once, so later calls keep the same instance.
        if (mPresenter == null) {
            mPresenter = new PicResultPreviewPresenter();
        }
    }


    @Override
    public void onClick(View view) {
        // Clicks that the base check counts as too fast after the previous one are dropped.
        if (isFastRepeatClick()) {
        } else {
            if (view.getId() == R.id.iv_navigation_bar_left) {
                // An unsaved result asks for confirmation before leaving, because onDestroy
                // deletes both working files.
                if (!saved) {
                    showExitDialog();
                } else {
                    finish();
                }
            } else if (view.getId() == R.id.ll_container_share) {
                // Shares the processed file, not the source.
                ScanListHelper.sharePic(this, picBean.getOpPicPath());
            } else if (view.getId() == R.id.ll_container_save) {
                showSaveDialog();
            } else if (view.getId() == R.id.tv_before || view.getId() == R.id.ll_before) {
                if (getPackageName().equals("com.example.appone")) {
                    beforeText.setBackgroundResource(R.drawable.shape_repair_preview_bg1);
                    afterText.setBackgroundResource(R.color.translucent);
                }
                if (getPackageName().equals("com.example.appthree")) {
                    beforeText.setTextColor(Color.parseColor("#0080FF"));
                    afterText.setTextColor(getResources().getColor(R.color.white));
                }
                if (getPackageName().equals("com.example.appfour")) {
                    beforeText.setTextColor(Color.parseColor("#0080FF"));
                    afterText.setTextColor(getResources().getColor(R.color.text_gray_222222));
                }
                cropImage.setImageBitmap(beforeBitmap);
            } else if (view.getId() == R.id.tv_after || view.getId() == R.id.ll_after) {
                if (getPackageName().equals("com.example.appone")) {
                    afterText.setBackgroundResource(R.drawable.shape_repair_preview_bg1);
                    beforeText.setBackgroundResource(R.color.translucent);
                }
                if (getPackageName().equals("com.example.appthree")) {
                    afterText.setTextColor(Color.parseColor("#0080FF"));
                    beforeText.setTextColor(getResources().getColor(R.color.white));
                }
                if (getPackageName().equals("com.example.appfour")) {
                    afterText.setTextColor(Color.parseColor("#0080FF"));
                    beforeText.setTextColor(getResources().getColor(R.color.text_gray_222222));
                }
                cropImage.setImageBitmap(afterBitmap);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (picBean != null) {
            beforeBitmap.recycle();
            afterBitmap.recycle();
            FileUtils.delete(picBean.getSrcPicPath());
            FileUtils.delete(picBean.getOpPicPath());
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down follows the same unsaved check as the left icon and consumes the event.
        // Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!saved) {
                showExitDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is built once and reused, but its listener is set again on each call. Confirm
     * dismisses it and finishes the screen; cancel only dismisses it.
     */
    public final void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(mActivity, "照片还未保存，确认退出吗？",
                    "取消", "确认");
        }
        exitDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exitDialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                exitDialog.dismiss();
            }
        });
        exitDialog.show();
    }

    @Override
    public void onSaveSuccess(String path) {
        saved = true;
        //插入到图库
        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        openPicResult();
        finish();
    }

    public final void openPicResult() {
        startActivity(PicResultActivity.class);
    }

    /**
     * Built once and reused, like the exit dialog. On confirm, origin 14 has the presenter write
     * the in-memory result bitmap as a PNG, and every other origin copies the processed file as it
     * is. Both paths write into AppPath.SAVE_PIC_DIR.
     */
    public final void showSaveDialog() {
        if (saveDialog == null) {
            saveDialog = new ConfirmDialog(mActivity, "确认保存照片至相册吗？",
                    "取消", "确认");
        }
        saveDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                saveDialog.dismiss();
                if (fromType == 14) {
                    mPresenter.saveBitmap(afterBitmap, AppPath.SAVE_PIC_DIR);
                } else {
                    mPresenter.savePath(picBean.getOpPicPath(), AppPath.SAVE_PIC_DIR);
                }

            }

            @Override
            public void onCancel() {
                saveDialog.dismiss();
            }
        });
        saveDialog.show();
    }
}
