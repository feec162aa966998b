/*
 * Wraps an AlertDialog that lists backup files in a RecyclerView and reports which one the user
 * taps. The constructor builds the whole dialog once through initView. setBackUpFiles can then
 * refill the list, and show() can run any number of times. A tap on a row closes the dialog and
 * then forwards the adapter, view and position to the listener given through setListener. A tap on
 * the close icon only closes it.
 */
package cn.misatix.data.chatrecoverlib.mvp.backup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.misatix.data.chatrecoverlib.core.bean.BackUpFileBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import cn.tortavan.phone.recovery.R;

public class BackUpDialog {
    public RecyclerView recyclerView;
    public BackUpAdapter backUpAdapter;
    public Context context;
    /**
     * Created once in initView and reused by every show() and dismiss() call.
     */
    public AlertDialog dialog;

    /**
     * May stay null; a row tap then only closes the dialog.
     */
    public OnItemClickListener itemClickListener;

    public void dismiss() {
        dialog.dismiss();
    }

    public BackUpDialog(Context context) {
        this.context = context;
        initView();
    }

    /**
     * Called from the constructor, so context must already be set before it runs.
     */
    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_dia_backup_list, null);
        recyclerView = view.findViewById(R.id.rv_file);
        backUpAdapter = new BackUpAdapter();//要绑定的adpter
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(backUpAdapter);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        backUpAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The dialog closes before the listener runs, so whatever the listener opens next
                // appears over a closed list.
                dialog.dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(adapter, view, position);
                }
            }
        });

        builder.setView(view);
        dialog = builder.create();
        Window window = dialog.getWindow();
        // Clears the default window background so only the inflated layout's own drawing shows
        // around the list.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }


    public void setBackUpFiles(List<BackUpFileBean> backUpFileBeans) {
        // The positions later passed to the listener index into this list, so callers should look
        // the tapped item up in the same list they passed here.
        backUpAdapter.setNewInstance(backUpFileBeans);
    }

    public void show() {
        dialog.show();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Width is set after show() so the dialog's own window setup does not overwrite it; on a
        // 1080 px wide screen, 1080 * 0.8 gives 864 px.
        layoutParams.width = (int) (screenWidth * 0.8);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void setListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
