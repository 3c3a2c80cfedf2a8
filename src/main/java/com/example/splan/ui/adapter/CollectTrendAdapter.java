/*
 * Binds a RecyclerView list of trend posts to views. Each row is one of two layouts, chosen by
 * item type: 1 for a post with an image pager and 2 for a post with an embedded plan card. The
 * `convert` method fills the header, the type-specific body and the shared action bar, and it
 * reattaches every click handler on each bind. The like, collect, delete and use-plan handlers
 * call `RequestUtils`. On success, they change the item bean in place and refresh only the
 * affected views. The context passed in is cast to `Activity` for those requests and for launching
 * the plan screen, so it must be an Activity.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi-type adapter whose item beans report view type 1 or 2; the constructor maps these types to
 * their layouts.
 */
public class CollectTrendAdapter extends BaseMultiItemQuickAdapter<TrendsBean.ItemsBean, BaseViewHolder> {

    /**
     * Context used for image loading, dialogs, strings and screen launches; several handlers cast
     * it to `Activity`.
     */
    private Context mContext;

    public CollectTrendAdapter(Context context) {
        addItemType(1, R.layout.item_find_all);
        addItemType(2, R.layout.item_find_plan);
        mContext = context;

    }

    /**
     * Optional callbacks; each is null-checked before use, so leaving one unset just skips that
     * notification.
     */
    private CollectTrendAdapter.TrendDelListener trendDelListener = null;
    private CollectTrendAdapter.TrendCollectListener trendCollectListener = null;
    private OnItemPosClickListener onItemPosClickListener = null;

    /**
     * Called after a trend has been deleted on the server and removed from the list.
     */
    public interface TrendDelListener {
        void onTrendDelListener();
    }

    public void setTrendDelListener(CollectTrendAdapter.TrendDelListener l) {
        this.trendDelListener = l;
    }

    /**
     * Receives the server's new collect state and the row's layout position at the time of the
     * response.
     */
    public interface TrendCollectListener {
        void trendCollectListener(boolean result, int pos);
    }

    public void setTrendCollectListener(CollectTrendAdapter.TrendCollectListener l) {
        this.trendCollectListener = l;
    }

