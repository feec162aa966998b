/*
 * Displays each scanned path in a list row, shown relative to the external storage root.
 */
package cn.misatix.data.chatrecoverlib.mvp.checkrecover;

import android.os.Environment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;

import cn.tortavan.phone.recovery.R;

import org.jetbrains.annotations.NotNull;

public class CheckAnimAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public CheckAnimAdapter() {
        super(R.layout.item_check_recover);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        // With a root of "/storage/emulated/0", "/storage/emulated/0/DCIM/a.jpg" becomes
        // "DCIM/a.jpg". String.replace strips every occurrence of the root plus separator, not
        // only a leading one.
        String path = item.replace(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator, "");
        helper.setText(R.id.tv_path, path);
    }
}
