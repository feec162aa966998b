/*
 * Binds goods price options into rows of item_wx_order_good_2, much like the first goods adapter
 * but with a priceVisible switch and no check icon. convert fills the name and true price, then
 * calls bindOldPrice and bindSelectState. priceVisible, true by default, is read on each bind to
 * show or hide the price, the unit and the struck-through price.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.misatix.data.http.core.bean.my.GoodListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import cn.tortavan.phone.recovery.R;

public class WxOrderGoodV2Adapter extends BaseQuickAdapter<GoodListBean.GoodsPriceArrayBean, BaseViewHolder> {

    /**
     * Changing this field does not refresh the list; rows take the new value only when they are
     * next bound.
     */
    public boolean priceVisible=true;

    public WxOrderGoodV2Adapter() {
        super(R.layout.item_wx_order_good_2);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsPriceArrayBean item) {
        helper.setText(R.id.tv_combo, item.getGoods_name());
        helper.setText(R.id.tv_price, item.getGoods_true_price());
        bindOldPrice(item, helper);
        helper.setVisible(R.id.tv_price,priceVisible);
        helper.setVisible(R.id.tv_unit,priceVisible);
        if(TextUtils.isEmpty(item.getGoods_marketing_label())){
            helper.getView(R.id.ll_container_hot).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.ll_container_hot).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_hot_title, item.getGoods_marketing_label());
        }

        bindSelectState(item, helper);

    }
    public final void bindOldPrice(GoodListBean.GoodsPriceArrayBean item, BaseViewHolder helper) {
        TextView textView = helper.getView(R.id.tv_old_price);
        // Price detail goes to its own tv_explain view and goods_price is always shown struck
        // through, with no fallback between the two; the old price is hidden with GONE when
        // priceVisible is false.
        helper.setText(R.id.tv_explain, item.getGoods_price_detail());
        textView.setVisibility(priceVisible?View.VISIBLE:View.GONE);
        textView.setText(item.getGoods_price());
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);// 抗锯齿
    }

    public final void bindSelectState(GoodListBean.GoodsPriceArrayBean item, BaseViewHolder helper) {
        // Only the background and the name colour change with selection here.
        if(item.isSelec()){
            helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.shape_bg_wx_comb_s);
            helper.setTextColor(R.id.tv_combo, Color.parseColor("#FF5E00"));
        }else {
            helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.shape_bg_wx_comb_n);
            helper.setTextColor(R.id.tv_combo, getContext().getResources().getColor(R.color.text_gray_222222));
        }
    }

    public boolean getPriceVisible() {
        return priceVisible;
    }

    public void setPriceVisible(boolean priceVisible) {
        this.priceVisible = priceVisible;
    }
}
