package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.tortavan.phone.recovery.R;

/**
 * A filter cell of the picture editor: preview picture (iv_img), name (tv_name) and the chosen
 * mark (iv_selec).
 */
public class PicFilterViewHolder extends BaseViewHolder {

    public PicFilterViewHolder(@NonNull View view) {
        super(view);
    }

    public TextView getNameView() {
        return getView(R.id.tv_name);
    }

    public ImageView getImageView() {
        return getView(R.id.iv_img);
    }

    public View getSelectView() {
        return getView(R.id.iv_selec);
    }
}
