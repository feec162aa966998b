/*
 * Shows one contact's avatar, nickname, remark, ids and phone, with the ids partly masked, and
 * lets the user copy an id or export the contact. The contact arrives as a Serializable extra
 * built by buildArguments and is read in initToolbar before any view is filled. Copy and export
 * pass through gates on ad config, the app's package name, login and membership; these may open a
 * login dialog, a pay dialog, a guide dialog or a browser URL instead. Export picks a format in a
 * popup and hands it to ExportPresenter, whose success callback opens ExportSucessActivity. Login
 * and payment events call refresh, which redraws the views.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.ExportFormatPopup;
import app.dialog.LoginPcDialog;
import app.dialog.PcVipPayDialog;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.ContactBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

import app.dialog2.ConfirmDialog2;

import app.ad.AdConfigUtil;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;
import tools.StreamUtil;

public class WxFriendDetailActivity extends BaseActivity<ExportPresenter> implements View.OnClickListener, ExportContract.ExportContractView {
    /**
     * buildArguments writes and getBundleData reads under this same key, so both must stay in
     * step.
     */
    public static final String EXTRA_DATA_KEY = "key_for_data";
    public TextView centerTitle, nicknameView, remarkView, wxidView, oldWxidView, phoneView;
    public ImageView avatar;
    /**
     * Stays null when the intent carries no extras; updateViews and the copy and export paths read
     * it without a check.
     */
    public ContactBean contact;
    public ConfirmDialog2 guideDialog;
    public ExportFormatPopup formatDialog;
    public PcVipPayDialog memberDialog;
    public LoginPcDialog loginDialog;
    public LinearLayout layout;

    /**
     * Callers pass this bundle as the intent extras when starting the screen, so getBundleData can
     * find the contact.
     */
    public static Bundle buildArguments(ContactBean contact) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DATA_KEY, contact);
        return args;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_friend_detail;
    }

    @Override
    public void initToolbar() {
        // getBundleData must run before initViews, because initViews ends with updateViews, which
        // reads contact.
        changStatusDark(true);
        getBundleData();
        initViews();
    }

    public final void initViews() {
        centerTitle = findViewById(R.id.tv_navigation_bar_center);
        avatar = findViewById(R.id.iv_header);
        nicknameView = findViewById(R.id.tv_name);
        remarkView = findViewById(R.id.tv_name1);
        wxidView = findViewById(R.id.tv_wxid);
        oldWxidView = findViewById(R.id.tv_old_wxid);
        phoneView = findViewById(R.id.tv_phone);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_export_contact).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_copy1).setOnClickListener(this);
        // Called last so every view field above is already bound.
        updateViews();
    }

    /**
     * Rerun by refresh: maskText depends on SimplifyUtil.checkIsGoh, so after login or payment the
     * ids can show unmasked.
     */
    public final void updateViews() {
        // 加载头像
        Glide.with(this)
                .load(contact.getHeadurl())
                .circleCrop()
                .placeholder(R.mipmap.ic_wx_header)
                .into(avatar);
        // 昵称
        nicknameView.setText(contact.getNickname());
        // 微信号
        wxidView.setText(maskText(StreamUtil.isEmpty(contact.getAlias()) ? contact.getUsername() : contact.getAlias()));
        // This row always shows the username, while the row above shows the alias and falls back
        // to the username only when the alias is empty.
        oldWxidView.setText(maskText(contact.getUsername()));
        centerTitle.setText(contact.getNickname());
        // 备注
        remarkView.setText("备注：" + (TextUtils.isEmpty(contact.getConRemark()) ? "" : contact.getConRemark()));
        // 电话
        phoneView.setText(contact.getPhone());
    }

    /**
     * Returns the text unchanged when checkIsGoh is true; otherwise it keeps a prefix and replaces
     * the rest with stars. Example: "abcdef" keeps 2 chars and gives "ab****"; "wxid_abc123" (11
     * chars) keeps 7 and gives "wxid_ab****".
     */
    public final CharSequence maskText(String text) {
        if (SimplifyUtil.checkIsGoh()) {
            return text;
        }
        int targetSize = 2;
        // The longer prefix applies to any text containing "wxid", not only text starting with it.
        if (text.contains("wxid")) {
            targetSize = 7;
        }
        int starSize = text.length() - targetSize;
        String endText = "";
        for (int i = 0; i < starSize; i++) {
            endText += "*";
        }
        String finalText = text.substring(0, targetSize) + endText;
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(finalText);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#f20b0b"));
        // The span covers only the starred tail, from targetSize to the end, so the kept prefix
        // keeps its normal color.
        spannableBuilder.setSpan(yellowSpan, targetSize, finalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableBuilder;
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, contact is left as it was (null on a fresh start).
        if (bundle != null) {
            contact = (ContactBean) bundle.getSerializable(EXTRA_DATA_KEY);
        }
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void inject() {
        // Creates the presenter only once, so a presenter that is already set keeps its
        // subscriptions.
        if (mPresenter == null) {
            mPresenter = new ExportPresenter();
        }
    }

    /**
     * Dispatches on view id; the export row also logs an analytics click before any login or
     * membership gate runs.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (view.getId() == R.id.ll_export_contact) {
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickChatExport", "Um_Key_Type", "导出好友");
            exportFriend();
        } else if (view.getId() == R.id.tv_copy) {
            copyAliasOrId();
        } else if (view.getId() == R.id.tv_copy1) {
            copyUsername();
        }
    }

    // 复制微信号
    public final void copyUsername() {
        if (!AdConfigUtil.isAdEnabled()) {
            ClipboardManager cmb = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
            //获取剪贴板管理器：
            ClipData cData = ClipData.newPlainText(Utils.getApp().getPackageName(), contact.getUsername());
            // 创建普通字符型ClipData
            cmb.setPrimaryClip(cData);
            showToast("复制成功，可以去微信添加好友了！");
        } else {
            // In this package, failures open in-app dialogs: login first, then the pay dialog.
            if (getPackageName().equals("com.datarec.wxrec.helper")) {
                if (!SimplifyUtil.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                if (!SimplifyUtil.checkIsGoh()) {
                    showMemberDialog();
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                //获取剪贴板管理器：
                ClipData cData = ClipData.newPlainText(Utils.getApp().getPackageName(), contact.getUsername());
                // 创建普通字符型ClipData
                cmb.setPrimaryClip(cData);
                showToast("复制成功，可以去微信添加好友了！");
            } else {
                if (!SimplifyUtil.checkLogin()) {
                    // Elsewhere, a missing login opens the configured login URL in a browser; an
                    // empty URL makes the tap do nothing.
                    String globalSubteid = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(globalSubteid)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(globalSubteid));
                    startActivity(intent);
                    return;
                }
                // A non-member gets the guide dialog, which can open a guide URL.
                if (!SimplifyUtil.checkIsGoh()) {
                    showGuideDialog("复制微信ID导出属于会员功能，开通会员后可立即导出。");
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                //获取剪贴板管理器：
                ClipData cData = ClipData.newPlainText(Utils.getApp().getPackageName(), contact.getUsername());
                // 创建普通字符型ClipData
                cmb.setPrimaryClip(cData);
                showToast("复制成功，可以去微信添加好友了！");
            }
        }
    }

    /**
     * Same gates as copyUsername, but it copies the alias, or the username when the alias is
     * empty, matching what wxidView shows.
     */
    public final void copyAliasOrId() {
        if (!AdConfigUtil.isAdEnabled()) {
            ClipboardManager cmb = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
            //获取剪贴板管理器：
            ClipData cData = ClipData.newPlainText(Utils.getApp().getPackageName(), StreamUtil.isEmpty(contact.getAlias()) ? contact.getUsername() : contact.getAlias());
            // 创建普通字符型ClipData
            cmb.setPrimaryClip(cData);
            showToast("复制成功，可以去微信添加好友了！");
        } else {
            if (getPackageName().equals("com.datarec.wxrec.helper")) {
                if (!SimplifyUtil.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                if (!SimplifyUtil.checkIsGoh()) {
                    showMemberDialog();
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                //获取剪贴板管理器：
                ClipData cData = ClipData.newPlainText(Utils.getApp().getPackageName(), StreamUtil.isEmpty(contact.getAlias()) ? contact.getUsername() : contact.getAlias());
                // 创建普通字符型ClipData
                cmb.setPrimaryClip(cData);
                showToast("复制成功，可以去微信添加好友了！");
            } else {
                if (!SimplifyUtil.checkLogin()) {
                    String globalSubteid = AdConfigUtil.getLoginUrl();
                    if (TextUtils.isEmpty(globalSubteid)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(globalSubteid));
                    startActivity(intent);
                    return;
                }
                if (!SimplifyUtil.checkIsGoh()) {
                    showGuideDialog("复制微信ID导出属于会员功能，开通会员后可立即导出。");
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                //获取剪贴板管理器：
                ClipData cData = ClipData.newPlainText(Utils.getApp().getPackageName(), StreamUtil.isEmpty(contact.getAlias()) ? contact.getUsername() : contact.getAlias());
                // 创建普通字符型ClipData
                cmb.setPrimaryClip(cData);
                showToast("复制成功，可以去微信添加好友了！");
            }
        }
    }

    // 导出好友
    public final void exportFriend() {
        // The presenter exports lists, so the single contact is wrapped in a one-element list.
        List<ContactBean> data = new ArrayList<>();
        data.add(contact);
        // In this package, login and membership are both required whatever the ad config is.
        if (getPackageName().equals("com.datarec.wxrec.helper")) {
            if (!SimplifyUtil.checkLogin()) {
                showLoginDialog();
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                showMemberDialog();
                return;
            }
            exportContacts(data);
        } else {
            // In other packages login is always required, unlike the copy methods, which skip
            // every check when ads are off; membership is checked only when ads are enabled.
            if (!SimplifyUtil.checkLogin()) {
                String globalSubteid = AdConfigUtil.getLoginUrl();
                if (TextUtils.isEmpty(globalSubteid)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(globalSubteid));
                startActivity(intent);
                return;
            }
            if (!AdConfigUtil.isAdEnabled()) {
                exportContacts(data);
            } else {
                if (!SimplifyUtil.checkIsGoh()) {
                    showGuideDialog("微信好友导出属于会员功能，开通会员后可立即导出。");
                    return;
                }
                exportContacts(data);
            }
        }
    }

    public final void showGuideDialog(String text) {
        // The dialog is built once and reused; the listener is set again on every call.
        if (guideDialog == null) {
            guideDialog = new ConfirmDialog2(this, "引导弹窗_聊天记录_好友恢复");
        }
        guideDialog.setOnDialogClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void cancel() {
                guideDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                guideDialog.dismiss();
                // The guide URL is looked up with the same tag the dialog was built with; an empty
                // URL just closes the dialog.
                String globalSubteid = AdConfigUtil.getGuideUrl("引导弹窗_聊天记录_好友恢复");
                if (TextUtils.isEmpty(globalSubteid)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(globalSubteid));
                startActivity(intent);
            }
        });
        guideDialog.setContent("");
        guideDialog.show();
    }

    public final void exportContacts(List<ContactBean> contacts) {
        // The popup is reused, but the callback is replaced each time so it captures the current
        // contacts list. Every format uses the contact's nickname as the file name.
        if (formatDialog == null) {
            formatDialog = new ExportFormatPopup(this);
        }
        formatDialog.setCallback(new ExportFormatPopup.ExportFormatListener() {
            @Override
            public void onWordClick() {
                mPresenter.export(contact.getNickname(), contacts, "doc");
            }

            @Override
            public void onTxtClick() {
                mPresenter.export(contact.getNickname(), contacts, "txt");
            }

            @Override
            public void onHtmlClick() {
                // "html" is the only format string the presenter handles specially; "doc" and
                // "txt" go to the general format writer.
                mPresenter.export(contact.getNickname(), contacts, "html");
            }
        });
        formatDialog.show();
    }

    @Override
    public void refresh() {
        updateViews();
    }

    @Override
    public void onExportSuccess(String path) {
        showToast("导出成功");
        startActivity(ExportSucessActivity.class, ExportSucessActivity.buildArguments(path));
    }

    public final void showLoginDialog() {
        // Built on first use and kept, so repeated taps reuse one dialog.
        if (loginDialog == null) {
            loginDialog = new LoginPcDialog(this);
        }
        loginDialog.show();
    }

    public final void showMemberDialog() {
        // Built on first use and kept, then shown through showDialog.
        if (memberDialog == null) {
            memberDialog = new PcVipPayDialog(this);
        }
        memberDialog.showDialog();
    }
}
