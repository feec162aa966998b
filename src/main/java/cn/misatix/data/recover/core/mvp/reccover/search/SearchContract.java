/*
 * Declares the contract between the file search screen and its presenter: Presenter methods take
 * the caller's FileSelectBean list and reply through the matching View2 show callbacks.
 */
package cn.misatix.data.recover.core.mvp.reccover.search;

import cn.misatix.data.http.core.bean.other.FileSelectBean;

import java.util.List;

import app.presenter.IBasePresenter;

import app.mvp.view.BaseView;

public interface SearchContract {
    interface View2 extends BaseView {

        void showSelectedCount(int count);

        void showSelectedFiles(List<FileSelectBean> files);

        void showFilteredFiles(List<FileSelectBean> files);

        void showExportResult(int count);

        /**
         * Receives only the files actually removed, whether from a local delete or from a bus
         * event.
         */
        void showDeletedFiles(List<FileSelectBean> files);

        void showErrorView();

        void showEmptyView();

        void closeFeedback();
    }

    interface Presenter extends IBasePresenter<View2> {
        void requestSelectedCount(List<FileSelectBean> imageInfoList);

        void requestSelectedFiles(List<FileSelectBean> imageInfoList);

        void requestFilterFiles(List<FileSelectBean> imageInfoList);

        /**
         * Type 1 requests an export; FileSearchPresenter treats any other value as a recovery.
         */
        void requestExport(List<FileSelectBean> imageInfoList, int type);
    }
}
