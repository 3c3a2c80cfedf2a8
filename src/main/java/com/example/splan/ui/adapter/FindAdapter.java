/*
 * Binds feed rows of trend items into two layouts: type 1 for posts with an image pager, course
 * tag and text, and type 2 for a shared plan card. The constructor's tag picks the mode: 0 shows
 * the author header and creation time at the top, and any other value shows only a bottom time;
 * tag 1 also shows a delete icon on the current user's own trends. convert wires each row's
 * clicks. Likes and collects send a request and, on success, update the bean and its view in
 * place. Deletion asks for confirmation, then removes the matching bean from the adapter data.
 * Using a plan asks for confirmation, sends the request, reports the server message and posts an
 * EventBus event. Host code hears about collects, deletes and share clicks through the optional
 * listeners set by the setters.
 */
package com.example.splan.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.TrendsBean;
import com.example.splan.coustom.view.ExpandableTextView;
import com.example.splan.coustom.view.MyFavourView;
import com.example.splan.coustom.view.MyIvTvView;
import com.example.splan.coustom.view.StrongFocusViewPager;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.activity.AcCourseInfo;
import com.example.splan.ui.activity.AcPersonalTrends;
import com.example.splan.ui.activity.AcTrendPlanInfo;
import com.example.splan.ui.activity.AcTrendsDetail;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library picks each row's layout from the bean's item type, so every bean must report 1 or 2,
 * the two types registered in the constructor.
 */
public class FindAdapter extends BaseMultiItemQuickAdapter<TrendsBean.ItemsBean, BaseViewHolder> {

    /**
     * Mode switch read on every bind: 0 is the feed layout with the author header; any other value
     * hides the header and shows a bottom time.
     */
    private int tag = 0;
    private TrendCollectListener trendCollectListener = null;
    private OnItemPosClickListener onItemPosClickListener = null;
    private TrendDelListener trendDelListener = null;
    /**
     * Cast to Activity for network requests, plan info launch and deletion, so the context passed
     * in must be an Activity for those clicks to work.
     */
    private Context mContext;


    public void setTrendDelListener(TrendDelListener trendDelListener) {
        this.trendDelListener = trendDelListener;
    }

    public void setTrendCollectListener(TrendCollectListener trendCollectListener) {
        this.trendCollectListener = trendCollectListener;
    }

    public void setOnItemPosClickListener(final OnItemPosClickListener onItemPosClickListener) {
        this.onItemPosClickListener = onItemPosClickListener;
    }


