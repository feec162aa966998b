/*
 * Shows the accounts passed in through the intent and opens the chat screen for a tapped account.
 * getBundleData reads the list and UserListPresenter parses it. The result arrives in
 * showUserList, which either fills WxUserAdapter or shows an empty state. Tapping a row asks the
 * presenter to preload that user, after which openChatGroup starts ChatGroupActivity. One
 * LoadingDialog, created on first use, covers both background jobs.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.userlist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ImmersiveHelper;
import app.dialog.LoadingDialog;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;
import cn.misatix.data.chatrecoverlib.mvp.wechat.grouplist.ChatGroupActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;

public class WxUserListActivity extends BaseActivity<UserListPresenter> implements WxUserListContract.View2, View.OnClickListener {

    public static final String EXTRA_DATA_KEY = "key_for_data";

    public TextView titleView;
    public TextView tvHit;
    public RecyclerView recyclerView;
    public LinearLayout emptyContainer;
    public WxUserAdapter adapter;
    public LoadingDialog loadingDialog;


    /**
     * Pairs with getBundleData through EXTRA_DATA_KEY. Because of the cast, the list passed in
     * must itself be Serializable, or a ClassCastException is thrown here.
     */
    public static Bundle newArguments(List<WxUserBean> params) {
        Bundle bundle = new Bundle();
        //设置传递的参数
        bundle.putSerializable(EXTRA_DATA_KEY, (Serializable) params);
        return bundle;
    }

    public List<WxUserBean> userList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_user_list;
    }

    @Override
    public void initEventAndData() {
        // Sends the list read by getBundleData; the presenter emits that same instance back to
        // showUserList.
        mPresenter.parseUsers(userList);
    }

    @Override
    public void initToolbar() {
        // getBundleData runs before initViews, so userList is filled while the toolbar is set up.
        getBundleData();
        initViews();
        titleView.setText("微信账号");
        changStatusDark(true);
    }

    public final void initViews() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        tvHit = findViewById(R.id.tv_hit);
        recyclerView = findViewById(R.id.rv_wx_user);
        emptyContainer = findViewById(R.id.ll_container_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WxUserAdapter();
        recyclerView.setAdapter(adapter);
        ImmersiveHelper.initImmersive(getApplicationContext());
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        // Position i indexes the adapter's current data, which is the list last passed to
        // showUserList.
        adapter.setOnItemClickListener((adapter1, view, i) -> onItemClicked(adapter1,view,i));
    }

    private void onItemClicked(BaseQuickAdapter adapter1,View view,int i){
        WxUserBean bean = (WxUserBean)adapter1.getData().get(i);
        mPresenter.openChatForUser(bean);
    }


    public final void getBundleData(){
        // Throws a NullPointerException if the activity was started without extras. A missing key
        // leaves userList null.
        userList = (List<WxUserBean>) getIntent().getExtras().getSerializable(EXTRA_DATA_KEY);
    }

    @Override
    public void inject() {
        // An existing presenter is kept, so calling inject again does not replace it.
        if (mPresenter == null){
            mPresenter = new UserListPresenter();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that isFastRepeatClick reports as repeats are dropped before the view id is
        // checked.
        if (isFastRepeatClick()) {
            return;
        }
        int vId = view.getId();
        if (vId == R.id.iv_navigation_bar_left) {
            finish();
        }
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void dismissLoading() {
        // The dialog is created lazily in showLoadingDialog, so it is still null if nothing has
        // been loaded yet.
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void openChatGroup(WxUserBean bean) {
        startActivity(ChatGroupActivity.class,ChatGroupActivity.buildArguments(bean));
    }

    public final void showLoadingDialog(String message) {
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        // The same dialog is reused, and only its text changes between jobs.
        loadingDialog.setContent(message);
        loadingDialog.show();
    }

    @Override
    public void showUserList(List<WxUserBean> dataList) {
        // A null list would throw here. An empty result hides the hint and the list, shows the
        // empty container and shows a toast about the backup password.
        if (dataList.size() > 0){
            tvHit.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            tvHit.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            showToast("请确认备份密码是否输入正确，为\"Aa123456\"");
        }
        // The adapter takes this list as its data and replaces any rows it showed before.
        adapter.setNewInstance(dataList);
    }
}