    public void setOnItemPosClickListener(OnItemPosClickListener l) {
        this.onItemPosClickListener = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrendsBean.ItemsBean item) {


        // Rows are recycled, so every view below is set on each bind, including hiding views, so
        // that no state from a previous item remains.
        GlideUtils.loadHeadImage(mContext, item.getHeadimgurl(), (ImageView) helper.getView(R.id.iv_item_find_head));
        helper.setText(R.id.tv_item_find_name, item.getNickname());


        /**
         * 1.官方2.教练3.训练师
         */
        Drawable drawable = null;
        // Only role types 1, 2 and 3 get an icon; any other value passes a null drawable, which
        // clears the icon left by a previous item.
        if (item.getRole_type() == 1) {
            drawable = getContext().getResources().getDrawable(R.mipmap.ic_role_official);
        } else if (item.getRole_type() == 2) {
            drawable = getContext().getResources().getDrawable(R.mipmap.ic_role_expert);
        } else if (item.getRole_type() == 3) {
            drawable = getContext().getResources().getDrawable(R.mipmap.ic_role_train);
        }
        ((TextView) helper.getView(R.id.tv_item_find_name)).setCompoundDrawablePadding(ScreenUtils.dp2px(4));
        ((TextView) helper.getView(R.id.tv_item_find_name)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        helper.setText(R.id.tv_item_find_time, item.getCreated_str());
        // Dispatches on the row's view type, which matches the constructor's registration: 1 binds
        // the image pager, 2 binds the plan card.
        switch (helper.getItemViewType()) {
            case 1://图片

                // A deleted post hides the pager; the next branch can still hide it when the post
                // has no images.
                if (item.isIs_del()) {
                    helper.getView(R.id.vp_item_find).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.vp_item_find).setVisibility(View.VISIBLE);
                }

                if (item.getImgs() != null && item.getImgs().size() > 0 && !item.isIs_del()) {
                    helper.getView(R.id.vp_item_find).setVisibility(View.VISIBLE);
                    // The pager size is computed from the first image only; its width and height
                    // are strings and must parse as integers, or `Integer.parseInt` throws.
                    int[] ivSize = Utils.getIvSize(mContext, Integer.parseInt(item.getImgs().get(0).getWidth()), Integer.parseInt(item.getImgs().get(0).getHeight()), 0);
                    StrongFocusViewPager viewPager = helper.getView(R.id.vp_item_find);
                    // Keeps every page alive, so swiping never destroys and recreates image pages
                    // for this post.
                    viewPager.setOffscreenPageLimit(item.getImgs().size());
                    // Fresh `ConstraintLayout.LayoutParams` carry no constraints, so the top
                    // anchor and margin are set here again; without them the pager loses its place
                    // under the header.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ivSize[0], ivSize[1]);
                    layoutParams.topToBottom = R.id.cl_item_find_top;
                    layoutParams.topMargin = ScreenUtils.dp2px(20);
                    viewPager.setLayoutParams(layoutParams);
                    viewPager.setOnClickListener(v -> {
                        //跳转到详情页面
                        AcTrendsDetail.launchFromCollect(mContext, item.getTrends_id());
                    });
                    // A new page adapter is built on every bind, so a recycled pager never shows
                    // the previous item's images.
                    viewPager.setAdapter(new VpTrendsAdapter(mContext, item.getImgs(), 0, item.getTrends_id(), true));
                    // Recycled pagers keep their listeners, so old ones are cleared first;
                    // otherwise a listener from an earlier item would also write its own page
                    // count into the tag.
                    viewPager.clearOnPageChangeListeners();
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Integer addition happens before string concatenation: selecting
                            // index 2 of 5 images gives 2+1=3 and shows "3/5".
                            helper.setText(R.id.tv_item_find_tag, position + 1 + "/" + item.getImgs().size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    // The counter appears only for two or more images, and every bind starts it at
                    // "1/n".
                    helper.getView(R.id.tv_item_find_tag).setVisibility(item.getImgs().size() > 1 ? View.VISIBLE : View.GONE);
                    helper.setText(R.id.tv_item_find_tag, 1 + "/" + item.getImgs().size());

                } else {
                    helper.getView(R.id.vp_item_find).setVisibility(View.GONE);
                    helper.getView(R.id.tv_item_find_tag).setVisibility(View.GONE);
                }
                // The course label is shown only when the course name is non-empty and the post is
                // not deleted. Its click listener is still attached while the label is hidden.
                if (!Cnv.emptys(item.getCourse_name()) && !item.isIs_del()) {
                    helper.setText(R.id.tv_item_find_course_tag, Html.fromHtml("<font color='#999999'>完成</font><font color='#6ba800'>" + item.getCourse_name() + "</font>"));
                    helper.getView(R.id.tv_item_find_course_tag).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_item_find_course_tag).setVisibility(View.GONE);
                }
                helper.getView(R.id.tv_item_find_course_tag).setOnClickListener(v -> AcCourseInfo.launch(mContext, item.getCourse_id()));
                break;
            case 2://计划
                // Type 2 items need a non-null plan card, because it is read without a check.
                TrendsBean.ItemsBean.PlanCardBean planCard = item.getPlan_card();
                // A deleted plan shows its overlay view and deleted icon; the click handlers below
                // return early in that case.
                helper.getView(R.id.iv_include_trend_plan_del).setVisibility(planCard.isIs_del() ? View.VISIBLE : View.GONE);
                helper.getView(R.id.view_include_trend_plan).setVisibility(planCard.isIs_del() ? View.VISIBLE : View.GONE);
                GlideUtils.loadHeadImage(mContext, planCard.getHeadimgurl(), (ImageView) helper.getView(R.id.iv_include_trend_plan));
                helper.setText(R.id.tv_include_trend_plan_name, planCard.getNickname());
                helper.setText(R.id.tv_include_trend_plan_date, planCard.getDate_show());
                Drawable drawableLeft;
                TextView view = helper.getView(R.id.tv_include_trend_sex);
                view.setText(planCard.getSex() == 1 ? "男性" : "女性");
                // Sex value 1 selects the male label and icon; any other value falls to the female
                // ones.
                if (planCard.getSex() == 1) {
                    drawableLeft = mContext.getDrawable(R.mipmap.ic_find_man);

                } else {
                    drawableLeft = mContext.getDrawable(R.mipmap.ic_find_woman);
                }
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                view.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

                helper.setText(R.id.tv_include_trend_target, planCard.getTarget_name());
                helper.setText(R.id.tv_include_trend_plan_title, planCard.getPlan_name());

                if (planCard.getPart_list() != null && planCard.getPart_list().size() > 0) {
                    // The part list is copied first, so inserting the sport count at index 0
                    // leaves the bean's list unchanged. For example, parts [A, B] become [count,
                    // A, B] before `Utils.spliceStr`.
                    ArrayList<String> partList = new ArrayList<>(planCard.getPart_list());
                    partList.add(0,planCard.getSport_num_show());
                    helper.setText(R.id.tv_include_trend_plan_tag, Utils.spliceStr(partList));
                } else {
                    helper.setText(R.id.tv_include_trend_plan_tag, planCard.getSport_num_show());
                }
                //level
                TextView viewLevel = helper.getView(R.id.tv_include_trend_level);
                viewLevel.setText(planCard.getSport_base_name());
                // Only positions 1 to 4 set a star icon; any other value leaves whatever drawable
                // the recycled TextView already had.
                switch (planCard.getSport_base_pos()) {

                    case 1:
                        Drawable drawableLeft1 = mContext.getDrawable(R.mipmap.ic_find_one_star);
                        drawableLeft1.setBounds(0, 0, drawableLeft1.getMinimumWidth(), drawableLeft1.getMinimumHeight());
                        viewLevel.setCompoundDrawablesWithIntrinsicBounds(drawableLeft1, null, null, null);
                        break;
                    case 2:
                        Drawable drawableLeft2 = mContext.getDrawable(R.mipmap.ic_find_two_star);
                        drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
                        viewLevel.setCompoundDrawablesWithIntrinsicBounds(drawableLeft2, null, null, null);
                        break;
                    case 3:
                        Drawable drawableLeft3 = mContext.getDrawable(R.mipmap.ic_find_three_star);
                        drawableLeft3.setBounds(0, 0, drawableLeft3.getMinimumWidth(), drawableLeft3.getMinimumHeight());
                        viewLevel.setCompoundDrawablesWithIntrinsicBounds(drawableLeft3, null, null, null);
                        break;
                    case 4:
                        Drawable drawableLeft4 = mContext.getDrawable(R.mipmap.ic_find_four_star);
                        drawableLeft4.setBounds(0, 0, drawableLeft4.getMinimumWidth(), drawableLeft4.getMinimumHeight());
                        viewLevel.setCompoundDrawablesWithIntrinsicBounds(drawableLeft4, null, null, null);
                        break;
                }
                helper.getView(R.id.tv_include_trend_plan_use).setOnClickListener(v -> {
                    // Deleted plans ignore the tap, so no confirmation dialog opens.
                    if (planCard.isIs_del()) return;

                    // A confirmation dialog is shown before the plan is applied. `usePlan` runs
                    // only from the listener callback, which first dismisses the dialog.
                    DgCheckUpgrade dg = new DgCheckUpgrade(mContext, 1);
                    dg.show();
                    dg.setCanceledOnTouchOutside(false);
                    dg.setTitle(mContext.getString(R.string.notice))
                            .setContent(mContext.getString(R.string.use_plan_content))
                            .setLeftBtnText(mContext.getString(R.string.cancel))
                            .setRightBtnText(mContext.getString(R.string.sure));
                    dg.setOnUpgradeListener(() -> {
                        dg.dismiss();
                        usePlan(planCard.getShare_key());

                    });
                });
                helper.getView(R.id.include_item_find_plan).setOnClickListener(v -> {
                    if (planCard.isIs_del()) return;

                    // The plan detail screen is keyed by the card's share key, the same key
                    // `usePlan` sends.
                    AcTrendPlanInfo.launch((Activity) mContext,planCard.getShare_key());
                });

                break;

        }

        // Tapping the header opens the author's trends screen. This works even for deleted posts,
        // unlike the body taps.
        helper.getView(R.id.cl_item_find_top).setOnClickListener(v -> {
            AcPersonalTrends.launch(mContext, item.getUser_id());

        });
        ((MyIvTvView) helper.getView(R.id.itv_item_find_comment)).setText(item.getComment_num() == 0 ? mContext.getString(R.string.find_comment) : Utils.zanNumTransform(item.getComment_num())).setVisibility(item.isIs_del() ? View.GONE : View.VISIBLE);
        ((MyFavourView) helper.getView(R.id.mfv_item_find_favour)).setText(item.getZan_num() == 0 ? mContext.getString(R.string.zan) : Utils.zanNumTransform(item.getZan_num())).setStatus(item.isUser_zan()).setVisibility(item.isIs_del() ? View.GONE : View.VISIBLE);
        ((MyFavourView) helper.getView(R.id.mfv_item_find_collect)).setText(item.getCollect_num() == 0 ? mContext.getString(R.string.collect) : Utils.zanNumTransform(item.getCollect_num())).setStatus(item.isIs_collect());
        // Empty content with no course name removes the text view. Empty content with a course
        // name keeps its space as INVISIBLE. Otherwise the text is set and shown.
        if (Cnv.emptys(item.getContent())) {
            if (Cnv.emptys(item.getCourse_name())) {
                helper.getView(R.id.tv_item_find_content).setVisibility(View.GONE);
            } else {

                helper.getView(R.id.tv_item_find_content).setVisibility(View.INVISIBLE);
            }
        } else {
            helper.getView(R.id.tv_item_find_content).setVisibility(View.VISIBLE);
            ((ExpandableTextView) helper.getView(R.id.tv_item_find_content)).setText(item.getContent());
        }

        ((ExpandableTextView) helper.getView(R.id.tv_item_find_content)).setTextColor(item.isIs_del() ? 0xff999999 : 0xff232323);
        ((MyIvTvView) helper.getView(R.id.itv_item_find_share)).setVisibility(item.isIs_del() ? View.GONE : View.VISIBLE);
        ((MyFavourView) helper.getView(R.id.mfv_item_find_collect)).setMyIbClickListener(v -> collectAction(helper, item));
        ((MyFavourView) helper.getView(R.id.mfv_item_find_favour)).setMyIbClickListener(v -> zanAction1(helper, item));
        ((MyIvTvView) helper.getView(R.id.itv_item_find_comment)).setMyIbClickListener(v -> {
            // Deleted posts do not open the detail screen from the comment button; the root and
            // content taps below use the same guard.
            if (!item.isIs_del()) {
                AcTrendsDetail.launchFromCollect(mContext, item.getTrends_id());


            }

        });

        ((MyIvTvView) helper.getView(R.id.itv_item_find_share)).setMyIbClickListener(v -> {
            // The share tap reports the holder's current layout position, not the item, so the
            // listener must read the list itself.
            if (onItemPosClickListener != null) {
                onItemPosClickListener.onItemPosClickListener(helper.getLayoutPosition());
            }
        });

        helper.getView(R.id.cl_item_find_root).setOnClickListener(v -> {
            if (!item.isIs_del()) {
                AcTrendsDetail.launchFromCollect(mContext, item.getTrends_id());


            }
        });
        // The position is read at tap time and passed through the confirmation dialog to the
        // delete request.
        helper.getView(R.id.iv_item_find_del).setOnClickListener(v -> delTrends(helper.getLayoutPosition(), item.getTrends_id()));
        helper.getView(R.id.tv_item_find_content).setOnClickListener(v -> {
            if (!item.isIs_del()) {
                AcTrendsDetail.launchFromCollect(mContext, item.getTrends_id());


            }
        });
    }

