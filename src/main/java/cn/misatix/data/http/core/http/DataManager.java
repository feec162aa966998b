package cn.misatix.data.http.core.http;

import cn.misatix.data.http.core.bean.picture.OcrResultBean;
import cn.misatix.data.http.core.bean.picture.ImageProcessBean;
import cn.misatix.data.http.core.bean.picture.IdPhotoMakeBean;
import cn.misatix.data.http.core.bean.idphoto.IdPhotoOrderBean;
import java.util.List;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.main.CommonListBean;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.EngineerBean;
import cn.misatix.data.http.core.bean.order.GetCommentRandomBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.misatix.data.http.core.bean.oss.GetStsAccountBean;
import cn.misatix.data.http.core.bean.other.BussinessConfigBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.RecoverStatusBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.utils.HttpDataChannelUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.tortavan.phone.recovery.R;
import cn.misatix.data.http.core.bean.other.PurchaseHistoryBean;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one way to the backend. Its address is the string resource base_url.
 */
public class DataManager {

    private static volatile DataManager instance;

    public final ApiService apiService;

    private DataManager() {
        // Every request carries the signed-in user's token and id and the install channel.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", String.valueOf(SPUserUitl.get("token", "")))
                        .header("user_id", String.valueOf(SPUserUitl.get("user_id", "")))
                        .header("channel", HttpDataChannelUtil.getChannel())
                        .build()))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpCoreBaseLibInitializer.getInstance().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public Observable<BaseResponse<BussinessConfigBean>> businessConfigList(String key) {
        return apiService.businessConfigList(key);
    }

    /**
     * The recovery page settings (JSON for RecoverPageConfigBean).
     */
    public Observable<BaseResponse<CommonListBean>> getBusinessConfig() {
        return apiService.businessConfig("recover_page_config");
    }

    /**
     * The recovery check settings (JSON for RecoverPageCheckConfigBean).
     */
    public Observable<BaseResponse<CommonListBean>> getBusinessConfig1() {
        return apiService.businessConfig("recover_page_check_config");
    }

    /**
     * keys: one or more text keys joined by commas, e.g. "ck38,ck11".
     */
    public Observable<BaseResponse<TextConfigBean>> textConfigList(String keys) {
        return apiService.textConfigList(keys);
    }

    public Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackGetOrderDetail(String orderNo) {
        return apiService.orderDetail(orderNo);
    }

    public Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackGetOrderDetail1(String orderNo) {
        return apiService.orderDetail(orderNo);
    }

    public Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackgetOrderDetailRecovery(String orderSn) {
        return apiService.orderDetail(orderSn);
    }

    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfVip(String goodsId, String payType) {
        return apiService.makeOrderOfVip(goodsId, payType);
    }

    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfCoder(String goodsId, String payType) {
        return apiService.makeOrderOfCoder(goodsId, payType);
    }

    /**
     * orderType "2" is a paid order for goodsId, "3" a free one; isUrgent is "1" or "0".
     */
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfRecovery(String orderType, String recoverType, String phone, String qq,
                                                                       String wechat, String equipmentInfo, String userCheckResult,
                                                                       String userRemark, String goodsId, String payType, String isUrgent) {
        return apiService.makeOrderOfRecovery(orderType, recoverType, phone, qq, wechat, equipmentInfo, userCheckResult, userRemark,
                goodsId, payType, isUrgent);
    }

    public Observable<BaseResponse<List<RecoveryOrderBean>>> getRecoveryOrderList(int page, int pageSize) {
        return apiService.getRecoveryOrderList(page, pageSize);
    }

    public Observable<BaseResponse<RecoveryOrderBean>> getRecoveryOrderDetail(int id) {
        return apiService.getRecoveryOrderDetail(id);
    }

    public Observable<BaseResponse<Object>> delRecoveryOrder(String id) {
        return apiService.delRecoveryOrder(id);
    }

    /**
     * comment: the grade and the text joined by ';', e.g. "5;good".
     */
    public Observable<BaseResponse<Object>> commentRecoveryOrder(int id, String comment) {
        return apiService.commentRecoveryOrder(id, comment);
    }

    public Observable<BaseResponse<List<String>>> orderCoder(String userId, String phone, String qq, String content) {
        return apiService.orderCoder(userId, phone, qq, content);
    }

    public Observable<BaseResponse<GoodListBean>> goodsList(String type) {
        return apiService.goodsList(type, null);
    }

    public Observable<BaseResponse<GoodListBean>> goodsList(String type, String category) {
        return apiService.goodsList(type, category);
    }

    public Observable<BaseResponse<Object>> feedBackAdd(String content, String relation) {
        return apiService.feedBackAdd(content, relation);
    }

    public Observable<BaseResponse<List<UserFeedbackListBean>>> feedBackList(int page) {
        return apiService.feedBackList(page);
    }

    public Observable<BaseResponse<UserDetailBean>> userDetail() {
        return apiService.userDetail();
    }

    public Observable<BaseResponse<RecoverStatusBean>> getUserRecoveryPageStatus() {
        return apiService.getUserRecoveryPageStatus();
    }

    public Observable<BaseResponse<List<UserOperationRecordBean>>> getUserOperationRecord() {
        return apiService.getUserOperationRecord();
    }

    public Observable<BaseResponse<List<GetAdBean>>> getAd(String posId) {
        return apiService.getAd(posId);
    }

    public Observable<BaseResponse<List<EngineerBean>>> getEngineerList() {
        return apiService.getEngineerList(null, null);
    }

    /**
     * level: 0 for every level, else 3 or 4; recoverType: the recovery the engineer must handle.
     */
    public Observable<BaseResponse<List<EngineerBean>>> getEngineerList(int level, String recoverType) {
        return apiService.getEngineerList(level, recoverType);
    }

    public Observable<BaseResponse<GetCommentRandomBean>> getCommentRandomBean() {
        return apiService.getCommentRandomBean();
    }

    public Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSizeList(String category, String page, String pageSize) {
        return apiService.getPhotoSizeList(category, page, pageSize);
    }

    public Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSpecificationDetail(String id) {
        return apiService.getPhotoSpecificationDetail(id);
    }

    /**
     * Answers status 1 when the user may use the standard, -99 when it needs VIP; both carry the
     * CheckStandardBean.
     */
    public Observable<BaseResponse<CheckStandardBean>> checkStandard(String standard) {
        return apiService.checkStandard(standard);
    }

    public Observable<BaseResponse<GetStsAccountBean>> getStsAccountOfUnlogin(String type) {
        return apiService.getStsAccountOfUnlogin(type);
    }

    public Observable<BaseResponse<GoodListBean>> pcGoodsList(String type) {
        return apiService.pcGoodsList(type);
    }

    public Observable<BaseResponse<MakeOrderBean>> pcMakeOrder(String goodsId, String payType) {
        return apiService.pcMakeOrder(goodsId, payType);
    }

    public Observable<BaseResponse<CallbackGetOrderDetailBean>> pcGetOrderDetail(String orderSn) {
        return apiService.pcGetOrderDetail(orderSn);
    }

    public Observable<BaseResponse<LoginBean>> pcLogin(String phone, String orderSn) {
        return apiService.pcLogin(phone, orderSn);
    }

    public Observable<BaseResponse<UserDetailBean>> pcUserDetail() {
        return apiService.pcUserDetail();
    }

    /**
     * Sign-in with a WeChat (type 2) or QQ (type 1) profile; the open id names the user.
     */
    public Observable<BaseResponse<LoginBean>> login(int type, String nickname, String gender, String head, String province, String city,
                                                     String openId, String unionId, String loginMode) {
        return apiService.login(type, nickname, gender, head, province, city, openId, unionId, loginMode);
    }

    /**
     * Checks a phone and password; status 1 when they name an account.
     */
    public Observable<BaseResponse<Object>> accountLogin(String phone, String password) {
        return apiService.accountLogin(phone, password);
    }

    public Observable<BaseResponse<Object>> logout() {
        return apiService.logout();
    }

    /**
     * Deletes the signed-in user's account.
     */
    public Observable<BaseResponse<Object>> delUser() {
        return apiService.delUser();
    }

    public Observable<BaseResponse<Object>> experienceVip() {
        return apiService.experienceVip();
    }

    /**
     * The latest VIP purchases, for the scrolling strip on the VIP page.
     */
    public Observable<BaseResponse<List<PurchaseHistoryBean>>> purchaseHistory() {
        return apiService.purchaseHistory();
    }

    /**
     * The app's switches and texts (page status, button text, page rows...), key to value.
     */
    public Observable<BaseResponse<JsonObject>> commonList() {
        return apiService.commonList();
    }

    /**
     * An order for ID photos: goodsId the single or all-colours goods, codeId the size, photoIds the
     * photos (JSON).
     */
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfIdPhoto(String goodsId, String payType, String codeId, String photoIds) {
        return apiService.makeOrderOfIdPhoto(goodsId, payType, codeId, photoIds);
    }

    public Observable<BaseResponse<List<IdPhotoOrderBean>>> idPhotoOrderList(int page, int pageSize) {
        return apiService.idPhotoOrderList(page, pageSize);
    }

    /**
     * Spends num uses of a feature (a counter key such as "type_month_pic_idphoto").
     */
    public Observable<BaseResponse<Object>> useNum(String type, int num) {
        return apiService.useNum(type, num);
    }

    /**
     * Processes a picture (base64) with the named image-process api, e.g. "colourize"; option is the
     * api's option (a style name for style_trans) or null.
     */
    public Observable<ImageProcessBean> imageProcess(String api, String imageBase64, String option) {
        return apiService.imageProcess(api, imageBase64, option);
    }

    /**
     * The text in a picture (base64), line by line.
     */
    public Observable<OcrResultBean> ocrGeneral(String imageBase64) {
        return apiService.ocrGeneral(imageBase64);
    }

    /**
     * ID photos of the size specId from a portrait (base64), one per background colour code in
     * bgColors ("1,2").
     */
    public Observable<IdPhotoMakeBean> makeIdPhoto(String imageBase64, String specId, String bgColors) {
        return apiService.makeIdPhoto(imageBase64, specId, bgColors);
    }

    /**
     * The version check: the answer's status says whether a newer version than versionCode is out
     * and how strongly to ask for it (see SoftUpdateBean).
     */
    public Observable<BaseResponse<cn.misatix.data.http.core.bean.other.SoftUpdateBean>> softUpdate(int versionCode) {
        return apiService.softUpdate(versionCode);
    }

    /**
     * App configuration 2: how many recoveries are free before VIP.
     */
    public Observable<BaseResponse<cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean>> freeUseConfig() {
        return apiService.freeUseConfig(2);
    }

    /**
     * App configuration 3: the WeChat and QQ picture folders to scan.
     */
    public Observable<BaseResponse<cn.misatix.data.http.core.bean.other.ScanFilePathBean>> scanPathConfig() {
        return apiService.scanPathConfig(3);
    }

    /**
     * The periods of the day with their own ad settings.
     */
    public Observable<BaseResponse<List<cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean>>> adTimePeriodConfig() {
        return apiService.adTimePeriodConfig();
    }

    /**
     * How many answers to the signed-in user's feedback the user has not read.
     */
    public Observable<BaseResponse<Integer>> unreadFeedbackCount() {
        return apiService.unreadFeedbackCount();
    }
}
