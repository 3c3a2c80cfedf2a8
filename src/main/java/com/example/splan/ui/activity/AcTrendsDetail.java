/*
 * Shows the detail screen for a single post: it loads the post through one request and its
 * comments page by page through another, and lets the user like, collect, share, comment, reply to
 * comments and delete their own comments. init binds listeners and starts both requests. The
 * detail callback fills topBean, which the like, collect, share and comment-count code later reads
 * and updates in place, so those actions depend on the detail having loaded. Comment paging shares
 * page and total_page between initCommentList and the load-more listener, while comment_id and pos
 * are recorded when a comment row is tapped and later used by reply and delete. Share data is
 * fetched on the first share tap and cached in fields, onActivityResult passes results to the QQ
 * and Weibo SDKs, and onDestroy may post an event back to the collection list.
 */
package com.example.splan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.splan.AppConfig;
import com.example.splan.R;
import com.example.splan.bean.CommentBean;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.ShareBean;
import com.example.splan.bean.TrendsBean;
import com.example.splan.coustom.view.MyFavourView;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyIvTvView;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.StrongFocusViewPager;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.coustom.view.swiperefreshlayout.SuperSwipeRefreshLayout;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.adapter.TrendsDetailAdapter;
import com.example.splan.ui.adapter.VpTrendsAdapter;
import com.example.splan.ui.dialog.DgBottom;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.BaseUiListener;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;
import com.example.splan.utils.WeChatShareUtil;
import com.google.gson.Gson;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情
 */
public class AcTrendsDetail extends AcUiBase {
    /**
     * Post id read from the "trends_id" extra in init, defaulting to 0 when absent. The detail,
     * comment list, comment send, like and collect requests all use it, and so does the event
     * posted from onDestroy.
     */
    private int trends_id;
    @BindView(R.id.tv_include_trends_name)
    TextView tvName;
    @BindView(R.id.tv_include_trends_time)
    TextView tvTime;
    @BindView(R.id.iv_include_trends_head)
    ImageView ivHead;
    @BindView(R.id.tv_trends_detail_content)
    TextView tvContent;
    @BindView(R.id.rl_trends_detail_mid)
    RelativeLayout midRl;
    @BindView(R.id.tv_trends_detail_index_tag)
    TextView indexTagTv;
    @BindView(R.id.tv_trends_detail_course_tag)
    TextView courseTagTv;
    @BindView(R.id.include_trends_plan)
    ConstraintLayout planCl;
    @BindView(R.id.iv_include_trend_plan)
    ImageView planIv;
    @BindView(R.id.tv_include_trend_plan_name)
    TextView planNameTv;
    @BindView(R.id.tv_include_trend_plan_date)
    TextView planDateTv;
    @BindView(R.id.tv_include_trend_sex)
    TextView planSexTv;
    @BindView(R.id.tv_include_trend_plan_tag)
    TextView planTagTv;
    @BindView(R.id.tv_include_trend_plan_title)
    TextView planTitleTv;
    @BindView(R.id.tv_include_trend_level)
    TextView planLevelTv;
    @BindView(R.id.tv_include_trend_target)
    TextView planTargetTv;
    @BindView(R.id.tv_include_trend_plan_use)
    TextView planUseTv;
    /**
     * Overlay shown across the plan card, together with delIv, when the card's plan has been
     * deleted.
     */
    @BindView(R.id.view_include_trend_plan)
    View layerView;
    @BindView(R.id.iv_include_trend_plan_del)
    View delIv;
    @BindView(R.id.tv_trends_detail_comment)
    TextView tvComment;
    @BindView(R.id.include_trends_detail)
    ConstraintLayout topCl;
    @BindView(R.id.cl_trends_detail_bottom_default_child)
    ConstraintLayout bottomCl;
    @BindView(R.id.mfv_trends_detail_zan)
    MyFavourView mfvZan;
    @BindView(R.id.mfv_trends_detail_collect)
    MyFavourView mfvCollect;
    @BindView(R.id.mib_trends_detail_share)
    MyImageButton mibShare;
    @BindView(R.id.mib_trends_detail_back)
    MyImageButton mibBack;
    @BindView(R.id.itv_trends_detail_comment)
    MyIvTvView commentMitv;
    @BindView(R.id.view_trends_detail_shadow)
    View viewShadow;
    /**
     * Image pager whose layout params are replaced in initDetail so that its size comes from the
     * first image's dimensions.
     */
    @BindView(R.id.vp_trends_detail)
    StrongFocusViewPager vpTrends;
    @BindView(R.id.refresh_trends_detail)
    ChildSuperSwipeRefreshLayout refreshDetail;
    @BindView(R.id.nsv_trends_detail)
    NestedScrollView nsvTrends;
    @BindView(R.id.rv_trends_detail)
    RecyclerView rvTrends;

    /**
     * Pager adapter, created only when the post has at least one image.
     */
    public VpTrendsAdapter vpAdapter;
    private TrendsDetailAdapter detailAdapter;
    //动态信息
    private TrendsBean.ItemsBean topBean;
    /**
     * Author's user id taken from the detail response. The header click uses it, and it is still 0
     * if that click happens before the detail arrives.
     */
    private int user_id = 0;
    /**
     * Id of the most recently tapped comment. It is set in the item-child click handler and read
     * by commentReply and commentDel.
     */
    private int comment_id;
    /**
     * Last page requested. initCommentList pre-increments it, so the first request asks for page
     * 1, and its error path decrements it so a retry asks for the same page again.
     */
    private int page = 0;
    /**
     * Page count reported by the server, 0 until the first comment page arrives. The load-more
     * listener compares it with page.
     */
    private int total_page = 0;

