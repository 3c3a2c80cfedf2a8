/*
 * Shows one leaderboard (total, monthly, weekly or daily), chosen by the tag string given at
 * construction. init maps the tag to a request type and starts the network request. It also
 * measures the top bar and the first-place avatar after layout, then fades the bar in as scrolling
 * moves that avatar up under it, reporting full transparency or opacity to an optional listener
 * with a zero-based tab index. When the response arrives, the first three entries fill a podium of
 * avatar, name and value views, with rank icons that reflect ties, and any further entries go into
 * a RecyclerView through RankAdapter. Tapping a podium view or a list row opens AcPersonalTrends
 * for that entry's user id.
 */
package com.example.splan.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.RankBean;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.SizeLabel;
import com.example.splan.coustom.view.SmScrollView;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.activity.AcPersonalTrends;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.Utils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for the nine podium views registered in init. List rows use the
 * adapter's child click instead.
 */
public class FmRankList extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.sv_rank_list)
    SmScrollView rankListSv;
    /**
     * 第二位rankListBeans等级的图标标识
     */
    @BindView(R.id.iv_rank_list_second_num)
    ImageView secondNumIv;
    /**
     * 第三位rankListBeans等级的图标标识
     */
    @BindView(R.id.iv_rank_list_third_num)
    ImageView thirdNumIv;
    /**
     * 第一名rankListBeans头像
     */
    @BindView(R.id.iv_rank_list_first)
    ImageView firstImgIv;
    /**
     * 第二名rankListBeans头像
     */
    @BindView(R.id.iv_rank_list_second)
    ImageView secondImgIv;
    /**
     * 第三名rankListBeans头像
     */
    @BindView(R.id.iv_rank_list_third)
    ImageView thirdImgIv;
    /**
     * 第一名rankListBeans昵称
     */
    @BindView(R.id.tv_rank_list_first_name)
    TextView firstNameTv;
    /**
     * 第二名rankListBeans昵称
     */
    @BindView(R.id.tv_rank_list_second_name)
    TextView secondNameTv;
    /**
     * 第三名rankListBeans昵称
     */
    @BindView(R.id.tv_rank_list_third_name)
    TextView thirdNameTv;
    /**
     * 第一名rankListBeans卡路里数
     */
    @BindView(R.id.tv_rank_list_first_kcl)
    ChartNumTextView firstKclTv;
    /**
     * 第二名rankListBeans卡路里数
     */
    @BindView(R.id.tv_rank_list_second_kcl)
    ChartNumTextView secondKclTv;
    /**
     * 第三名rankListBeans卡路里数
     */
    @BindView(R.id.tv_rank_list_third_kcl)
    ChartNumTextView thirdKclTv;
    /**
     * 排行榜顶部栏
     */
    @BindView(R.id.ll_rank_list_top_bar)
    LinearLayout topBarLl;
    /**
     * Stays hidden until a rank response succeeds, and is then shown even when the list is empty.
     */
    @BindView(R.id.iv_rank_list_logo)
    ImageView logoIv;
    @BindView(R.id.rv_rank_list)
    RecyclerView rankListRv;
    //控制topBar透明度
    private int alpha = 0;
    //bar底部坐标
    private int bar_bottom;
    /**
     * 第一个头像距顶部的距离
     */
    private int first_img_top;
    /**
     * top bar 距离第一头像距顶部的距离
     */
    private int distance;
    /**
     * Top bar opacity from 0 to 1, rounded to two decimals. It is recomputed on each scroll event
     * while the bar's bottom is above the first avatar.
     */
    float percent;
    /**
     * The full response list in server order. Indexes 0 to 2 feed the podium and the rest feed the
     * RecyclerView; onClick also reads it to find user ids.
     */
    private List<RankBean.RankListBean> rankListBeans;
    private RankAdapter rankAdapter;
    /**
     * Request type from 1 to 4, derived from tag. The value type - 1 is the tab index passed to
     * the listener.
     */
    private int type;
    /**
     * Expected to be one of rank_list_total, rank_list_month, rank_list_week or rank_list_day. It
     * is saved in onSaveInstanceState so a fragment recreated through the no-arg constructor can
     * recover it.
     */
    private String tag;

    public FmRankList(String tag) {
        this.tag = tag;
    }

    /**
     * Used when the fragment is recreated; in that case tag comes from the saved state in init.
     */
    public FmRankList() {
    }

    public interface OnTopBarTransparentListener {
        /**
         * top bar透明情况回调
         *
         * @param islowest 是否完全透明(true:完全透明，false:不透明)
         * @param tabIndex tab游标
         */
        void onTouBarTransparentListener(boolean islowest, int tabIndex);
    }

    private OnTopBarTransparentListener topBarTransparentListener;

    /**
     * Optional. When it is null, the scroll handler still fades the bar but reports nothing.
     */
    public void setTopBarTransparentListener(OnTopBarTransparentListener topBarTransparentListener) {
        this.topBarTransparentListener = topBarTransparentListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tag", tag);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A tag from the constructor takes precedence; the bundle is read only when tag is still
        // null.
        if (tag == null && savedInstanceState != null) {
            tag = savedInstanceState.getString("tag");
        }
        //网络请求接口 type 1总榜，2月榜，3周榜，4日榜
        if (tag.equals("rank_list_total")) {
            // Example: "rank_list_week" gives type 3, so the tab index reported later is 2. A tag
            // matching none of the four strings leaves type at 0.
            type = 1;
        } else if (tag.equals("rank_list_month")) {
            type = 2;
        } else if (tag.equals("rank_list_week")) {
            type = 3;
        } else if (tag.equals("rank_list_day")) {
            type = 4;
        }
        // type must be set before this call because it is the request parameter.
        initNet();
        //顶部bar底部的坐标
        topBarLl.post(new Runnable() {
            @Override
            public void run() {
                int[] topBar = new int[2];
                topBarLl.getLocationInWindow(topBar);
                bar_bottom = topBar[1] + topBarLl.getHeight();
                int[] img_first = new int[2];
                firstImgIv.getLocationInWindow(img_first);
                //第一名头像坐标
                first_img_top = img_first[1];
                // The gap at the unscrolled position becomes the full fade range. Example: bar
                // bottom 180 and avatar top 380 give a distance of 200. The scroll listener
                // re-reads both coordinates but never this value.
                distance = first_img_top - bar_bottom;
            }
        });
        // Coordinates are read again on every scroll event, because scrolling moves the avatar
        // relative to the bar.
        rankListSv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] topBar = new int[2];
                topBarLl.getLocationInWindow(topBar);
                //顶部bar底部坐标
                bar_bottom = topBar[1] + topBarLl.getHeight();
                int[] first_img = new int[2];
                firstImgIv.getLocationInWindow(first_img);
                //第一名头像坐标
                first_img_top = first_img[1];
                // Once the avatar's top reaches the bar's bottom, the bar is fully opaque. The
                // opaque callback fires on every scroll event in this state, not only on the
                // change.
                if (bar_bottom >= first_img_top) {
                    alpha = 1;
                    topBarLl.setAlpha(alpha);
                    if (topBarTransparentListener != null) {
                        //topbar不透明,回调tab游标（计数从零开始）
                        topBarTransparentListener.onTouBarTransparentListener(false, type - 1);
                    }
                } else {
                    // Locale.US makes the decimal separator a dot, so Float.valueOf can parse the
                    // rounded text.
                    NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                    numberFormat.setMaximumFractionDigits(2);
                    // The fraction of the initial gap already scrolled away. Example: with
                    // distance 200, a current gap of 50 gives 150 / 200 = 0.75, and a gap of 200
                    // gives 0. A gap of 8 gives 0.96, which the next check raises to 1.
                    percent = Float.valueOf(numberFormat.format((float) (distance - (first_img_top - bar_bottom)) / distance));
                    if (percent >= 0.95) {
                        percent = 1;
                    }
                    topBarLl.setAlpha(percent);
                    // The transparent callback fires only when rounding yields exactly 0, that is,
                    // when the gap is back to its initial size.
                    if (percent == 0) {
                        if (topBarTransparentListener != null) {
                            //topbar完全透明,回调tab游标（计数从零开始）
                            topBarTransparentListener.onTouBarTransparentListener(true, type - 1);
                        }
                    }
                }
            }
        });
        firstImgIv.setOnClickListener(this);
        secondImgIv.setOnClickListener(this);
        thirdImgIv.setOnClickListener(this);
        firstNameTv.setOnClickListener(this);
        secondNameTv.setOnClickListener(this);
        thirdNameTv.setOnClickListener(this);
        firstKclTv.setOnClickListener(this);
        secondKclTv.setOnClickListener(this);
        thirdKclTv.setOnClickListener(this);
    }

    private void initNet() {
        //网络请求接口 type 1总榜，2月榜，3周榜，4日榜
        RequestUtils.getRankList(getActivity(), type, new MyObserver<RankBean>(getActivity(), false) {
            @Override
            public void onSuccessData(RankBean bean) {
                super.onSuccessData(bean);
                // This list replaces any earlier one, and onClick reads it from then on.
                rankListBeans = bean.getRanking_list();
                // The logo is shown on every successful response, including one with no entries.
                logoIv.setVisibility(View.VISIBLE);
                // With a null or empty list, the podium views stay as laid out and no adapter is
                // set.
                if (rankListBeans != null && !rankListBeans.isEmpty()) {
                    GlideUtils.loadHeadImage(getActivity(), rankListBeans.get(0).getHeadimgurl(), firstImgIv);
                    firstNameTv.setText(rankListBeans.get(0).getNickname());
                    firstKclTv.setText(Html.fromHtml(Utils.kjTransform(rankListBeans.get(0).getKj(),
                            rankListBeans.get(0).getUnit()), null, new SizeLabel(24)));
                    // With one entry, the second and third podium views are hidden with INVISIBLE,
                    // so they keep their space in the layout.
                    if (rankListBeans.size() == 1) {
                        secondImgIv.setVisibility(View.INVISIBLE);
                        secondKclTv.setVisibility(View.INVISIBLE);
                        secondNameTv.setVisibility(View.INVISIBLE);
                        thirdImgIv.setVisibility(View.INVISIBLE);
                        thirdNameTv.setVisibility(View.INVISIBLE);
                        thirdKclTv.setVisibility(View.INVISIBLE);
                    } else if (rankListBeans.size() == 2) {
                        GlideUtils.loadHeadImage(getActivity(), rankListBeans.get(1).getHeadimgurl(), secondImgIv);
                        secondNameTv.setText(rankListBeans.get(1).getNickname());
                        secondKclTv.setText(Html.fromHtml(Utils.kjTransform(rankListBeans.get(1).getKj(),
                                rankListBeans.get(1).getUnit()), null, new SizeLabel(24)));
                        /**
                         * 判断前两名的rank是否不同（相同则并列第一）
                         */
                        boolean rankDiffers = !rankListBeans.get(0).getRank().equals(rankListBeans.get(1).getRank());
                        // Ranks are compared as strings. Equal ranks for the top two mean a tie,
                        // so the second slot then shows the first-place icon.
                        secondNumIv.setImageResource(rankDiffers ? R.mipmap.ic_rank_list_second : R.mipmap.ic_rank_list_first);
                        thirdImgIv.setVisibility(View.INVISIBLE);
                        thirdNameTv.setVisibility(View.INVISIBLE);
                        thirdKclTv.setVisibility(View.INVISIBLE);
                    } else if (rankListBeans.size() == 3) {
                        GlideUtils.loadHeadImage(getActivity(), rankListBeans.get(1).getHeadimgurl(), secondImgIv);
                        secondNameTv.setText(rankListBeans.get(1).getNickname());
                        secondKclTv.setText(Html.fromHtml(Utils.kjTransform(rankListBeans.get(1).getKj(),
                                rankListBeans.get(1).getUnit()), null, new SizeLabel(24)));
                        GlideUtils.loadHeadImage(getActivity(), rankListBeans.get(2).getHeadimgurl(), thirdImgIv);
                        thirdNameTv.setText(rankListBeans.get(2).getNickname());
                        thirdKclTv.setText(Html.fromHtml(Utils.kjTransform(rankListBeans.get(2).getKj(),
                                rankListBeans.get(2).getUnit()), null, new SizeLabel(24)));
                        // Icons follow each entry's rank string rather than its position. Example:
                        // ranks "1", "1", "2" show the first-place icon in slot two and the
                        // second-place icon in slot three. A third rank other than "1" or "2"
                        // shows the third-place icon.
                        secondNumIv.setImageResource(rankListBeans.get(1).getRank().equals("1") ?
                                R.mipmap.ic_rank_list_first : R.mipmap.ic_rank_list_second);
                        if (rankListBeans.get(2).getRank().equals("1")) {
                            thirdNumIv.setImageResource(R.mipmap.ic_rank_list_first);
                        } else {
                            thirdNumIv.setImageResource(rankListBeans.get(2).getRank().equals("2") ?
                                    R.mipmap.ic_rank_list_second : R.mipmap.ic_rank_list_third);
                        }
                    } else {
                        // With four or more entries, the podium is filled the same way and the
                        // remaining entries go into the list.
                        GlideUtils.loadHeadImage(getActivity(), rankListBeans.get(1).getHeadimgurl(), secondImgIv);
                        secondNameTv.setText(rankListBeans.get(1).getNickname());
                        secondKclTv.setText(Html.fromHtml(Utils.kjTransform(rankListBeans.get(1).getKj(),
                                rankListBeans.get(1).getUnit()), null, new SizeLabel(24)));
                        GlideUtils.loadHeadImage(getActivity(), rankListBeans.get(2).getHeadimgurl(), thirdImgIv);
                        thirdNameTv.setText(rankListBeans.get(2).getNickname());
                        thirdKclTv.setText(Html.fromHtml(Utils.kjTransform(rankListBeans.get(2).getKj(),
                                rankListBeans.get(2).getUnit()), null, new SizeLabel(24)));
                        secondNumIv.setImageResource(rankListBeans.get(1).getRank().equals("1") ?
                                R.mipmap.ic_rank_list_first : R.mipmap.ic_rank_list_second);
                        if (rankListBeans.get(2).getRank().equals("1")) {
                            thirdNumIv.setImageResource(R.mipmap.ic_rank_list_first);
                        } else {
                            thirdNumIv.setImageResource(rankListBeans.get(2).getRank().equals("2") ?
                                    R.mipmap.ic_rank_list_second : R.mipmap.ic_rank_list_third);
                        }
                        // subList from index 3 is a view backed by rankListBeans, so adapter
                        // position 0 is the fourth entry overall.
                        List<RankBean.RankListBean> data = rankListBeans.subList(3, rankListBeans.size());
                        rankAdapter = new RankAdapter(data);
                        rankListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rankListRv.setAdapter(rankAdapter);
                        // Fires for taps on a row's root view, which the adapter registers as its
                        // click child. position indexes data, not rankListBeans.
                        rankAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                Log.i("RR", "onItemChildClick: ---> " + data.get(position).getNickname());
                                // user_id must be a decimal integer string, or parseInt throws.
                                AcPersonalTrends.launch(getActivity(), Integer.parseInt(data.get(position).getUser_id()));
                            }
                        });

                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Podium taps do nothing before a response arrives or when the response is empty.
        if (rankListBeans == null || rankListBeans.isEmpty()) {
            return;
        }
        switch (view.getId()) {
            // The avatar, value and name of each podium slot all open the same user's page. Slots
            // two and three read indexes 1 and 2, and onSuccessData hides those slots when the
            // list is shorter.
            case R.id.iv_rank_list_first:
            case R.id.tv_rank_list_first_kcl:
            case R.id.tv_rank_list_first_name:
                AcPersonalTrends.launch(getActivity(), Integer.parseInt(rankListBeans.get(0).getUser_id()));
                break;
            case R.id.iv_rank_list_second:
            case R.id.tv_rank_list_second_kcl:
            case R.id.tv_rank_list_second_name:
                AcPersonalTrends.launch(getActivity(), Integer.parseInt(rankListBeans.get(1).getUser_id()));
                break;
            case R.id.iv_rank_list_third:
            case R.id.tv_rank_list_third_kcl:
            case R.id.tv_rank_list_third_name:
                AcPersonalTrends.launch(getActivity(), Integer.parseInt(rankListBeans.get(2).getUser_id()));
                break;
        }
    }

    /**
     * 自定义排行榜adapter
     */
    private class RankAdapter extends BaseQuickAdapter<RankBean.RankListBean, BaseViewHolder> {
        /**
         * Child clicks on each row's root view are routed to the listener set in initNet.
         */
        public RankAdapter(List<RankBean.RankListBean> data) {
            super(R.layout.item_rank_list, data);
            addChildClickViewIds(R.id.cl_item_rank_list_root);
        }

        /**
         * Called for each row. The rank is shown as the server's string, so tied users display the
         * same number.
         */
        @Override
        protected void convert(BaseViewHolder helper, RankBean.RankListBean item) {
            //赋值
            GlideUtils.loadHeadImage(getActivity(), item.getHeadimgurl(), (ImageView) helper.getView(R.id.iv_item_rank_list));
            helper.setText(R.id.tv_item_rank_list_name, item.getNickname());
            helper.setText(R.id.tv_item_rank_list_num, item.getRank());
            // Uses the same kjTransform and SizeLabel path as the podium, so list rows and podium
            // values are formatted alike.
            helper.setText(R.id.tv_item_rank_list_kj, Html.fromHtml(Utils.kjTransform(item.getKj(), item.getUnit()), null,
                    new SizeLabel(24)));

        }
    }
}
