/*
 * Shows the recovered messages of one chat in a list and lets the user export them. The launching
 * intent carries a title, a serialized user bean and a group id. initToolbar reads these and
 * builds the views, then initEventAndData asks the presenter to load messages, which come back
 * through showMessageList, onLoadFinished and onLoadError. Export clicks pass login and membership
 * checks that differ by package name, then open a format chooser that hands the adapter's current
 * data back to the presenter. Two helpers render either a whole list or a single view into a
 * bitmap.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.messagelist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.tortavan.phone.recovery.R;

import app.dialog.ExportFormatPopup;
import app.dialog.LoginPcDialog;
import app.dialog.PcVipPayDialog;
import app.dialog.RecoverSuccessDialog;

import app.dialog2.ConfirmDialog2;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.WxMessageBean;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.chatrecoverlib.mvp.wechat.chatroom.ChatRoomMemberListActivity;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.ExportSucessActivity;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;

import app.ad.AdConfigUtil;

import java.util.List;

/**
 * Lifecycle hooks run in a fixed order from the base class: inject must create the presenter, and
 * initToolbar must fill the bundle fields, before initEventAndData uses them.
 */
public class MessageListActivity extends BaseActivity<MessageListPresenter> implements MessageListContract.View2, View.OnClickListener {
    public RecyclerView recyclerView;
    public WxMessageAdapter adapter;
    public TextView titleView;
    public ImageView rightIconView;
    /**
     * Read from the intent extras by getBundleData; passed unchanged to the presenter and to the
     * member list screen.
     */
    public WxUserBean userBean;
    /**
     * Decides whether the member-list icon shows: ids ending in "chatroom" show it, all others
     * hide it.
     */
    public String groupId;
    public String title;
    public ConfirmDialog2 confirmDialog;
    public PcVipPayDialog vipDialog;
    public LoginPcDialog loginDialog;
    public ExportFormatPopup exportDialog;
    public RecoverSuccessDialog hintDialog;
    public LinearLayout emptyView;
    /**
     * These three keys are shared with createArguments and getBundleData, so a caller that builds
     * its bundle any other way must use the same keys.
     */
    public final static String KEY_FOR_DATA = "key_for_data";
    public final static String KEY_FOR_ID = "key_for_id";
    public final static String KEY_FOR_TITLE = "key_for_title";

