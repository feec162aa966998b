package marquee;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.data.http.core.bean.other.PurchaseHistoryBean;
import cn.tortavan.phone.recovery.R;

/**
 * The VIP page's strip of recent purchases (BuyVipActivity names it AudioListContract; it is not
 * the chat-audio contract of that name): "用户X** 开通了年度会员".
 */
public class AudioListContract extends MarqueeView.Adapter {

    public final List<PurchaseHistoryBean> purchases;

    public AudioListContract(List<PurchaseHistoryBean> purchases) {
        this.purchases = purchases;
    }

    @Override
    public int getItemCount() {
        return purchases.size();
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        PurchaseHistoryBean purchase = purchases.get(position);
        TextView row = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_history, parent, false);
        row.setText("用户" + purchase.getNickname() + " 开通了" + purchase.getGoods_name());
        return row;
    }
}
