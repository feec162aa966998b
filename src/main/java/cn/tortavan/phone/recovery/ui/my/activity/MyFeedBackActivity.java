/*
 * Feedback screen: the user types a detail and a contact text and submits them through the
 * presenter, and earlier feedback is listed in a RecyclerView loaded by page number.
 * initEventAndData finds all views by id and must run before anything else touches them; it ends
 * by setting up the list. Two FeedbackView callbacks complete the flow: reloadFeedBack clears the
 * inputs and reloads page 1, and showFeedBackList fills the adapter. A dialog and a popup offer
 * the same submit flow, each reused across shows and cleared before each show.
 */
package cn.tortavan.phone.recovery.ui.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;

import cn.tortavan.phone.recovery.R;
import cn.misatix.app.general.module.mvp.feedback.FeedBackListAdapter;
import cn.misatix.app.general.module.mvp.feedback.FeedBackPop;
import cn.misatix.app.general.module.mvp.feedback.FeedbackContract;
import cn.misatix.app.general.module.mvp.feedback.FeedbackDialog;
import cn.misatix.app.general.module.mvp.feedback.FeedbackPresenter;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import app.utils.StatusBarUtil;

import app.listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyFeedBackActivity  extends BaseActivity<FeedbackPresenter> implements FeedbackContract.FeedbackView {
    public ImageView navigationBarLeft;
    public LinearLayout addContainer;
    public RecyclerView recyclerView;
    public LinearLayout emptyContainer;
    public TextView numsText;
    public FeedBackListAdapter adapter;
    /**
     * Page number sent to loadFeedBackList; reloadFeedBack puts it back to 1.
     */
    public int page = 1;
    public boolean refreshing = true;
    public TextView detailText, relationText;
    public FeedbackDialog feedBackDialog;
    public FeedBackPop feedBackPop;
    public final void initRecyclerView() {
        // Starts with no data; the list is filled later by showFeedBackList.
        adapter = new FeedBackListAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Only a logged-in user gets a list request; otherwise the empty view shows and nothing is
        // loaded.
        if (SimplifyUtil.checkLogin()) {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mPresenter.loadFeedBackList(page);
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void initEventAndData() {
        navigationBarLeft = findViewById(R.id.iv_navigation_bar_left);
        addContainer = findViewById(R.id.ll_container_add);
        recyclerView = findViewById(R.id.recycler_view);
        emptyContainer = findViewById(R.id.ll_container_empty);
        numsText = findViewById(R.id.tv_nums);
        detailText = findViewById(R.id.ed_detail);
        relationText = findViewById(R.id.ed_relation);
        navigationBarLeft.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_submit).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // isEmpty rejects only an empty string, so whitespace-only text is sent; the
                // contact field may be empty.
                if (TextUtils.isEmpty(detailText.getText().toString())) {
                    showToast("反馈内容不能为空");
                } else {
                    // feedBackAdd takes the contact first and the content second; the popup and
                    // dialog paths keep that order.
                    mPresenter.feedBackAdd(relationText.getText().toString(), detailText.getText().toString());
                }
            }
        });
        initRecyclerView();
    }

    private void submitFeedBackFromPop(String content, String contact) {
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
        } else {
            // The popup is dismissed only after the content check passes, so an empty submit
            // leaves it open for editing.
            feedBackPop.dismiss();
            mPresenter.feedBackAdd(contact, content);
        }

    }

    private void submitFeedBackFromDialog(String content, String contact) {
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
        } else {
            feedBackDialog.dismiss();
            mPresenter.feedBackAdd(contact, content);
        }
    }

    @Override
    public void initToolbar() {
        // When the app's package name equals this one value the status bar uses bg_f5f5f5,
        // otherwise bg_app.
        if (AppContext.getContext().getPackageName().equals("cn.mashanghudong.picture.recovery")) {
            StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_f5f5f5, R.color.bg_f5f5f5);
        } else {
            StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        }

    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new FeedbackPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void reloadFeedBack() {
        // A logged-out user is sent away from the screen instead of getting a reload.
        if (!SimplifyUtil.checkLogin()) {
            finish();
            return;
        }
        // Resetting page and refreshing makes the next list load start over from page 1.
        page = 1;
        refreshing = true;
        mPresenter.loadFeedBackList(page);
        detailText.setText("");
        relationText.setText("");
    }

    @Override
    public void showFeedBackList(List<UserFeedbackListBean> data) {
        if (ListUtils.isNullOrEmpty(data)) {
            emptyContainer.setVisibility(View.VISIBLE);
            // A fresh empty list is passed instead of null so the adapter always holds a list; the
            // RecyclerView's visibility is left as it was.
            adapter.replaceData(new ArrayList<UserFeedbackListBean>());
        } else {
            emptyContainer.setVisibility(View.GONE);
            adapter.replaceData(data);
        }
    }

    public final void showFeedBackDialog() {
        if (feedBackDialog == null) {
            feedBackDialog = new FeedbackDialog(mActivity);
        }
        // Cleared on every show because the same instance is reused, and the listener is set again
        // each time.
        feedBackDialog.getDetailText().setText("");
        feedBackDialog.getRelationText().setText("");
        feedBackDialog.setOnDialogClickListener((content, contact) -> submitFeedBackFromDialog(content, contact));
        feedBackDialog.show();
    }

    public final void showFeedBackPop() {
        if (feedBackPop == null) {
            feedBackPop = new FeedBackPop(mActivity);
        }

        feedBackPop.getDetailText().setText("");
        feedBackPop.getRelationText().setText("");
        feedBackPop.setmOnDialogClickListener((content, contact) -> submitFeedBackFromPop(content, contact));
        feedBackPop.show();

    }
}
