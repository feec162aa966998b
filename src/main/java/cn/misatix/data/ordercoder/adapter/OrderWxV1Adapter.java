package cn.misatix.data.ordercoder.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.tortavan.phone.recovery.R;

/**
 * Package cards for the grid look: name, price, the old price struck through, and the selected
 * card marked.
 */
public class OrderWxV1Adapter extends BaseQuickAdapter<GoodListBean.GoodsPriceArrayBean, BaseViewHolder> {

    public OrderWxV1Adapter() {
        super(R.layout.item_wx_good_v1);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsPriceArrayBean item) {
        helper.setText(R.id.tv_name, item.getGoods_name());
        helper.setText(R.id.tv_price, "¥" + item.getGoods_true_price());
        TextView oldPrice = helper.getView(R.id.tv_old_price);
        oldPrice.setText(TextUtils.isEmpty(item.getGoods_price()) ? "" : "¥" + item.getGoods_price());
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        helper.getView(R.id.ll_container).setBackgroundResource(item.isSelec() ? R.drawable.shape_bg_comb_s : R.drawable.shape_bg_comb_n);
    }
}
