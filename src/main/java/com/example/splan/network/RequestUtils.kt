/*
 * Wraps calls on the API server from RetrofitUtils.getApiServer() in one static helper per
 * endpoint, so a screen starts a request by passing a context, the endpoint's arguments and an
 * observer. Every helper runs the same chain: it builds the Observable from the API interface,
 * passes it through the transformer that RxHelper.observableIO2Main builds from the given context,
 * and subscribes the caller's observer. The observer is the only place the result or error
 * arrives. The object keeps no state, fetches the API server again on each call and returns
 * nothing. Every helper but suiLogin forces a nullable observer with !!, so a null observer throws
 * instead of being ignored.
 */
package com.example.splan.network

import android.app.Activity
import android.content.Context

import com.example.splan.bean.ActDetailBean
import com.example.splan.bean.ActListBean
import com.example.splan.bean.ActRopeBean
import com.example.splan.bean.ActSearchBean
import com.example.splan.bean.ActWeightBean
import com.example.splan.bean.ActpackBean
import com.example.splan.bean.BannersBean
import com.example.splan.bean.CollectPlanBean
import com.example.splan.bean.CommentBean
import com.example.splan.bean.CommonBean
import com.example.splan.bean.CourseBean
import com.example.splan.bean.CourseInfoBean
import com.example.splan.bean.DayPlanBean
import com.example.splan.bean.DayPlanShareBean
import com.example.splan.bean.EvaluateBean
import com.example.splan.bean.HighRiskBean
import com.example.splan.bean.InfoBean
import com.example.splan.bean.LoginBean
import com.example.splan.bean.MainBean
import com.example.splan.bean.MessageTotalBean
import com.example.splan.bean.PlanInfoBean
import com.example.splan.bean.PlanPoolBean
import com.example.splan.bean.PlanPoolDayBean
import com.example.splan.bean.PlanPoolShareBean
import com.example.splan.bean.PlanSnapBean
import com.example.splan.bean.RankBean
import com.example.splan.bean.RiskIdsBean
import com.example.splan.bean.SaveShareMarkBean
import com.example.splan.bean.SaveTrainBean
import com.example.splan.bean.SetUpBean
import com.example.splan.bean.ShareBean
import com.example.splan.bean.SimpleBean
import com.example.splan.bean.SportReportBeans
import com.example.splan.bean.SportSingleShareBean
import com.example.splan.bean.SportTotalBeans
import com.example.splan.bean.TrendsBean
import com.example.splan.bean.UpgradeBean
import com.example.splan.bean.UploadTokenBean
import com.example.splan.bean.User
import com.example.splan.bean.WeightSetBean
import com.example.splan.bean.WxLoginBean
import com.example.splan.network.http.BaseObserver
import com.example.splan.network.http.MyObserver
import com.example.splan.network.http.RetrofitUtils
import com.example.splan.network.http.RxHelper
import com.trello.rxlifecycle2.components.RxActivity
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import kotlin.jvm.JvmStatic

object RequestUtils {
    /**
     * The Int type is forwarded unchanged to getRankList. Nothing here limits its range, so only
     * the server decides which values are accepted.
     */
    @JvmStatic
    fun getRankList(context: Activity?, type: Int, observer: MyObserver<RankBean?>) {
        RetrofitUtils.getApiServer().getRankList(type)
            .compose(RxHelper.observableIO2Main<RankBean>(context))
            .subscribe(observer)
    }
    /**
     * bind_token, phone and smscode reach thirdBind in that order. phone may be null and is passed
     * through as is, while the token and code are non-null, so a Kotlin caller cannot omit them.
     */
    @JvmStatic
    fun thirdBind(context: Activity?,  bind_token: String, phone: String?, smscode: String,observer: MyObserver<LoginBean>) {
        RetrofitUtils.getApiServer().thirdBind(bind_token,phone,smscode)
            .compose(RxHelper.observableIO2Main<LoginBean>(context))
            .subscribe(observer)
    }
    /**
     * The observer parameter is non-null, so no !! is needed and the chain subscribes it directly.
     * The code string is the only request argument.
     */
    @JvmStatic
    fun wxLogin(context: Activity?,  code: String,observer: MyObserver<WxLoginBean>) {
        RetrofitUtils.getApiServer().wxLogin(code)
            .compose(RxHelper.observableIO2Main<WxLoginBean>(context))
            .subscribe(observer)
    }

