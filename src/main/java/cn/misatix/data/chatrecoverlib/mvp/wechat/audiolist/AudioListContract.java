/*
 * Declares the view and presenter pair for a voice-message list screen. View2 receives loaded
 * lists, filter results and export results, and Presenter binds to View2 through IPresenter.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist;

import app.mvp.presenter.IPresenter;
import app.mvp.view.BaseView;

import java.util.List;

public class AudioListContract {
    public interface View2 extends BaseView {
        void showAudioList(List<cn.misatix.data.chatrecoverlib.core.bean.AudioBean> audios);
        void showFilterResult(List<cn.misatix.data.chatrecoverlib.core.bean.AudioBean> filtered);
        void showExportResult(Integer result);
        void finishFeedback();
    }

    public interface Presenter extends IPresenter<View2> {
    }
}
