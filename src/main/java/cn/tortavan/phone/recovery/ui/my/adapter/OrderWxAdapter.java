/*
 * Binds goods price entries to item_wx_good rows, showing the name, the true price with a yuan
 * sign in front, an old price and a remark, plus an icon that marks the first row. The constructor
 * passes no data, so items must be given to the base adapter after construction.
 */
package cn.tortavan.phone.recovery.ui.my.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.http.core.bean.my.GoodListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class OrderWxAdapter extends BaseQuickAdapter<GoodListBean.GoodsPriceArrayBean, BaseViewHolder> {
    public OrderWxAdapter() {
        super(R.layout.item_wx_good);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, GoodListBean.GoodsPriceArrayBean item) {
        helper.setText(R.id.tv_name, item.getGoods_name());
        helper.setText(R.id.tv_price, "¥" + item.getGoods_true_price());
        fillOldPrice(item, helper);
        helper.setText(R.id.tv_des, item.getRemark());

        // getAdapterPosition is read at bind time, so the payment3 icon goes to whichever item is
        // first then, and every other row gets payment2.
        if (helper.getAdapterPosition() == 0) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_apk31_payment3);
        } else {
            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_apk31_payment2);

        }
    }

    // 填充原价
    public final void fillOldPrice(GoodListBean.GoodsPriceArrayBean item, BaseViewHolder helper) {
        // A price detail is shown without strike-through, otherwise the list price is struck
        // through, otherwise the text is blanked. Unlike the package picker, no text color is set
        // here.
        TextView tvOldPrice = helper.getView(R.id.tv_old_price);
        if (!TextUtils.isEmpty(item.getGoods_price_detail())) {
            tvOldPrice.setText(item.getGoods_price_detail());
            tvOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        } else if (!TextUtils.isEmpty(item.getGoods_price())) {
            tvOldPrice.setText(item.getGoods_price());
            // setFlags replaces all paint flags, so anti-aliasing is added back on the next line.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldPrice.getPaint().setAntiAlias(true);//抗锯齿
        } else {
            tvOldPrice.setText("");
        }
    }
}
