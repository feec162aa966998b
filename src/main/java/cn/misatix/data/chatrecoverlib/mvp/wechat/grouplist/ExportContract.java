/*
 * Defines how the contact-export screen and its presenter talk: the presenter runs exports, and
 * the view receives the saved path and refresh requests.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist;

import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;

import java.util.List;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;

public interface ExportContract {
    interface ExportContractView extends BaseView {
        void onExportSuccess(String path);

        void refresh();
    }

    interface ExportContractPresenter extends IPresenter<ExportContractView> {
        void export(String fileName, List<ContactBean> data, String type);
    }
}
