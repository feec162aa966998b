package cn.misatix.data.ordercoder.activity;

import app.mvp.presenter.IPresenter;

import app.mvp.view.BaseView;

/**
 * 恢复订单契约类
 */
public class RecoverContract {

    /**
     * View接口 - 定义Activity需要实现的回调方法
     */
    public interface RecoverView extends BaseView {

        /**
         * Activity完成回调
         * @param className 需要关闭的Activity类名
         */
        void onActivityFinish(String className);
    }

    /**
     * Presenter接口 - 定义业务方法
     */
    public interface RecoverPresenter extends IPresenter<RecoverView> {
    }

}
