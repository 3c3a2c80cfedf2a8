/*
 * Declares the app's HTTP API as a Retrofit service interface: Retrofit builds an implementation
 * from the annotations, resolving each relative path against the base URL of the Retrofit instance
 * that creates it. Almost every method returns an RxJava Observable of BaseResponse<T>, so the
 * shared envelope is parsed once and the payload type varies per endpoint. The call is sent when
 * the Observable is subscribed, not when the method is invoked. The trailing upload and download
 * methods differ: they return raw ResponseBody or User, so callers handle those responses without
 * the envelope. No call here depends on another, but the server decides which endpoints need a
 * prior login.
 */
package com.example.splan.network;

import com.example.splan.bean.ActDetailBean;
import com.example.splan.bean.ActListBean;
import com.example.splan.bean.ActRopeBean;
import com.example.splan.bean.ActSearchBean;
import com.example.splan.bean.ActWeightBean;
import com.example.splan.bean.ActpackBean;
import com.example.splan.bean.BannersBean;
import com.example.splan.bean.CollectPlanBean;
import com.example.splan.bean.CommentBean;
import com.example.splan.bean.CommonBean;
import com.example.splan.bean.CourseBean;
import com.example.splan.bean.CourseInfoBean;
import com.example.splan.bean.DayPlanBean;
import com.example.splan.bean.DayPlanShareBean;
import com.example.splan.bean.EvaluateBean;
import com.example.splan.bean.HighRiskBean;
import com.example.splan.bean.InfoBean;
import com.example.splan.bean.LoginBean;
import com.example.splan.bean.MainBean;
import com.example.splan.bean.MessageTotalBean;
import com.example.splan.bean.PlanInfoBean;
import com.example.splan.bean.PlanPoolBean;
import com.example.splan.bean.PlanPoolDayBean;
import com.example.splan.bean.PlanPoolShareBean;
import com.example.splan.bean.PlanSnapBean;
import com.example.splan.bean.RankBean;
import com.example.splan.bean.RiskIdsBean;
import com.example.splan.bean.SaveShareMarkBean;
import com.example.splan.bean.SaveTrainBean;
import com.example.splan.bean.SetUpBean;
import com.example.splan.bean.ShareBean;
import com.example.splan.bean.SimpleBean;
import com.example.splan.bean.SportReportBeans;
import com.example.splan.bean.SportSingleShareBean;
import com.example.splan.bean.SportTotalBeans;
import com.example.splan.bean.TrendsBean;
import com.example.splan.bean.UpgradeBean;
import com.example.splan.bean.UploadTokenBean;
import com.example.splan.bean.User;
import com.example.splan.bean.WeightSetBean;
import com.example.splan.bean.WxLoginBean;
import com.example.splan.network.http.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiServer {

    /**
     * ----------------------------启动/登录/更新----------------------------------
     */

    @FormUrlEncoded
    @POST("api/auth/suilogin")
    Observable<BaseResponse<Object>> toSuiLogin(@Field("device") String device);

    /**
     * The static Accept header applies only to this request and is added to any headers that
     * interceptors on the client set. The type field is an int the caller picks; its meaning is
     * set by the server.
     */
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    @POST("api/auth/sendsms")
    Observable<BaseResponse<Object>> sendSms(@Field("type") int type,
                                             @Field("phone") String phone);

    //登录
    @FormUrlEncoded
    @POST("api/auth/login")
    Observable<BaseResponse<LoginBean>> toLogin(@Field("phone") String phone,
                                                @Field("smscode") String smscode);

    //微信快捷登录
    @FormUrlEncoded
    @POST("api/auth/wxlogin")
    Observable<BaseResponse<WxLoginBean>> wxLogin(@Field("code") String code);

    //微信快捷登录绑定账号
    @FormUrlEncoded
    @POST("api/auth/wxloginbind")
    Observable<BaseResponse<Object>> wxLoginBind(@Field("code") String code);

    //第三方登录绑定
    @FormUrlEncoded
    @POST("api/auth/thirdbind")
    Observable<BaseResponse<LoginBean>> thirdBind(@Field("bind_token") String bindToken,@Field("phone") String phone,@Field("smscode") String smscode);

    //第三方登录解绑
    @FormUrlEncoded
    @POST("api/auth/thirdunbind")
    Observable<BaseResponse<Object>> wxUnbind(@Field("third_type") String thirdType);

    //授权校验
    @FormUrlEncoded
    @POST("api/user/oauthcheck")
    Observable<BaseResponse<Object>> oauthCheck(@Field("redirect_uri") String redirectUri,
                                                @Field("tk") String tk);

    /**
     * A plain GET with no parameters, so any user context must come from headers the HTTP client
     * adds; the result is parsed into MainBean.
     */
    @GET("api/index/main")
    Observable<BaseResponse<MainBean>> getMain();

    //检查版本更新
    @GET("api/index/checkupgrade")
    Observable<BaseResponse<UpgradeBean>> checkUpgrade();

    //获取未读消息
    @GET("api/user/noreadmsg")
    Observable<BaseResponse<SimpleBean>> getNoReadMsg();

    /**
     * ----------------------------启动/登录/更新----------------------------------
     */


    /**
     * ----------------------------运动报告----------------------------------
     */
    //运动报告
    @GET("api/sport/sportrecord")
    Observable<BaseResponse<SportReportBeans>> getSportReport(@Query("type") int type, @Query("date_start") String date_start);

    //查看过往运动记录
    @GET("api/index/sportlist")
    Observable<BaseResponse<Object>> getSportReportList(@Query("page") int page,
                                                                @Query("page_size") int pageSize,
                                                                @Query("type") int type,
                                                                @Query("date") int date,
                                                                @Query("res_date") String date_start);

    /**
     * Same path as getSportReport, but date_start is not sent and the payload is parsed into
     * SportTotalBeans instead of SportReportBeans. Both methods hit one server route, so the two
     * bean classes must match whatever that route returns for each parameter set.
     */
    @GET("api/sport/sportrecord")
    Observable<BaseResponse<SportTotalBeans>> getSportReportTotal(@Query("type") int type);

    //排行榜
    @GET("api/sport/rankbykj")
    Observable<BaseResponse<RankBean>> getRankList(@Query("type") int type);

    /**
     * ----------------------------运动报告----------------------------------
     */


    /**
     * ----------------------------运动记录----------------------------------
     */
    //获取偏好
    @GET("api/user/sportsetting")
    Observable<BaseResponse<List<EvaluateBean.SportBean>>> getSportSetting();

    //运动偏好设置     运动设置
    @FormUrlEncoded
    @POST("api/user/sportsave")
    Observable<BaseResponse<Object>> sportSave(
            @Field("target") int target,
            @Field("sport_base") int sportBase,
            @Field("key_part") String keyPart,
            @Field("equip_type") String equipType);

    //重量设置
    @GET("api/user/weightsetting")
    Observable<BaseResponse<WeightSetBean>> getWeightSetting();

    /**
     * The six ints are sent as separate form fields, so the caller sets the mode and weight values
     * for both free and course training in one request. Passing 0 still sends "0", because
     * primitive fields are never omitted.
     */
    @FormUrlEncoded
    @POST("api/user/weightsave")
    Observable<BaseResponse<Object>> weightSave(@Field("mode_free") int mode_free,
                                                @Field("mode_course") int mode_course,
                                                @Field("weight_free_type") int weight_free_type,
                                                @Field("weight_free") int weight_free,
                                                @Field("weight_course_type") int weight_course_type,
                                                @Field("weight_course") int weight_course);

    //获取运动分享信息
    @GET("api/index/sportshare")
    Observable<BaseResponse<SportSingleShareBean>> getSportSingleShare(@Query("sport_id") String sportId);

    //获取动作重量
    @GET("api/plan/getactweight")
    Observable<BaseResponse<ActWeightBean>> getActWeight(@Query("act_ids") String actIds);
    /**
     * ----------------------------运动记录----------------------------------
     */


    /**
     * ----------------------------课程模块----------------------------------
     */

    @GET("api/course/courselist")
    Observable<BaseResponse<CourseBean>> getCourseList(@Query("page") int page,
                                                       @Query("page_size") int pageSize,
                                                       @Query("search_ids") String searchIds,
                                                       @Query("orderby")String orderBy);

    /**
     * All String filters are optional in practice: a null muscle_group_ids, equip_type_ids,
     * key_word or act_ids is dropped from the query string, while page, page_size and from are
     * always present. For example, getCourseActList(1, 20, 0, null, null, "squat", null) produces
     * page=1&page_size=20&from=0&key_word=squat.
     */
    @GET("api/course/actlist")
    Observable<BaseResponse<ActListBean>> getCourseActList(@Query("page") int page,
                                                           @Query("page_size") int pageSize,
                                                           @Query("from") int from,
                                                           @Query("muscle_group_ids") String muscleGroupIds,
                                                           @Query("equip_type_ids") String equipTypeIds,
                                                           @Query("key_word") String keyWord,
                                                           @Query("act_ids") String actIds);

    /**
     * The payload is declared as Object, so no bean class is bound here. Whatever the JSON
     * converter produces for untyped data is handed to the caller as-is, and the caller must cast
     * or inspect it.
     */
    @GET("api/course/coursesearch")
    Observable<BaseResponse<Object>> getCourseSearch();

    /**
     * Counterpart of getCourseSearch for the action list, but typed as ActSearchBean, so its shape
     * is checked at parse time instead of in the caller.
     */
    @GET("api/course/actsearch")
    Observable<BaseResponse<ActSearchBean>> getCourseActSearch();

    /**
     * Saves a rope setting for one action. rope_type and reset_rope are raw ints whose codes the
     * server defines; all three fields are always sent.
     */
    @FormUrlEncoded
    @POST("api/course/actropesave")
    Observable<BaseResponse<Object>> ropeSave(@Field("act_id") int actId,
                                                     @Field("rope_type") int ropeType,
                                                     @Field("reset_rope") int resetRope);

    /**
     * Reads the rope setting that ropeSave writes, keyed by the same act_id.
     */
    @GET("api/course/actrope")
    Observable<BaseResponse<ActRopeBean>> actRope(@Query("act_id") int actId);

    /**
     * pack_list is a single pre-serialized String, so the caller must encode the whole list before
     * the call. This method only sends it as one form field next to weight_unit.
     */
    @FormUrlEncoded
    @POST("api/course/actpacksave")
    Observable<BaseResponse<Object>> actpackSave(@Field("weight_unit") int weightUnit,
                                                 @Field("pack_list") String packList);

    /**
     * Reads back the pack data that actpackSave stores; it takes no parameters.
     */
    @GET("api/course/actpack")
    Observable<BaseResponse<ActpackBean>> getActpack();

    /**
     * course_id is an int, so it is always sent; the result is parsed into CourseInfoBean.
     */
    @GET("api/course/detail")
    Observable<BaseResponse<CourseInfoBean>> getCourseDetail(@Query("course_id") int courseId);

    //收藏课程
    @FormUrlEncoded
    @POST("api/course/collect")
    Observable<BaseResponse<Object>> courseCollect(@Field("course_id") int courseId);

    //请求收藏列表
    @GET("api/course/collectlist")
    Observable<BaseResponse<CourseBean>> getCollectList(@Query("page") int page,@Query("page_size") int pageSize,@Query("orderby") String orderBy);

    /**
     * Returns a list, not a single bean. act_ids is one String, so several ids must already be
     * joined by the caller. course_id is always sent, even when it is 0.
     */
    @GET("api/course/actdetail")
    Observable<BaseResponse<List<ActDetailBean>>> getActDetail(@Query("act_ids") String actIds,@Query("course_id") int courseId);


    //分享课程到发现页面
    @FormUrlEncoded
    @POST("api/trends/publish")
    Observable<BaseResponse<TrendsBean.ItemsBean>> trendsCoursePublish(@Field("course_id") int courseId,
                                                                   @Field("content") String content,
                                                                   @Field("imgs") String imgs);

    //分享计划到发现页面
    @FormUrlEncoded
    @POST("api/trends/publish")
    Observable<BaseResponse<TrendsBean.ItemsBean>> trendsPlanPublish(@Field("type") int type,
                                                                  @Field("content") String content,
                                                                  @Field("imgs") String imgs,
                                                                  @Field("share_key") String shareKey);

    /**
     * ----------------------------课程模块----------------------------------
     */


    /**
     * ----------------------------计划模块----------------------------------
     */
    @GET("api/plan/getsnap")
    Observable<BaseResponse<PlanSnapBean>> getSnap(@Query("share_key") String shareKey);

    /**
     * A paged list of collected plans, separate from the course collection list, which uses a
     * different path and takes orderby.
     */
    @GET("api/plan/collectlist")
    Observable<BaseResponse<CollectPlanBean>> getCollectPlans(@Query("page") int page,@Query("page_size") int pageSize);

    /**
     * bmi and fat_rate are sent as Strings, so the caller controls their decimal formatting. The
     * ints for channel, sex, base and target are always sent. The returned SaveShareMarkBean is
     * parsed from the response payload.
     */
    @FormUrlEncoded
    @POST("api/plan/savesharemark")
    Observable<BaseResponse<SaveShareMarkBean>> saveShareMark(
            @Field("share_channel") int shareChannel,
            @Field("sex") int sex,
            @Field("sport_base") int sportBase,
            @Field("target") int target,
            @Field("bmi") String bmi,
            @Field("fat_rate") String fatRate);

    //将自定义计划保存到我的计划池
    @FormUrlEncoded
    @POST("api/plan/savepool")
    Observable<BaseResponse<Object>> savePool(@Field("plan_name") String planName,
                                              @Field("plan_content") String planContent);

    /**
     * Takes no arguments, so which plan pool gets shared is decided by the server, not by this
     * request.
     */
    @GET("api/plan/shareplan")
    Observable<BaseResponse<PlanPoolShareBean>> getSharePlan();

    /**
     * date is a caller-formatted String passed straight into the query. A null date leaves the
     * parameter out entirely rather than sending an empty value.
     */
    @GET("api/plan/sharedaytrain")
    Observable<BaseResponse<DayPlanShareBean>> getShareDayTrain(@Query("date") String date);

    /**
     * start and end bound the range of days as Strings. The response is a JSON array parsed into a
     * List of PlanPoolDayBean rather than one wrapper bean.
     */
    @GET("api/plan/dayplan")
    Observable<BaseResponse<List<PlanPoolDayBean>>> getDayPlan(@Query("start") String start,
                                                          @Query("end") String end);

    /**
     * Fetches one training by its numeric id. The same train_id is also sent by saveTrain.
     */
    @GET("api/plan/singletrain")
    Observable<BaseResponse<DayPlanBean>> getSingleTrain(@Query("train_id") int trainId);


    /**
     * Takes no parameters; the pool returned is chosen by the server, and savePool adds entries to
     * it.
     */
    @GET("api/plan/pool")
    Observable<BaseResponse<PlanPoolBean>> getPool();

    //请求计划信息
    @GET("api/plan/planinfo")
    Observable<BaseResponse<PlanInfoBean>> getPlanInfo(@Query("start") String start,@Query("end") String end);

    //保存训练信息
    @FormUrlEncoded
    @POST("api/plan/savetrain")
    Observable<BaseResponse<SaveTrainBean>> saveTrain(@Field("from") int from,
                                                      @Field("day") int day,
                                                      @Field("train_id") int trainId,
                                                      @Field("title") String title,
                                                      @Field("train_content") String trainContent);

    //获取基础信息

    @GET("api/user/initinfo")
    Observable<BaseResponse<InfoBean>> getInfo();

    /**
     * Reads the full User. The two saveinfo methods below return the same type, so their results
     * can replace a cached User directly.
     */
    @GET("api/user/userinfo")
    Observable<BaseResponse<User>> getUserInfo();

    /**
     * Shares api/user/saveinfo with saveHeadImg. The caller-supplied save_type is what tells the
     * server which field is being updated, so it must match the nickname field sent here.
     */
    @FormUrlEncoded
    @POST("api/user/saveinfo")
    Observable<BaseResponse<User>> saveNickname(@Field("save_type") String saveType,
                                                @Field("nickname") String nickname);

    /**
     * Same route as saveNickname, but sends headimgurl. The image has to be stored beforehand, for
     * example after fetching an upload token, since only its URL string is submitted here.
     */
    @FormUrlEncoded
    @POST("api/user/saveinfo")
    Observable<BaseResponse<User>> saveHeadImg(@Field("save_type") String saveType,
                                               @Field("headimgurl") String headimgUrl);


    //使用计划快照
    @FormUrlEncoded
    @POST("api/plan/useplansnap")
    Observable<BaseResponse<Object>> usePlanSnap(@Field("share_key") String shareKey);

    //收藏计划
    @FormUrlEncoded
    @POST("api/plan/collect")
    Observable<BaseResponse<Object>> trendPlanCollect(@Field("share_key") String shareKey);

    //请求upload_token
    @GET("api/user/uploadtoken")
    Observable<BaseResponse<UploadTokenBean>> getUploadtoken();
    /**
     * ----------------------------计划模块----------------------------------
     */


    /**
     * ----------------------------动态模块----------------------------------
     */

    //动态页面
    @GET("api/trends/main")
    Observable<BaseResponse<TrendsBean>> getTrends(@Query("page") int page,
                                                   @Query("page_size") String pageSize,
                                                   @Query("trends_type") int type);

    //发布动态
    @FormUrlEncoded
    @POST("api/trends/publish")
    Observable<BaseResponse<TrendsBean.ItemsBean>> trendsPublish(@Field("content") String content,
                                                                 @Field("imgs") String imgs);

    //个人收藏列表
    @GET("api/trends/collectlist")
    Observable<BaseResponse<TrendsBean>> getCollectTrends(@Query("page") int page,
                                                   @Query("page_size") int pageSize);

    //个人动态列表
    @GET("api/user/trendslist")
    Observable<BaseResponse<TrendsBean>> trendsList(@Query("user_id") int userId,
                                                    @Query("page") int page);

    //点赞
    @FormUrlEncoded
    @POST("api/trends/zan")
    Observable<BaseResponse<Object>> trendZan(@Field("trends_id") int trendsActId,
                                              @Field("oprate") int oprate);
    //收藏
    @FormUrlEncoded
    @POST("api/trends/collect")
    Observable<BaseResponse<Object>> trendCollect(@Field("trends_id") int trendsActId);

    //分享
    @GET("api/trends/share")
    Observable<BaseResponse<ShareBean>> trendsShare(@Query("trends_id") int trendsActId);

    //删除
    @FormUrlEncoded
    @POST("api/trends/del")
    Observable<BaseResponse<Object>> trendsDel(@Field("trends_id") int trendsActId);


    //查看评论列表
    @GET("api/trends/commentlist")
    Observable<BaseResponse<CommentBean>> commentList(@Query("trends_id") int trendsId,
                                                      @Query("page") int page,
                                                      @Query("page_size") String pageSize);

    //给动态发布评论
    @FormUrlEncoded
    @POST("api/trends/commentsend")
    Observable<BaseResponse<CommentBean.ItemsBean>> commentSend(@Field("trends_id") int trendsId,
                                                                @Field("content") String content);

    //回复动态评论
    @FormUrlEncoded
    @POST("api/trends/commentreply")
    Observable<BaseResponse<CommentBean.ItemsBean>> commentReply(@Field("comment_id") int trendsId,
                                                               @Field("content") String content);

    //删除评论
    @FormUrlEncoded
    @POST("api/trends/commentdel")
    Observable<BaseResponse<Object>> commentDel(@Field("comment_id") int trendsId);

    //点赞评论
    @FormUrlEncoded
    @POST("api/trends/commentzan")
    Observable<BaseResponse<Object>> commentZan(@Field("comment_id") int trendsId,
                                                @Field("oprate") int oprate);

    /**
     * Sends text to the server for checking before it is posted. The payload is untyped, so the
     * result comes mainly from the envelope in BaseResponse.
     */
    @FormUrlEncoded
    @POST("api/trends/contentcheck")
    Observable<BaseResponse<Object>> contentCheck(@Field("content") String content);

    //请求动态详情
    @GET("api/trends/detail")
    Observable<BaseResponse<TrendsBean.ItemsBean>> trendsDetail(@Query("trends_id") int trendsId);

    /**
     * ----------------------------动态模块----------------------------------
     */

    /**
     * ----------------------------我的模块----------------------------------
     */
    //获取消息

    @GET("api/user/messagesys")
    Observable<BaseResponse<MessageTotalBean>> getMsgSys(@Query("page") int page,
                                                         @Query("page_size") String pageSize);
    /**
     * Same paging contract as getMsgSys: page is an int, and page_size is a String that is dropped
     * if null. Only the path differs, and all three message lists parse into MessageTotalBean.
     */
    @GET("api/user/messagecomment")
    Observable<BaseResponse<MessageTotalBean>> getMsgComment(@Query("page") int page,
                                                             @Query("page_size") String pageSize);
    /**
     * Third message list with the same paging parameters and result type as the two above.
     */
    @GET("api/user/messagezan")
    Observable<BaseResponse<MessageTotalBean>> getMsgZan(@Query("page") int page,
                                                         @Query("page_size") String pageSize);
    /**
     * A parameterless read of the settings page data, parsed into SetUpBean.
     */
    @GET("api/user/setup")
    Observable<BaseResponse<SetUpBean>> getSetUp();



    //极光推送
    @FormUrlEncoded
    @POST("api/index/jpushreport")
    Observable<BaseResponse<Object>> jpushReport(@Field("registration_id") String registration_id);

    //保存通知设置
    @FormUrlEncoded
    @POST("api/plan/noticesave")
    Observable<BaseResponse<Object>> noticeSave(@Field("plan_switch") int plan_switch,
                                                @Field("sys_open") int sys_open,
                                                @Field("notice_time") String notice_time);

    //请求通知设置列表
    @GET("api/plan/noticesetup")
    Observable<BaseResponse<Object>> noticeSetup();


    /**
     * ----------------------------我的模块----------------------------------
     */

    /**
     * ----------------------------引导模块----------------------------------
     */

    @GET("api/index/assesspage")
    Observable<BaseResponse<EvaluateBean>> getAssessPage();

    @FormUrlEncoded
    @POST("api/index/assesspost")
    Observable<BaseResponse<Object>> postAssess(
            @Field("sex") int sex,
            @Field("birthday") String birthday,
            @Field("weight") String weight,
            @Field("height") String height,
            @Field("target") int target,
            @Field("sport_base") int sportBase,
            @Query("key_part") String keyParts,
            @Query("equip_type") String equipTypes,
            @Field("is_often_sport") int isOften,
            @Field("wotui_weight_type") int wotuiWeightType,
            @Field("wotui_weight_value") String wotuiWeightValue,
            @Field("shendun_weight_type") int shendunWeightType,
            @Field("shendun_weight_value") String shendunWeightValue);

    //高风险
    @GET("api/index/highrisk")
    Observable<BaseResponse<HighRiskBean>> getHeighRisk();

    /**
     * version is always sent, and risk_ids is one joined String. The response is parsed into
     * RiskIdsBean rather than left untyped.
     */
    @FormUrlEncoded
    @POST("api/index/highriskpost")
    Observable<BaseResponse<RiskIdsBean>> postHighRisk(@Field("version") int version,
                                                       @Field("risk_ids") String riskIds);


    //协议
    @GET("api/index/agreement")
    Observable<BaseResponse<CommonBean>> getAgreement();

    /**
     * Same result type as getAgreement, so both documents can be shown by one CommonBean consumer.
     */
    @GET("api/index/policy")
    Observable<BaseResponse<CommonBean>> getPolicy();

    //banners
    @GET("api/index/banners")
    Observable<BaseResponse<List<BannersBean>>> getBanners();

    /**
     * ----------------------------引导模块----------------------------------
     */


    /**
     * 上传图片
     */
    @Multipart
    @POST("register")
    Observable<ResponseBody> upload(@PartMap Map<String, RequestBody> params,
                                    @Part("description") RequestBody description);

    /**
     * 上传头像
     */
    @Multipart
    @POST("member/avatar")
    Observable<User> uploadImage(@HeaderMap Map<String, String> header,
                                 @Part MultipartBody.Part body);

    /**
     * 上传头像
     */
    @Multipart
    @POST("member/avatar")
    Observable<User> uploadImage1(@HeaderMap Map<String, String> header,
                                  @Part List<MultipartBody.Part> body);

    /**
     * 上传图片
     */
    @Multipart
    @POST("upload")
    Observable<ResponseBody> upload(@Part("description") RequestBody description,
                                    @Part MultipartBody.Part file);


    /**
     * 下载
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);



}
