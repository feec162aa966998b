/*
 * Binds RecoveryOrderBean rows into item_wx_order. Each row shows the goods name, a source icon
 * chosen by recover_type, order number, time, price, and status, plus a slide layout. Every row's
 * slide state is reported to one shared SwipeStateManager. The contact-service entry's visibility
 * and title come from SPCommonUtil preferences. Clicks on the registered child views go to the
 * adapter's child click listener.
 */
package cn.misatix.data.chatrecoverlib.mvp.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.misatix.data.chatrecoverlib.view.SlideLayout;
import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.misatix.data.http.core.utils.DateUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import cn.tortavan.phone.recovery.R;

import app.device.SwipeStateManager;

public class WxOrderAdapter extends BaseQuickAdapter<RecoveryOrderBean, BaseViewHolder> {

    public WxOrderAdapter() {
        super(R.layout.item_wx_order);
        // Only these four child ids produce child click callbacks.
        addChildClickViewIds(R.id.tv_evaluate, R.id.ll_contact_service, R.id.tv_copy,R.id.iv_del);
    }

    /**
     * A single manager serves every row's listener, which lets it track open slides across rows.
     */
    public final SwipeStateManager swipeStateManager = new SwipeStateManager();

    public void closeSlideItem(int position) {
        // The view is looked up from a currently bound holder, so position must belong to a row
        // that is laid out.
        SlideLayout view = (SlideLayout) getViewByPosition(position, R.id.sl_slide);
        view.close();
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, RecoveryOrderBean item) {
        holder.setText(R.id.tv_name, item.getOrder_goods_name());
        SlideLayout slideLayout = holder.getView(R.id.sl_slide);
        // Holders are recycled, so each bind resets the slide to closed. This stops an open state
        // carrying over from another item.
        slideLayout.setOpen(false, false);
        slideLayout.setOnStateChangeListener(new SlideLayout.StateChangeListener() {
            @Override
            public boolean refusesSlide(SlideLayout v) {
                // The manager closes any other open row; no row refuses the gesture.
                swipeStateManager.canSlide(v);
                return false;
            }

            @Override
            public void onStateChanged(SlideLayout v, boolean up) {
                swipeStateManager.onStateChanged(v, up);
            }
        });
        ImageView iv_header = holder.getView(R.id.iv_header);
        int recover_type = item.getRecover_type();
        // recover_type 3, 16, 18, 25 and 31 get the WeChat message icon, and 14, 15, 17 and 32 get
        // the QQ icon. Any other value, such as 20, falls to the friend icon.
        switch (recover_type) {
            case 3:
                iv_header.setImageResource(R.drawable.ic_from_wx_msg);
                break;
            case 14:
                iv_header.setImageResource(R.drawable.ic_from_qq);

                break;
            case 15:
                iv_header.setImageResource(R.drawable.ic_from_qq);

                break;
            case 17:
                iv_header.setImageResource(R.drawable.ic_from_qq);

                break;
            case 18:
            case 31:
            case 25:
                iv_header.setImageResource(R.drawable.ic_from_wx_msg);
                break;
            case 32:
                iv_header.setImageResource(R.drawable.ic_from_qq);
                break;
            case 16:
                iv_header.setImageResource(R.drawable.ic_from_wx_msg);

                break;
            default:
                iv_header.setImageResource(R.drawable.ic_from_wx_friend);
        }

        // create_time is in seconds and multiplied by 1000L as a long. In int arithmetic,
        // 1700000000 * 1000 would overflow. order_type 3 shows "免费" (free) instead of the price.
        holder.setText(R.id.tv_no, "订单号：" + item.getSn())
                .setText(R.id.tv_time, "预约时间：" + DateUtil.switchFomatTime(item.getCreate_time() * 1000L))
                .setText(R.id.tv_price, (item.getOrder_type() == 3) ? "免费" : ("￥" + item.getOrder_money() + ""));
        TextView evaluate = holder.getView(R.id.tv_evaluate);
        LinearLayout ll_contact_service = holder.getView(R.id.ll_contact_service);
        // Both views are hidden first so a recycled row starts clean. The contact entry then
        // follows the "order_service_on" preference, which defaults to false.
        evaluate.setVisibility(View.GONE);
        ll_contact_service.setVisibility(View.GONE);
        ll_contact_service.setVisibility((boolean) SPCommonUtil.get("order_service_on", false) ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_status, item.getStatus_user_txt());
        // Evaluate appears only for status_admin 12 or 13. All other values leave it hidden.
        if (item.getStatus_admin() == 12 || item.getStatus_admin() == 13) {
            evaluate.setVisibility(View.VISIBLE);
        }
        // The service label comes from preferences, with an empty string as the default.
        holder.setText(R.id.tv_service_name,(String)SPCommonUtil.get("order_service_title",""));

    }
}
