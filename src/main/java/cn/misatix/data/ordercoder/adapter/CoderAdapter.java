package cn.misatix.data.ordercoder.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.misatix.data.ordercoder.bean.CoderBean;
import cn.tortavan.phone.recovery.R;

/**
 * The engineers of the disk and photo recovery service: picture, name, level and what each takes
 * on.
 */
public class CoderAdapter extends BaseQuickAdapter<CoderBean, BaseViewHolder> {

    public CoderAdapter() {
        super(R.layout.item_coder);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CoderBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_level, item.getLevel())
                .setText(R.id.tv_descrip, item.getDescripe());
        ImageView header = helper.getView(R.id.iv_header);
        Glide.with(getContext()).load(item.getHead_url()).placeholder(R.drawable.def_header).into(header);
    }
}
