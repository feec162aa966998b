/*
 * Shows the user's recovery orders in a swipe-to-refresh list and routes row actions to
 * WxOrderPresenter. initData creates the presenter, lazyLoad builds the views, and orders load
 * only when SimplifyUtil.checkLogin() passes. pageIndex is shared state: refresh and reloadOrders
 * reset it to 1, and showOrderList reads it to choose between replacing the rows and appending to
 * them. Row buttons copy the order sn, open a comment dialog, open a service web page or ask
 * before deleting; deletes and comments go through the presenter, which answers with
 * removeOrderItem, notifyOrderItem or onCommentSuccess.
 */
package wxorder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.common.RxBus;
import app.dialog.CommentDialog;
import app.dialog2.ConfirmDialog;
import cn.tortavan.phone.recovery.R;
import util.UiUtil;
import util.AppLinkUtil;

import androidx.annotation.NonNull;

import cn.misatix.data.chatrecoverlib.mvp.order.WxOrderAdapter;
import cn.misatix.data.chatrecoverlib.mvp.order.WxOrderDetailActivity;
import cn.misatix.data.http.core.bean.main.StatusBarIconEvent;
import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zld.inlandlib.ui.CommonWebviewActivity;

import java.util.List;

public class WxOrderFragment extends BaseFragment<WxOrderPresenter> implements WxOrderContract.View2 {

  public SwipeRefreshLayout refreshLayout;

  public RecyclerView recyclerView;
  public WxOrderAdapter adapter;
  public CommentDialog commentDialog;
  public ConfirmDialog deleteDialog;

  /**
   * Page sent with the next load; nothing in this class sets it above 1, so each load here asks
   * for page 1.
   */
  public int pageIndex = 1;

  public static WxOrderFragment newInstance() {
    WxOrderFragment fragment = new WxOrderFragment();
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_wx_order_list;
  }

  @Override
  public void lazyLoad() {
    // initViews must run before the load so showOrderList finds the adapter; each call builds a
    // new adapter and replaces the old one.
    initViews();
    if (SimplifyUtil.checkLogin()) {
      presenter.loadOrders(pageIndex);
    }
  }

  @Override
  public void initData() {
    if (presenter == null) {
      presenter = new WxOrderPresenter();
    }
  }

  @Override
  public void showOrderList(List<RecoveryOrderBean> list) {
    // The spinner stops whichever branch runs. On page 1 the new list replaces the rows and the
    // list scrolls to the top; on any other page the rows are appended.
    refreshLayout.setRefreshing(false);
    if (pageIndex == 1) {
      adapter.setNewInstance(list);
      recyclerView.smoothScrollToPosition(0);
    } else {
      adapter.addData(list);
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Becoming visible again reloads the orders when logged in and posts StatusBarIconEvent(false)
    // whether or not the user is logged in.
    if (!hidden) {
      if (SimplifyUtil.checkLogin()) {
        presenter.loadOrders(pageIndex);
      }
      RxBus.getDefault().post(new StatusBarIconEvent(false));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public void reloadOrders(){
    pageIndex = 1;
    presenter.loadOrders(pageIndex);
  }

  public final void initViews() {
    refreshLayout = getRootView().findViewById(R.id.swipe_refresh_layout);
    refreshLayout.setEnabled(true);
    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_198CFF));
    refreshLayout.setOnRefreshListener(() -> onRefresh());

    recyclerView = getRootView().findViewById(R.id.rv_order);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new WxOrderAdapter();
    recyclerView.setAdapter(adapter);
    adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onChildClick(baseQuickAdapter, view, position));

    // A tap on a row opens the detail screen for that order's id.
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        RecoveryOrderBean item = (RecoveryOrderBean) adapter.getItem(position);
        openActivity(WxOrderDetailActivity.class, WxOrderDetailActivity.createArguments(item.getId()));
      }
    });
    // The footer is added once per adapter; the empty layout shows when the adapter holds no rows.
    adapter.addFooterView(UiUtil.createFooterView(getContext()));
    adapter.setEmptyView(R.layout.layout_wx_no_data);
  }

  @Override
  public void removeOrderItem(int position) {
    // Called only after the server confirms the delete, with the position captured when the delete
    // icon was tapped.
    adapter.remove(position);
  }

  @Override
  public void notifyOrderItem(int position) {
    // After a failed delete the row stays in the list and only its slide state is closed.
    adapter.closeSlideItem(position);
  }

  private void onRefresh() {
    pageIndex = 1;
    presenter.loadOrders(pageIndex);
  }

  private void onChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    RecoveryOrderBean item = (RecoveryOrderBean) baseQuickAdapter.getItem(position);
    if (view.getId() == R.id.tv_copy) {
      ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData mClipData = ClipData.newPlainText("", item.getSn());
      cmb.setPrimaryClip(mClipData);
      showToast("复制到粘贴板成功");
    } else if (view.getId() == R.id.tv_evaluate) {
      showCommentDialog(item);
    } else if (view.getId() == R.id.ll_contact_service) {
      // URL and title come from SPCommonUtil and default to empty strings; the order sn is
      // appended as a c6 parameter, so sn "A1" adds "&c6=order-A1".
      String url = AppLinkUtil.formatUrl((String) SPCommonUtil.get("order_service_url", ""));
      String order_sn = item.getSn();
      openActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(url + "&c6=order-" + order_sn,(String)SPCommonUtil.get("order_service_title","")));
    } else if (view.getId() == R.id.iv_del) {
      showDeleteDialog(item.getId(), position);
    }
  }

  public final void showDeleteDialog(int orderId, int position) {
    // The dialog is built once and reused, but its listener is replaced on every call, so
    // confirming deletes the most recently tapped order and position.
    if (deleteDialog == null) {
      deleteDialog = new ConfirmDialog(getContext(), "确定删除这项订单吗", null, null);
    }
    deleteDialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
      @Override
      public void onConfirm() {
        deleteDialog.dismiss();
        presenter.deleteOrder(orderId, position);
      }

      @Override
      public void onCancel() {
        deleteDialog.dismiss();
      }
    });
    deleteDialog.show();
  }

  public final void showCommentDialog(RecoveryOrderBean order) {
    if (commentDialog == null) {
      commentDialog = new CommentDialog(getContext());
    }
    // The engineer sn is turned into text by concatenating it with an empty string.
    commentDialog.setEngineerSn(order.getEngineer_sn() + "");
    commentDialog.setOnCommentListener(new CommentDialog.OnCommentListener() {
      @Override
      public void onComment(String score, String remark) {
        presenter.commentOrder(order.getId(), score, remark);
      }
    });
    commentDialog.show();
  }

  @Override
  public void onCommentSuccess() {
    showToast("评论成功");
    // Dropping the dialog makes the next showCommentDialog build a fresh one.
    commentDialog = null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