    /**
     * Both layouts must be registered before data arrives; type 1 is the image post row and type 2
     * is the plan card row.
     */
    public FindAdapter(Context context, int tag) {
        super();
        addItemType(1, R.layout.item_find_all);
        addItemType(2, R.layout.item_find_plan);
        this.tag = tag;
        mContext = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final TrendsBean.ItemsBean item) {

        // Only the feed mode fills the header; in the other mode the header views are hidden below
        // and only the bottom time is set.
        if (tag == 0) {
            GlideUtils.loadHeadImage(mContext, item.getHeadimgurl(), (ImageView) helper.getView(R.id.iv_item_find_head));
            helper.setText(R.id.tv_item_find_name, item.getNickname());

            Drawable identity = null;
            // Role types 1, 2 and 3 each map to a badge; any other value leaves identity null,
            // which clears a badge left on a recycled row.
            if (item.getRole_type() == 1) {
                identity = getContext().getResources().getDrawable(R.mipmap.ic_role_official);
            } else if (item.getRole_type() == 2) {
                identity = getContext().getResources().getDrawable(R.mipmap.ic_role_expert);
            } else if (item.getRole_type() == 3) {
                identity = getContext().getResources().getDrawable(R.mipmap.ic_role_train);
            }

            ((TextView) helper.getView(R.id.tv_item_find_name)).setCompoundDrawablePadding(ScreenUtils.dp2px(4));
            ((TextView) helper.getView(R.id.tv_item_find_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, identity, null);
            // The same created string feeds the top time here and the bottom time in the other
            // mode.
            helper.setText(R.id.tv_item_find_time, item.getCreated_str());
        } else {
            helper.setText(R.id.tv_item_find_bottom_time, item.getCreated_str());
        }


        // Visibility is set on every bind, not only when shown, because a recycled holder may
        // still carry the other mode's state.
        helper.getView(R.id.cl_item_find_top).setVisibility(tag == 0 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_item_find_bottom_time).setVisibility(tag == 0 ? View.GONE : View.VISIBLE);


        switch (helper.getItemViewType()) {
            case 1:
                // A deleted trend never shows its images, whatever the list holds.
                helper.getView(R.id.vp_item_find).setVisibility(item.isIs_del() ? View.GONE : View.VISIBLE);
                if (item.getImgs() != null && item.getImgs().size() > 0 && !item.isIs_del()) {

                    helper.getView(R.id.vp_item_find).setVisibility(View.VISIBLE);

                    // The first image's width and height strings size the whole pager, so every
                    // page shares that box; non-numeric strings make parseInt throw.
                    int widthHeight[] = Utils.getIvSize(mContext, Integer.parseInt(item.getImgs().get(0).getWidth()), Integer.parseInt(item.getImgs().get(0).getHeight()), 0);

                    StrongFocusViewPager vpItemTrends = helper.getView(R.id.vp_item_find);
                    // Setting the limit to the image count keeps every page alive rather than
                    // recreating pages during swipes.
                    vpItemTrends.setOffscreenPageLimit(item.getImgs().size());
                    // New layout params replace those from the XML, so the top constraint and 20dp
                    // top margin must be re-declared here or the pager loses its place under the
                    // header.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(widthHeight[0], widthHeight[1]);
                    layoutParams.topToBottom = R.id.cl_item_find_top;
                    layoutParams.topMargin = ScreenUtils.dp2px(20);
                    vpItemTrends.setLayoutParams(layoutParams);

                    // Tapping the pager opens the trend detail, the same target as the content and
                    // root clicks.
                    vpItemTrends.setOnClickListener(view -> AcTrendsDetail.launch(mContext, item.getTrends_id()));

                    vpItemTrends.setAdapter(new VpTrendsAdapter(mContext, item.getImgs(), 0, item.getTrends_id(), false));

                    // setOnPageChangeListener replaces the old listener rather than adding one, so
                    // a recycled holder does not collect listeners from earlier rows.
                    vpItemTrends.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        // Positions are 0-based, so the label is shifted by one: the third page of
                        // five shows "3/5".
                        @Override
                        public void onPageSelected(int position) {
                            //数字标签
                            helper.setText(R.id.tv_item_find_tag, (position + 1) + "/" + item.getImgs().size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    // With a single image the counter is hidden; it is still reset to "1/n"
                    // because the new pager adapter starts on page 0.
                    helper.getView(R.id.tv_item_find_tag).setVisibility(item.getImgs().size() > 1 ? View.VISIBLE : View.GONE);
                    helper.setText(R.id.tv_item_find_tag, "1/" + item.getImgs().size());

                } else {
                    // Reached when there are no images or the trend is deleted; both the pager and
                    // its counter are hidden.
                    helper.getView(R.id.vp_item_find).setVisibility(View.GONE);
                    helper.getView(R.id.tv_item_find_tag).setVisibility(View.GONE);
                }

                // The course tag appears only when a course name exists and the trend is not
                // deleted; its text is built as HTML with two colour spans.
                if (!Cnv.emptys(item.getCourse_name()) && !item.isIs_del()) {
                    helper.setText(R.id.tv_item_find_course_tag, Html.fromHtml("<font color='#999999'>完成</font><font color='#6ba800'>" + item.getCourse_name() + "</font>"));
                    helper.getView(R.id.tv_item_find_course_tag).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_item_find_course_tag).setVisibility(View.GONE);
                }
                // The listener is attached even when the tag is hidden; a hidden view gets no
                // taps.
                helper.getView(R.id.tv_item_find_course_tag).setOnClickListener(view -> AcCourseInfo.launch(mContext, item.getCourse_id()));

                break;
            case 2:
                // Type 2 rows read every field from the plan card, so the bean must carry a
                // non-null card.
                TrendsBean.ItemsBean.PlanCardBean plan_card = item.getPlan_card();

                // A deleted plan shows the delete icon and an overlay view; the use and card
                // clicks below do nothing for it.
                helper.getView(R.id.iv_include_trend_plan_del).setVisibility(plan_card.isIs_del() ? View.VISIBLE : View.GONE);
                helper.getView(R.id.view_include_trend_plan).setVisibility(plan_card.isIs_del() ? View.VISIBLE : View.GONE);

                GlideUtils.loadHeadImage(mContext, plan_card.getHeadimgurl(), helper.getView(R.id.iv_include_trend_plan));
                helper.setText(R.id.tv_include_trend_plan_name, plan_card.getNickname());
                helper.setText(R.id.tv_include_trend_plan_date, plan_card.getDate_show());
                TextView tv_include_trend_sex = helper.getView(R.id.tv_include_trend_sex);
                tv_include_trend_sex.setText(plan_card.getSex() == 1 ? "男性" : "女性");
                // Sex 1 selects the male text and icon; any other value selects the female ones.
                Drawable sex_drawable = mContext.getDrawable(plan_card.getSex() == 1 ? R.mipmap.ic_find_man : R.mipmap.ic_find_woman);
                sex_drawable.setBounds(0, 0, sex_drawable.getMinimumWidth(), sex_drawable.getMinimumHeight());
                tv_include_trend_sex.setCompoundDrawablesWithIntrinsicBounds(sex_drawable, null, null, null);

                helper.setText(R.id.tv_include_trend_target, plan_card.getTarget_name());
                helper.setText(R.id.tv_include_trend_plan_title, plan_card.getPlan_name());

                // The sport count is put at the front only to build the label, then removed so the
                // bean's list is unchanged after each bind. Example: parts [A, B] with count S
                // give [S, A, B] for spliceStr, then back to [A, B].
                if (plan_card.getPart_list() != null && plan_card.getPart_list().size() > 0) {
                    plan_card.getPart_list().add(0, plan_card.getSport_num_show());
                    helper.setText(R.id.tv_include_trend_plan_tag, Utils.spliceStr(plan_card.getPart_list()));
                    plan_card.getPart_list().remove(0);
                } else {
                    helper.setText(R.id.tv_include_trend_plan_tag, plan_card.getSport_num_show());
                }

                TextView tv_include_trend_level = helper.getView(R.id.tv_include_trend_level);
                tv_include_trend_level.setText(plan_card.getSport_base_name());

                // Positions 1 to 4 each select a star icon whose bounds come from its minimum
                // size; no other value sets a drawable here.
                switch (plan_card.getSport_base_pos()) {
                    case 1:
                        Drawable top_one_drawable = mContext.getDrawable(R.mipmap.ic_find_one_star);
                        top_one_drawable.setBounds(0, 0, top_one_drawable.getMinimumWidth(), top_one_drawable.getMinimumHeight());
                        tv_include_trend_level.setCompoundDrawablesWithIntrinsicBounds(top_one_drawable, null, null, null);
                        break;
                    case 2:
                        Drawable top_two_drawable = mContext.getDrawable(R.mipmap.ic_find_two_star);
                        top_two_drawable.setBounds(0, 0, top_two_drawable.getMinimumWidth(), top_two_drawable.getMinimumHeight());
                        tv_include_trend_level.setCompoundDrawablesWithIntrinsicBounds(top_two_drawable, null, null, null);
                        break;
                    case 3:
                        Drawable top_three_drawable = mContext.getDrawable(R.mipmap.ic_find_three_star);
                        top_three_drawable.setBounds(0, 0, top_three_drawable.getMinimumWidth(), top_three_drawable.getMinimumHeight());
                        tv_include_trend_level.setCompoundDrawablesWithIntrinsicBounds(top_three_drawable, null, null, null);
                        break;
                    case 4:
                        Drawable top_four_drawable = mContext.getDrawable(R.mipmap.ic_find_four_star);
                        top_four_drawable.setBounds(0, 0, top_four_drawable.getMinimumWidth(), top_four_drawable.getMinimumHeight());
                        tv_include_trend_level.setCompoundDrawablesWithIntrinsicBounds(top_four_drawable, null, null, null);
                        break;
                }
                // The use button asks for confirmation first; only the right button dismisses the
                // dialog and sends the request with the card's share key.
                helper.getView(R.id.tv_include_trend_plan_use).setOnClickListener(v -> {
                    if (plan_card.isIs_del()) return;
                    DgCheckUpgrade dgCheckUpgrade = new DgCheckUpgrade(mContext, 1);
                    dgCheckUpgrade.show();
                    dgCheckUpgrade.setCanceledOnTouchOutside(false);
                    dgCheckUpgrade.setTitle(mContext.getString(R.string.notice))
                            .setContent(mContext.getString(R.string.use_plan_content))
                            .setLeftBtnText(mContext.getString(R.string.cancel))
                            .setRightBtnText(mContext.getString(R.string.sure))
                            .setOnUpgradeListener(() -> {
                                dgCheckUpgrade.dismiss();
                                usePlan(plan_card.getShare_key());
                            });
                });

                // Tapping the card opens the plan details by share key; this cast needs the
                // context to be an Activity.
                helper.getView(R.id.include_item_find_plan).setOnClickListener(v -> {
                    if (plan_card.isIs_del()) return;
                    AcTrendPlanInfo.launch((Activity) mContext, plan_card.getShare_key());
                });
                break;
        }
        // Tapping the header opens the author's own trend list by user id.
        helper.getView(R.id.cl_item_find_top).setOnClickListener(view -> AcPersonalTrends.launch(mContext, item.getUser_id()));

        ((MyIvTvView) helper.getView(R.id.itv_item_find_comment)).setText((item.getComment_num() == 0 ? mContext.getString(R.string.find_comment) : Utils.zanNumTransform(item.getComment_num()))).setVisibility(item.isIs_del() ? View.GONE : View.VISIBLE);
        ((MyFavourView) helper.getView(R.id.mfv_item_find_favour)).setText((item.getZan_num() == 0 ? mContext.getString(R.string.zan) : Utils.zanNumTransform(item.getZan_num()))).setStatus(item.isUser_zan()).setVisibility(item.isIs_del() ? View.GONE : View.VISIBLE);
        ((MyFavourView) helper.getView(R.id.mfv_item_find_collect)).setText((item.getCollect_num() == 0 ? mContext.getString(R.string.collect) : Utils.zanNumTransform(item.getCollect_num()))).setStatus(item.isIs_collect());

        // With no content the text view is GONE when there is also no course name, but INVISIBLE
        // when there is one, so the row keeps that space.
        if (Cnv.emptys(item.getContent())) {
            helper.getView(R.id.tv_item_find_content).setVisibility(Cnv.emptys(item.getCourse_name()) ? View.GONE : View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_item_find_content).setVisibility(View.VISIBLE);
            ((ExpandableTextView) helper.getView(R.id.tv_item_find_content)).setText(item.getContent());
        }

        ((ExpandableTextView) helper.getView(R.id.tv_item_find_content)).setTextColor(item.isIs_del() ? 0xFF999999 : 0xFF232323);
        // Deleted trends lose the share, like and comment buttons; the collect button stays.
        helper.getView(R.id.itv_item_find_share).setVisibility(item.isIs_del() ? View.GONE : View.VISIBLE);

        // The delete icon needs both tag 1 and ownership by the current user.
        helper.getView(R.id.iv_item_find_del).setVisibility(tag == 1 && item.isIs_current_user() ? View.VISIBLE : View.GONE);

        ((MyFavourView) helper.getView(R.id.mfv_item_find_collect)).setMyIbClickListener(v -> collectAction(helper, item));

        ((MyFavourView) helper.getView(R.id.mfv_item_find_favour)).setMyIbClickListener(v -> zanAction1(helper, item));

        ((MyIvTvView) helper.getView(R.id.itv_item_find_comment)).setMyIbClickListener(v -> {
            if (item.isIs_del()) return;
            AcTrendsDetail.launch(mContext, item.getTrends_id());
        });

        ((MyIvTvView) helper.getView(R.id.itv_item_find_share)).setMyIbClickListener(v -> {
            // Share is left to the host, which gets the holder's position at click time.
            if (onItemPosClickListener != null) {
                onItemPosClickListener.onItemPosClickListener(helper.getLayoutPosition());
            }
        });

        // The root, comment button and content all open the same detail screen, and all ignore
        // taps on deleted trends.
        helper.getView(R.id.cl_item_find_root).setOnClickListener(v -> {
            if (item.isIs_del()) return;
            AcTrendsDetail.launch(mContext, item.getTrends_id());
        });

        // The position is read at click time. The row to remove is found by its trend id.
        helper.getView(R.id.iv_item_find_del).setOnClickListener(v -> delTrends(helper.getLayoutPosition(), item.getTrends_id()));

        // The content view sets its own listener, so taps on the text also open the detail screen,
        // which the root listener would not receive.
        helper.getView(R.id.tv_item_find_content).setOnClickListener(v -> {
            if (item.isIs_del()) return;
            AcTrendsDetail.launch(mContext, item.getTrends_id());
        });
    }

    /**
     * 点赞
     */
    private void zanAction1(BaseViewHolder helper, TrendsBean.ItemsBean item) {

        // Type 2 is sent when the user already likes the trend and 1 otherwise, but the local
        // state follows the server's user_zan reply, not the type sent.
        int type = item.isUser_zan() ? 2 : 1;

        // The response observer is built with getContext(), while the request and the rest of the
        // method use mContext.
        RequestUtils.trendZan((Activity) mContext, item.getTrends_id(), type, new MyObserver<Object>(getContext()) {
            @Override
            public void onSuccessData(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // A like raises the local count by one and a removal lowers it, never below
                    // zero. Example: count 1, un-like gives 0, so the label falls back to the
                    // plain zan string.
                    if (jsonObject.getBoolean("user_zan")) {
                        item.setZan_num(item.getZan_num() + 1);
                        item.setUser_zan(true);
                        ((MyFavourView) helper.getView(R.id.mfv_item_find_favour)).setText((item.getZan_num() == 0 ? mContext.getString(R.string.zan) : Utils.zanNumTransform(item.getZan_num()))).setStatus(item.isUser_zan());
                    } else {
                        if (item.getZan_num() > 0) {
                            item.setZan_num(item.getZan_num() - 1);
                        }
                        item.setUser_zan(false);
                        ((MyFavourView) helper.getView(R.id.mfv_item_find_favour)).setText((item.getZan_num() == 0 ? mContext.getString(R.string.zan) : Utils.zanNumTransform(item.getZan_num()))).setStatus(item.isUser_zan());
                    }
                } catch (JSONException e) {
                    // A reply without a boolean user_zan leaves the bean and view unchanged.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 收藏
     */
    private void collectAction(BaseViewHolder helper, TrendsBean.ItemsBean item) {
        item.getShare_key();
        // The server replies with the new collect state, and the local count and flag follow that
        // reply.
        RequestUtils.trendCollect((Activity) mContext, item.getTrends_id(), new BaseObserver<Object>() {
            @Override
            public void onSuccessBean(Object data) {
                super.onSuccessBean(data);

                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (jsonObject.getBoolean("is_collect")) {
                        item.setCollect_num(item.getCollect_num() + 1);
                        item.setIs_collect(true);
                        if (trendCollectListener != null) {
                            // The listener gets the holder's position at reply time, which may
                            // differ from the position when the tap happened.
                            trendCollectListener.trendCollectListener(true, helper.getLayoutPosition());
                        }
                    } else {
                        item.setCollect_num(item.getCollect_num() - 1);
                        item.setIs_collect(false);
                        if (trendCollectListener != null) {
                            trendCollectListener.trendCollectListener(false, helper.getLayoutPosition());
                        }
                    }
                    ((MyFavourView) helper.getView(R.id.mfv_item_find_collect)).setText((item.getCollect_num() == 0 ? mContext.getString(R.string.collect) : Utils.zanNumTransform(item.getCollect_num()))).setStatus(item.isIs_collect());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除 Trends
     */
    private void delTrends(int layoutPosition, int trends_id) {
        // The delete dialog has a single confirm button; a tap outside cancels it and sends no
        // request.
        DgCheckUpgrade dg = new DgCheckUpgrade(mContext, 228, 0);
        dg.show();
        dg.setCanceledOnTouchOutside(true);
        dg.setTitle(mContext.getString(R.string.delete_trends))
                .setContent(mContext.getString(R.string.sure_to_delete_trends))
                .setSingleBtnText(mContext.getString(R.string.sure));
        dg.setOnUpgradeListener(new DgCheckUpgrade.OnUpgradeListener() {
            @Override
            public void onUpgradeListener() {
                dg.dismiss();
                // The request is sent only after confirmation, and the observer is built with a
                // true flag.
                RequestUtils.trendsDel((Activity) mContext, trends_id, new MyObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccessData(Object o) {
                        super.onSuccessData(o);
                        // The row is looked up by its trend id, then removed from the adapter's
                        // data.
                        for (TrendsBean.ItemsBean bean : getData()) {
                            // The loop stops right after remove, since removing from the list
                            // during a for-each and then moving on would throw
                            // ConcurrentModificationException.
                            if (bean.getTrends_id() == trends_id) {
                                remove(bean);
                                break;
                            }
                        }
                        // The success toast and the delete listener run even if no bean with that
                        // id is still in the data.
                        ToastUtils.show(mContext, "删除成功");
                        if (trendDelListener != null) {
                            trendDelListener.onTrendDelListener();
                        }
                    }

                    // On failure the row stays and only an error toast is shown.
                    @Override
                    public void doOnError(BaseException e) {
                        super.doOnError(e);
                        ToastUtils.show(mContext, "删除失败");
                    }
                });
            }
        });
    }

    /**
     * Sends the share key to the server; the reply decides between a dialog and a toast.
     */
    private void usePlan(String plan_key) {
        RequestUtils.usePlanSnap((Activity) mContext, plan_key, new MyObserver<Object>(mContext, true) {
            @Override
            public void onSuccessData(Object o) {

                Gson gson = new Gson();
                HashMap<String, Object> map = new HashMap<>();
                // The reply object is serialised back to JSON and parsed into a map so that its
                // fields can be read by key.
                Map<String, Object> map1 = gson.fromJson(gson.toJson(o), map.getClass());

                String message = (String) map1.get("message");
                // Unboxing needs plan_weight_update in the reply; if it is missing, unboxing null
                // throws.
                boolean plan_weight_update = (Boolean) map1.get("plan_weight_update");

                // When the plan changes weights, the message is shown in a dialog that needs
                // confirming; otherwise a toast is enough.
                if (plan_weight_update) {
                    DgCheckUpgrade dgCheckUpgrade = new DgCheckUpgrade(mContext, 0);
                    dgCheckUpgrade.show();
                    dgCheckUpgrade.setTitle(mContext.getString(R.string.notice))
                            .setContent(message)
                            .setSingleBtnText(mContext.getString(R.string.sure))
                            .setOnUpgradeListener(() -> dgCheckUpgrade.dismiss());

                } else {
                    ToastUtils.show(mContext, message);
                }

                // The event is posted in both branches so that listeners such as the plan screen
                // can react to the newly used plan.
                EventBus.getDefault().post(new EventBean("use_plan", "FindAdapter", "FmPlan"));
            }
        });
    }


    /**
     * Called after the server confirms a collect change, with the new state and the row position.
     */
    public interface TrendCollectListener {
        void trendCollectListener(boolean isCollect, int layoutPosition);
    }


    /**
     * Called after a trend has been deleted and its row removed.
     */
    public interface TrendDelListener {
        void onTrendDelListener();
    }
}
