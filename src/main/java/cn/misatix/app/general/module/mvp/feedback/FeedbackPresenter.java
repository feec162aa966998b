package cn.misatix.app.general.module.mvp.feedback;

import java.util.List;

import app.base.BasePresenter;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

/**
 * Sends feedback and loads the signed-in user's earlier feedback, newest first.
 */
public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackView> {

    /**
     * relation: how to reach the user (may be blank); content: the feedback itself.
     */
    public void feedBackAdd(String relation, String content) {
        view.showLoadingDialog();
        addDisposable(dataManager.feedBackAdd(content, relation)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(view) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        view.dismissLoadingDialog();
                        view.showToast(response.getMsg());
                        if (response.getStatus() == 1) {
                            view.reloadFeedBack();
                        }
                    }
                }));
    }

    public void loadFeedBackList(int page) {
        addDisposable(dataManager.feedBackList(page)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<UserFeedbackListBean>>(view) {
                    @Override
                    public void onNext(List<UserFeedbackListBean> list) {
                        view.showFeedBackList(list);
                    }
                }));
    }
}
