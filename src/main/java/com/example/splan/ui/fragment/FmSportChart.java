/*
 * Shows a sport report for one period kind chosen by `index`: day, week, month, year, or all-time
 * totals. For the non-total kinds, `notifyData` fetches a report starting at `date_start`.
 * `notifyChart` then splits its records into pages of at most seven for the chart pager, and
 * reaching the last page fetches the earlier period named by `date_pre`. Tapping a chart item
 * fills the stat row and body figure, tells the `OnKjChangeListener`, and reloads the grouped
 * sport list for that date. The totals kind shows aggregate numbers instead of a pager. For every
 * kind, the sport list pages through `getSportListNet` under `setRefreshing` and `setLoadMore`.
 */
package com.example.splan.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.example.splan.R;
import com.example.splan.bean.SportListBean;
import com.example.splan.bean.SportReportBeans;
import com.example.splan.bean.SportTotalBeans;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.adapter.ChartPartAdapter;
import com.example.splan.ui.adapter.SportChartVpFmAdapter;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.TimeStampUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with the pager adapter in `init`, so chart item taps arrive at
 * `onChartItemClickListener`.
 */
public class FmSportChart extends BaseFragment implements SportChartVpFmAdapter.OnChartItemClickListener {

    /**
     * Values for `index`; `notifyData` sends the value as the report kind, and `SPORT_TOTAL`
     * switches every branch to the totals layout.
     */
    public final static int SPORT_DAY = 1;
    public final static int SPORT_WEEK = 2;
    public final static int SPORT_MONTH = 3;
    public final static int SPORT_TOTAL = 4;
    public final static int SPORT_YEAR = 5;

    /**
     * Stays 0 when the no-argument constructor is used, in which case `notifyData` returns at once
     * and nothing is fetched.
     */
    private int index = 0;
    /**
     * One-based page of the sport list; set back to 1 by `setRefreshing` and by a chart tap, and
     * raised by `setLoadMore`.
     */
    private int page = 1;
    /**
     * Date of the last tapped record, parsed to int; 0 until a tap, and then passed as the date of
     * later list requests.
     */
    private int chosen_date = 0;
    /**
     * Page count from the last list reply, compared with `page` to decide whether more pages
     * exist.
     */
    private double total_page;
    @BindView(R.id.rl_sport_chart_body)
    RelativeLayout bodyRl;
    @BindView(R.id.cl_fm_sport_chart)
    ConstraintLayout sportChartCl;
    @BindView(R.id.cl_sport_chart_main_top)
    ConstraintLayout sportChartTopCl;
    @BindView(R.id.cl_sport_chart_top)
    ConstraintLayout topCl;
    @BindView(R.id.cl_sport_chart_top_total)
    ConstraintLayout topTotalCl;
    @BindView(R.id.cl_sport_chart_body)
    ConstraintLayout sportChartBodyCl;
    @BindView(R.id.vp_sport_chart_show)
    ViewPager2 chartVp;
    @BindView(R.id.rv_sport_chart_part)
    RecyclerView partRv;
    @BindView(R.id.cntv_sport_chart_time)
    ChartNumTextView chartTimeTv;
    @BindView(R.id.tv_sport_chart_time_stamp)
    ChartNumTextView chartTimeStampTv;
    @BindView(R.id.cntv_sport_chart_kcl)
    ChartNumTextView chartKclTv;
    @BindView(R.id.tv_sport_chart_kcl_stamp)
    ChartNumTextView chartKclStampTv;
    @BindView(R.id.cntv_sport_chart_kj)
    ChartNumTextView chartKjTv;
    @BindView(R.id.tv_sport_chart_kj_stamp)
    ChartNumTextView chartKjStampTv;
    @BindView(R.id.cntv_sport_chart_weight)
    ChartNumTextView chartWeightTv;
    @BindView(R.id.tv_sport_chart_weight_unit)
    ChartNumTextView chartWeightUnitTv;
    @BindView(R.id.tv_sport_chart_weight_stamp)
    ChartNumTextView chartWeightStampTv;
    @BindView(R.id.cntv_sport_chart_total_join)
    ChartNumTextView chartTotalJoinTv;
    @BindView(R.id.cntv_sport_chart_total_train)
    ChartNumTextView chartTotalTrainTv;
    @BindView(R.id.cntv_sport_chart_total_time)
    ChartNumTextView chartTotalTimeTv;
    @BindView(R.id.cntv_sport_chart_total_kcl)
    ChartNumTextView chartTotalKclTv;
    @BindView(R.id.cntv_sport_chart_total_kj)
    ChartNumTextView chartTotalKjTv;
    @BindView(R.id.cntv_sport_chart_total_weight)
    ChartNumTextView chartTotalWeightTv;
    @BindView(R.id.tv_sport_chart_total_weight_unit)
    ChartNumTextView chartTotalWeightUnitTv;
    @BindView(R.id.ll_sport_chart_tag)
    LinearLayout chartTagLl;
    @BindView(R.id.iv_sport_chart_flip_over)
    ImageView chartFlipOverIv;
    @BindView(R.id.tv_sport_chart_no_more_data)
    TextView noMoreDataTv;

