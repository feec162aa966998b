/*
 * Binds goods price options into item_wx_order_good_3 rows, with a header icon chosen per row, a
 * priceVisible switch and a selection style that recolours most texts. convert picks the icon from
 * the item's position and styleType, fills the name and true price, then calls bindOldPrice and
 * bindSelectState. Both public fields are only read during binding, so setting them does not
 * refresh rows already shown.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.misatix.data.http.core.bean.my.GoodListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import cn.tortavan.phone.recovery.R;

public class WxOrderGoodV4Adapter extends BaseQuickAdapter<GoodListBean.GoodsPriceArrayBean, BaseViewHolder> {

    /**
     * Compared against a fixed set of values in convert to choose the first row's icon; nothing
     * else in this adapter reads it.
     */
    public int styleType;
    public boolean priceVisible=true;

    public WxOrderGoodV4Adapter() {
        super(R.layout.item_wx_order_good_3);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsPriceArrayBean item) {
        ImageView iv_header = helper.getView(R.id.iv_header);
        // The first item gets ic_qq_v3 when styleType is 14, 15, 17, 23 or 32 and ic_wx_v3
        // otherwise; every later item gets ic_jiaji_v5. For example styleType 23 gives the first
        // row ic_qq_v3 and styleType 5 gives it ic_wx_v3. The position comes from getItemPosition
        // on the item, not from the holder.
        if(getItemPosition(item)==0){
            if(styleType ==14||styleType ==15||styleType ==17||styleType ==23||styleType ==32){
                iv_header.setImageResource(R.mipmap.ic_qq_v3);
            }else {
                iv_header.setImageResource(R.mipmap.ic_wx_v3);
            }
        }else {
            iv_header.setImageResource(R.mipmap.ic_jiaji_v5);
        }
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
        // tv_explain takes the price detail, while goods_price is always shown struck through and
        // hidden with GONE when priceVisible is false.
        helper.setText(R.id.tv_explain, item.getGoods_price_detail());
        textView.setVisibility(priceVisible?View.VISIBLE:View.GONE);
        textView.setText(item.getGoods_price());
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);// 抗锯齿
    }

    public final void bindSelectState(GoodListBean.GoodsPriceArrayBean item, BaseViewHolder helper) {
        // Selected rows use the v3 background, a white name, explanation and old price, a #FEC900
        // price and unit, and show iv_good_s; unselected rows set every one of those back, so no
        // colour carries over from a recycled row.
        if(item.isSelec()){
            helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.shape_bg_good_v3);
            helper.setTextColor(R.id.tv_combo, getContext().getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_explain, getContext().getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_price, Color.parseColor("#FEC900"));
            helper.setTextColor(R.id.tv_unit, Color.parseColor("#FEC900"));
            helper.setTextColor(R.id.tv_old_price, getContext().getResources().getColor(R.color.white));
            helper.setVisible(R.id.iv_good_s,true);
        }else {
            helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.shape_bg_good_v3_n);
            helper.setTextColor(R.id.tv_combo, getContext().getResources().getColor(R.color.text_gray_222222));
            helper.setTextColor(R.id.tv_explain, getContext().getResources().getColor(R.color.text_gray_999999));
            helper.setTextColor(R.id.tv_price, getContext().getResources().getColor(R.color.text_gray_222222));
            helper.setTextColor(R.id.tv_unit, getContext().getResources().getColor(R.color.text_gray_222222));
            helper.setTextColor(R.id.tv_old_price, getContext().getResources().getColor(R.color.text_gray_999999));
            helper.setVisible(R.id.iv_good_s,false);
        }
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public boolean getPriceVisible() {
        return priceVisible;
    }

    public void setPriceVisible(boolean priceVisible) {
        this.priceVisible = priceVisible;
    }
}