    /**
     * The two jpushReport overloads differ only in the declared type of context. The static type
     * handed on to RxHelper.observableIO2Main follows that declaration, so Activity callers
     * resolve here.
     */
    @JvmStatic
    fun jpushReport(context: Activity?,  registration_id: String,observer: BaseObserver<Any>){
        RetrofitUtils.getApiServer().jpushReport(registration_id)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer)
    }

    /**
     * This overload serves callers that hold only a Context and no Activity. registration_id is
     * forwarded unchanged.
     */
    @JvmStatic
    fun jpushReport(context: Context?,  registration_id: String,observer: BaseObserver<Any>){
        RetrofitUtils.getApiServer().jpushReport(registration_id)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer)
    }

    /**
     * Only the context is taken. The payload is typed Any, so the observer has to cast or parse it
     * itself.
     */
    @JvmStatic
    fun noticeSetup(context: Activity?,observer: BaseObserver<Any>) {
        RetrofitUtils.getApiServer().noticeSetup()
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer)
    }
    /**
     * plan_switch and sys_open are both Int and go out positionally before notice_time. Swapping
     * the two flags would compile without any error, so callers must keep this order.
     */
    @JvmStatic
    fun noticeSave(context: Activity?, plan_switch: Int,sys_open: Int,notice_time: String,observer: BaseObserver<Any>) {
        RetrofitUtils.getApiServer().noticeSave(plan_switch,sys_open,notice_time)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer)
    }
    /**
     * The helper is getActRope, but the API method it calls is actRope. act_id is the only request
     * argument.
     */
    @JvmStatic
    fun getActRope(context: Activity?, act_id: Int,observer: MyObserver<ActRopeBean>) {
        RetrofitUtils.getApiServer().actRope(act_id)
            .compose(RxHelper.observableIO2Main<ActRopeBean>(context))
            .subscribe(observer)
    }
    /**
     * act_id, rope_type and reset_rope are three Ints sent positionally. Same-typed neighbours
     * make an order mistake silent at compile time.
     */
    @JvmStatic
    fun saveRope(context: Activity?, act_id: Int,rope_type: Int,reset_rope: Int,observer: BaseObserver<Any>) {
        RetrofitUtils.getApiServer().ropeSave(act_id,rope_type,reset_rope)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer)
    }
    /**
     * The request argument is the fixed string "1". The caller supplies none, so every unbind
     * sends the same value.
     */
    @JvmStatic
    fun wxUnbind(context: Activity?,   observer: MyObserver<Any>) {
        RetrofitUtils.getApiServer().wxUnbind("1")
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer)
    }

    /**
     * Takes a code string like wxLogin, but goes to wxLoginBind and reports through
     * MyObserver<Any>, so no typed bean comes back.
     */
    @JvmStatic
    fun wxLoginBind(context: Activity?,  code: String,observer: MyObserver<Any>) {
        RetrofitUtils.getApiServer().wxLoginBind(code)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer)
    }

    /**
     * setUp is read as a property on the API interface, not called as a function. The same goes
     * for noReadMsg, assessPage, main, banners, info and the other bare names below.
     */
    @JvmStatic
    fun setUp(context: Activity?,  observer: BaseObserver<SetUpBean>) {
        RetrofitUtils.getApiServer().setUp
            .compose(RxHelper.observableIO2Main<SetUpBean>(context))
            .subscribe(observer)
    }

    /**
     * Pages one user's trends by user_id and page. Unlike getTrends, no page size is sent.
     */
    @JvmStatic
    fun trendsList(context: Activity?,  user_id: Int,page: Int, observer: MyObserver<TrendsBean>) {
        RetrofitUtils.getApiServer().trendsList(user_id,page)
            .compose(RxHelper.observableIO2Main<TrendsBean>(context))
            .subscribe(observer)
    }

    /**
     * The observer is nullable but forced with !!. The Kotlin argument is evaluated before
     * subscribe runs, so a null observer throws NullPointerException, subscribe is never invoked
     * and nothing is delivered.
     */
    @JvmStatic
    fun commentReply(context: Activity?,  comment_id: Int,content: String,observer: MyObserver<CommentBean.ItemsBean>?) {
        RetrofitUtils.getApiServer().commentReply(comment_id,content)
            .compose(RxHelper.observableIO2Main<CommentBean.ItemsBean>(context))
            .subscribe(observer!!)
    }
    /**
     * Deletes by comment_id alone. The result is typed Any and carries no bean.
     */
    @JvmStatic
    fun commentDel(context: Activity?,  comment_id: Int,observer: BaseObserver<Any>?) {
        RetrofitUtils.getApiServer().commentDel(comment_id)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer!!)
    }
    /**
     * Keyed by trends_id, whereas commentReply is keyed by comment_id. Both yield a single
     * CommentBean.ItemsBean.
     */
    @JvmStatic
    fun commentSend(context: Activity?,  trends_id: Int,content: String,observer: BaseObserver<CommentBean.ItemsBean>?) {
        RetrofitUtils.getApiServer().commentSend(trends_id,content)
            .compose(RxHelper.observableIO2Main<CommentBean.ItemsBean>(context))
            .subscribe(observer!!)
    }
    /**
     * A null observer fails at !! before subscribing, as in the other nullable-observer helpers.
     */
    @JvmStatic
    fun trendsDel(context: Activity?,  trends_id: Int, observer: MyObserver<Any>?) {
        RetrofitUtils.getApiServer().trendsDel(trends_id)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer!!)
    }
    /**
     * has_course picks the endpoint. When true, course_id, content and imgs go to
     * trendsCoursePublish; when false, only content and imgs go to trendsPublish. For example,
     * has_course=false with course_id=42 never transmits 42. imgs travels as one String.
     */
    @JvmStatic
    fun trendsPublish(context: Activity?,  has_course:Boolean,course_id: Int,content: String,imgs: String,observer: BaseObserver<TrendsBean.ItemsBean>?) {
        if (has_course){
            RetrofitUtils.getApiServer().trendsCoursePublish(course_id,content,imgs)
                .compose(RxHelper.observableIO2Main<TrendsBean.ItemsBean>(context))
                .subscribe(observer!!)
        }else{
            // Both branches share the same transformer and observer, so the caller sees one
            // TrendsBean.ItemsBean result whichever endpoint ran.
            RetrofitUtils.getApiServer().trendsPublish(content,imgs)
                .compose(RxHelper.observableIO2Main<TrendsBean.ItemsBean>(context))
                .subscribe(observer!!)
        }

    }

    /**
     * The fixed Int 2 and an empty string are sent as the first and third arguments around
     * content, followed by share_key. Callers cannot override them.
     */
    @JvmStatic
    fun trendsPlanPublish(context: Activity?,  content: String,share_key: String, observer: BaseObserver<TrendsBean.ItemsBean>?) {
        RetrofitUtils.getApiServer().trendsPlanPublish(2,content,"", share_key)
            .compose(RxHelper.observableIO2Main<TrendsBean.ItemsBean>(context))
            .subscribe(observer!!)
    }
    /**
     * The observer is declared BaseObserver<Any?>? while the transformer is typed Any. A null
     * observer throws at !!.
     */
    @JvmStatic
    fun contentCheck(context: Activity?,  content: String, observer: BaseObserver<Any?>?) {
        RetrofitUtils.getApiServer().contentCheck(content)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer!!)
    }
    /**
     * Takes no request arguments. The non-null observer receives an UpgradeBean or the error.
     */
    @JvmStatic
    fun checkUpgrade(context: Activity?,   observer: BaseObserver<UpgradeBean?>) {
        RetrofitUtils.getApiServer().checkUpgrade()
            .compose(RxHelper.observableIO2Main<UpgradeBean>(context))
            .subscribe(observer)
    }
    /**
     * Fetches a single trend as TrendsBean.ItemsBean, the same item type that trendsPublish and
     * trendsPlanPublish return.
     */
    @JvmStatic
    fun trendsDetail(context: Activity?,  trends_id: Int, observer: BaseObserver<TrendsBean.ItemsBean?>) {
        RetrofitUtils.getApiServer().trendsDetail(trends_id)
            .compose(RxHelper.observableIO2Main<TrendsBean.ItemsBean>(context))
            .subscribe(observer)
    }
    /**
     * page is an Int but page_size is a String, and both are forwarded exactly as given. The same
     * mixed typing recurs in getTrends and the three message lists.
     */
    @JvmStatic
    fun commentList(context: Activity?,  trends_id: Int,page:Int,page_size: String, observer: BaseObserver<CommentBean?>) {
        RetrofitUtils.getApiServer().commentList(trends_id,page,page_size)
            .compose(RxHelper.observableIO2Main<CommentBean>(context))
            .subscribe(observer)
    }
    /**
     * Collects by the share_key String, whereas trendCollect below collects by the Int trends_id.
     */
    @JvmStatic
    fun trendPlanCollect(context: Activity?,  share_key: String, observer: BaseObserver<Any>) {
        RetrofitUtils.getApiServer().trendPlanCollect(share_key)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer)
    }
    /**
     * trends_id is the only argument. The reply is typed Any.
     */
    @JvmStatic
    fun trendCollect(context: Activity?,  trends_id: Int, observer: BaseObserver<Any>) {
        RetrofitUtils.getApiServer().trendCollect(trends_id)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer)
    }
    /**
     * oprate is forwarded after trends_id without any check. Its meaning is left to the server.
     */
    @JvmStatic
    fun trendZan(context: Activity?,  trends_id: Int,oprate:Int, observer: BaseObserver<Any>) {
        RetrofitUtils.getApiServer().trendZan(trends_id,oprate)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer)
    }
    /**
     * Mirrors trendZan but is keyed by comment_id. oprate again passes through unchecked.
     */
    @JvmStatic
    fun commentZan(context: Activity?,  comment_id: Int,oprate:Int, observer: BaseObserver<Any>) {
        RetrofitUtils.getApiServer().commentZan(comment_id,oprate)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer)
    }
    /**
     * Arguments go to the API as page, page_size, trends_type, the same order as the parameters
     * here.
     */
    @JvmStatic
    fun getTrends(context: Activity?,  page: Int,page_size: String,trends_type:Int, observer: BaseObserver<TrendsBean?>?) {
        RetrofitUtils.getApiServer().getTrends(page,page_size,trends_type)
            .compose(RxHelper.observableIO2Main<TrendsBean>(context))
            .subscribe(observer!!)
    }

    /**
     * The comment, zan and sys message lists share one signature and the MessageTotalBean result.
     * They differ only in the API method called: getMsgComment, getMsgZan or getMsgSys.
     */
    @JvmStatic
    fun getMessageComment(context: Activity?,  page: Int,page_size: String, observer: MyObserver<MessageTotalBean?>?) {
        RetrofitUtils.getApiServer().getMsgComment(page,page_size)
            .compose(RxHelper.observableIO2Main<MessageTotalBean>(context))
            .subscribe(observer!!)
    }
    /**
     * trends_id is sent to trendsShare, and a ShareBean comes back.
     */
    @JvmStatic
    fun getTrendsShare(context: Activity?,  trends_id: Int, observer: BaseObserver<ShareBean?>?) {
        RetrofitUtils.getApiServer().trendsShare(trends_id)
            .compose(RxHelper.observableIO2Main<ShareBean>(context))
            .subscribe(observer!!)
    }
    /**
     * Same shape as getMessageComment, routed to getMsgZan.
     */
    @JvmStatic
    fun getMessageZan(context: Activity?,  page: Int,page_size: String, observer: MyObserver<MessageTotalBean?>?) {
        RetrofitUtils.getApiServer().getMsgZan(page,page_size)
            .compose(RxHelper.observableIO2Main<MessageTotalBean>(context))
            .subscribe(observer!!)
    }
    /**
     * Same shape as getMessageComment, routed to getMsgSys.
     */
    @JvmStatic
    fun getMessageSys(context: Activity?,  page: Int,page_size: String, observer: MyObserver<MessageTotalBean?>?) {
        RetrofitUtils.getApiServer().getMsgSys(page,page_size)
            .compose(RxHelper.observableIO2Main<MessageTotalBean>(context))
            .subscribe(observer!!)
    }
    /**
     * Reads the noReadMsg property and yields a SimpleBean. A null observer throws at !!.
     */
    @JvmStatic
    fun getMessageNoRead(context: Activity?,  observer: BaseObserver<SimpleBean?>?) {
        RetrofitUtils.getApiServer().noReadMsg
            .compose(RxHelper.observableIO2Main<SimpleBean>(context))
            .subscribe(observer!!)
    }
    /**
     * The two sendSms overloads accept RxActivity or RxAppCompatActivity from RxLifecycle. A plain
     * Activity matches neither and will not compile, and a bare null context is ambiguous between
     * them.
     */
    @JvmStatic
    fun sendSms(context: RxActivity?, type: Int, phone: String?, observer: BaseObserver<Any?>?) {
        RetrofitUtils.getApiServer().sendSms(type, phone)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer!!)
    }
    /**
     * Identical request to the RxActivity overload. Only the declared context type handed to
     * observableIO2Main differs.
     */
    @JvmStatic
    fun sendSms(context: RxAppCompatActivity?, type: Int, phone: String?, observer: BaseObserver<Any?>?) {
        RetrofitUtils.getApiServer().sendSms(type, phone)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer!!)
    }

    /**
     * phone and smscode are both nullable and forwarded without checks. A LoginBean reaches the
     * observer.
     */
    @JvmStatic
    fun toLogin(context: Activity?,  phone: String?, smscode: String?, observer: MyObserver<LoginBean?>?) {
        RetrofitUtils.getApiServer().toLogin(phone, smscode)
            .compose(RxHelper.observableIO2Main<LoginBean>(context))
            .subscribe(observer!!)
    }
    /**
     * The only helper that uses RxJava's safeSubscribe instead of subscribe with !!. The observer
     * is wrapped in a SafeObserver, so exceptions thrown from its callbacks are caught by the
     * wrapper instead of escaping. A null observer is still rejected by RxJava's own null check.
     */
    @JvmStatic
    fun suiLogin(context: Activity?,  device: String?,  observer: BaseObserver<Any?>?) {
        RetrofitUtils.getApiServer().toSuiLogin(device)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .safeSubscribe(observer)
    }
    /**
     * Reads the assessPage property and returns an EvaluateBean.
     */
    @JvmStatic
    fun getAssessPage(context: Activity?, observer: MyObserver<EvaluateBean?>?) {
        RetrofitUtils.getApiServer().assessPage
            .compose(RxHelper.observableIO2Main<EvaluateBean>(context))
            .subscribe(observer!!)
    }
    /**
     * Thirteen arguments are forwarded positionally in declaration order. Neighbours such as
     * weight and height are both Strings, so a swapped pair compiles silently and reaches the
     * server wrong. key_part and equip_type each travel as a single String.
     */
    @JvmStatic
    fun postAssess(context: Activity?,  sex: Int,birthday:String,weight: String,height: String,target: Int,
                   sport_base: Int,key_part: String,equip_type: String,is_often_sport: Int,wotui_weight_type: Int,
                   wotui_weight_value: String,shendun_weight_type: Int,shendun_weight_value: String,observer: MyObserver<Any?>?) {
        RetrofitUtils.getApiServer().postAssess(sex,birthday,weight,height,target,sport_base,key_part,
            equip_type,is_often_sport,wotui_weight_type,wotui_weight_value,shendun_weight_type,shendun_weight_value)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer!!)
    }
    /**
     * The helper is named for risk ids but calls postHighRisk. version goes before risk_ids, and
     * the reply is a RiskIdsBean.
     */
    @JvmStatic
    fun postRiskIds(context: Activity?,   version: Int, risk_ids: String,
                    observer: BaseObserver<RiskIdsBean?>?) {
        RetrofitUtils.getApiServer().postHighRisk(version,risk_ids)
            .compose(RxHelper.observableIO2Main<RiskIdsBean>(context))
            .subscribe(observer!!)
    }
    /**
     * Reads the heighRisk property, spelled as the API declares it, and yields a HighRiskBean.
     */
    @JvmStatic
    fun getHighRisk(context: Activity?,  observer: BaseObserver<HighRiskBean>?) {
        RetrofitUtils.getApiServer().heighRisk
            .compose(RxHelper.observableIO2Main<HighRiskBean>(context))
            .subscribe(observer!!)
    }
    /**
     * Reads the main property and yields a MainBean.
     */
    @JvmStatic
    fun getMain(context: Activity?, observer: BaseObserver<MainBean?>?) {
        RetrofitUtils.getApiServer().main
            .compose(RxHelper.observableIO2Main<MainBean>(context))
            .subscribe(observer!!)
    }
    /**
     * The result type is a nullable MutableList of nullable BannersBean. The observer has to cope
     * with a null list and with null entries.
     */
    @JvmStatic
    fun getBanners(context: Activity?, observer: BaseObserver<MutableList<BannersBean?>?>?) {
        RetrofitUtils.getApiServer().banners
            .compose(RxHelper.observableIO2Main<MutableList<BannersBean?>?>(context))
            .subscribe(observer!!)
    }
    /**
     * type and date_start are forwarded as given. The result is a SportReportBeans.
     */
    @JvmStatic
    fun getSportReport(context: Activity?,  type: Int, date_start: String,observer: MyObserver<SportReportBeans?>?) {
        RetrofitUtils.getApiServer().getSportReport(type,date_start)
            .compose(RxHelper.observableIO2Main<SportReportBeans>(context))
            .subscribe(observer!!)
    }
    /**
     * type is the only argument. The result is a SportTotalBeans.
     */
    @JvmStatic
    fun getSportReportTotal(context: Activity?,   type: Int, observer: MyObserver<SportTotalBeans?>?) {
        RetrofitUtils.getApiServer().getSportReportTotal(type)
            .compose(RxHelper.observableIO2Main<SportTotalBeans>(context))
            .subscribe(observer!!)
    }
    /**
     * page, page_size, type and date are Ints and res_date is a String, all sent in this order.
     * The result is Any, so the observer parses the payload.
     */
    @JvmStatic
    fun getSportList(context: Activity?,   page: Int,page_size:Int,  type: Int,date: Int, res_date: String,observer: BaseObserver<Any?>) {
        RetrofitUtils.getApiServer().getSportReportList(page,page_size,type,date,res_date)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer)
    }
    /**
     * sport_id is a String here, unlike the Int ids elsewhere. It goes to getSportSingleShare.
     */
    @JvmStatic
    fun getSportShare(context: Activity?,  sport_id: String, observer: BaseObserver<SportSingleShareBean?>) {
        RetrofitUtils.getApiServer().getSportSingleShare(sport_id)
            .compose(RxHelper.observableIO2Main<SportSingleShareBean>(context))
            .subscribe(observer)
    }
    /**
     * search_ids and orderby are Strings passed verbatim after the Int paging values.
     */
    @JvmStatic
    fun getCourseList(context: Activity?,   page: Int,page_size:Int,  search_ids: String,orderby: String, observer: MyObserver<CourseBean?>) {
        RetrofitUtils.getApiServer().getCourseList(page,page_size,search_ids,orderby)
            .compose(RxHelper.observableIO2Main<CourseBean>(context))
            .subscribe(observer)
    }
    /**
     * Same paging as getCourseList without search_ids. It also yields a CourseBean.
     */
    @JvmStatic
    fun getCollectList(context: Activity?,   page: Int,page_size:Int,   orderby: String, observer: MyObserver<CourseBean?>) {
        RetrofitUtils.getApiServer().getCollectList(page,page_size,orderby)
            .compose(RxHelper.observableIO2Main<CourseBean>(context))
            .subscribe(observer)
    }
    /**
     * course_id is the only argument. The reply is typed Any.
     */
    @JvmStatic
    fun courseCollect(context: Activity?,   course_id: Int, observer: BaseObserver<Any>) {
        RetrofitUtils.getApiServer().courseCollect(course_id)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer)
    }
    /**
     * Reads the courseSearch property. The result is typed Any.
     */
    @JvmStatic
    fun getCourseSearch(context: Activity?,    observer: BaseObserver<Any?>) {
        RetrofitUtils.getApiServer().courseSearch
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer)
    }
    /**
     * course_id goes to getCourseDetail, and a CourseInfoBean comes back.
     */
    @JvmStatic
    fun getCourseDetail(context: Activity?,    course_id: Int,  observer: MyObserver<CourseInfoBean>) {
        RetrofitUtils.getApiServer().getCourseDetail(course_id)
            .compose(RxHelper.observableIO2Main<CourseInfoBean>(context))
            .subscribe(observer)
    }
    /**
     * Reads the courseActSearch property and yields an ActSearchBean.
     */
    @JvmStatic
    fun getCourseActSearch(context: Activity?,    observer: BaseObserver<ActSearchBean?>) {
        RetrofitUtils.getApiServer().courseActSearch
            .compose(RxHelper.observableIO2Main<ActSearchBean>(context))
            .subscribe(observer)
    }
    /**
     * Seven query arguments are forwarded in declaration order. The last four are all Strings, so
     * their order is not checked by the compiler.
     */
    @JvmStatic
    fun getCourseActList(context: Activity?,
                         page: Int, page_size: Int, from: Int, muscle_group_ids: String, equip_type_ids: String,
                         key_word: String, common_action_id: String,
                         observer: MyObserver<ActListBean?>) {
        RetrofitUtils.getApiServer().getCourseActList(page,page_size,from,muscle_group_ids,equip_type_ids,key_word,common_action_id)
            .compose(RxHelper.observableIO2Main<ActListBean>(context))
            .subscribe(observer)
    }
    /**
     * act_ids is one String and course_id an Int. The result is a nullable list of nullable
     * ActDetailBean.
     */
    @JvmStatic
    fun getActDetail(context: Activity?,    act_ids: String,  course_id: Int,    observer: MyObserver<MutableList<ActDetailBean?>?>) {
        RetrofitUtils.getApiServer().getActDetail(act_ids,course_id)
            .compose(RxHelper.observableIO2Main<MutableList<ActDetailBean?>?>(context))
            .subscribe(observer)
    }
    /**
     * Reads the actpack property. No request arguments are sent.
     */
    @JvmStatic
    fun getActpack(context: Activity?,    observer: MyObserver<ActpackBean>) {
        RetrofitUtils.getApiServer().actpack
            .compose(RxHelper.observableIO2Main<ActpackBean?>(context))
            .subscribe(observer)
    }
    /**
     * The helper is named getConfig, but it reads the info property and yields an InfoBean.
     */
    @JvmStatic
    fun getConfig(context: Activity?, observer: BaseObserver<InfoBean?>?) {
        RetrofitUtils.getApiServer().info
            .compose(RxHelper.observableIO2Main<InfoBean>(context))
            .subscribe(observer!!)
    }
    /**
     * Reads the userInfo property. A User reaches the observer.
     */
    @JvmStatic
    fun getUseInfo(context: Activity?, observer: MyObserver<User?>?) {
        RetrofitUtils.getApiServer().userInfo
            .compose(RxHelper.observableIO2Main<User>(context))
            .subscribe(observer!!)
    }
    /**
     * Reads the agreement property. Both this helper and getPolicy yield a CommonBean, though they
     * take different observer types.
     */
    @JvmStatic
    fun getAgreement(context: Activity?, observer: MyObserver<CommonBean>?) {
        RetrofitUtils.getApiServer().agreement
            .compose(RxHelper.observableIO2Main<CommonBean>(context))
            .subscribe(observer!!)
    }
    /**
     * Reads the policy property and yields a CommonBean through a BaseObserver.
     */
    @JvmStatic
    fun getPolicy(context: Activity?, observer: BaseObserver<CommonBean>?) {
        RetrofitUtils.getApiServer().policy
            .compose(RxHelper.observableIO2Main<CommonBean>(context))
            .subscribe(observer!!)
    }
    /**
     * Reads the weightSetting property and yields a WeightSetBean.
     */
    @JvmStatic
    fun getWeightSetting(context: Activity?, observer: MyObserver<WeightSetBean>?) {
        RetrofitUtils.getApiServer().weightSetting
            .compose(RxHelper.observableIO2Main<WeightSetBean>(context))
            .subscribe(observer!!)
    }
    /**
     * Six Ints are sent positionally as mode_free, mode_course, weight_free_type, weight_free,
     * weight_course_type, weight_course. Any swap compiles silently.
     */
    @JvmStatic
    fun saveWeight(context: Activity?, mode_free: Int,mode_course: Int,weight_free_type: Int,weight_free: Int,
                   weight_course_type: Int,weight_course: Int,
                   observer: BaseObserver<Any>?) {
        RetrofitUtils.getApiServer().weightSave(mode_free,mode_course,weight_free_type,weight_free,weight_course_type,weight_course)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer!!)
    }
    /**
     * Reads the sportSetting property. The result is a nullable list of nullable
     * EvaluateBean.SportBean.
     */
    @JvmStatic
    fun getSportSetting(context: Activity?, observer: MyObserver<MutableList<EvaluateBean.SportBean?>?>?) {
        RetrofitUtils.getApiServer().sportSetting
            .compose(RxHelper.observableIO2Main<MutableList<EvaluateBean.SportBean?>?>(context))
            .subscribe(observer!!)
    }
    /**
     * Sends target, sport_base, key_part and equip_type in the same order that postAssess carries
     * those four fields.
     */
    @JvmStatic
    fun saveSport(context: Activity?, target: Int,sport_base: Int,key_part: String,equip_type: String,
                  observer: BaseObserver<Any>?) {
        RetrofitUtils.getApiServer().sportSave(target,sport_base,key_part,equip_type)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer!!)
    }
    /**
     * The literal "nickname" is sent ahead of the value. A User reaches the observer.
     */
    @JvmStatic
    fun saveNickname(context: Activity?, nickname: String,observer: MyObserver<User>){
        RetrofitUtils.getApiServer().saveNickname("nickname",nickname)
            .compose(RxHelper.observableIO2Main<User>(context))
            .subscribe(observer)
    }
    /**
     * Follows the saveNickname pattern with the literal "headimgurl" ahead of the value.
     */
    @JvmStatic
    fun saveHeadImgUrl(context: Activity?, headImgUrl: String,observer: MyObserver<User>){
        RetrofitUtils.getApiServer().saveHeadImg("headimgurl",headImgUrl)
            .compose(RxHelper.observableIO2Main<User>(context))
            .subscribe(observer)
    }
    /**
     * Reads the uploadtoken property and yields an UploadTokenBean.
     */
    @JvmStatic
    fun getUploadtoken(context: Activity?, observer: BaseObserver<UploadTokenBean>?) {
        RetrofitUtils.getApiServer().uploadtoken
            .compose(RxHelper.observableIO2Main<UploadTokenBean>(context))
            .subscribe(observer!!)
    }
    /**
     * redirect_uri and tk are forwarded in that order to oauthCheck.
     */
    @JvmStatic
    fun getOauthCheck(context: Activity?, redirect_uri: String,tk: String,
                      observer: BaseObserver<Any>?) {
        RetrofitUtils.getApiServer().oauthCheck(redirect_uri,tk)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer!!)
    }
    /**
     * weight_unit is an Int and pack_list a single String. Both are passed through as given.
     */
    @JvmStatic
    fun actpackSave(context: Activity?, weight_unit: Int,pack_list: String,
                    observer: BaseObserver<Any>?) {
        RetrofitUtils.getApiServer().actpackSave(weight_unit,pack_list)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer!!)
    }
    /**
     * Reads the pool property and yields a PlanPoolBean.
     */
    @JvmStatic
    fun planPool(context: Activity?, observer: MyObserver<PlanPoolBean>?) {
        RetrofitUtils.getApiServer().pool
            .compose(RxHelper.observableIO2Main<PlanPoolBean>(context))
            .subscribe(observer!!)
    }
    /**
     * start and end are Strings forwarded unchanged. A single PlanInfoBean comes back.
     */
    @JvmStatic
    fun getPlanInfo(context: Activity?, start: String,end: String, observer: MyObserver<PlanInfoBean>?) {
        RetrofitUtils.getApiServer().getPlanInfo(start,end)
            .compose(RxHelper.observableIO2Main<PlanInfoBean>(context))
            .subscribe(observer!!)
    }
    /**
     * Takes the same start and end range as getPlanInfo, but returns a nullable list of
     * PlanPoolDayBean.
     */
    @JvmStatic
    fun getDayPlan(context: Activity?, start: String, end: String, observer: MyObserver<MutableList<PlanPoolDayBean?>?>?) {
        RetrofitUtils.getApiServer().getDayPlan(start,end)
            .compose(RxHelper.observableIO2Main<MutableList<PlanPoolDayBean?>?>(context))
            .subscribe(observer!!)
    }
    /**
     * train_id goes to getSingleTrain, and a DayPlanBean comes back.
     */
    @JvmStatic
    fun getSingleTrain(context: Activity?, train_id: Int,  observer: MyObserver<DayPlanBean>?) {
        RetrofitUtils.getApiServer().getSingleTrain(train_id)
            .compose(RxHelper.observableIO2Main<DayPlanBean>(context))
            .subscribe(observer!!)
    }
    /**
     * act_ids is one String. The result is an ActWeightBean.
     */
    @JvmStatic
    fun getActWeight(context: Activity?, act_ids: String,  observer: MyObserver<ActWeightBean>?) {
        RetrofitUtils.getApiServer().getActWeight(act_ids)
            .compose(RxHelper.observableIO2Main<ActWeightBean>(context))
            .subscribe(observer!!)
    }
    /**
     * from, day and train_id are three Ints sent positionally before title and train_content. The
     * reply is a SaveTrainBean.
     */
    @JvmStatic
    fun saveTrain(context: Activity?,    from: Int,    day: Int,train_id: Int,  title: String,train_content: String,  observer: BaseObserver<SaveTrainBean>?) {
        RetrofitUtils.getApiServer().saveTrain(from,day,train_id,title,train_content)
            .compose(RxHelper.observableIO2Main<SaveTrainBean>(context))
            .subscribe(observer!!)
    }
    /**
     * plan_name and plan_content are Strings forwarded in that order.
     */
    @JvmStatic
    fun savePool(context: Activity?,    plan_name: String,  plan_content: String,  observer: BaseObserver<Any>?) {
        RetrofitUtils.getApiServer().savePool(plan_name,plan_content)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer!!)
    }
    /**
     * date is forwarded as a String. A DayPlanShareBean comes back.
     */
    @JvmStatic
    fun getShareDayTrain(context: Activity?, date: String, observer: MyObserver<DayPlanShareBean>?) {
        RetrofitUtils.getApiServer().getShareDayTrain(date)
            .compose(RxHelper.observableIO2Main<DayPlanShareBean>(context))
            .subscribe(observer!!)
    }
    /**
     * getSharePlan is invoked as a function with no arguments, not read as a property.
     */
    @JvmStatic
    fun getSharePlan(context: Activity?, observer: MyObserver<PlanPoolShareBean>?) {
        RetrofitUtils.getApiServer().getSharePlan()
            .compose(RxHelper.observableIO2Main<PlanPoolShareBean>(context))
            .subscribe(observer!!)
    }
    /**
     * bmi and fat_rate travel as Strings after four Int fields, all positional.
     */
    @JvmStatic
    fun saveShareMark(context: Activity?, share_channel: Int,sex: Int,sport_base: Int,target: Int,
                      bmi: String,fat_rate: String,observer: BaseObserver<SaveShareMarkBean>?) {
        RetrofitUtils.getApiServer().saveShareMark(share_channel,sex,sport_base,target,bmi,fat_rate)
            .compose(RxHelper.observableIO2Main<SaveShareMarkBean>(context))
            .subscribe(observer!!)
    }
    /**
     * share_key is the key here, as it is for getSnap and trendPlanCollect.
     */
    @JvmStatic
    fun usePlanSnap(context: Activity?,    share_key: String, observer: MyObserver<Any>?) {
        RetrofitUtils.getApiServer().usePlanSnap(share_key)
            .compose(RxHelper.observableIO2Main<Any>(context))
            .subscribe(observer!!)
    }
    /**
     * share_key goes to getSnap, and a PlanSnapBean comes back.
     */
    @JvmStatic
    fun getSnap(context: Activity?, share_key: String, observer: MyObserver<PlanSnapBean>?) {
        RetrofitUtils.getApiServer().getSnap(share_key)
            .compose(RxHelper.observableIO2Main<PlanSnapBean>(context))
            .subscribe(observer!!)
    }


    /**
     * page_size is an Int here, unlike the String page_size of getTrends.
     */
    @JvmStatic
    fun getCollectPlans(context: Activity?, page: Int, page_size: Int, observer: MyObserver<CollectPlanBean?>?) {
        RetrofitUtils.getApiServer().getCollectPlans(page,page_size)
            .compose(RxHelper.observableIO2Main<CollectPlanBean>(context))
            .subscribe(observer!!)
    }

    /**
     * Pages collected trends with Int page and page_size and yields the same TrendsBean type as
     * getTrends.
     */
    @JvmStatic
    fun getCollectTrends(context: Activity?, page: Int, page_size: Int, observer: MyObserver<TrendsBean?>?) {
        RetrofitUtils.getApiServer().getCollectTrends(page,page_size)
            .compose(RxHelper.observableIO2Main<TrendsBean>(context))
            .subscribe(observer!!)
    }

}