    private SportChartVpFmAdapter vpAdapter;
    /**
     * Both come from each report reply; an empty `date_next` makes `notifyChart` build the pager
     * from scratch, while a non-empty `date_pre` means an earlier period can still be fetched.
     */
    private String date_next;
    private String date_pre;
    private SportTotalBeans sportTotalBean;
    /**
     * Empty for the first report request; later set to `date_pre` to ask for the previous period.
     */
    private String date_start = "";
    /**
     * Taken from each list reply and sent back unchanged with the next list request.
     */
    private String res_date = "";
    private LinearLayoutManager linearLayoutManager;
    /**
     * Chart pages, one record list per pager page; `onChartItemClickListener` indexes it with
     * `vp_pos` and `data_pos`.
     */
    private List<List<SportReportBeans.RecordBean>> sportBeans = new ArrayList<>();
    private onVpStateChangeListener vpStateChangeListener;
    private ChartPartAdapter partAdapter;
    List<SportListBean> listBeans = new ArrayList<>();
    private OnLoadFinallyListener loadFinallyListener = null;
    /**
     * Record whose numbers are shown in the stat row; republished to the listener when the
     * fragment becomes visible again.
     */
    private SportReportBeans.RecordBean curRecordBean;


    public FmSportChart() {
    }

    public FmSportChart(int index) {
        this.index = index;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_chart;
    }

    private OnKjChangeListener onKjChangeListener;

    public void setOnKclChangeListener(OnKjChangeListener onKjChangeListener) {
        this.onKjChangeListener = onKjChangeListener;
    }