    /**
     * 点赞动作
     *
     * @param helper
     * @param itemsBean
     */
    private void zanAction1(final BaseViewHolder helper, final TrendsBean.ItemsBean itemsBean) {
        // The request type mirrors the current local state: 2 when the user already likes the
        // post, 1 otherwise.
        int type = itemsBean.isUser_zan() ? 2 : 1;
        RequestUtils.trendZan((Activity) mContext, itemsBean.getTrends_id(), type, new MyObserver<Object>(getContext()) {
            @Override
            public void onSuccessData(Object dataInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(dataInfo.toString());
                    // The server's `user_zan` value, not the type that was sent, decides the new
                    // local state. The count moves by one locally instead of being reloaded.
                    boolean userZan = jsonObject.getBoolean("user_zan");
                    if (userZan) {
                        //点赞
                        itemsBean.setZan_num(itemsBean.getZan_num() + 1);
                        itemsBean.setUser_zan(true);
                        ((MyFavourView) helper.getView(R.id.mfv_item_find_favour)).setText(itemsBean.getZan_num() == 0 ? mContext.getString(R.string.zan) : Utils.zanNumTransform(itemsBean.getZan_num())).setStatus(itemsBean.isUser_zan());

                    } else {
                        //取消点赞

                        if (itemsBean.getZan_num() > 0) {
                            // The count is decremented only when positive, so an unlike on a zero
                            // count leaves it at 0.
                            itemsBean.setZan_num(itemsBean.getZan_num() - 1);

                        }
                        itemsBean.setUser_zan(false);
                        ((MyFavourView) helper.getView(R.id.mfv_item_find_favour)).setText(itemsBean.getZan_num() == 0 ? mContext.getString(R.string.zan) : Utils.zanNumTransform(itemsBean.getZan_num())).setStatus(itemsBean.isUser_zan());


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 收藏
     *
     * @param helper
     * @param itemsBean
     */
    private void collectAction(BaseViewHolder helper, TrendsBean.ItemsBean itemsBean) {
        // Collect toggles on the server. The local count and state change only after the
        // response's `is_collect` value arrives.
        String shareKey = itemsBean.getShare_key();

        RequestUtils.trendCollect((Activity) mContext, itemsBean.getTrends_id(), new BaseObserver<Object>() {
            @Override
            public void onSuccessBean(Object result) {
                super.onSuccessBean(result);
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    boolean collect_result = jsonObject.getBoolean("is_collect");

                    if (collect_result) {
                        //已收藏
                        itemsBean.setCollect_num(itemsBean.getCollect_num() + 1);
                        // The listener gets the state together with the holder's layout position
                        // at response time, so callers can update or drop that row.
                        itemsBean.setIs_collect(true);
                        if (trendCollectListener != null) {
                            trendCollectListener.trendCollectListener(true, helper.getLayoutPosition());
                        }
                    } else {
                        //取消收藏
                        itemsBean.setCollect_num(itemsBean.getCollect_num() - 1);
                        itemsBean.setIs_collect(false);
                        if (trendCollectListener != null) {
                            trendCollectListener.trendCollectListener(false, helper.getLayoutPosition());
                        }
                    }
                    ((MyFavourView) helper.getView(R.id.mfv_item_find_collect)).setText(itemsBean.getCollect_num() == 0 ? mContext.getString(R.string.collect) : Utils.zanNumTransform(itemsBean.getCollect_num())).setStatus(itemsBean.isIs_collect());

                } catch (JSONException e) {
                    // A response without a boolean `is_collect` leaves the bean and views
                    // unchanged.
                    e.printStackTrace();
                }

            }
        });
    }


    private void delTrends(int pos, int id) {
        // Confirmation before deletion; the request is sent only from the listener callback.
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
                RequestUtils.trendsDel((Activity) mContext, id, new MyObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccessData(Object dataInfo) {
                        super.onSuccessData(dataInfo);


                        // Removes the item found at the position captured on tap, then notifies
                        // `trendDelListener` so the owner can react to the shorter list.
                        remove(getData().get(pos));
                        ToastUtils.show(mContext, "删除成功");
                        if (trendDelListener != null) {
                            trendDelListener.onTrendDelListener();
                        }

                    }

                    @Override
                    public void doOnError(BaseException e) {
                        super.doOnError(e);

                        // On failure only a toast is shown; the list is not changed.
                        ToastUtils.show(mContext, "删除失败");
                    }
                });
            }
        });
    }

