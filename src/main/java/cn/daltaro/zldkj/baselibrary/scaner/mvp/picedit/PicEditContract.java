/*
 * Declares the contract between a picture-editing screen and its presenter. The presenter takes
 * bitmaps, file paths, corner points, filter ids and slider values, and the view takes back what
 * it reports: images, corner points, filter lists, card scan data, progress, messages and errors.
 * Neither side has any behaviour here.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import androidx.fragment.app.FragmentActivity;

import app.mvp.presenter.IPresenter;

import app.mvp.view.BaseView;

import cn.misatix.data.http.core.bean.main.PicFilterBean;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.scaner.CardScanBean;

import java.util.List;

public interface PicEditContract {
    interface View2 extends BaseView {
        void showImageName(String imageName);

        void showResultBitmap(Bitmap bitmap);

        void showError(String error);

        void showProgress(long startTime);

         void showFilterList(List<PicFilterBean> list);

         void showMessage(String message);

        /**
         * This returns a FragmentActivity rather than a plain Context, so a presenter can use it
         * anywhere an activity is needed.
         */
        FragmentActivity getContext();

        void showPreview(Bitmap bitmap);

        void showCorners(Point[] corners);

        void showBitmap(Bitmap bitmap);

        void showCardDetail(CardScanBean cardScanBean);

        void showCardSaved(CardScanBean cardScanBean);

        void showCardResult(CardScanBean cardScanBean);
    }

    /**
     * The presenter is typed to View2, so whatever it attaches to must implement every show method
     * above.
     */
    interface Presenter extends IPresenter<View2> {

        void applyFilterBitmap(Bitmap origin, int filterID);

        void cropBitmapByCorners(Bitmap bitmap, PicBean picBean, Point[] points, int picEditPreviewOprationType);

        void applyFilterToBean(Bitmap copy, int filterID, PicBean picBean);

        void processPicPath(Context context, String filePath, int filterType);

        void correctPerspective(Context context, String filePath, Point[] corners, int index);

        void adjustBitmap(Bitmap bitmap, int value);

        void applyFilter(PicBean picBean, int position);

        void rotatePic(Bitmap rotatebitmap);

        void applyEnhance(Bitmap bitmap, int filterModel);

        void removeTempFile(String finalBitmap);

        void saveBitmapToPath(Bitmap rotatebitmap, String filePath, int height, String fileName, int width);

         void saveWithName(Bitmap bitmap, String path, String fileName, int index);
    }
}
