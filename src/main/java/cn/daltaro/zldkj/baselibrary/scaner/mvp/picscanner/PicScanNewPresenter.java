package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.common.RxBus;
import base.RxPresenter;
import cn.daltaro.zldkj.baselibrary.scaner.widget.CropImageView;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.RotateBean;
import cn.misatix.data.http.core.bean.picture.ImageProcessBean;
import cn.misatix.data.http.core.bean.picture.OcrResultBean;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import util.PathUtils;

/**
 * Edge detection, rotation, cropping, and the submission of the crop to the text recognition or
 * image-processing service. Work runs off the main thread; results come back on it.
 */
public class PicScanNewPresenter extends RxPresenter<PicScanContract.PicScanView> implements PicScanContract.Presenter {

    /**
     * OCR (type_ocr_normal).
     */
    public static final int TYPE_OCR = 13;

    /**
     * Longest side of a picture sent to a service; larger crops are scaled down first.
     */
    public static final int MAX_UPLOAD_SIDE = 1600;

    @Override
    public void attachView(PicScanContract.PicScanView view) {
        super.attachView(view);
        addDisposable(RxBus.getDefault().toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> this.view.onFinishEvent(event.getActyStr())));
    }

    @Override
    public void autoDetectCropPoints(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        addDisposable(Observable.fromCallable(() -> CropImageView.detectEdges(bitmap))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Point[]>(view) {
                    @Override
                    public void onNext(Point[] points) {
                        view.showAutoCropPoints(points);
                    }
                }));
    }

    @Override
    public void rotate(CropImageView cropView, String path) {
        Bitmap shown = cropView.getBitmap();
        if (shown == null) {
            return;
        }
        addDisposable(Observable.fromCallable(() -> {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(-90);
                    Bitmap rotated = Bitmap.createBitmap(shown, 0, 0, shown.getWidth(), shown.getHeight(), matrix, true);
                    write(rotated, path);
                    return new RotateBean(rotated, CropImageView.fullImage(rotated));
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<RotateBean>(view) {
                    @Override
                    public void onNext(RotateBean bean) {
                        view.onRotateResult(bean);
                    }
                }));
    }

    @Override
    public void cropAndSubmit(int fromType, Bitmap bitmap, Point[] cropPoints, String path) {
        if (fromType == TYPE_OCR) {
            recognise(bitmap, cropPoints);
        } else {
            process(apiOf(fromType), null, bitmap, cropPoints);
        }
    }

    /**
     * The image-process api that does a repair type's work; null for the scan types, whose result
     * is the crop itself.
     */
    public static String apiOf(int fromType) {
        switch (fromType) {
            case 1: return "old_photo_repair";
            case 2: return "colourize";
            case 4: return "dehaze";
            case 5: return "contrast_enhance";
            case 7: return "stretch_restore";
            case 8: return "scratch_repair";
            case 9: return "night_denoise";
            case 10: return "face_enhance";
            case 11: return "style_trans";
            case 12: return "selfie_anime";
            case 14: return "body_seg";
            case 15: return "scenery_enhance";
            case 17: return "face_beauty";
            case 18: return "color_enhance";
            case 19: return "image_quality_enhance";
            default: return null;
        }
    }

    /**
     * Crops, keeps the crop as the source file and, with an api, has the service process it; the
     * view gets both files. A service failure is shown as its message.
     */
    public void process(String api, String option, Bitmap bitmap, Point[] cropPoints) {
        if (bitmap == null) {
            view.showToast("获取待处理图片出错");
            return;
        }
        view.showLoadingCustomMsgDialog("正在处理");
        addDisposable(Observable.fromCallable(() -> crop(bitmap, cropPoints))
                .flatMap(cropped -> {
                    String srcPath = PathUtils.createTempPath();
                    write(cropped, srcPath);
                    if (api == null) {
                        return Observable.just(new PicBean(srcPath, srcPath, null, 0));
                    }
                    return dataManager.imageProcess(api, toBase64(cropped), option).map(answer -> {
                        if (answer.getError_code() != 0 || TextUtils.isEmpty(answer.getImage())) {
                            throw new ProcessException(answer.getError_msg());
                        }
                        String opPath = PathUtils.createTempPath();
                        byte[] bytes = Base64.decode(answer.getImage(), Base64.DEFAULT);
                        try (OutputStream out = new FileOutputStream(opPath)) {
                            out.write(bytes);
                        }
                        if (BitmapFactory.decodeFile(opPath) == null) {
                            throw new ProcessException("处理结果不是图片");
                        }
                        return new PicBean(srcPath, opPath, null, 0);
                    });
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<PicBean>(view) {
                    @Override
                    public void onNext(PicBean picBean) {
                        view.dismissLoadingCustomDialog();
                        view.onResultReceived(picBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingCustomDialog();
                        if (e instanceof ProcessException) {
                            view.showToast(e.getMessage());
                        } else {
                            super.onError(e);
                        }
                    }
                }));
    }

    /**
     * Sends the crop to text recognition; the view gets the lines joined by line breaks.
     */
    public void recognise(Bitmap bitmap, Point[] cropPoints) {
        if (bitmap == null) {
            view.showToast("获取待处理图片出错");
            return;
        }
        view.showLoadingCustomMsgDialog("正在识别");
        addDisposable(Observable.fromCallable(() -> toBase64(crop(bitmap, cropPoints)))
                .flatMap(dataManager::ocrGeneral)
                .map(answer -> {
                    if (answer.getError_code() != 0) {
                        throw new ProcessException(answer.getError_msg());
                    }
                    StringBuilder text = new StringBuilder();
                    for (OcrResultBean.Words line : answer.getWords_result()) {
                        if (text.length() > 0) {
                            text.append('\n');
                        }
                        text.append(line.getWords());
                    }
                    return text.toString();
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onNext(String text) {
                        view.dismissLoadingCustomDialog();
                        if (text.isEmpty()) {
                            view.showToast("未识别到文字");
                        } else {
                            view.onOcrResult(text);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingCustomDialog();
                        if (e instanceof ProcessException) {
                            view.showToast(e.getMessage());
                        } else {
                            super.onError(e);
                        }
                    }
                }));
    }

    /**
     * The part of the picture inside the corners (their bounding box); the whole picture without
     * four corners.
     */
    public static Bitmap crop(Bitmap bitmap, Point[] points) {
        if (points == null || points.length != 4) {
            return bitmap;
        }
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
        for (Point p : points) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(bitmap.getWidth() - 1, right);
        bottom = Math.min(bitmap.getHeight() - 1, bottom);
        if (right <= left || bottom <= top) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * The picture as base64 PNG, scaled down to MAX_UPLOAD_SIDE on its longer side.
     */
    public static String toBase64(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap upload = bitmap;
        if (side > MAX_UPLOAD_SIDE) {
            float scale = MAX_UPLOAD_SIDE / (float) side;
            upload = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        upload.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Writes the picture to path: JPEG for a .jpg/.jpeg name, else PNG.
     */
    public static void write(Bitmap bitmap, String path) throws IOException {
        String lower = path.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (OutputStream out = new FileOutputStream(path)) {
            if (!bitmap.compress(format, 95, out)) {
                throw new IOException("cannot write " + path);
            }
        }
    }

    /**
     * A service answered with an error; the message is for the user.
     */
    public static class ProcessException extends RuntimeException {
        public ProcessException(String message) {
            super(TextUtils.isEmpty(message) ? "处理失败，请稍后重试" : message);
        }
    }
}
