/*
 * Retrofit interface for the shop backend. Each method is a POST relative to the base URL given to
 * OkHttpUtils' create or createNoneGson, and returns an RxJava Observable; callers subscribe on io
 * and observe on the main thread. Every method sends the staff's token and sid as headers. Methods
 * typed with ResponseBody return the raw JSON for the caller to parse, as SearchActivity does for
 * getVipList; the others map straight to result classes.
 */
package com.pelvorio.v5.comm.API;

import com.pelvorio.v5.entity.StaffList;
import com.pelvorio.v5.entity.base.BaseResult;
import com.pelvorio.v5.entity.work.sign.SignIndexResult;
import com.pelvorio.v5.entity.work.sign.SignResult;
import com.pelvorio.v5.entity.work.sign.SignTotalResult;
import com.pelvorio.v5.entity.work.vip.MemberTags;
import com.pelvorio.v5.entity.work.vip.UploadResult;
import com.pelvorio.v5.entity.work.vip.VipConfig;
import com.pelvorio.v5.entity.work.vip.VipDetails;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The shop backend. token and sid are the signed-in staff's (TokenUtils.getToken, getShopId).
 */
public interface ApiController {

    // 考勤 (Sign json)
    @POST("attence/submitAttence")
    Observable<SignResult> submitAttence(@Header("token") String token, @Header("sid") String shopId, @Body RequestBody body);

    /**
     * Only the two headers are sent, with no body.
     */
    @POST("attence/getStaffAttenceIndex")
    Observable<SignIndexResult> getStaffAttenceIndex(@Header("token") String token, @Header("sid") String shopId);

    // 考勤统计: the current month
    @POST("attence/getStaffAttenceTotal")
    Observable<SignTotalResult> getStaffAttenceTotal(@Header("token") String token, @Header("sid") String shopId);

    // 会员类型、来源、老板
    @POST("vip/getVipConfigData")
    Observable<VipConfig> getVipConfigData(@Header("token") String token, @Header("sid") String shopId);

    /**
     * limit is sent as a URL query parameter even though this is a POST.
     */
    @POST("staff/getStafffList")
    Observable<StaffList> getStafffList(@Header("token") String token, @Header("sid") String shopId, @Query("limit") int limit);

    /**
     * The member form is sent as a JSON RequestBody.
     */
    @POST("vip/editVip")
    Observable<BaseResult> editVip(@Header("token") String token, @Header("sid") String shopId, @Body RequestBody body);

    /**
     * Takes the same body as editVip, plus a ticket header that callers must supply.
     */
    @POST("vip/addVip")
    Observable<BaseResult> addVip(@Header("token") String token, @Header("sid") String shopId, @Header("ticket") String ticket, @Body RequestBody body);

    // 上传头像 (part "img")
    @Multipart
    @POST("upload/getUploadApp")
    Observable<UploadResult> getUploadApp(@Header("token") String token, @Header("sid") String shopId, @Part MultipartBody.Part img);

    // {data:{vip_total, money, arrears}}
    @POST("vip/getVipTotal")
    Observable<ResponseBody> getVipTotal(@Header("token") String token, @Header("sid") String shopId, @Body RequestBody body);

    // {data:{list:[VipInfo], p, p_total}}
    @POST("vip/getVipList")
    Observable<ResponseBody> getVipList(@Header("token") String token, @Header("sid") String shopId, @Body RequestBody body);

    // data.list
    @POST("vip/getVipType")
    Observable<VipConfig> getVipType(@Header("token") String token, @Header("sid") String shopId);

    // {data:[Bonus]}
    @POST("card/getCardBonus")
    Observable<ResponseBody> getCardBonus(@Header("token") String token, @Header("sid") String shopId, @Body RequestBody body);

    // BonusHk
    @POST("card/getBonusHk")
    Observable<ResponseBody> getBonusHk(@Header("token") String token, @Header("sid") String shopId, @Body RequestBody body);

    /**
     * Mapped straight to MemberTags, unlike the raw ResponseBody calls around it.
     */
    @POST("tags/getVipTagsList")
    Observable<MemberTags> getVipTagsList(@Header("token") String token, @Header("sid") String shopId, @Body RequestBody body);

    // VipTagsForm
    @POST("tags/addVipTagsMsg")
    Observable<BaseResult> addVipTagsMsg(@Header("token") String token, @Header("sid") String shopId, @Body RequestBody body);

    // {"vip_id"}
    @POST("vip/getVipDetails")
    Observable<VipDetails> getVipDetails(@Header("token") String token, @Header("sid") String shopId, @Body RequestBody body);

    // {type, day, start, end, p} -> {data:{list:[VipInfo], count, p, p_total}}
    @POST("vip/getWarningList")
    Observable<ResponseBody> getWarningList(@Header("token") String token, @Header("sid") String shopId, @Body RequestBody body);

    // {data:[BuyService]}
    @POST("goods/getServiceList")
    Observable<ResponseBody> getServiceList(@Header("token") String token, @Header("sid") String shopId);

    // {data:[BuyGoods]}
    @POST("goods/getGoodsList")
    Observable<ResponseBody> getGoodsList(@Header("token") String token, @Header("sid") String shopId);

    // {vid} -> {data:[CardNew.ServiceAndGoodsInfo]}
    @POST("card/getVipCardList")
    Observable<ResponseBody> getVipCardList(@Header("token") String token, @Header("sid") String shopId, @Body RequestBody body);

    // {data:ShopPayConfig}
    @POST("shop/getShopPayConfig")
    Observable<ResponseBody> getShopPayConfig(@Header("token") String token, @Header("sid") String shopId);
}
