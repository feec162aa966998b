package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.blankj.utilcode.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.RxBus;
import base.RxPresenter;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewPresenter;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import constant.AppPath;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import picutil.FileNameUtil;
import util.PathUtils;

/**
 * The ID photo result: prices, the print sheet, the order for the photos (it stays unpaid until the
 * backend reports it paid) and, once paid, saving the photos into the album.
 */
public class IdPhotoResultPresenter extends RxPresenter<IdPhotoResultContract.IdPhotoResultViewContract>
        implements IdPhotoResultContract.IdPhotoResultPresenterContract {

    /**
     * Goods type of ID photos; category 1 is one photo, 2 every background colour.
     */
    public static final String GOODS_TYPE_ID_PHOTO = "8";

    /**
     * The counter one finished photo uses up.
     */
    public static final String USE_NUM_TYPE = "type_month_pic_idphoto";

    public String orderSn;
    public List<IdcBean> pendingPhotos = Collections.emptyList();

    @Override
    public void attachView(IdPhotoResultContract.IdPhotoResultViewContract view) {
        super.attachView(view);
        addDisposable(RxBus.getDefault().toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> this.view.onPageClosed(event.getActyStr())));
        // WeChat Pay's answer (WXPayEntryActivity) for the order this screen made.
        addDisposable(RxBus.getDefault().toObservable(WXPayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> this.view.onPayReturn(event.getBackResult())));
    }

    /**
     * The prices: one photo's first, then the photos in every colour (shown as the difference).
     */
    @Override
    public void loadPhotoInfo() {
        loadPriceList();
    }

    /**
     * The price of one photo, then the price of every colour.
     */
    @Override
    public void loadPriceList() {
        addDisposable(dataManager.goodsList(GOODS_TYPE_ID_PHOTO, "1").compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GoodListBean>(view) {
                    @Override
                    public void onNext(GoodListBean goods) {
                        if (!goods.getGoods_price_array().isEmpty()) {
                            view.onSinglePriceLoaded(goods);
                            loadIdcPrices(null);
                        }
                    }
                }));
    }

    /**
     * The price of the photos in every background colour.
     */
    @Override
    public void loadIdcPrices(List<IdcBean> data) {
        addDisposable(dataManager.goodsList(GOODS_TYPE_ID_PHOTO, "2").compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GoodListBean>(view) {
                    @Override
                    public void onNext(GoodListBean goods) {
                        view.onAllIdcPriceLoaded(goods.getGoods_price_array().isEmpty() ? null : goods);
                    }
                }));
    }

    @Override
    public void userDetail() {
        addDisposable(dataManager.userDetail().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(view) {
                    @Override
                    public void onNext(UserDetailBean user) {
                        SPUserUitl.setData(user);
                        view.onUserDetailLoaded(user);
                    }
                }));
    }

    /**
     * The print sheet: the photo eight times (4 x 2) on white, the way a 6-inch print holds them;
     * the view gets the sheet's file.
     */
    public void loadPhotoWithSize(Activity activity, String path, PhotoSizeBean size) {
        addDisposable(Observable.fromCallable(() -> {
                    Bitmap photo = BitmapFactory.decodeFile(path);
                    if (photo == null) {
                        throw new IllegalStateException("no photo at " + path);
                    }
                    int gap = Math.max(4, photo.getWidth() / 20);
                    Bitmap sheet = Bitmap.createBitmap(4 * photo.getWidth() + 5 * gap, 2 * photo.getHeight() + 3 * gap,
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(sheet);
                    canvas.drawColor(Color.WHITE);
                    for (int row = 0; row < 2; row++) {
                        for (int col = 0; col < 4; col++) {
                            int left = gap + col * (photo.getWidth() + gap);
                            int top = gap + row * (photo.getHeight() + gap);
                            canvas.drawBitmap(photo, null, new Rect(left, top, left + photo.getWidth(), top + photo.getHeight()), null);
                        }
                    }
                    String sheetPath = PathUtils.createTempPath();
                    PicScanNewPresenter.write(sheet, sheetPath);
                    return sheetPath;
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onNext(String sheetPath) {
                        view.onPhotoUrlLoaded(sheetPath);
                    }
                }));
    }

    /**
     * Saving one photo (and its print sheet, when there is one): the photos go to the order.
     */
    public void uploadPhoto(String path, String sheetPath, int type) {
        List<IdcBean> photos = new ArrayList<>();
        photos.add(new IdcBean(path, 0));
        if (sheetPath != null && !sheetPath.isEmpty()) {
            photos.add(new IdcBean(sheetPath, 0));
        }
        uploadPhoto(photos, type, null);
    }

    /**
     * Saving the photos: they wait for the order to be paid, and the view makes the order for them.
     */
    public void uploadPhoto(List<IdcBean> photos, int type, PhotoSizeBean size) {
        pendingPhotos = new ArrayList<>(photos);
        view.onIdcListLoaded(photos);
    }

    @Override
    public void makeOrderOfIdPhoto(String goodsId, String payType, String codeId, String photoIds) {
        view.showLoadingDialog();
        addDisposable(dataManager.makeOrderOfIdPhoto(goodsId, payType, codeId, photoIds)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<MakeOrderBean>(view) {
                    @Override
                    public void onNext(MakeOrderBean order) {
                        view.dismissLoadingDialog();
                        orderSn = order.getOrder_sn();
                        view.onOrderMade(order, payType);
                    }
                }));
    }

    /**
     * After a payment: when the backend has the order paid, the photos are saved into the album and
     * the view goes on; else the user is told it is unpaid.
     */
    @Override
    public void checkPayResult() {
        if (orderSn == null) {
            return;
        }
        view.showLoadingDialog();
        addDisposable(dataManager.callbackGetOrderDetail(orderSn).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(view) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean detail) {
                        view.dismissLoadingDialog();
                        if (detail.getPay_status() == 2) {
                            savePhotos();
                        } else {
                            view.showToast("订单未支付");
                        }
                    }
                }));
    }

    @Override
    public void callbackGetOrderDetail(String orderSn) {
        addDisposable(dataManager.callbackGetOrderDetail(orderSn).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(view) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean detail) {
                        view.onOrderDetailLoaded(detail);
                    }
                }));
    }

    /**
     * Copies the bought photos into the album folder; the view hears of each file, then goes on.
     */
    public void savePhotos() {
        List<IdcBean> photos = pendingPhotos;
        addDisposable(Observable.fromIterable(photos)
                .map(photo -> {
                    String target = AppPath.SAVE_PIC_DIR + FileNameUtil.createPicName();
                    if (!FileUtils.copy(photo.getPath(), target)) {
                        throw new IllegalStateException("cannot save " + photo.getPath());
                    }
                    return target;
                })
                .toList()
                .toObservable()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<String>>(view) {
                    @Override
                    public void onNext(List<String> saved) {
                        for (String path : saved) {
                            view.onPhotoSaved(path);
                        }
                        view.onGoToFinalStep();
                    }
                }));
    }

    /**
     * Spends num of the user's ID photo uses, then reloads the user so the counts are current
     * (UpdataUserInfoEvent tells the screens). The screen closes right after asking, so this is not
     * tied to it.
     */
    public void updateDisposeCount(int num) {
        dataManager.useNum(USE_NUM_TYPE, num)
                .flatMap(answer -> dataManager.userDetail())
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(user -> {
                    SPUserUitl.setData(user);
                    RxBus.getDefault().post(new UpdataUserInfoEvent());
                }, error -> {
                });
    }
}
