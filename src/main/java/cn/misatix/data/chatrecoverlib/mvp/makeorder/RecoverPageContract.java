/*
 * Declares the view for the recovery page, which receives the engineer list, the check
 * configuration and the text configuration, and a presenter type that adds nothing to IPresenter;
 * RecoverPagePresenter drives these callbacks.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import app.mvp.view.BaseView;
import cn.misatix.data.http.core.bean.order.EngineerBean;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import app.mvp.presenter.IPresenter;

import java.util.List;

public class RecoverPageContract {

    public interface View2 extends BaseView {
        void showEngineers(List<EngineerBean> data);
        void showCheckConfig(RecoverPageCheckConfigBean data);
        void showTextConfig(TextConfigBean data);
    }


    public interface Presenter extends IPresenter<View2> {
    }

}