    /**
     * Builds the extras that getBundleData expects; the bean goes in as Serializable, so
     * WxUserBean must stay serializable.
     */
    public static Bundle createArguments(String title, WxUserBean wxUserBean, String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FOR_TITLE, title);
        bundle.putSerializable(KEY_FOR_DATA, wxUserBean);
        bundle.putString(KEY_FOR_ID, groupId);
        return bundle;
    }

    /**
     * 截取RecyclerView的完整内容
     **/
    public static Bitmap captureRecyclerView(RecyclerView recyclerView) {
        // Items are bound into freshly created holders rather than taken from the screen, so
        // off-screen rows are captured too; a list with no adapter returns null.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Bitmap bigBitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            //缓存
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            // LruCache without an overridden sizeOf counts entries, so this limit is an item
            // count: with 256 MB max memory it is 268435456 / 1024 / 8 = 32768 items.
            LruCache<String, Bitmap> bitmapCache = new LruCache<>(cacheSize);
            for (int i = 0; i < size; i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                // Width is forced to the list's width, while height is left unspecified so each
                // row measures its full wrapped height.
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                // The drawing cache produces this row's bitmap; rows whose cache comes back null
                // are left out of the image.
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                if (drawingCache != null) {
                    bitmapCache.put(String.valueOf(i), drawingCache);
                }
                // The running total of row heights sets the height of the final bitmap, e.g. rows
                // of 120, 80 and 200 px give 400.
                height += holder.itemView.getMeasuredHeight();
            }
            bigBitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            Drawable lBackground = recyclerView.getBackground();
            // Only a plain color background is copied into the image; any other drawable leaves
            // the canvas transparent.
            if (lBackground instanceof ColorDrawable) {
                ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
                int lColor = lColorDrawable.getColor();
                bigCanvas.drawColor(lColor);
            }
            int top = 0;
            // Rows are stacked top to bottom in adapter order, and each drawn bitmap moves the
            // offset down by its own height.
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmapCache.get(String.valueOf(i));
                if (bitmap == null) {
                    continue;
                }
                bigCanvas.drawBitmap(bitmap, 0f, top, paint);
                top += bitmap.getHeight();
                // Each row bitmap is recycled once it has been copied onto the big canvas, so it
                // cannot be drawn again.
                bitmap.recycle();
            }
        }
        return bigBitmap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_msg_list;
    }

    @Override
    public void initToolbar() {
        // getBundleData must run first because initViews reads groupId; a launch without extras or
        // without an id would throw here.
        getBundleData();
        initViews();
        titleView.setText(title);
        changStatusDark(true);
    }

    /**
     * Assumes the intent was started with createArguments' bundle; missing extras give a null
     * bundle and a failure.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        userBean = (WxUserBean) bundle.getSerializable(KEY_FOR_DATA);
        groupId = bundle.getString(KEY_FOR_ID);
        title = bundle.getString(KEY_FOR_TITLE);
    }

    public final void initViews() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        rightIconView = findViewById(R.id.iv_navigation_bar_right);
        if (groupId.endsWith("chatroom")) {
            rightIconView.setVisibility(View.VISIBLE);
        } else {
            rightIconView.setVisibility(View.GONE);
        }
        recyclerView = findViewById(R.id.rv_wx_user);
        emptyView = findViewById(R.id.ll_container_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_right).setOnClickListener(this);
        findViewById(R.id.ll_export_contact).setOnClickListener(this);
        adapter = new WxMessageAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void inject() {
        // Creates the presenter only when none is set yet, so a presenter already assigned is
        // kept.
        if (null == mPresenter) {
            mPresenter = new MessageListPresenter();
        }
    }

    @Override
    public void initEventAndData() {
        // Starts loading; results arrive later through showMessageList.
        mPresenter.showUserInfo(userBean, groupId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (v.getId() == R.id.ll_export_contact) {
            String packName = getPackageName();
            // For this one package name, login opens an in-app dialog and membership opens the pay
            // dialog, and no click event is logged.
            if (packName.equals("com.datarec.wxrec.helper")) {
                if (!SimplifyUtil.checkLogin()) {
                    showLoginDialog();
                } else {
                    if (!SimplifyUtil.checkIsGoh()) {//处理vip权限判断
                        showVipDialog();
                    } else {
                        showExportDialog();
                    }
                }
                return;
            }
            //处理登录判断
            if (!SimplifyUtil.checkLogin()) {
                // Other packages send users who are not logged in to a browser URL from the ad
                // config; an empty URL makes the click do nothing.
                String url = AdConfigUtil.getLoginUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Uri content_url = Uri.parse(url);
                startActivity(new Intent("android.intent.action.VIEW", content_url));
                return;
            }
            //处理vip权限
            if (!AdConfigUtil.isAdEnabled()) {
                showExportDialog();
                return;
            }
            // A non-member gets the guide dialog; only members reach the click-count event and the
            // export chooser.
            if (!SimplifyUtil.checkIsGoh()) {
                showConfirmDialog();
                return;
            }
            //导出点击次数统计
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickChatExport", "Um_Key_Type", "导出消息");
            showExportDialog();
        } else if (v.getId() == R.id.iv_navigation_bar_right) {
            // Opens the member list with the same title, user and group id this screen received.
            startActivity(ChatRoomMemberListActivity.class, ChatRoomMemberListActivity.buildArgsWithId(title, userBean, groupId));
        }
    }

    @Override
    public void showMessageList(List<WxMessageBean> list) {
        // An empty list shows the empty view and hides the RecyclerView; any items reverse this.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Replaces the adapter's data, which is what the export callbacks later read through
        // getData.
        adapter.setNewInstance(list);
    }


    /**
     * The dialog is created once and reused; its listener is set again on every call.
     */
    public final void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog2(this, "引导弹窗_聊天记录_消息恢复");
        }
        confirmDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {

            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                Uri content_url;
                // The same label passed to the dialog constructor also picks the guide URL; an
                // empty URL only closes the dialog.
                String url = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_消息恢复");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                content_url = Uri.parse(url);
                startActivity(new Intent("android.intent.action.VIEW", content_url));
            }

            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }
        });

        // The body text is cleared before each show.
        confirmDialog.setContent("");
        confirmDialog.show();
    }

    /**
     * The chooser is reused, and its callback is reset on each call so it reads the current fields
     * and adapter data.
     */
    public final void showExportDialog() {
        if (exportDialog == null) {
            exportDialog = new ExportFormatPopup(this);
        }
        exportDialog.setCallback(new ExportFormatPopup.ExportFormatListener() {

            @Override
            public void onWordClick() {
                // The last argument tells the presenter the output format: "doc", "txt" or "html".
                mPresenter.showUserMessages(userBean, title, adapter.getHeadUrl(), adapter.getData(), "doc");
            }

            @Override
            public void onTxtClick() {
                mPresenter.showUserMessages(userBean, title, adapter.getHeadUrl(), adapter.getData(), "txt");
            }

            @Override
            public void onHtmlClick() {
                mPresenter.showUserMessages(userBean, title, adapter.getHeadUrl(), adapter.getData(), "html");
            }

        });
        exportDialog.show();
    }

    /**
     * Reused dialog, created on first use only.
     */
    public final void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new LoginPcDialog(this);
        }
        loginDialog.show();
    }

    /**
     * The dialog is reused, and the given content plus a fixed hint text are set before each show.
     */
    public final void showHintDialog(String content) {
        if (hintDialog == null) {
            hintDialog = new RecoverSuccessDialog(this);
        }
        hintDialog.setContent(content);
        hintDialog.setHit("您可以在文件管理器【手机存储/数据中心】目录中查看。");
        hintDialog.show();
    }

    /**
     * Reused dialog, created on first use only.
     */
    public final void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new PcVipPayDialog(this);
        }
        vipDialog.showDialog();
    }

    @Override
    public void onLoadFinished() {
        // Redraws all rows after the presenter finishes loading, e.g. once avatars resolve.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadError(String mUriString) {
        // Shows a toast and opens the export result screen with the URI string it received.
        showToast("导出成功");
        startActivity(ExportSucessActivity.class, ExportSucessActivity.buildArguments(mUriString));
    }

    public Bitmap captureView(View view) {
        // Uses the view's current laid-out size, so the view must already be laid out; a size of
        // zero makes bitmap creation fail.
        int width = view.getWidth();
        int height = view.getHeight();
        // 根据参数值大小创建Bitmap对象
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 创建Canvas对象用来关联源对象的Bitmap
        Canvas canvas = new Canvas(bm);
        // 设置白色背景
        canvas.drawColor(Color.WHITE);
        // Draws the view over the white fill, so transparent areas come out white.
        view.draw(canvas);
        return bm;
    }
}
