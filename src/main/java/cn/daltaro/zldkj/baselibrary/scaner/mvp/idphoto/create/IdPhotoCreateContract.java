/*
 * Defines the contract between the ID-photo screen and its presenter: View2 lists the callbacks
 * the presenter makes on the screen, and Presenter lists the requests the screen makes. Size lists
 * and specifications flow back through View2, and submitPhoto ends in onCameraAllowed once camera
 * permission is held.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create;

import app.mvp.presenter.IPresenter;

import app.mvp.view.BaseView;

import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

import java.util.List;

public interface IdPhotoCreateContract {

    interface View2 extends BaseView {

       /**
        * Receives a loaded page or full list of sizes.
        */
       void onSizeListLoaded(List<PhotoSizeBean> sizes);

       void onSpecificationLoaded(PhotoSizeBean spec);

        /**
         * 尺寸数据更新
         */
        void onSizeSelected(PhotoSizeBean sizeBean);

        /**
         * 更新个人信息
         */
        void onUserInfoUpdated();

        /**
         * 权限允许
         */
        void onCameraAllowed();

        /**
         * 关闭界面
         */
        void onFinishActy(String aClass);
    }

    interface Presenter extends IPresenter<View2> {

        /**
         * 加载全部尺寸列表
         */
        void loadAllSizes(String category);

        /**
         * Page number and size are sent to the data layer as strings.
         */
        void loadSizePage(String category, int pageNum, int pageSize);
        void loadSpecification(int specId);

        /**
         * Checks camera permission and calls onCameraAllowed when it is granted.
         */
        void submitPhoto();
    }
}
