/*
 * Defines the MVP contract for the photo recovery screen as two nested interfaces, each extending
 * the other's base type. One carries display calls for scan results, folder paths and selection
 * results. The other carries scanning, filtering, recovery, saving, deletion and paging actions
 * together with progress and lifecycle callbacks.
 */
package cn.misatix.data.recover.core.mvp.reccover.photo;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import java.util.List;

import presenter.BasePresenter;
import app.mvp.view.BaseView;

public interface RecoverPhotoContract {
    /**
     * Extends BasePresenter parameterised with PhotoRecoverPresenter, so implementations are bound
     * to the other half of the contract.
     */
    public interface PhotoRecoverView extends BasePresenter<RecoverPhotoContract.PhotoRecoverPresenter> {
        void showLoading();

        //显示扫描到的文件集合
        void showImages(List<ImageInfo> images);

        //展示文件夹路径集合
        void showPaths(List<String> allShowList);

        //展示数据选择结果
        void showSelectResult(boolean showSelected, List<ImageInfo> selectedItems);

        /**
         * Receives the recovered items along with the position that is current.
         */
        void showRecoveredItems(List<ImageInfo> recoverd, int currentPosition);

        void showItemsAt(List<ImageInfo> list, int position);
    }

    /**
     * This presenter interface extends BaseView and carries the view-style callbacks such as
     * showFilterLoading and hideLoading, while PhotoRecoverView holds the display methods.
     */
    public interface PhotoRecoverPresenter extends BaseView {
        void scanList(List<ImageInfo> selectList);
        /**
         * Reports a new item count.
         */
        void onCountChanged(int size);
        //扫描进度
        void onProgress(int progress);
        void showFilterLoading();
        void filterImages(List<ImageInfo> originList);
        void hideLoading();
        //恢复选择数据
        void recoverImages(List<ImageInfo> selectedItems);
        void onBackPressed();
        void onPositionChanged(int position);
        //保存到本地
        void saveImages(List<ImageInfo> toSave);
        /**
         * Reports a path that caused an error, along with a size.
         */
        void onPathError(String path, int size);

        void onFreeLimitReached();

        //删除文件
        void deleteImages(List<ImageInfo> allSelItem);
        void recoverImagesAt(List<ImageInfo> imageInfo, int position);
        void onPageChanged(int i);
        void restoreImages(List<ImageInfo> images);
        void onDestroy2();

        void onImageLongPress(ImageInfo item);

        void onFeedbackSuccess();

        void refreshVipState();

        /**
         * Has an empty default body, so implementations need not override it.
         */
        default void showFilterGuide() {
        }
    }
}
