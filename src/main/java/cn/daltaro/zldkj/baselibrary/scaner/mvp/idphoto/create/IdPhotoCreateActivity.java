/*
 * Runs the ID-photo making screen: it asks its presenter for the first page of photo sizes and
 * shows the first size's print size, pixel size, file size, resolution and allowed background
 * colours. The user picks a size and a background colour. Submit first checks login and
 * per-account counters, then has the presenter check camera permission. The presenter answers
 * through onCameraAllowed, which checks the counters again and opens the camera screen.
 * currentSize and colorAdapter.selectedPosition are the state that openTakePicture reads, so a
 * size must have been shown before the camera can open; size changes made elsewhere arrive through
 * onSizeSelected.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderlist.IdcOrderListActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist.IdPhotoSizeListActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist.PhotoSizeAdapter;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture.PicTakePictureActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;

import config.BgColors;

import app.dialog2.ConfirmDialog;

import app.ad.AdConfigUtil;
import config.LoginJump;

import recycler.LiveDataObserver;

import cn.tortavan.phone.recovery.R;

import app.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class IdPhotoCreateActivity extends BaseActivity<IdPhotoCreatePresenter> implements IdPhotoCreateContract.View2, View.OnClickListener {

    public ImageView navLeftIcon;
    public TextView navCenterTitle;
    public TextView navRightText;
    public RelativeLayout navBar;
    public TextView moreSizeText;
    public RecyclerView sizeRecycler;
    public TextView cyccText;
    public TextView xsccText;
    public TextView fileSizeText;
    public TextView fblText;
    public RecyclerView colorRecycler;
    public ImageView photoImage;
    public TextView submitButton;
    public TextView sizeNameText;

    public PhotoSizeAdapter sizeAdapter;
    public PhotoColorAdapter colorAdapter;
    /**
     * Set only by showSizeDetail, after the detail texts and colours are filled; it stays null
     * until a size list has loaded or a size was picked.
     */
    public PhotoSizeBean currentSize;
   
    @Override
    public int getLayoutId() {
        return R.layout.activity_id_photo_make;
    }

  
    @Override
    public void initEventAndData() {
        // The adapters must exist before the request, because onSizeListLoaded writes into
        // sizeAdapter and, through showSizeDetail, into colorAdapter.
        initRecyclers();
        // Empty category, page 1, 6 items, which is two rows of the 3-column size grid.
        mPresenter.loadSizePage("", 1, 6);
   
    }

    /**
     * Size clicks move the selection mark and refresh the details and colour list; colour clicks
     * move the selection and repaint the photo background with the chosen drawable.
     */
    public final void initRecyclers() {
        sizeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        sizeAdapter = new PhotoSizeAdapter();
        sizeRecycler.setAdapter(sizeAdapter);
        sizeAdapter.setOnItemClickListener((adapter, view, position) -> {
            sizeAdapter.setSelected(position);
            showSizeDetail(sizeAdapter.getData().get(position));
        });
        // 10dp between the size cells.
        sizeRecycler.addItemDecoration(new LiveDataObserver(10));
        
        colorRecycler.setLayoutManager(new GridLayoutManager(this, 7));
        colorAdapter = new PhotoColorAdapter();
        colorRecycler.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            colorAdapter.setSelected(position);
            photoImage.setBackgroundResource(colorAdapter.getData().get(position));
            // For the white swatch the drawable just set is replaced by the plain white colour
            // resource, matching what showSizeDetail does for the first colour.
            if(colorAdapter.getData().get(position)==R.drawable.shape_color_white) {
                photoImage.setBackgroundResource(R.color.white);
            }
        });
        ((SimpleItemAnimator) colorRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    @Override
    public void initToolbar() {
        // Every view field is bound here, so initRecyclers and the click handlers work only once
        // initToolbar has run.
        initViews();
        navCenterTitle.setText("证件照制作");
        navRightText.setText("我的证件照");
        navRightText.setVisibility(View.GONE);
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
    }

    public final void initViews() {
        navLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        navCenterTitle = findViewById(R.id.tv_navigation_bar_center);
        navRightText = findViewById(R.id.tv_navigation_bar_right);
        navBar = findViewById(R.id.rl_navigation_bar);
        moreSizeText = findViewById(R.id.tv_more_size);
        sizeRecycler = findViewById(R.id.rv_size);
        sizeNameText = findViewById(R.id.tv_size_name);
        cyccText = findViewById(R.id.tv_cycc);
        xsccText = findViewById(R.id.tv_xscc);
        fileSizeText = findViewById(R.id.tv_file_size);
        fblText = findViewById(R.id.tv_fbl);
        colorRecycler = findViewById(R.id.rv_color);
        photoImage = findViewById(R.id.iv_photo);
        submitButton = findViewById(R.id.btn_submit);
        navLeftIcon.setOnClickListener(this);
        navRightText.setOnClickListener(this);
        moreSizeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void inject() {
        if (mPresenter == null)
            mPresenter = new IdPhotoCreatePresenter();
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastRepeatClick reports as too soon after the last one are dropped.
        if (isFastRepeatClick())
            return;

        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.tv_more_size) {
            startActivity(IdPhotoSizeListActivity.class);
        } else if (id == R.id.btn_submit) {
        
            // With the ad config on, login and the per-account counters decide; with it off, only
            // a local use count is checked against a limit.
            if (AdConfigUtil.isAdEnabled()) {
                // Both counters come from per-account storage and default to 0 when unset.
                int picTypeMonth = (int)SPUserAccountNumUtil.get("type_month_pic_idphoto", 0);
                int picType = (int) SPUserAccountNumUtil.get("type_pic_idphoto", 0);
                if (!SimplifyUtil.checkLogin()) {
                    AdConfigUtil.startLogin(this);
                } else {
                 
                    // In the checkIsGoh branch only the monthly counter matters. Otherwise picType
                    // below 1 shows the VIP dialog and a monthly count below 1 shows the
                    // over-limit toast; for example picType 2 with picTypeMonth 0 gives the toast,
                    // and 2 with 1 submits.
                    if (SimplifyUtil.checkIsGoh()) {
                        if (picTypeMonth > 0) {
                            mPresenter.submitPhoto();
                        } else {
                            showToast(getString(R.string.c_toast_overnum));
                        }
                    } 
                    else {
                        if (picType < 1)
                            showVipDialog();
                        else if (picTypeMonth < 1) {
                            showToast(getString(R.string.c_toast_overnum));
                        } else {
                            mPresenter.submitPhoto();
                        }
                    }
                }
            } 
            else {
                // The limit defaults to 30, so with nothing stored a count of 30 or more blocks
                // submission and 29 lets it through.
                int num = (int) SPUserAccountNumUtil.get("unlogin_pic_dispose_num", 0);
                int defNum = (int) SPCommonUtil.get("unlogin_def_can_num", 30);
                if (num >= defNum) 
                {
                    showToast("功能异常，请稍后重试");
                } else {
                    mPresenter.submitPhoto();
                }
            }
        } else if (id == R.id.tv_navigation_bar_right) {
        
            // The order-list entry needs a logged-in user; otherwise login starts and a prompt
            // toast is shown.
            if (!SimplifyUtil.checkLogin()) {
                AdConfigUtil.startLogin(this);
                showToast("请先登录");
            } else {
                startActivity(IdcOrderListActivity.class);
            }
        }
    }

    /**
     * Writes the size's details, hides the file-size line when that value is empty, rebuilds the
     * colour list and selects its first colour. It also sets the photo background before storing
     * the bean as currentSize.
     */
    public final void showSizeDetail(PhotoSizeBean sizeBean) {
        sizeNameText.setText(sizeBean.getTitle());
        cyccText.setText("冲印尺寸：" + sizeBean.getPrint_size());
        xsccText.setText("像素尺寸：" + sizeBean.getPixel_size());
        fileSizeText.setText("文件大小：" + sizeBean.getFile_size());
        fileSizeText.setVisibility(TextUtils.isEmpty(sizeBean.getFile_size()) ? View.GONE : View.VISIBLE);
        fblText.setText("分辨率：" + sizeBean.getResolution());
        //背景色
        String[] colors = sizeBean.getBg_color().split(",");
        List<Integer> colorList = new ArrayList<>();
        for (String s : colors) {
            int idx = Integer.valueOf(s) - 1;
            colorList.add(BgColors.colors[idx]);
        }
        colorAdapter.setNewData(colorList);
        // Each new size starts with its first colour selected, and that index is what
        // openTakePicture passes on.
        colorAdapter.setSelected(0);
        if(colorAdapter.getData().get(0)==R.drawable.shape_color_white) {
            photoImage.setBackgroundResource(R.color.white);
        }else {
            photoImage.setBackgroundResource(colorAdapter.getData().get(0));
        }

        this.currentSize = sizeBean;
    }


   
    @Override
    public void onSizeListLoaded(List<PhotoSizeBean> list) {
        // An empty list leaves the grid and details as they were; otherwise the first size's
        // details are shown.
        if (list.size() > 0) {
            sizeAdapter.replaceData(list);
            showSizeDetail(list.get(0));
        }
    }

    @Override
    public void onSpecificationLoaded(PhotoSizeBean spec) {
    }

    @Override
    public void onSizeSelected(PhotoSizeBean sizeBean) {
        // indexOf matches by equals and gives -1 when the bean is not among the loaded items; the
        // details are still shown either way.
        int index = sizeAdapter.getData().indexOf(sizeBean);
        sizeAdapter.setSelected(index);
        showSizeDetail(sizeBean);
    }

    @Override
    public void onFinishActy(String aClass) {
        // Finishing is driven by a bus event that names the target by simple class name, so only
        // events naming this class close it.
        if (aClass.equals(IdPhotoCreateActivity.class.getSimpleName())) {
            finish();
        }
    }

    public ConfirmDialog dialog;

    /**
     * The dialog is built once and reused; its listener is set again on each call. Confirm
     * dismisses it and opens the VIP page, and cancel only dismisses.
     */
    public final void showVipDialog() {
        if (dialog == null) {
            dialog = new ConfirmDialog(mActivity,"证件照制作次数不足，开通VIP后可无限制使用。",
                    "取消",
                    "去开通");
        }
        dialog.setOnDialogClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                LoginJump.jumpToVip(IdPhotoCreateActivity.this, "1", true,
                        "Um_Event_HomePage_IDPHOTO");
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onUserInfoUpdated() {
    }

    @Override
    public void onCameraAllowed() {
        // The same counters as onClick are checked again before the camera opens. Here a picType
        // below 1 in the non-Goh branch opens the camera, and without the ad config the camera
        // opens with no check.
        if (AdConfigUtil.isAdEnabled()) {
            if (SimplifyUtil.checkLogin()) {
                int picTypeMonth = (int)SPUserAccountNumUtil.get("type_month_pic_idphoto", 0);
                int picType = (int) SPUserAccountNumUtil.get("type_pic_idphoto", 0);
                
                if (SimplifyUtil.checkIsGoh()) { 
                    if (picTypeMonth > 0) {
                        openTakePicture();
                    } else {
                        showToast(getString(R.string.c_toast_overnum));
                    }
                } else {
                    if (picType < 1) {
                        openTakePicture();
                    } else if (picTypeMonth < 1) {
                        showToast(getString(R.string.c_toast_overnum));
                    } else {
                        openTakePicture();
                    }
                }
            } else {
                AdConfigUtil.startLogin(this);
            }
        } else {
            openTakePicture();
        }
    }

    /**
     * Passes the current size, its title and the selected colour's index to the camera screen;
     * currentSize must already be set by showSizeDetail.
     */
    public final void openTakePicture() {
        Bundle bundle = new Bundle();
        bundle.putInt("key_take_form", 3);
        bundle.putString("key_title", currentSize.getTitle());
        bundle.putSerializable("key_data", currentSize);
        // The background chosen: its place in the size's colour list.
        bundle.putInt("key_bg_index", colorAdapter.selectedPosition);
        Intent intent = new Intent(this, PicTakePictureActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    
}