    /**
     * Comment page size, passed to the request as a string.
     */
    private String page_size = "20";
    /**
     * url, image and content are filled from the share response. title is rebuilt each time the
     * share sheet opens, and the Weibo branch overwrites it with its own text.
     */
    String image, content, url, title;

    DgBottom dgBottom;
    DgLoading loading;

    /**
     * Records in LOAD_FINAL whether the last page has been reached and stops both the pull-refresh
     * and the push-load-more indicators. It is called after every comment-page outcome.
     */
    private void loadFinish(boolean load_final) {
        LOAD_FINAL = load_final;
        refreshDetail.setRefreshing(false);
        refreshDetail.setLoadMore(false);
        viewRefreshLoadStop();
    }

    /**
     * Trimmed text of the comment currently being sent. showBottomView sets it before the content
     * check and sendComment reads it afterwards.
     */
    private String comment;

    /**
     * Adapter position of the last tapped comment. deleteComment removes this row, so it must
     * still match comment_id when the delete succeeds.
     */
    private int pos;

    /**
     * Does nothing when context is null; otherwise it starts this screen with the post id as an
     * extra.
     */
    public static void launch(Context context, int trends_id) {
        if (context != null) {
            Intent intent = new Intent(context, AcTrendsDetail.class);
            intent.putExtra("trends_id", trends_id);
            context.startActivity(intent);
        }
    }

    /**
     * True only when the screen was opened through launchFromCollect. onDestroy checks it before
     * notifying the collection list.
     */
    private boolean FROM_COLLECT;

    /**
     * Same as launch, plus a "from_collect" flag that makes onDestroy report an uncollected post.
     */
    public static void launchFromCollect(Context context, int trends_id) {
        if (context != null) {
            Intent intent = new Intent(context, AcTrendsDetail.class);
            intent.putExtra("trends_id", trends_id);
            intent.putExtra("from_collect", true);
            context.startActivity(intent);
        }
    }

