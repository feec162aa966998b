/*
 * Declares the preview screen's callbacks for a saved path, a finished delete and a finished
 * feedback, and the presenter actions on one ImageInfo or one file path.
 */
package file.preview;

import app.presenter.IBasePresenter;

import app.mvp.view.BaseView;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;

public interface ImagePreviewContract {

    interface PreviewView extends BaseView {

        void showSavedPath(String path);
        void onDeleteSuccess();
        void onFeedbackSuccess();
    }

    interface PreviewPresenter extends IBasePresenter<PreviewView> {
        void deleteImage(ImageInfo imageInfo);
        void shareImage(ImageInfo imageInfo);

        void saveImage(ImageInfo imageInfo);

        void deleteFile(String currPath);

        void verifyFileUse(String currPath);

        void feedBackAdd(String int2String, String text);
    }
}