    public void setOnLoadFinallyListener(OnLoadFinallyListener loadFinallyListener) {
        this.loadFinallyListener = loadFinallyListener;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The adapter and page callback are set up before `notifyData` runs at the end of `init`,
        // so the first reply can attach data to a ready pager.
        vpAdapter = new SportChartVpFmAdapter(this);
        vpAdapter.setOnChartItemClickListener(this);
        chartVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                cur_vp_pos=position;
                vpAdapter.notifyFragment(position);
                // Hides the flip-over arrow only when the last page is selected and no earlier
                // period is left to load.
                chartFlipOverIv.setVisibility(Cnv.emptys(date_pre)&&position==vpAdapter.getItemCount()-1? View.GONE : View.VISIBLE);
                // Selecting the last known page triggers a fetch of the previous period. Its
                // records are appended as new pages, which gives endless paging into the past.
                if (position == sportBeans.size() - 1) {
                    if (!Cnv.emptys(date_pre)) {
                        date_start = date_pre;
                        notifyData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (vpStateChangeListener != null) {
                    // Reports `true` while the pager is dragged, settling, or still offset. For
                    // example, if the state is idle but the last offset was 12 pixels, it still
                    // reports moving.
                    vpStateChangeListener.onVpStateChangeListener(state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_SETTLING || offsetPixels != 0);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Kept so that `onPageScrollStateChanged` can tell whether the pager rests exactly
                // on a page.
                offsetPixels=positionOffsetPixels;
                // On the last page the first scroll callback only counts, and each later one shows
                // the toast. For example, callbacks with a counter of 0, 1, 2 give no toast, then
                // a toast, then a toast; scrolling at any other position resets the counter to 0.
                if (position == sportBeans.size() - 1) {
                    if (counterPageScroll != 0) {
                        ToastUtils.show(getActivity(), "无更多数据");
                    }
                    counterPageScroll++;
                } else {
                    counterPageScroll = 0;
                }
            }
        });

        // Starts with no data; `getSportListNet` fills it with one group per tag.
        partAdapter = new ChartPartAdapter(R.layout.item_chart_part, null, index);
        partRv.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        partRv.setAdapter(partAdapter);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The totals kind has no pager, so the arrow is hidden from the start.
        chartFlipOverIv.setVisibility(index == SPORT_TOTAL ? View.GONE : View.VISIBLE);
        chartFlipOverIv.setOnClickListener(v -> {
            // Moves one page on, and does nothing on the last page.
            if (chartVp.getCurrentItem() < vpAdapter.getItemCount() - 1) {
                chartVp.setCurrentItem(chartVp.getCurrentItem() + 1);
            }
        });
        Utils.Vp2ResponseRate(chartVp,20);
        notifyData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (index == SPORT_TOTAL) {
                // Rebuilds a summary record from the totals, stamped with the current time in
                // seconds, so the listener shows totals again after the fragment was hidden.
                if (onKjChangeListener != null && sportTotalBean != null) {
                    SportReportBeans.RecordBean beans = new SportReportBeans.RecordBean("训练记录", String.valueOf(System.currentTimeMillis() / 1000), sportTotalBean.getSport_time(), sportTotalBean.getDraw_num(), sportTotalBean.getTotal_day(), sportTotalBean.getSport_day(), sportTotalBean.getReg_time(), sportTotalBean.getTotal_kj(), sportTotalBean.getTotal_kcal(), sportTotalBean.getWeight_total(), sportTotalBean.getWeight_unit());
                    onKjChangeListener.onKjChangeListener(beans);
                }
            } else {
                if (onKjChangeListener != null && curRecordBean != null) {
                    onKjChangeListener.onKjChangeListener(curRecordBean);
                }
            }
        }
    }

    private void notifyData() {
        // Kind 0 is not a report kind, so no request is made.
        if (index == 0) {
            return;
        }
        if (index != SPORT_TOTAL) {
            RequestUtils.getSportReport(getActivity(), index, date_start, new MyObserver<SportReportBeans>(getActivity(), FIRST_NET) {
                @Override
                public void onSuccessData(SportReportBeans beans) {
                    if (beans != null) {
                        FIRST_NET = false;
                        topCl.setVisibility(View.VISIBLE);
                        topTotalCl.setVisibility(View.GONE);
                        chartVp.setVisibility(View.VISIBLE);
                        chartTagLl.setVisibility(View.VISIBLE);
                        // Both dates are stored before `notifyChart` runs, because `notifyChart`
                        // picks its build or append path from `date_next`.
                        date_pre = beans.getDate_pre();
                        date_next = beans.getDate_next();
                        // An empty record list still updates the period dates but adds no pages.
                        if (beans.getRecord() != null && beans.getRecord().size() > 0) {
                            notifyChart(beans);
                        }

                    }
                }
            });
        } else {
            RequestUtils.getSportReportTotal(getActivity(), index, new MyObserver<SportTotalBeans>(getActivity(), false) {
                @Override
                public void onSuccessData(SportTotalBeans beans) {
                    sportTotalBean = beans;
                    if (beans != null) {
                        FIRST_NET = false;
                        // `INVISIBLE` rather than `GONE` keeps the top stat block's space in the
                        // layout while the totals block is shown.
                        topCl.setVisibility(View.INVISIBLE);
                        topTotalCl.setVisibility(View.VISIBLE);
                        chartTagLl.setVisibility(View.GONE);
                        chartVp.setVisibility(View.GONE);
                        chartTotalTimeTv.setText(Utils.numTransform(TimeStampUtils.getSecondsToOther(beans.getSport_time(), 60)));
                        chartTotalJoinTv.setText(Utils.numTransform(beans.getTotal_day()));
                        chartTotalTrainTv.setText(Utils.numTransform(beans.getSport_day()));
                        chartTotalKjTv.setText(Utils.numTransform(beans.getTotal_kj()));
                        chartTotalKclTv.setText(Utils.numTransform(beans.getTotal_kcal()));
                        chartTotalWeightTv.setText(Utils.numTransform(beans.getWeight_total()));
                        // A weight unit of 1 shows KG, and any other value shows LBS.
                        chartTotalWeightUnitTv.setText(beans.getWeight_unit() == 1 ? "KG" : "LBS");
                        if (beans.getAll_part() != null && beans.getAll_part().size() > 0) {
                            List<SportTotalBeans.PartBean> part = beans.getAll_part();
                            for (int i = 0; i < part.size(); i++) {
                                // The overlay name is built from each part's `pos` and `mix`;
                                // `getIdentifier` returns 0 when no such mipmap exists. Each
                                // overlay is stacked over the figure inside the `RelativeLayout`.
                                String imgName = "ic_sport_body_pos_" + part.get(i).getPos() + "_mix_" + part.get(i).getMix();
                                int res_id = getResources().getIdentifier(imgName, "mipmap", getActivity().getPackageName());
                                ImageView imageView = new ImageView(getActivity());
                                imageView.setImageResource(res_id);
                                bodyRl.addView(imageView);
                            }
                        }
                        // With `SPORT_TOTAL`, `notifyChart` ignores its argument and only
                        // publishes the totals summary, so null is passed.
                        notifyChart(null);
                    }
                }
            });
            // The totals kind loads its sport list right away with date 0, since no chart item can
            // be tapped.
            getSportListNet(index, 0);
        }


    }

    private void notifyChart(SportReportBeans beans) {
        if (index != SPORT_TOTAL) {
            // An empty `date_next` means this reply is the newest period, so the pager is built
            // from scratch instead of appended to.
            if (Cnv.emptys(date_next)) {
                if (index == SPORT_DAY) {
                    // Record dates are seconds strings; a day record later than today's start is
                    // flagged as not yet due.
                    for (SportReportBeans.RecordBean rb : beans.getRecord()) {
                        rb.setNot_yet_due(Long.parseLong(rb.getDate()) > TimeStampUtils.getDayStartStamp());
                    }
                } else if (index == SPORT_YEAR) {
                    // For the year kind, the cut-off is the start of the current year instead of
                    // the start of today.
                    long curYearBegin = TimeStampUtils.getYearBegin();
                    for (SportReportBeans.RecordBean rb : beans.getRecord()) {
                        rb.setNot_yet_due(Long.parseLong(rb.getDate()) > curYearBegin);
                    }
                }
                // More than seven records are split into two pages: the last seven items first, then
                // items 0 to size-7. For 14 records this gives items 7–13, then items 0–6. The
                // subList pages are views of the reply's record list, not copies.
                if (beans.getRecord().size() > 7) {
                    sportBeans.add(beans.getRecord().subList(beans.getRecord().size() - 7, beans.getRecord().size()));
                    sportBeans.add(beans.getRecord().subList(0, beans.getRecord().size() - 7));
                } else {
                    sportBeans.add(beans.getRecord());
                }
                // The adapter receives the pager height together with the pages. It is set on the
                // pager only after the data is in place, and up to 20 pages on each side are kept
                // alive.
                vpAdapter.setData(index, sportBeans, chartVp.getHeight());
                chartVp.setAdapter(vpAdapter);
                chartVp.setOffscreenPageLimit(20);
            } else {
                // An older period goes through the same seven-item split as in the build path, but
                // is added to the existing pages through `addData`.
                if (beans.getRecord().size() > 7) {
                    vpAdapter.addData(beans.getRecord().subList(beans.getRecord().size() - 7, beans.getRecord().size()));
                    vpAdapter.addData(beans.getRecord().subList(0, beans.getRecord().size() - 7));
                } else {
                    vpAdapter.addData(beans.getRecord());
                }
            }
        } else {
            if (onKjChangeListener != null) {
                SportReportBeans.RecordBean beans_total = new SportReportBeans.RecordBean("训练记录", String.valueOf(System.currentTimeMillis() / 1000), sportTotalBean.getSport_time(), sportTotalBean.getDraw_num(), sportTotalBean.getTotal_day(), sportTotalBean.getSport_day(), sportTotalBean.getReg_time(), sportTotalBean.getTotal_kj(), sportTotalBean.getTotal_kcal(), sportTotalBean.getWeight_total(), sportTotalBean.getWeight_unit());
                onKjChangeListener.onKjChangeListener(beans_total);
            }
        }

    }

    private void getSportListNet(int index, int date) {
        // A different date from the tapped one clears `listBeans` before the new request.
        if (chosen_date != date) {
            listBeans.clear();
        }
        // Requests 20 items per page for the current page, kind, date and last `res_date`.
        RequestUtils.getSportList(getActivity(), page, 20, index, date, res_date, new BaseObserver<Object>() {
            @Override
            public void onSuccessBean(Object o) {
                super.onSuccessBean(o);
                try {
                    // The reply arrives as a generic map. `total_page` is read as a double, and
                    // `items` maps each group tag to its item list.
                    Map<String, Object> map = (Map) o;
                    total_page = (double) map.get("total_page");
                    res_date = (String) map.get("res_date");
                    LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) map.get("items");
                    List<SportListBean> beans = new ArrayList<>();
                    // Gson's `LinkedTreeMap` keeps insertion order, so groups appear in reply
                    // order. Each value is turned back into JSON and parsed by fastjson into
                    // `SingleBean` objects.
                    for (Object key : linkedTreeMap.keySet()) {
                        String tag = key.toString();
                        SportListBean bean = new SportListBean();
                        bean.setTag(tag);
                        List<SportListBean.SingleBean> listSingleBean = JSONArray.parseArray(JSONArray.toJSONString(linkedTreeMap.get(key.toString())), SportListBean.SingleBean.class);
                        // On a further page, a group whose tag matches the last group already shown
                        // continues across a page boundary. Its items are merged into that group
                        // rather than added as a new one, and the merged items do not reach listBeans.
                        if (load_more && partAdapter.getData().size() > 0 && partAdapter.getData().get(partAdapter.getData().size() - 1).getTag().equals(tag)) {
                            partAdapter.getData().get(partAdapter.getData().size() - 1).getSingleBeans().addAll(listSingleBean);
                            partAdapter.notifyItemChanged(partAdapter.getData().size() - 1);
                        } else {
                            bean.setSingleBeans(listSingleBean);
                            beans.add(bean);
                        }
                    }
                    listBeans.addAll(beans);
                    // A load-more reply appends to the adapter and clears the flag; any other
                    // reply replaces the adapter's whole list.
                    if (load_more) {
                        partAdapter.addData(beans);
                        load_more=false;
                    } else {
                        partAdapter.setList(beans);
                    }
                    // The last page is reached when page is at or beyond total_page; this shows the
                    // no-more-data label and reports a final load.
                    noMoreDataTv.setVisibility(page >= total_page ? View.VISIBLE : View.GONE);
                    if (loadFinallyListener != null) {
                        loadFinallyListener.loadFinallyListener(index, page >= total_page);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void doOnError(BaseException e) {
                // A failed request still ends the caller's loading state, reported as not the
                // final page.
                super.doOnError(e);
                if (loadFinallyListener != null) {
                    loadFinallyListener.loadFinallyListener(index, false);
                }
            }
        });
    }


    /**
     * Page selected most recently in the chart pager.
     */
    int cur_vp_pos=0;
    float x;
    float y;
    /**
     * Counts scroll callbacks while the last page is shown; see `onPageScrolled`.
     */
    int counterPageScroll = 0;
    /**
     * Last pixel offset seen in `onPageScrolled`.
     */
    float offsetPixels = 0;
    /**
     * Set by `setLoadMore` so the next list reply is appended instead of replacing the list.
     */
    boolean load_more = false;
    /**
     * Resets the list page, chart pages and period dates, then refetches. An empty `date_start`
     * asks for the newest period again.
     */
    public void setRefreshing() {
        listBeans.clear();
        FIRST_NET = false;
        page = 1;
        sportBeans.clear();
        date_start = "";
        date_next = "";
        date_pre = "";
        notifyData();
    }

    /**
     * With `total_page` of 3 and `page` of 3, this reports a final load without a request. With
     * `page` of 2, it asks for page 3 for the currently chosen date.
     */
    public void setLoadMore() {
        noMoreDataTv.setVisibility(page >= total_page ? View.VISIBLE : View.GONE);
        if (page >= total_page) {
            if (loadFinallyListener != null) {
                loadFinallyListener.loadFinallyListener(index, true);
            }
            LOAD_FINAL=true;
        } else {
            load_more = true;
            page = page + 1;
            getSportListNet(index, chosen_date);
        }
    }

    /**
     * An argument of 0 captures the top stat area, and any other value captures the body figure.
     */
    public Bitmap getChartBitmap(int index) {
        return Utils.createViewBitmap(index == 0 ? sportChartTopCl : bodyRl);
    }

    @Override
    public void onChartItemClickListener(int vp_pos, int data_pos) {
        chosen_date = Integer.parseInt(sportBeans.get(vp_pos).get(data_pos).getDate());
        curRecordBean = sportBeans.get(vp_pos).get(data_pos);
        // The body is cleared and the base figure is added first, so part overlays from an earlier
        // tap do not pile up.
        bodyRl.removeAllViews();
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.mipmap.ic_sport_body);
        bodyRl.addView(imageView);
        if (curRecordBean.getPart() != null && curRecordBean.getPart().size() > 0) {
            List<SportReportBeans.RecordBean.PartBean> part = curRecordBean.getPart();
            for (int i = 0; i < part.size(); i++) {
                String imgName = "ic_sport_body_pos_" + part.get(i).getPos() + "_mix_" + part.get(i).getMix();
                int res_id = getResources().getIdentifier(imgName, "mipmap", getActivity().getPackageName());
                ImageView imageView1 = new ImageView(getActivity());
                imageView1.setImageResource(res_id);
                bodyRl.addView(imageView1);
            }
        }
        chartTimeTv.setText(Utils.numTransform(TimeStampUtils.getSecondsToOther(curRecordBean.getTime().getVal(), 60)));
        // A `type_val` of "--" is shown as it stands; any other value goes through the same
        // seconds conversion as the time value.
        Utils.setChartData(chartTimeStampTv, curRecordBean.getTime().getType(), curRecordBean.getTime().getType_val().equals("--") ? curRecordBean.getTime().getType_val() : String.valueOf(TimeStampUtils.getSecondsToOther(curRecordBean.getTime().getType_val(), 60)));

        chartKclTv.setText(Utils.numTransform(curRecordBean.getKcal().getVal()));
        Utils.setChartData(chartKclStampTv, curRecordBean.getKcal().getType(), curRecordBean.getKcal().getType_val());

        chartKjTv.setText(Utils.numTransform(curRecordBean.getKj().getVal()));
        Utils.setChartData(chartKjStampTv, curRecordBean.getKj().getType(), curRecordBean.getKj().getType_val());

        chartWeightTv.setText(Utils.numTransform(curRecordBean.getWeight().getVal()));
        Utils.setChartData(chartWeightStampTv, curRecordBean.getWeight().getType(), curRecordBean.getWeight().getType_val());

        // The listener is told before the list reload, so it reflects the tapped record even if
        // the request fails.
        if (onKjChangeListener != null) {
            onKjChangeListener.onKjChangeListener(curRecordBean);
        }
        // A new date starts its sport list from page 1.
        page = 1;
        getSportListNet(index, chosen_date);
    }

    public void setOnVpStateChangeListener(onVpStateChangeListener vpStateChangeListener) {
        this.vpStateChangeListener = vpStateChangeListener;
    }

    /**
     * `state` is `true` while the chart pager is moving or off a page boundary, as computed in
     * `onPageScrollStateChanged`.
     */
    public interface onVpStateChangeListener {
        void onVpStateChangeListener(boolean state);
    }
}
