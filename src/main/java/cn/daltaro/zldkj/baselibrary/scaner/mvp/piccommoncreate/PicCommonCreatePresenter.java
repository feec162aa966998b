package cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate;

import com.google.gson.Gson;

import app.common.RxBus;
import base.RxPresenter;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.order.GetCommentRandomBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The photo repair entry: the backend's standard check (VIP or not), the user's usage counts, and
 * the review comment offered for the trial. It never grants anything itself.
 */
public class PicCommonCreatePresenter extends RxPresenter<PicCommonCreateContract.View2> implements PicCommonCreateContract.Presenter {

    @Override
    public void attachView(PicCommonCreateContract.View2 view) {
        super.attachView(view);
        addDisposable(RxBus.getDefault().toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> this.view.onFinishRequested(event.getActyStr())));
        addDisposable(RxBus.getDefault().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> loadUserState()));
    }

    /**
     * Asks the backend whether the user may use the standard (the repair type's code): status 1
     * (VIP) goes to onCheckStandardPaid, -99 (needs VIP) to onCheckStandardFree; the specification
     * is kept as JSON in "specification". Other answers are shown as their message.
     */
    @Override
    public void checkStandard(String type) {
        view.showLoadingDialog();
        SPCommonUtil.set("specification", "");
        addDisposable(dataManager.checkStandard(type).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse<CheckStandardBean>>(view) {
                    @Override
                    public void onNext(BaseResponse<CheckStandardBean> response) {
                        view.dismissLoadingDialog();
                        CheckStandardBean bean = response.getData();
                        if ((response.getStatus() == 1 || response.getStatus() == -99) && bean != null) {
                            SPCommonUtil.set("specification", new Gson().toJson(bean.getSpecification()));
                            if (response.getStatus() == 1) {
                                view.onCheckStandardPaid(bean);
                            } else {
                                view.onCheckStandardFree(bean);
                            }
                        } else {
                            view.showToast(response.getMsg());
                        }
                    }
                }));
    }

    /**
     * The submit button: the screen decides (sign-in, standard check or the local count).
     */
    @Override
    public void startSubmit() {
        view.onStartClick();
    }

    /**
     * Reloads the signed-in user (VIP state and uses left); the screen then reads its counts again.
     * A guest has nothing to load.
     */
    @Override
    public void loadUserState() {
        if (!SimplifyUtil.checkLogin()) {
            view.onCountsChanged();
            return;
        }
        addDisposable(dataManager.userDetail().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(view) {
                    @Override
                    public void onNext(UserDetailBean user) {
                        SPUserUitl.setData(user);
                        view.onCountsChanged();
                    }
                }));
    }

    /**
     * The user agreed to write a review for the trial: a suggested review is fetched and copied
     * for them to paste. Nothing is unlocked here.
     */
    @Override
    public void onVipUnlocked() {
        view.showLoadingDialog();
        addDisposable(dataManager.getCommentRandomBean().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GetCommentRandomBean>(view) {
                    @Override
                    public void onNext(GetCommentRandomBean bean) {
                        view.copyText(bean.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.copyText("");
                    }
                }));
    }
}