    /**
     * Registers the empty and footer layouts, shows the loading dialog, reads the extras, wires
     * the scroll, list and button listeners, and starts the detail and first comment-page
     * requests. The two requests run independently, and their responses may arrive in either
     * order.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        // The footer layout is the "no more comments" row. It is added to the adapter once the
        // last page has been reached.
        setEmpty(R.layout.layout_trends_detail_empty);
        setFooterView(R.layout.layout_list_default_footer_view).setListFooterViewTitle(
                R.id.tv_list_default_footer_view_notice,
                getString(R.string.no_more_comments));

        // This dialog stays up until the first comment-page callback dismisses it, whether that
        // call succeeds or fails. The detail callback never dismisses it.
        loading = new DgLoading(this, R.style.dialog_waiting);
        loading.show();

        trends_id = getIntent().getIntExtra("trends_id", 0);
        FROM_COLLECT = getIntent().getBooleanExtra("from_collect", false);
        // Pull-to-refresh starts disabled. The scroll listener enables it only when the content
        // has scrolled away from the top.
        refreshDetail.setEnabled(false);
        // View.setOnScrollChangeListener needs API 23. On older devices refresh stays disabled and
        // the shadow is never toggled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nsvTrends.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // At scrollY 0 the listener disables refresh and hides the shadow; at any
                    // other offset it shows the shadow and enables refresh. Each state check first
                    // avoids repeating the same set call on every scroll event.
                    if (scrollY == 0) {
                        if (refreshDetail.isEnabled()) {
                            refreshDetail.setEnabled(false);
                        }
                        if (viewShadow.getVisibility() != View.GONE) {
                            viewShadow.setVisibility(View.GONE);
                        }
                    } else {
                        if (viewShadow.getVisibility() != View.VISIBLE) {
                            viewShadow.setVisibility(View.VISIBLE);
                        }
                        if (!refreshDetail.isEnabled()) {
                            refreshDetail.setEnabled(true);
                        }
                    }

                }
            });
        }
        // The adapter also receives the post id.
        detailAdapter = new TrendsDetailAdapter(R.layout.item_trends_comment, trends_id);
        // A GridLayoutManager with one span lays the comments out as a single vertical column.
        rvTrends.setLayoutManager(new GridLayoutManager(this, 1));
        rvTrends.setAdapter(detailAdapter);

        // Both requests go out together. initCommentList increments page, so this first call loads
        // page 1.
        initDetail();
        initCommentList();

        //评论点赞，回复
        detailAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored before the switch so that a later delete removes the same
                // row that was tapped.
                pos = position;
                CommentBean.ItemsBean item = (CommentBean.ItemsBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_include_trends_head:
                        AcPersonalTrends.launch(AcTrendsDetail.this, item.getUser_id());
                        break;
                    case R.id.tv_include_trends_name:
                    case R.id.tv_include_trends_time:
                    case R.id.cl_item_trends_comment:
                    case R.id.cl_item_trends_comment_root:
                        comment_id = item.getComment_id();
                        // Compares the comment's author with the logged-in user id from SpCon.
                        // Your own comment opens a sheet offering reply or delete, while anyone
                        // else's opens the reply dialog with their nickname as the hint.
                        if (item.getUser_id() == SpCon.user().getUserId()) {//自己，删除
                            showReplyDelBottomView(item.getNickname());
                        } else {//别人，回复
                            showBottomView(true, item.getNickname());
                        }
                        break;
                }
            }
        });

        //评论
        commentMitv.setMyIbClickListener(v -> {
            // quote false sends a top-level comment on the post rather than a reply.
            showBottomView(false, null);
        });
        //返回
        mibBack.setMyIbClickListener(v -> finish());
        //底部点赞
        mfvZan.setMyIbClickListener(v -> zanAction());
        //底部收藏
        mfvCollect.setMyIbClickListener(v -> collectAction());
        //底部分享
        mibShare.setMyIbClickListener(v -> shareAction());
        //用户信息
        topCl.setOnClickListener(v -> AcPersonalTrends.launch(this, user_id));
    }

    /**
     * Adds the load-more footer with its "loading more comments" text and decides on each push
     * whether to fetch another page.
     */
    @Override
    protected void someRefreshAndLoad() {
        super.someRefreshAndLoad();
        refreshDetail.setFooterView(createFooterView());
        TextView tvFooter = getFooterView().findViewById(R.id.tv_refresh_footer);
        tvFooter.setText(getString(R.string.loading_more_comments));

        refreshDetail.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When page has reached total_page, no request is made: the "no more" footer is
                // added only if no footer exists yet, and loading is marked final. For example,
                // with total_page 3 and page 3 already loaded, pushing only stops the indicator.
                if (total_page == page) {
                    if (detailAdapter.getFooterLayoutCount() == 0) {
                        detailAdapter.addFooterView(getListFooterView());
                    }
                    loadFinish(true);
                } else {
                    // Otherwise the next page is fetched. initCommentList increments page before
                    // sending the request.
                    initCommentList();
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                // Switches the footer between its idle look and its loading look, depending on
                // whether the push has gone far enough to trigger loading.
                loadViewVisible();
                if (!enable) {
                    headerDefaultRefresh();
                } else {
                    viewLoading(getFooterView());
                }
            }
        });
    }

    /**
     * 动态详情
     */
    private void initDetail() {
        // Fetches the post and fills the header, content, counters, course tag, optional plan card
        // and image pager. The response is stored in topBean, which the other actions rely on
        // afterwards.
        RequestUtils.trendsDetail(AcTrendsDetail.this, trends_id, new BaseObserver<TrendsBean.ItemsBean>() {
            @Override
            public void onSuccessBean(TrendsBean.ItemsBean bean) {
                super.onSuccessBean(bean);
                // The top and bottom bars become visible only once the detail request has
                // succeeded.
                bottomCl.setVisibility(View.VISIBLE);
                topCl.setVisibility(View.VISIBLE);
                topBean = bean;
                share_key = topBean.getShare_key();

                GlideUtils.loadHeadImage(AcTrendsDetail.this, bean.getHeadimgurl(), ivHead);
                tvName.setText(bean.getNickname());
                Drawable drawableRight = null;
                // role_type 1, 2 and 3 each pick a badge drawn to the right of the name. Any other
                // value passes null, which removes the badge.
                if (bean.getRole_type() == 1) {
                    drawableRight = getResources().getDrawable(R.mipmap.ic_role_official);
                } else if (bean.getRole_type() == 2) {
                    drawableRight = getResources().getDrawable(R.mipmap.ic_role_expert);
                } else if (bean.getRole_type() == 3) {
                    drawableRight = getResources().getDrawable(R.mipmap.ic_role_train);
                }
                tvName.setCompoundDrawablePadding(ScreenUtils.dp2px(4));
                tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                tvTime.setText(bean.getCreated_str());
                user_id = bean.getUser_id();

                // With empty content, the text view is GONE when there is also no course name. It
                // is INVISIBLE, keeping its space, when a course name exists.
                if (Cnv.emptys(bean.getContent())) {
                    tvContent.setVisibility(Cnv.emptys(bean.getCourse_name()) ? View.GONE : View.INVISIBLE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                }
                tvContent.setText(bean.getContent());

                // A count of zero shows only the label. Any other count appends the count after
                // formatting it with Utils.zanNumTransform.
                tvComment.setText(bean.getComment_num() == 0 ? getString(R.string.find_comment) :
                        getString(R.string.find_comment) + " " + Utils.zanNumTransform(bean.getComment_num()));
                commentMitv.setText(bean.getComment_num() == 0 ? getString(R.string.find_comment) :
                        Utils.zanNumTransform(bean.getComment_num()));

                // The like and collect views take their checked state and counts from the
                // response. Zero counts show the plain label instead of a number.
                mfvZan.setStatus(bean.isUser_zan());
                mfvZan.setText(bean.getZan_num() == 0 ? getString(R.string.zan) :
                        Utils.zanNumTransform(bean.getZan_num()));
                mfvCollect.setStatus(bean.isIs_collect());
                mfvCollect.setText(bean.getCollect_num() == 0 ? getString(R.string.collect) :
                        Utils.zanNumTransform(bean.getCollect_num()));

                // The course tag becomes visible only for a non-empty course name, shown as a grey
                // prefix followed by the name in green. The click listener below is attached
                // either way.
                if (!Cnv.emptys(bean.getCourse_name())) {
                    courseTagTv.setVisibility(View.VISIBLE);
                    String html = "<font color='#999999'>完成</font><font color='#6ba800'>" + bean.getCourse_name() + "</font>";
                    courseTagTv.setText(Html.fromHtml(html));
                }
                courseTagTv.setOnClickListener(v -> {
                    AcCourseInfo.launch(AcTrendsDetail.this, topBean.getCourse_id());
                });

                TrendsBean.ItemsBean.PlanCardBean card = bean.getPlan_card();
                // The plan card is shown only when it exists, has a share key and the post's
                // trends_type is 2.
                if (null != card && null != card.getShare_key() && topBean.getTrends_type() == 2) {
                    // For a deleted plan, the overlay and the delete icon are shown, and both the
                    // card click and the use click then return without acting.
                    layerView.setVisibility(card.isIs_del() ? View.VISIBLE : View.GONE);
                    delIv.setVisibility(card.isIs_del() ? View.VISIBLE : View.GONE);
                    planCl.setVisibility(View.VISIBLE);
                    GlideUtils.loadHeadImage(AcTrendsDetail.this, card.getHeadimgurl(), planIv);
                    planNameTv.setText(card.getNickname());
                    planDateTv.setText(card.getDate_show());
                    planSexTv.setText(card.getSex() == 1 ? "男性" : "女性");
                    Drawable drawable = card.getSex() == 1 ? getDrawable(R.mipmap.ic_find_man) : getDrawable(R.mipmap.ic_find_woman);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    planSexTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    planTagTv.setText(card.getTarget_name());
                    planTitleTv.setText(card.getPlan_name());
                    // When part_list has entries, sport_num_show is inserted at index 0 of the
                    // card's own list and the joined result replaces the target name set above.
                    // With an empty list, sport_num_show replaces it instead.
                    if (card.getPart_list().size() > 0) {
                        card.getPart_list().add(0, card.getSport_num_show());
                        planTagTv.setText(Utils.spliceStr(card.getPart_list()));
                    } else {
                        planTagTv.setText(card.getSport_num_show());
                    }
                    planLevelTv.setText(card.getSport_base_name());
                    // sport_base_pos from 1 to 4 chooses the one-to-four-star icon. Any other
                    // value leaves the level text without a new drawable.
                    switch (card.getSport_base_pos()) {
                        case 1:
                            Drawable drawableStar1 = getDrawable(R.mipmap.ic_find_one_star);
                            drawableStar1.setBounds(0, 0, drawableStar1.getMinimumWidth(), drawableStar1.getMinimumHeight());
                            planLevelTv.setCompoundDrawablesWithIntrinsicBounds(drawableStar1, null, null, null);
                            break;
                        case 2:
                            Drawable drawableStar2 = getDrawable(R.mipmap.ic_find_two_star);
                            drawableStar2.setBounds(0, 0, drawableStar2.getMinimumWidth(), drawableStar2.getMinimumHeight());
                            planLevelTv.setCompoundDrawablesWithIntrinsicBounds(drawableStar2, null, null, null);
                            break;
                        case 3:
                            Drawable drawableStar3 = getDrawable(R.mipmap.ic_find_three_star);
                            drawableStar3.setBounds(0, 0, drawableStar3.getMinimumWidth(), drawableStar3.getMinimumHeight());
                            planLevelTv.setCompoundDrawablesWithIntrinsicBounds(drawableStar3, null, null, null);
                            break;
                        case 4:
                            Drawable drawableStar4 = getDrawable(R.mipmap.ic_find_four_star);
                            drawableStar4.setBounds(0, 0, drawableStar4.getMinimumWidth(), drawableStar4.getMinimumHeight());
                            planLevelTv.setCompoundDrawablesWithIntrinsicBounds(drawableStar4, null, null, null);
                            break;
                    }

                    //使用
                    planUseTv.setOnClickListener(v -> {
                        // Taps on a deleted plan are ignored. Otherwise a confirmation dialog
                        // opens, and its listener dismisses the dialog and calls usePlan with the
                        // card's share key.
                        if (card.isIs_del()) {//是否被删除
                            return;
                        }
                        // The dialog cannot be dismissed by touching outside it, so the user must
                        // answer through its buttons.
                        DgCheckUpgrade dgUpgrade = new DgCheckUpgrade(AcTrendsDetail.this, 1);
                        dgUpgrade.show();
                        dgUpgrade.setCanceledOnTouchOutside(false);
                        dgUpgrade.setTitle(getString(R.string.notice))
                                .setContent(getString(R.string.use_plan_content))
                                .setLeftBtnText(getString(R.string.cancel))
                                .setRightBtnText(getString(R.string.sure))
                                .setOnUpgradeListener(() -> {
                                    dgUpgrade.dismiss();
                                    usePlan(card.getShare_key());
                                });
                    });

                    //计划卡片
                    planCl.setOnClickListener(v -> {
                        // Opens the plan info screen by share key, unless the plan is deleted.
                        if (card.isIs_del()) {
                            return;
                        }
                        //跳转计划信息
                        AcTrendPlanInfo.launch(AcTrendsDetail.this, card.getShare_key());
                    });

                }

                //多张图片
                if (bean.getImgs().size() > 0) {
                    // Width and height arrive as strings and are parsed with Integer.parseInt,
                    // which throws NumberFormatException for non-numeric text. Utils.getIvSize
                    // turns them into the pager size, with index 0 as the width and index 1 as the
                    // height.
                    int width = Integer.parseInt(bean.getImgs().get(0).getWidth());
                    int height = Integer.parseInt(bean.getImgs().get(0).getHeight());
                    int[] size = Utils.getIvSize(AcTrendsDetail.this, width, height, 0);

                    // New RelativeLayout params replace the pager's existing ones, so only the
                    // computed size applies afterwards.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size[0], size[1]);
                    vpTrends.setLayoutParams(lp);

                    vpAdapter = new VpTrendsAdapter(AcTrendsDetail.this, bean.getImgs(), 1, 0, false);
                    vpTrends.setAdapter(vpAdapter);
                    vpTrends.setVisibility(View.VISIBLE);
                    vpTrends.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Positions are 0-based, so selecting the second of three images shows
                            // "2/3".
                            indexTagTv.setText((position + 1) + "/" + bean.getImgs().size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                } else {
                    vpTrends.setVisibility(View.GONE);
                }
                // The counter starts at "1/n" and is visible only when there is more than one
                // image. With no images it reads "1/0" but stays hidden.
                indexTagTv.setText(1 + "/" + bean.getImgs().size());
                indexTagTv.setVisibility(bean.getImgs().size() > 1 ? View.VISIBLE : View.GONE);

            }
        });
    }

    /**
     * 评论列表
     */
    private void initCommentList() {
        // page is incremented before the request is sent, so consecutive calls ask for pages 1, 2,
        // 3 and so on.
        RequestUtils.commentList(AcTrendsDetail.this, trends_id, ++page, page_size,
                new BaseObserver<CommentBean>() {
                    @Override
                    public void onSuccessBean(CommentBean bean) {
                        super.onSuccessBean(bean);
                        // Every response dismisses the loading dialog shown in init or by an
                        // action, including the first page's response.
                        loading.dismiss();
                        total_page = bean.getTotal_page();
                        // Page 1 replaces the whole list and shows the empty view when it has no
                        // items. Later pages are appended after the existing ones.
                        if (page == 1) {
                            detailAdapter.setList(bean.getItems());
                            if (bean.getItems().size() == 0) {
                                detailAdapter.setEmptyView(getListEmptyView());
                            }
                        } else {
                            detailAdapter.addData(bean.getItems());
                        }

                        //如果数据已加载完
                        if (bean.getTotal() == detailAdapter.getItemCount()) {
                            detailAdapter.addFooterView(getListFooterView());
                        }
                        // Marks loading final once the page just loaded is the last one. For
                        // example, with total_page 2 this is true after the second call.
                        loadFinish(page == total_page);
                    }

                    @Override
                    public void doOnError(BaseException e) {
                        super.doOnError(e);
                        loading.dismiss();
                        // Rolls page back so that the next load-more attempt requests the same
                        // page again.
                        page--;
                        loadFinish(false);
                    }
                });
    }

    /**
     * 评论/回复
     */
    private void showBottomView(boolean quote, String nickName) {
        // Creates a new sheet on every call and stores it in dgBottom, which the callbacks in
        // sendComment dismiss.
        dgBottom = new DgBottom(this, R.layout.dg_comment_reply, R.style.DialogThemeWithSoftInput, 0);
        dgBottom.show();
        EditText etComment = dgBottom.getView().findViewById(R.id.et_comment);
        // Replies show a hint made of the reply label, a colon and the target nickname. Top-level
        // comments keep the layout's default hint.
        if (quote) {
            etComment.setHint(getString(R.string.reply) + ":" + nickName);
        }
        // Focus is requested 500 ms after the sheet is shown rather than straight away.
        staticPost(500, () -> {
            etComment.setFocusable(true);
            etComment.setFocusableInTouchMode(true);
            etComment.requestFocus();
        });
        MyTextView mtvSend = dgBottom.getView().findViewById(R.id.mtv_comment_send);
        mtvSend.setMyIbClickListener(v -> {
            comment = etComment.getText().toString().trim();
            // Text that is empty after trimming only shows a toast, and no request is sent.
            if (comment.equals("")) {//提示
                ToastUtils.show(this, getString(R.string.content_check_notice));
                return;
            }
            loading.show();

            // The text must pass the server's content check before sendComment runs. If the check
            // fails, both dialogs close and the server's message appears in a one-button dialog.
            RequestUtils.contentCheck(this, comment, new BaseObserver<Object>() {
                @Override
                public void onSuccessBean(Object bean) {
                    super.onSuccessBean(bean);
                    sendComment(quote);
                }

                @Override
                public void doOnError(BaseException e) {
                    super.doOnError(e);
                    dgBottom.dismiss();
                    loading.dismiss();
                    DgCheckUpgrade dgUpgrade = new DgCheckUpgrade(AcTrendsDetail.this, 0);
                    dgUpgrade.show();
                    dgUpgrade.setCanceledOnTouchOutside(true);
                    dgUpgrade.setTitle(getString(R.string.get_out_of_line))
                            .setContent(e.getMsg())
                            .setSingleBtnText(getString(R.string.sure));
                    dgUpgrade.setOnUpgradeListener(() -> dgUpgrade.dismiss());
                }
            });

        });
    }

    /**
     * 回复自己的评论
     */
    private void showReplyDelBottomView(String replyNickname) {
        // Reuses a bottom sheet layout whose first two buttons are relabelled here as "reply to
        // myself" and "delete comment", with the delete label recoloured.
        DgBottom dgBottom2 = new DgBottom(this, R.layout.dg_sport_share_picture, 240);
        dgBottom2.show();
        MyTextView mfvCamera = dgBottom2.getView().findViewById(R.id.mtv_dg_sport_share_picture_take);
        MyTextView mfvAlbum = dgBottom2.getView().findViewById(R.id.mtv_dg_sport_share_picture_club);
        MyTextView mfvCancel = dgBottom2.getView().findViewById(R.id.mtv_dg_sport_share_picture_cancel);

        mfvAlbum.setTextColor(getResources().getColor(R.color.comment_del_color));
        mfvCamera.setText(getString(R.string.reply_self));
        mfvAlbum.setText(getString(R.string.delete_comment));

        //回复自己
        mfvCamera.setMyIbClickListener(v -> {
            dgBottom2.dismiss();
            showBottomView(true, replyNickname);
        });
        //删除
        mfvAlbum.setMyIbClickListener(v -> {
            dgBottom2.dismiss();
            // Confirming the delete shows the loading dialog and calls deleteComment, which acts
            // on the comment_id and pos recorded when the row was tapped.
            DgCheckUpgrade dgUpgrade = new DgCheckUpgrade(this, 228, 0);
            dgUpgrade.show();
            dgUpgrade.setCanceledOnTouchOutside(true);
            dgUpgrade.setTitle(getString(R.string.delete_comment))
                    .setContent(getString(R.string.sure_to_delete_the_comment))
                    .setSingleBtnText(getString(R.string.sure));
            dgUpgrade.setOnUpgradeListener(() -> {
                dgUpgrade.dismiss();
                loading.show();
                deleteComment();
            });
        });
    }

    /**
     * 使用计划
     */
    private void usePlan(String card_id) {
        // Applies the plan card to the user's plans and posts a "use_plan" event on success.
        RequestUtils.usePlanSnap(this, card_id, new MyObserver<Object>(this, true) {
            @Override
            public void onSuccessData(Object bean) {
                super.onSuccessData(bean);
                Gson gson = new Gson();
                Map<String, Object> map = new HashMap<>();
                // The response is converted to JSON with Gson and read back as a Map. It must
                // contain "message" as a string and "plan_weight_update" as a boolean for the
                // casts and the unboxing to succeed.
                Map<String, Object> data = gson.fromJson(gson.toJson(bean), map.getClass());
                String message = (String) data.get("message");
                boolean plan_weight_update = (boolean) data.get("plan_weight_update");
                // When plan_weight_update is true the message is shown in a dialog; when it is
                // false it is shown as a toast.
                if (plan_weight_update) {
                    DgCheckUpgrade dgUpgrade = new DgCheckUpgrade(AcTrendsDetail.this, 0);
                    dgUpgrade.show();
                    dgUpgrade.setTitle(getString(R.string.notice))
                            .setContent(message)
                            .setSingleBtnText(getString(R.string.sure))
                            .setOnUpgradeListener(() -> dgUpgrade.dismiss());
                } else {
                    ToastUtils.show(AcTrendsDetail.this, message);
                }
                // Posted after either branch, so the plan screen hears of the use whether a dialog
                // or a toast was shown.
                EventBus.getDefault().post(new EventBean("use_plan", "AcTrendsDetail", "FmPlan"));
            }
        });
    }

    /**
     * 发送评论
     */
    final void sendComment(boolean quote) {
        // quote false posts a top-level comment on trends_id, and quote true posts a reply to
        // comment_id. Both branches insert the returned item at the top of the list and raise the
        // local comment count by one.
        if (!quote) {
            RequestUtils.commentSend(AcTrendsDetail.this,
                    trends_id, comment, new BaseObserver<CommentBean.ItemsBean>() {
                        @Override
                        public void onSuccessBean(CommentBean.ItemsBean bean) {
                            super.onSuccessBean(bean);
                            dgBottom.dismiss();
                            loading.dismiss();
                            // When the list is empty, the empty layout is hidden before the first
                            // comment is inserted.
                            if (detailAdapter.getData().size() == 0) {
                                detailAdapter.getEmptyLayout().setVisibility(View.GONE);
                            }
                            detailAdapter.addData(0, bean);
                            // The count is kept locally rather than fetched again, so 9 becomes
                            // 10, and both comment labels are refreshed from it.
                            topBean.setComment_num(topBean.getComment_num() + 1);
                            tvComment.setText(topBean.getComment_num() == 0 ? getString(R.string.find_comment) :
                                    getString(R.string.find_comment) + " " + Utils.zanNumTransform(topBean.getComment_num()));
                            commentMitv.setText(topBean.getComment_num() == 0 ? getString(R.string.find_comment) :
                                    Utils.zanNumTransform(topBean.getComment_num()));
                            ToastUtils.show(AcTrendsDetail.this, getString(R.string.comment_success));
                        }

                        @Override
                        public void doOnError(BaseException e) {
                            super.doOnError(e);
                            dgBottom.dismiss();
                            loading.dismiss();
                            ToastUtils.show(AcTrendsDetail.this, e.getMsg());
                        }
                    });
        } else {
            RequestUtils.commentReply(AcTrendsDetail.this,
                    comment_id, comment, new MyObserver<CommentBean.ItemsBean>(this, false) {
                        @Override
                        public void onSuccessData(CommentBean.ItemsBean bean) {
                            dgBottom.dismiss();
                            loading.dismiss();
                            detailAdapter.addData(0, bean);
                            topBean.setComment_num(topBean.getComment_num() + 1);
                            tvComment.setText(topBean.getComment_num() == 0 ? getString(R.string.find_comment) :
                                    getString(R.string.find_comment) + " " + Utils.zanNumTransform(topBean.getComment_num()));
                            ToastUtils.show(AcTrendsDetail.this, getString(R.string.comment_success));
                        }

                        @Override
                        public void doOnError(BaseException e) {
                            super.doOnError(e);
                            dgBottom.dismiss();
                            loading.dismiss();
                            ToastUtils.show(AcTrendsDetail.this, e.getMsg());
                        }
                    });
        }
    }

    /**
     * 删除评论
     */
    private void deleteComment() {
        // On success this removes row pos, restores the empty view if no comments remain, lowers
        // the count by one and refreshes the labels. On failure it shows the server message.
        RequestUtils.commentDel(AcTrendsDetail.this, comment_id, new BaseObserver<Object>() {
            @Override
            public void onSuccessBean(Object bean) {
                super.onSuccessBean(bean);
                detailAdapter.remove(pos);

                if (detailAdapter.getData().size() == 0) {
                    // If no empty layout was ever set, because the first page had items, one is
                    // created now; otherwise the existing layout is made visible again.
                    if (detailAdapter.getEmptyLayout() == null) {
                        detailAdapter.setEmptyView(getListEmptyView());
                    } else {
                        detailAdapter.getEmptyLayout().setVisibility(View.VISIBLE);
                    }
                }
                topBean.setComment_num(topBean.getComment_num() - 1);
                tvComment.setText(topBean.getComment_num() == 0 ? getString(R.string.find_comment) :
                        getString(R.string.find_comment) + " " + Utils.zanNumTransform(topBean.getComment_num()));
                // The like view is redrawn from topBean's current values. Its state is not changed
                // here.
                mfvZan.setStatus(topBean.isUser_zan());
                mfvZan.setText(topBean.getZan_num() == 0 ? getString(R.string.zan) :
                        Utils.zanNumTransform(topBean.getZan_num()));
                loading.dismiss();
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                loading.dismiss();
                ToastUtils.show(AcTrendsDetail.this, e.getMsg());
            }
        });
    }

    /**
     * 点赞
     */
    private void zanAction() {
        // Sends 2 when the post is already liked and 1 when it is not. The new state is taken from
        // "user_zan" in the response rather than from the value sent.
        int is_zan = topBean.isUser_zan() ? 2 : 1;
        RequestUtils.trendZan(this, trends_id, is_zan, new MyObserver<Object>(this) {
            @Override
            public void onSuccessData(Object data) {
                try {
                    // The response's toString is parsed as JSON. A JSONException is printed, and
                    // the counters and icon are left unchanged.
                    JSONObject object = new JSONObject(data.toString());
                    boolean is_zan = object.getBoolean("user_zan");
                    if (is_zan) {
                        topBean.setZan_num(topBean.getZan_num() + 1);
                        topBean.setUser_zan(true);
                    } else {
                        // An unlike lowers the count only while it is above 0, so the count never
                        // drops below zero; at 0, the liked flag is also left as it was.
                        if (topBean.getZan_num() > 0) {
                            topBean.setZan_num(topBean.getZan_num() - 1);
                            topBean.setUser_zan(false);
                        }
                    }
                    mfvZan.setText(topBean.getZan_num() == 0 ? getString(R.string.zan) :
                            Utils.zanNumTransform(topBean.getZan_num())).setStatus(topBean.isUser_zan());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 收藏
     */
    private void collectAction() {
        // Toggles collection on the server without sending a state. The local count then moves up
        // or down by one according to "is_collect" in the response.
        RequestUtils.trendCollect(this, trends_id, new BaseObserver<Object>() {
            @Override
            public void onSuccessBean(Object bean) {
                super.onSuccessBean(bean);
                try {
                    JSONObject object = new JSONObject(bean.toString());
                    boolean is_collect = object.getBoolean("is_collect");
                    if (is_collect) {
                        topBean.setCollect_num(topBean.getCollect_num() + 1);
                        topBean.setIs_collect(true);
                    } else {
                        topBean.setCollect_num(topBean.getCollect_num() - 1);
                        topBean.setIs_collect(false);
                    }
                    mfvCollect.setText(topBean.getCollect_num() == 0 ? getString(R.string.collect) :
                            Utils.zanNumTransform(topBean.getCollect_num())).setStatus(topBean.isIs_collect());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Share key taken from the detail response in initDetail.
     */
    private String share_key = "";

    /**
     * 分享
     */
    private void shareAction() {
        // On the first tap both bitmaps are null: they are set to the app logo, and asynchronous
        // loads then replace shareBitmap with the post's first image and smallBitmap with the
        // share response image. Later taps reuse whatever has loaded. Until the share response
        // arrives url is empty, so every channel button returns without sharing.
        if (null == smallBitmap || null == shareBitmap) {
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo);
            smallBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo);
            if (topBean.getImgs().size() > 0) {
                Glide.with(this).asBitmap().load(topBean.getImgs().get(0).getUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        shareBitmap = resource;
                    }
                });
            }
            RequestUtils.getTrendsShare(this, topBean.getTrends_id(), new BaseObserver<ShareBean>() {
                @Override
                public void onSuccessBean(ShareBean shareBean) {
                    super.onSuccessBean(shareBean);
                    if (null != shareBean) {
                        url = shareBean.getShare_url();
                        image = shareBean.getImg();
                        content = shareBean.getContent();
                        if (!Cnv.emptys(image)) {
                            Glide.with(AcTrendsDetail.this).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    smallBitmap = resource;
                                }
                            });
                        }
                    }
                }
            });
        }

        dgShare = new DgBottom(this, R.layout.dg_trends_share, 140);
        dgShare.setCanceledOnTouchOutside(true);
        dgShare.show();
        // Default share title made from the author's nickname, used by the WeChat and QQ channels.
        title = topBean.getNickname() + "在S计划的动态";

        MyImageButton wechat = dgShare.getView().findViewById(R.id.mib_trends_share_wechat);
        // Scene 0 sends a WeChat chat share and scene 1 sends a Moments share. Each channel also
        // logs an analytics event naming the channel through AppConfig.UMEventObject.
        wechat.setMyIbClickListener(v -> {
            dgShare.dismiss();
            if (Cnv.emptys(url)) {
                return;
            }
            WeChatShareUtil.getInstance(this).shareUrl(url, title, smallBitmap, content, 0);
            AppConfig.UMEventObject(this, "share_moments", "share_channel", "wechat");
        });

        MyImageButton wechatCircle = dgShare.getView().findViewById(R.id.mib_trends_share_wechat_circle);
        wechatCircle.setMyIbClickListener(v -> {
            dgShare.dismiss();
            if (Cnv.emptys(url)) {
                return;
            }
            WeChatShareUtil.getInstance(this).shareUrl(url, title, smallBitmap, content, 1);
            AppConfig.UMEventObject(this, "share_moments", "share_channel", "wechat_moments");
        });

        MyImageButton qq = dgShare.getView().findViewById(R.id.mib_trends_share_qq);
        qq.setMyIbClickListener(v -> {
            dgShare.dismiss();
            if (Cnv.emptys(url)) {
                return;
            }
            // A Tencent instance is created on each tap and kept in mTencent so that
            // onActivityResult can pass results to it. req_type 1 shares a link built from the
            // title, summary, image and target URL.
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this, " Authorities");
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", content);
            params.putString("imageUrl", image);
            params.putString("targetUrl", url);
            params.putString("appName", "S计划");
            mTencent.shareToQQ(this, params, new BaseUiListener(this));

            AppConfig.UMEventObject(this, "share_moments", "share_channel", "QQ");
        });

        MyImageButton sina = dgShare.getView().findViewById(R.id.mib_trends_share_sina);
        sina.setMyIbClickListener(v -> {
            dgShare.dismiss();
            if (Cnv.emptys(url)) {
                return;
            }

            // The Weibo SDK is installed and a share handler registered on each tap; the handler
            // is kept for onActivityResult. The text is rebuilt from the nickname, the first 20
            // characters of the content and the url.
            AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write," +
                            "statuses_to_me_read,follow_app_official_microblog,invitation_write");
            WbSdk.install(this, mAuthInfo);
            shareHandler = new WbShareHandler(this);
            shareHandler.registerApp();
            title = "来看看这条 " + topBean.getNickname() + " 的动态：" + Utils.strSubstring(content, 20) + "  (来自@S计划) " + url;

            TextObject textObject = new TextObject();
            textObject.text = title;
            textObject.actionUrl = url;

            // The share bitmap is saved into MediaStore to obtain a content Uri for the image
            // list. A null path shows a failure toast and stops the share.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), shareBitmap, null, null);
            if (path == null) {
                ToastUtils.show(this, getString(R.string.share_fail));
                return;
            }
            Uri uri = Uri.parse(path);
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(uri);

            MultiImageObject multiImageObject = new MultiImageObject();
            multiImageObject.setImageList(uris);

            WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
            weiboMultiMessage.multiImageObject = multiImageObject;
            weiboMultiMessage.textObject = textObject;
            shareHandler.shareMessage(weiboMultiMessage, false);
            AppConfig.UMEventObject(this, "share_moments", "share_channel", "Weibo");
        });
    }

    /**
     * Both bitmaps stay null until the first share tap, which also acts as the signal to fetch
     * share data.
     */
    Bitmap shareBitmap = null, smallBitmap = null;
    private Tencent mTencent;
    private DgBottom dgShare;
    WbShareHandler shareHandler;

    /**
     * Passes results to the QQ SDK when a QQ share was started and to the Weibo handler when a
     * Weibo share was started. The Weibo callbacks show a success, cancel or failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener(this));
        }
        if (shareHandler != null) {
            shareHandler.doResultIntent(data, new WbShareCallback() {
                @Override
                public void onWbShareSuccess() {
                    ToastUtils.show(AcTrendsDetail.this, getString(R.string.share_success));
                }

                @Override
                public void onWbShareCancel() {
                    ToastUtils.show(AcTrendsDetail.this, getString(R.string.share_cancel));
                }

                @Override
                public void onWbShareFail() {
                    ToastUtils.show(AcTrendsDetail.this, getString(R.string.share_fail));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The "collect_cancel" event is posted only when the screen was opened from the collection
        // list, the detail loaded and the post is no longer collected. The event carries the post
        // id so the list can drop it.
        if (null != topBean && !topBean.isIs_collect() && FROM_COLLECT) {
            EventBean eventBean = new EventBean("collect_cancel", "AcTrendsDetail", "FmMyCollectTrend");
            eventBean.setId(trends_id);
            EventBus.getDefault().post(eventBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trends_detail;
    }
}
