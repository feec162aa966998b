package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner;

import android.graphics.Bitmap;
import android.graphics.Point;

import cn.daltaro.zldkj.baselibrary.scaner.widget.CropImageView;

/**
 * The older scan screen's presenter: the same work under its own names, plus style transfer.
 */
public class PicScanPresenter extends PicScanNewPresenter {

    public void rotateLeft90(CropImageView cropView, String path) {
        rotate(cropView, path);
    }

    /**
     * Crops and has the service do fromType's processing (the crop itself for the scan types).
     */
    public void cropAndProcess(int fromType, Bitmap bitmap, Point[] cropPoints) {
        process(apiOf(fromType), null, bitmap, cropPoints);
    }

    /**
     * Crops and has the service redraw the crop in the named style (e.g. "wave").
     */
    public void cropAndStyleTrans(Bitmap bitmap, Point[] cropPoints, String style) {
        process("style_trans", style, bitmap, cropPoints);
    }

    /**
     * Like cropAndProcess; the screen takes this way when the configuration picks the other
     * processing service, which here is the same service.
     */
    public void cropAndProcessByNwdn(int fromType, Bitmap bitmap, Point[] cropPoints) {
        cropAndProcess(fromType, bitmap, cropPoints);
    }
}
