package mvp;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import app.mvp.view.BaseView;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;

/**
 * The main screen's contract with MainPresenter (common.WxCoderDetailContract is an unrelated
 * helper of the same simple name). PayOrderView carries the pay-order callbacks the main screen
 * shares with the order screens, the version check, the tab and the file hand-over.
 */
public interface WxCoderDetailContract {

    interface PayOrderView extends BaseView {

        void setSelectedTab(int selectedTab);

        void showOrderStatus(int status, String msg, String orderNo, Activity context);

        void onPaySuccess(Activity context);

        void onPayCanceled();

        void showCustomerQrCode(int status, String qrcodeurl, Activity context);

        void onConfigLoaded();

        void showAdTimePeriodConfig(List<GetAdTimePeriodConfigBean> list);

        /** The version check's answer. */
        void showSoftUpdate(SoftUpdateBean result);

        void startFeedback();

        void onLoginRequired(Activity context);

        void onPayFailed(Activity context);

        void onOverThreeDays(boolean isOver3day);

        void startOrder();

        void onSaveStateChanged(boolean isSave);

        void showCount(int count);

        void showCountDialog(int count, Activity context);

        void onLoadFinished();

        void onCheckFinished();

        void applyAdTimePeriodConfig(Activity context, List<GetAdTimePeriodConfigBean> list);

        /** A screen asked for a file to be opened or shared (ShareFileEvent). */
        void handleFile(Context context, String filePath);
    }
}
