/*
 * Defines the view and presenter roles for a file-selection screen. The presenter works on lists
 * of FileSelectBean or path strings and reports back through the view's callbacks for lists,
 * counts, progress, loading state and errors. The view also carries recovery, export and feedback
 * callbacks. Both roles build on the app's BaseView and IBasePresenter.
 */
package file.preview;

import app.presenter.IBasePresenter;

import app.mvp.view.BaseView;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import java.util.List;

public interface FileSelectContract {
    interface FileSelectView extends BaseView {
        void showImages(List<ImageInfo> imageInfos);
        /**
         * Overloaded by showFiles(String) further down, so a call passing a bare null literal must
         * be cast to pick an overload.
         */
        void showFiles(List<FileSelectBean> imageInfos);
        void showEmptyState();
        void dismissDialog();
        void showDeletedFiles(List<FileSelectBean> deletedFiles);
        void showSelectedFiles(List<FileSelectBean> selectedFiles);
        void showLoading3();
        void hideLoading();
        void showRefreshing();
        void showErrorMessage(String message);
        void updateProgress(int progress);
        void showSuccess();
        void showSharedFiles(List<FileSelectBean> sharedFiles);
        /**
         * Receives an int under the name selectAllFlag; the contract fixes no meaning or range for
         * it.
         */
        void showSelectedCount(int selectAllFlag);
        void showPageIndex(int pageIndex);
        void showFileType(int fileType);
        void showFileNameAndSize(String fileName, int fileSize);
        void showRenamedFiles(List<FileSelectBean> renamedFiles);
        void showExportedFiles(List<FileSelectBean> enableExportNum, int metadata);
        void showPermissionTip();
        void showNoPermission();
        void showPreviewFiles(List<FileSelectBean> files);

        // Also called by RecoverFilePresenter:
        void showFiles(String path);
        void onRecoverFinished();
        void showExportResult(int count);
        void showAllSelected(List<FileSelectBean> selectedFiles);
        void refreshUserInfo();
        void onFeedbackSuccess();
    }

    /**
     * Bound to FileSelectView through IBasePresenter, so an implementation drives only that view
     * type.
     */
    interface FileSelectPresenter extends IBasePresenter<FileSelectView> {
        void refreshFiles();
        void countSelectedFiles(List<FileSelectBean> fileSelectList);
        void shareFiles(List<String> selectList);
        void previewFiles(List<FileSelectBean> allData, int type);
        void renameFiles(List<String> selectList, List<String> allData);
        /**
         * type and path are passed through as given; the contract sets no allowed values.
         */
        void exportFiles(List<FileSelectBean> allData, int type, String path);
    }

}
