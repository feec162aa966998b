package cn.misatix.data.http.core.http;

import cn.misatix.data.http.core.bean.picture.OcrResultBean;
import cn.misatix.data.http.core.bean.picture.ImageProcessBean;
import cn.misatix.data.http.core.bean.picture.IdPhotoMakeBean;
import cn.misatix.data.http.core.bean.idphoto.IdPhotoOrderBean;
import java.util.List;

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
import cn.misatix.data.http.core.bean.other.PurchaseHistoryBean;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's endpoints. Parameters go as form fields; the user's token and id and the channel
 * go as headers on every request (see DataManager).
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api/config/business_list")
    Observable<BaseResponse<BussinessConfigBean>> businessConfigList(@Field("config_key") String key);

    @FormUrlEncoded
    @POST("api/config/business")
    Observable<BaseResponse<CommonListBean>> businessConfig(@Field("config_key") String key);

    @FormUrlEncoded
    @POST("api/config/text_list")
    Observable<BaseResponse<TextConfigBean>> textConfigList(@Field("config_key") String keys);

    @FormUrlEncoded
    @POST("api/order/detail")
    Observable<BaseResponse<CallbackGetOrderDetailBean>> orderDetail(@Field("order_sn") String orderSn);

    @FormUrlEncoded
    @POST("api/order/make_vip")
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfVip(@Field("goods_id") String goodsId, @Field("pay_type") String payType);

    @FormUrlEncoded
    @POST("api/order/make_coder")
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfCoder(@Field("goods_id") String goodsId, @Field("pay_type") String payType);

    @FormUrlEncoded
    @POST("api/order/make_recovery")
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfRecovery(@Field("order_type") String orderType, @Field("recover_type") String recoverType,
                                                                @Field("phone") String phone, @Field("qq") String qq, @Field("wechat") String wechat,
                                                                @Field("equipment_info") String equipmentInfo, @Field("user_check_result") String userCheckResult,
                                                                @Field("user_remark") String userRemark, @Field("goods_id") String goodsId,
                                                                @Field("pay_type") String payType, @Field("is_urgent") String isUrgent);

    @FormUrlEncoded
    @POST("api/order/recovery_list")
    Observable<BaseResponse<List<RecoveryOrderBean>>> getRecoveryOrderList(@Field("page") int page, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("api/order/recovery_detail")
    Observable<BaseResponse<RecoveryOrderBean>> getRecoveryOrderDetail(@Field("id") int id);

    @FormUrlEncoded
    @POST("api/order/recovery_del")
    Observable<BaseResponse<Object>> delRecoveryOrder(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/order/recovery_comment")
    Observable<BaseResponse<Object>> commentRecoveryOrder(@Field("id") int id, @Field("comment") String comment);

    @FormUrlEncoded
    @POST("api/order/coder_book")
    Observable<BaseResponse<List<String>>> orderCoder(@Field("user_id") String userId, @Field("phone") String phone,
                                                      @Field("qq") String qq, @Field("content") String content);

    @FormUrlEncoded
    @POST("api/goods/list")
    Observable<BaseResponse<GoodListBean>> goodsList(@Field("type") String type, @Field("category") String category);

    @FormUrlEncoded
    @POST("api/feedback/add")
    Observable<BaseResponse<Object>> feedBackAdd(@Field("content") String content, @Field("relation") String relation);

    @FormUrlEncoded
    @POST("api/feedback/list")
    Observable<BaseResponse<List<UserFeedbackListBean>>> feedBackList(@Field("page") int page);

    @POST("api/user/detail")
    Observable<BaseResponse<UserDetailBean>> userDetail();

    @POST("api/user/recovery_page_status")
    Observable<BaseResponse<RecoverStatusBean>> getUserRecoveryPageStatus();

    @POST("api/user/operation_record")
    Observable<BaseResponse<List<UserOperationRecordBean>>> getUserOperationRecord();

    @FormUrlEncoded
    @POST("api/ad/list")
    Observable<BaseResponse<List<GetAdBean>>> getAd(@Field("pos_id") String posId);

    @FormUrlEncoded
    @POST("api/engineer/list")
    Observable<BaseResponse<List<EngineerBean>>> getEngineerList(@Field("level") Integer level, @Field("recover_type") String recoverType);

    @POST("api/comment/random")
    Observable<BaseResponse<GetCommentRandomBean>> getCommentRandomBean();

    @FormUrlEncoded
    @POST("api/photo/size_list")
    Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSizeList(@Field("category") String category, @Field("page") String page,
                                                                   @Field("page_size") String pageSize);

    @FormUrlEncoded
    @POST("api/photo/specification")
    Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSpecificationDetail(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/photo/check_standard")
    Observable<BaseResponse<CheckStandardBean>> checkStandard(@Field("standard") String standard);

    @FormUrlEncoded
    @POST("api/oss/sts_unlogin")
    Observable<BaseResponse<GetStsAccountBean>> getStsAccountOfUnlogin(@Field("type") String type);

    @FormUrlEncoded
    @POST("api/pc/goods_list")
    Observable<BaseResponse<GoodListBean>> pcGoodsList(@Field("type") String type);

    @FormUrlEncoded
    @POST("api/pc/make_order")
    Observable<BaseResponse<MakeOrderBean>> pcMakeOrder(@Field("goods_id") String goodsId, @Field("pay_type") String payType);

    @FormUrlEncoded
    @POST("api/pc/order_detail")
    Observable<BaseResponse<CallbackGetOrderDetailBean>> pcGetOrderDetail(@Field("order_sn") String orderSn);

    @FormUrlEncoded
    @POST("api/pc/login")
    Observable<BaseResponse<LoginBean>> pcLogin(@Field("phone") String phone, @Field("order_sn") String orderSn);

    @POST("api/pc/user_detail")
    Observable<BaseResponse<UserDetailBean>> pcUserDetail();

    @FormUrlEncoded
    @POST("api/user/login")
    Observable<BaseResponse<LoginBean>> login(@Field("type") int type, @Field("nickname") String nickname, @Field("gender") String gender,
                                              @Field("head") String head, @Field("province") String province, @Field("city") String city,
                                              @Field("openid") String openId, @Field("unionid") String unionId, @Field("login_mode") String loginMode);

    @FormUrlEncoded
    @POST("api/user/account_login")
    Observable<BaseResponse<Object>> accountLogin(@Field("phone") String phone, @Field("password") String password);

    @POST("api/user/logout")
    Observable<BaseResponse<Object>> logout();

    @POST("api/user/delete")
    Observable<BaseResponse<Object>> delUser();

    @POST("api/user/experience_vip")
    Observable<BaseResponse<Object>> experienceVip();

    @POST("api/order/purchase_history")
    Observable<BaseResponse<List<PurchaseHistoryBean>>> purchaseHistory();

    @POST("api/config/common_list")
    Observable<BaseResponse<JsonObject>> commonList();

    @FormUrlEncoded
    @POST("api/order/make_idphoto")
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfIdPhoto(@Field("goods_id") String goodsId, @Field("pay_type") String payType,
                                                               @Field("code_id") String codeId, @Field("photo_ids") String photoIds);

    @FormUrlEncoded
    @POST("api/order/idphoto_list")
    Observable<BaseResponse<List<IdPhotoOrderBean>>> idPhotoOrderList(@Field("page") int page, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("api/user/use_num")
    Observable<BaseResponse<Object>> useNum(@Field("type") String type, @Field("num") int num);

    // The image-processing, text recognition and ID photo services (Retrofit domains "baidu" and
    // "id_photo") can't be had: the replacement backend answers these paths.
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/{api}")
    Observable<ImageProcessBean> imageProcess(@retrofit2.http.Path("api") String api, @Field("image") String imageBase64,
                                              @Field("option") String option);

    @FormUrlEncoded
    @POST("rest/2.0/ocr/v1/general_basic")
    Observable<OcrResultBean> ocrGeneral(@Field("image") String imageBase64);

    @FormUrlEncoded
    @POST("idphoto/make")
    Observable<IdPhotoMakeBean> makeIdPhoto(@Field("image") String imageBase64, @Field("spec_id") String specId,
                                            @Field("bg_colors") String bgColors);

    // Start-up: the version check, the free-use quota and scan paths, the ad periods,
    // the feedback replies not yet read.
    @FormUrlEncoded
    @POST("api/app/version")
    Observable<BaseResponse<cn.misatix.data.http.core.bean.other.SoftUpdateBean>> softUpdate(@Field("version_code") int versionCode);

    @FormUrlEncoded
    @POST("api/config/app_config")
    Observable<BaseResponse<cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean>> freeUseConfig(@Field("type") int type);

    @FormUrlEncoded
    @POST("api/config/app_config")
    Observable<BaseResponse<cn.misatix.data.http.core.bean.other.ScanFilePathBean>> scanPathConfig(@Field("type") int type);

    @POST("api/ad/time_period")
    Observable<BaseResponse<List<cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean>>> adTimePeriodConfig();

    @POST("api/feedback/unread")
    Observable<BaseResponse<Integer>> unreadFeedbackCount();
}
