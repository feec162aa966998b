package cn.misatix.data.chatrecoverlib.mvp.backup;

import cn.misatix.data.chatrecoverlib.core.bean.BackUpFileBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

import java.util.List;

import presenter.BasePresenter;
import app.mvp.view.BaseView;

/**
 * A narrower contract for the backup-file reading page. Its presenter adds nothing beyond
 * BasePresenter.
 */
public interface ReadDbFileContract {

    //对于经常改变的view的抽取
    interface ReadDbFileView extends BaseView {
        void showWxUserList(List<WxUserBean> wxUserBeans);

        void showLoading(String msg);

        void hideLoading();

        void showBackUpFiles(List<BackUpFileBean> backUpFileBeans);
    }

    //中介者，它是View 和 Model 交互的桥梁，它有可能同时持有View 和Model
    interface ReadDbFilePresenter extends BasePresenter<ReadDbFileView> {
    }
}