    /**
     * Applies the plan identified by its share key, then reports the outcome through a dialog or a
     * toast.
     */
    private void usePlan(String trainPlanId) {
        RequestUtils.usePlanSnap((Activity) mContext, trainPlanId, new MyObserver<Object>(mContext, true){
            @Override
            public void onSuccessData(Object dataInfo) {
                Gson gson = new Gson();
                Map<String, Object> map = new HashMap<>();

                // The response object is converted to JSON and read back as a map, so its fields
                // can be looked up by key whatever type the observer delivered.
                Map<String, Object> res = gson.fromJson(gson.toJson(dataInfo), map.getClass());
                String message = (String) res.get("message");
                // Unboxing requires `plan_weight_update` to be present in the response. When true,
                // the message is shown in a dialog; otherwise it is shown as a toast.
                boolean planWeightUpdate = (boolean) res.get("plan_weight_update");
                if (planWeightUpdate) {
                    DgCheckUpgrade dg = new DgCheckUpgrade(mContext, 0);
                    dg.show();
                    dg.setTitle(mContext.getString(R.string.notice))
                            .setContent(message)
                            .setSingleBtnText(mContext.getString(R.string.sure));
                    dg.setOnUpgradeListener(() -> {
                        dg.dismiss();

                    });
                } else {
                    ToastUtils.show(mContext, message);
                }
                // Posted after either branch, so subscribers hear of every successful plan use.
                EventBus.getDefault().post(new EventBean("use_plan","FindAdapter","FmPlan"));
            }

        });
    }






}
