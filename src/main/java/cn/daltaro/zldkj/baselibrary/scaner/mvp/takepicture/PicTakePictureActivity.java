package cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.GsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.mvp.view.BaseView;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result.IdPhotoResultActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewPresenter;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.tortavan.phone.recovery.R;
import image.BitmapUtils;
import io.reactivex.Observable;
import shared.core.data.base.lib.presenter.SimplePresenter;
import util.PathUtils;

/**
 * Takes a picture with the phone's camera app, then goes on with it: a scan goes to the crop
 * screen; an ID photo is made by the ID photo service in the size's background colours and shown
 * on the result screen.
 */
public class PicTakePictureActivity extends BaseActivity<SimplePresenter<BaseView>> implements View.OnClickListener {

    public static final String KEY_TAKE_FORM = "key_take_form";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_DATA = "key_data";
    public static final String KEY_BG_INDEX = "key_bg_index";
    /** Picture scanner (PicScanCreateActivity). */
    public static final int FORM_SCAN = 0;
    /** ID photo (IdPhotoCreateActivity); KEY_DATA holds the size. */
    public static final int FORM_ID_PHOTO = 3;
    public static final int REQUEST_CAPTURE = 2001;
    private static final String STATE_PHOTO_FILE = "state_photo_file";

    public int takeForm = FORM_SCAN;
    public String title = "";
    public PhotoSizeBean size;
    public int bgIndex;
    /** Where the camera app writes the picture being taken. */
    public File photoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_PHOTO_FILE);
            if (path != null) {
                photoFile = new File(path);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(STATE_PHOTO_FILE, photoFile.getAbsolutePath());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_take_picture;
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new SimplePresenter<>();
        }
    }

    @Override
    public void initToolbar() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            takeForm = bundle.getInt(KEY_TAKE_FORM, FORM_SCAN);
            title = bundle.getString(KEY_TITLE, "");
            size = (PhotoSizeBean) bundle.getSerializable(KEY_DATA);
            bgIndex = bundle.getInt(KEY_BG_INDEX, 0);
        }
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText(title);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void initEventAndData() {
        if (photoFile == null) {
            takePicture();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (v.getId() == R.id.btn_submit && !isFastRepeatClick()) {
            takePicture();
        }
    }

    /**
     * Asks the camera app for a picture written to photoFile.
     */
    public void takePicture() {
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.toast_no_camera));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK) {
            return;
        }
        if (photoFile == null || photoFile.length() == 0) {
            showToast(getString(R.string.toast_no_picture));
            return;
        }
        if (takeForm == FORM_ID_PHOTO && size != null) {
            makeIdPhoto(photoFile.getAbsolutePath());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(PicScanNewActivity.KEY_FROM, 0);
            bundle.putString(PicScanNewActivity.KEY_PATH_DATA, photoFile.getAbsolutePath());
            startActivity(PicScanNewActivity.class, bundle);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Has the ID photo service make the photo in each background colour of the size, keeps the
     * photos as files and opens the result on the chosen colour.
     */
    public void makeIdPhoto(String path) {
        showLoadingCustomMsgDialog("正在制作证件照");
        String[] codes = size.getBg_color().split(",");
        mPresenter.addSubscribe(Observable.fromCallable(() -> {
                    Bitmap picture = BitmapUtils.getBitmapFromPath(path);
                    if (picture == null) {
                        throw new PicScanNewPresenter.ProcessException(getString(R.string.toast_no_picture));
                    }
                    return PicScanNewPresenter.toBase64(picture);
                })
                .flatMap(image -> DataManager.getInstance().makeIdPhoto(image, String.valueOf(size.getCode_id()), size.getBg_color()))
                .map(answer -> {
                    if (answer.getError_code() != 0 || answer.getImages().size() != codes.length) {
                        throw new PicScanNewPresenter.ProcessException(answer.getError_msg());
                    }
                    List<IdcBean> photos = new ArrayList<>();
                    for (int i = 0; i < codes.length; i++) {
                        String file = PathUtils.createTempPath();
                        try (OutputStream out = new FileOutputStream(file)) {
                            out.write(Base64.decode(answer.getImages().get(i), Base64.DEFAULT));
                        }
                        photos.add(new IdcBean(file, Integer.parseInt(codes[i].trim())));
                    }
                    return photos;
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<IdcBean>>(this) {
                    @Override
                    public void onNext(List<IdcBean> photos) {
                        dismissLoadingCustomDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString(IdPhotoResultActivity.KEY_PIC_IDS, GsonUtils.toJson(photos));
                        bundle.putString(IdPhotoResultActivity.KEY_PIC_SIZE, GsonUtils.toJson(size));
                        bundle.putInt(IdPhotoResultActivity.KEY_PIC_CUR_INDEX, Math.max(0, Math.min(bgIndex, photos.size() - 1)));
                        startActivity(IdPhotoResultActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingCustomDialog();
                        if (e instanceof PicScanNewPresenter.ProcessException) {
                            showToast(e.getMessage());
                        } else {
                            super.onError(e);
                        }
                    }
                }));
    }
}
