package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner;

import android.graphics.Bitmap;
import android.graphics.Point;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;
import cn.daltaro.zldkj.baselibrary.scaner.widget.CropImageView;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.RotateBean;

/**
 * The scan screens (crop, rotate, submit) and their presenter.
 */
public interface PicScanContract {

    interface PicScanView extends BaseView {

        /**
         * The picture is processed: picBean has the cropped source and the result.
         */
        void onResultReceived(PicBean picBean);

        void onPicBeanEmpty(PicBean picBean);

        /**
         * The detected edges of the picture (empty: none, the whole picture).
         */
        void showAutoCropPoints(Point[] points);

        void onRotateResult(RotateBean rotateBean);

        /**
         * A FinishActyEvent naming a screen by its simple class name.
         */
        void onFinishEvent(String finishEvent);

        void copyToClipboard(String text);

        /**
         * The recognised text of an OCR submission.
         */
        void onOcrResult(String result);
    }

    interface Presenter extends IPresenter<PicScanView> {

        void autoDetectCropPoints(Bitmap bitmap);

        /**
         * Turns the shown picture 90 degrees to the left and writes it back to path.
         */
        void rotate(CropImageView cropView, String path);

        /**
         * Crops the picture to the corners and does what fromType asks: recognise text (13), keep
         * the crop (scans) or send it to the processing service.
         */
        void cropAndSubmit(int fromType, Bitmap bitmap, Point[] cropPoints, String path);
    }
}
