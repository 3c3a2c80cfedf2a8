/*
 * Shows one period of a sport report for sharing: a horizontal bar chart and a three-column grid
 * of totals, with index choosing the day, week, month or cumulative labels. Clicking a chart bar
 * fills the grid with that bar's time and energy and posts a "get_data" EventBean on the default
 * EventBus. The fragment posts the same kind of event each time it is shown again, carrying the
 * chosen bar or, on the cumulative page, the first totals. PICTURE_CHOOSE, set by the constructor
 * or by setChartShow, hides the chart and grid and is sent along in every event.
 */
package com.example.splan.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.SimpleBean;
import com.example.splan.bean.SportReportBean;
import com.example.splan.ui.adapter.CommonAdapter;
import com.example.splan.ui.adapter.OnChartItemClickListener;
import com.example.splan.ui.adapter.ShareChartAdapter;
import com.example.splan.ui.adapter.ViewHolder;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.TimeStampUtils;
import com.example.splan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FmShareChart extends BaseFragment implements OnChartItemClickListener {
    private static final String TAG = "FmShareChart";

    /**
     * Values 1 to 4 select day, week, month and cumulative; any other value leaves curTag and tag
     * unset.
     */
    private int index = 0;

    private String curTag;
    private String tag;
    private List<SimpleBean> recordTotals = new ArrayList<>();
    private List<SimpleBean> topTotals = new ArrayList<>();
    @BindView(R.id.rv_sport_share_chart)
    RecyclerView chartRv;
    @BindView(R.id.rv_sport_share_data)
    RecyclerView dataRv;
    @BindView(R.id.cl_fm_share_chart)
    ConstraintLayout rootCl;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private ShareChartAdapter chartAdapter;
    private CommonAdapter totalAdapter;

    int maxHeight = 0;
    float maxKcl = 0;

    /**
     * When true, the chart is made invisible, keeping its space, and the grid is removed from the
     * layout.
     */
    boolean PICTURE_CHOOSE = false;
    int i = 0;

    public FmShareChart(int index, boolean choosePicture) {
        this.index = index;
        this.PICTURE_CHOOSE = choosePicture;
    }

    public FmShareChart() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_chart;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (PICTURE_CHOOSE){
            chartRv.setVisibility(View.INVISIBLE);
            dataRv.setVisibility(View.GONE);
        }else {
            chartRv.setVisibility(View.VISIBLE);
            dataRv.setVisibility(View.VISIBLE);
        }
        // Spaces items by adapter position in the 3-column grid. Positions 0, 3 and 6 get 25dp
        // left and 30dp bottom padding, and positions 1 and 4 get a 25dp left margin. Every other
        // position, such as 2, 5 or 7, gets a 30dp left margin.
        totalAdapter = new CommonAdapter<SimpleBean>(getActivity(),R.layout.item_simple_one,recordTotals) {
            @Override
            public void convert(ViewHolder holder, SimpleBean item) {
                int i = holder.getCurPosition();
                if (i%3==0){
                    holder.itemView.setPadding(ScreenUtils.dp2px(25),0,0,ScreenUtils.dp2px(30));
                }else if (i==1||i==4){
                    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.getView(R.id.ll_item_simple_one).getLayoutParams();
                    params.setMargins(ScreenUtils.dp2px(25),0,0,0);
                }
                else {
                    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.getView(R.id.ll_item_simple_one).getLayoutParams();
                    params.setMargins(ScreenUtils.dp2px(30),0,0,0);
                }
                holder.setText(R.id.tv_item_simple_name, Utils.strAddSymbolOrTransform(item.getName()));
                holder.setTextSize(R.id.tv_item_simple_name,24);
                holder.setText(R.id.tv_item_simple_tag,item.getTag());
            }
        };
        gridLayoutManager = new GridLayoutManager(getActivity(),3);
        dataRv.setLayoutManager(gridLayoutManager);
        dataRv.setAdapter(totalAdapter);

        chartAdapter = new ShareChartAdapter(getActivity(),R.layout.item_sport_chart);
        chartAdapter.setOnChartItemClickListener(this);
        // Horizontal layout with horizontal scrolling switched off, so the chart cannot be
        // scrolled sideways.
        linearLayoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        chartRv.setLayoutManager(linearLayoutManager);
        chartRv.setAdapter(chartAdapter);

        // tag is the label carried in every event; the cumulative case sets no curTag.
        switch (index) {
            case 1:
                curTag = getResources().getString(R.string.sport_current_tag_day);
                tag = "今日训练";
                notifyData();
                break;
            case 2:
                curTag = getResources().getString(R.string.sport_current_tag_week);
                tag = "本周训练";
                notifyData();
                break;
            case 3:
                curTag = getResources().getString(R.string.sport_current_tag_month);
                tag = "本月训练";
                notifyData();
                break;
            case 4:
                tag = "累计训练";
                notifyData();
                break;
        }
    }

    /**
     * Last bar clicked in the chart. It stays null until a click, and once set it decides the
     * payload that onHiddenChanged sends.
     */
    SportReportBean.RecordBean chooseBean;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible it republishes its figures. With a chosen bar it
        // sends that bar's time, converted by getSecondsToOther with 60, its total, and an empty
        // join value. Otherwise, and only on the cumulative page, it sends the names of the first
        // three totals as time, energy and join.
        if (!hidden){
            EventBean eventBean = new EventBean("get_data",TAG,"");
            eventBean.setChosen_picture(PICTURE_CHOOSE);
            eventBean.setTag(tag);
            if (chooseBean!=null){
                eventBean.setSportTime(TimeStampUtils.getSecondsToOther(chooseBean.getTime(),60));
                eventBean.setSportEnergy(chooseBean.getTotal());
                eventBean.setSportJoin("");
            }else if (recordTotals!=null&&recordTotals.size()>0&&index==4){
                eventBean.setSportTime(recordTotals.get(0).getName());
                eventBean.setSportEnergy(recordTotals.get(1).getName());
                eventBean.setSportJoin(recordTotals.get(2).getName());

            }
            EventBus.getDefault().post(eventBean);
        }

    }

    private void notifyData() {
        if (index == 0) {
        }
    }
    /**
     * Stores the flag and, once views are bound, applies the same visibility rules as init; before
     * binding, init applies the stored flag.
     */
    public void setChartShow(boolean isShow){
        PICTURE_CHOOSE=isShow;
        if (chartRv!=null){
            if (isShow){
                chartRv.setVisibility(View.INVISIBLE);
                dataRv.setVisibility(View.GONE);
            }else {
                chartRv.setVisibility(View.VISIBLE);
                dataRv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onChartClickListener(SportReportBean.RecordBean bean) {
        this.chooseBean = bean;
        // The grid then holds two entries, time and total energy, replacing whatever it showed
        // before.
        topTotals.clear();
        topTotals.add(new SimpleBean(TimeStampUtils.getSecondsToOther(bean.getTime(),60),
                getString(R.string.sport_chart_time)));
        topTotals.add(new SimpleBean(bean.getTotal()+"",getString(R.string.sport_chart_total_kcl)));
        totalAdapter.setData(topTotals);

        // Posts the same payload onHiddenChanged would build for this bar, so subscribers update
        // right away instead of waiting for the fragment to be shown again.
        EventBean eventBean = new EventBean("get_data",TAG,"");
        eventBean.setSportTime(TimeStampUtils.getSecondsToOther(chooseBean.getTime(),60));
        eventBean.setSportEnergy(chooseBean.getTotal());
        eventBean.setSportJoin("");
        eventBean.setTag(tag);
        eventBean.setChosen_picture(PICTURE_CHOOSE);
        EventBus.getDefault().post(eventBean);


    }
}
