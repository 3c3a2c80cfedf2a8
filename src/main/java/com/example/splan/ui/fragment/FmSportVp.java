/*
 * Holds one chart page that feeds a list of sport records to a KjLinkedView, scaled by the largest
 * time, weight and kj values. It relays taps on chart items to a listener together with the page's
 * parent position. Its inputs come from the four-argument constructor or, after re-creation, from
 * the Bundle written in onSaveInstanceState. notifyData later re-marks which record is selected
 * and redraws the chart.
 */
package com.example.splan.ui.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.SportReportBeans;
import com.example.splan.coustom.view.KjLinkedView;

import java.util.ArrayList;
import java.util.List;

/**
 * One chart page of sport records in a KjLinkedView. The data, tag, max height and parent position
 * come through the constructor, and from the saved state when the framework re-creates the page.
 */
public class FmSportVp extends BaseFragment {
    @BindView(R.id.klv_item_sport_vp)
    KjLinkedView klv;
    int cur_vp_pos;
    boolean FIRST_SHOW = true;
    private int tag;
    private List<SportReportBeans.RecordBean> data;
    private int parent_pos;

    public void setOnChartItemClickListener(OnFmChartClickListener onFmChartClickListener) {
        this.onFmChartClickListener = onFmChartClickListener;
    }

    private OnFmChartClickListener onFmChartClickListener;

    /**
     * Used when the page is built in code. The empty constructor gets no data, which is why init
     * falls back to saved state.
     */
    public FmSportVp(int maxHeight, int tag, int parent_pos, List<SportReportBeans.RecordBean> data) {
        this.maxHeight = maxHeight;
        this.tag = tag;
        this.data = data;
        this.parent_pos = parent_pos;
    }

    public FmSportVp() {
    }

    @Override
    public void onResume() {
        super.onResume();
        //第一次数据
        if (FIRST_SHOW) {
            FIRST_SHOW = false;
        }
    }

    public void notifyItemData(int cur_vp_pos) {
        this.cur_vp_pos = cur_vp_pos;
    }


    /**
     * Clears every record's selection, then selects the highest index whose not-yet-due flag is
     * false and hands the list to the chart. Example: flags false, false, true, true give last_pos
     * 1. If every record is not yet due, last_pos stays 0 and the first record is selected. It
     * returns early before the view is bound and does nothing on an empty list.
     */
    public void notifyData() {
        if (klv == null) {
            return;
        }
        int last_pos = 0;
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(false);
            //不可以超前选择
            if (!data.get(i).isNot_yet_due()) {
                last_pos = Math.max(last_pos, i);
            }
            if (i == data.size() - 1) {
                data.get(last_pos).setSelect(true);
                klv.notifyData(data);
            }
        }

    }

    private int maxHeight;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("maxHeight", maxHeight);
        outState.putInt("tag", tag);
        outState.putInt("parent_pos", parent_pos);
        // Copied into an ArrayList so that a Serializable list is stored whatever List type data
        // is.
        outState.putSerializable("data", new ArrayList<>(data));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Saved state is read only when the constructor supplied no data.
        if (data == null && savedInstanceState != null) {
            maxHeight = savedInstanceState.getInt("maxHeight");
            tag = savedInstanceState.getInt("tag");
            parent_pos = savedInstanceState.getInt("parent_pos");
            data = (List<SportReportBeans.RecordBean>) savedInstanceState.getSerializable("data");
        }
        // Finds the largest of each value, parsed from its string, where text that is not a number
        // makes parseFloat throw. The maxima start at 0, so all-negative values leave 0 as the
        // scale.
        float maxTime = 0, maxWeight = 0, maxKj = 0;
        for (int i = 0; i < data.size(); i++) {
            SportReportBeans.RecordBean bean = data.get(i);
            if (Float.parseFloat(bean.getTime().getVal()) > maxTime) {
                maxTime = Float.parseFloat(bean.getTime().getVal());
            }
            if (Float.parseFloat(bean.getWeight().getVal()) > maxWeight) {
                maxWeight = Float.parseFloat(bean.getWeight().getVal());
            }
            if (Float.parseFloat(bean.getKj().getVal()) > maxKj) {
                maxKj = Float.parseFloat(bean.getKj().getVal());
            }
            // Chart data and the click relay are set only on the last pass, once every maximum is
            // known, so an empty list leaves the chart unset.
            if (i == data.size() - 1) {
                //询问数据结尾之后开始画线
                klv.setData(tag, maxTime, maxKj, maxWeight, klv.getWidth(), maxHeight, data);
                klv.setOnKjItemClick(new KjLinkedView.OnKjItemClick() {
                    @Override
                    public void onKjItemClick(int mPos) {
                        if (onFmChartClickListener != null) {
                            onFmChartClickListener.onFmChartClickListener(parent_pos, mPos);
                        }
                    }
                });
            }
        }
    }

    public interface OnFmChartClickListener {
        void onFmChartClickListener(int p_pos, int c_pos);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_sport_chart_vp;
    }
}
