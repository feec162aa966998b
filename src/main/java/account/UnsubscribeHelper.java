package account;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import app.common.RxBus;
import app.dialog2.ConfirmDialog;
import app.util.ToastUtil;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import io.reactivex.disposables.Disposable;

/**
 * Account deletion from the settings: one confirm step, then the WeChat and QQ authorisations
 * are revoked and the backend deletes the account; the user is then logged out here and the
 * screen closes.
 */
public class UnsubscribeHelper {

    public final Activity activity;
    public ConfirmDialog dialog;
    public Disposable request;

    /**
     * Revoking is not waited for.
     */
    public final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    public UnsubscribeHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        if (dialog == null) {
            dialog = new ConfirmDialog(activity, "注销后账号及其数据将被删除且无法恢复，确定注销吗？", "取消", "注销");
            dialog.setStyle(ConfirmDialog.STYLE_DANGER_CONFIRM);
            dialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, authListener);
                    UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, authListener);
                    deleteAccount();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    public void deleteAccount() {
        request = DataManager.getInstance().delUser()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(response -> {
                    if (response.getStatus() != 1) {
                        ToastUtil.show(response.getMsg());
                        return;
                    }
                    SPUserUitl.clear();
                    RxBus.getDefault().post(new LogoutEvent());
                    ToastUtil.show(response.getMsg());
                    activity.finish();
                }, error -> ToastUtil.show(activity.getString(cn.tortavan.phone.recovery.R.string.toast_network)));
    }
}
