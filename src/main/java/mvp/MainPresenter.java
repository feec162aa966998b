package mvp;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.List;

import app.base.BasePresenter;
import app.common.RxBus;
import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import share.ShareUtil;

/**
 * The main screen's presenter: the version check, the booked-order state, and the files other
 * screens ask to share (ShareFileEvent), for as long as the main screen lives.
 */
public class MainPresenter extends BasePresenter<WxCoderDetailContract.PayOrderView> {

    @Override
    public void attachView(WxCoderDetailContract.PayOrderView view) {
        super.attachView(view);
        addDisposable(RxBus.getDefault().toObservable(ShareFileEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::shareFile));
    }

    /**
     * Type 1 goes to WeChat, type 2 to QQ; anything else the main screen opens or offers to share
     * by the file's kind.
     */
    public void shareFile(ShareFileEvent event) {
        if (this.view == null) {
            return;
        }
        if (event.getType() == 1 || event.getType() == 2) {
            Activity activity = event.getContext() instanceof Activity ? (Activity) event.getContext() : view.getViewContext();
            ShareUtil.shareFile(activity, event.getType() == 1 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.QQ, new File(event.getPath()));
        } else {
            view.handleFile(event.getContext(), event.getPath());
        }
    }

    /**
     * Asks the backend whether a newer version is out; the view decides what to show.
     */
    public void softUpdate() {
        addDisposable(dataManager.softUpdate(AppUtils.getAppVersionCode())
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<SoftUpdateBean>(null) {
                    @Override
                    public void onNext(SoftUpdateBean bean) {
                        if (view != null) {
                            view.showSoftUpdate(bean);
                        }
                    }
                }));
    }

    /**
     * Refreshes whether the signed-in user has booked a recovery ("is_have_subscribe_order", the my
     * tab's order link).
     */
    public void queryOrder() {
        if (!SimplifyUtil.checkLogin()) {
            return;
        }
        addDisposable(dataManager.getRecoveryOrderList(1, 1)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<RecoveryOrderBean>>(null) {
                    @Override
                    public void onNext(List<RecoveryOrderBean> orders) {
                        SPCommonUtil.set("is_have_subscribe_order", !orders.isEmpty());
                    }
                }));
    }
}
