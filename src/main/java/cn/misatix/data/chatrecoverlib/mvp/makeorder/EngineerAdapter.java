/*
 * Binds each EngineerBean to one row of the item_wx_coder layout in a BaseQuickAdapter list. For
 * every row, convert loads the avatar into iv_header as a circle-cropped image through Glide. It
 * then fills in the name, a level badge picked from the bean's level, a skill line and a
 * recovered-order count.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.graphics.Color;
import android.widget.ImageView;

import cn.misatix.data.http.core.bean.order.EngineerBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import cn.tortavan.phone.recovery.R;

public class EngineerAdapter extends BaseQuickAdapter<EngineerBean, BaseViewHolder> {

    public EngineerAdapter() {
        super(R.layout.item_wx_coder);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, EngineerBean item) {
        ImageView imageView = helper.getView(R.id.iv_header);
        item.getAvatar();
        Glide.with(imageView).load(item.getAvatar()).circleCrop().into(imageView);

        helper.setText(R.id.tv_name, item.getName());
        // Only levels 3 and 4 have their own badge. Any other value, such as 0, 1, 2 or 5, falls
        // to default and gets the plain label, text color #A46656 and the engineer2 background.
        switch (item.getLevel()) {
            case 3:
                helper.setText(R.id.tv_level, "中级工程师");
                helper.setTextColor(R.id.tv_level, Color.parseColor("#070C30"));
                helper.setBackgroundResource(R.id.tv_level, R.drawable.shape_bg_level_engineer1);
                break;
            case 4:
                helper.setText(R.id.tv_level, "高级工程师");
                helper.setTextColor(R.id.tv_level, Color.parseColor("#A46656"));
                helper.setBackgroundResource(R.id.tv_level, R.drawable.shape_bg_level_engineer);
                break;
            default:
                helper.setText(R.id.tv_level, "普通工程师");
                helper.setTextColor(R.id.tv_level, Color.parseColor("#A46656"));
                helper.setBackgroundResource(R.id.tv_level, R.drawable.shape_bg_level_engineer2);
                break;
        }
        // The skill is shown after the fixed label 擅长：, so a skill S appears as 擅长：S.
        helper.setText(R.id.tv_content, "擅长：" + item.getSkill());
        // Concatenating turns the count into text, so a count of 12 is shown as "12".
        helper.setText(R.id.tv_nums, item.getRecover_order_number() + "");
    }
}
