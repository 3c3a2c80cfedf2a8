/*
 * Pages lists of sport records through a ViewPager2, with one FmSportVp fragment per inner list.
 * Chart taps from any page are forwarded to one outer listener. setData resets the data, the
 * fragment cache and the item ids, while addData appends a page. Ids come from a counter that only
 * grows, so after a reset every position gets a new id.
 */
package com.example.splan.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.splan.bean.SportReportBeans;
import com.example.splan.ui.fragment.FmSportVp;

import java.util.ArrayList;
import java.util.List;

public class SportChartVpFmAdapter extends FragmentStateAdapter implements FmSportVp.OnFmChartClickListener {
    private List<List<SportReportBeans.RecordBean>> data;
    private OnChartItemClickListener onChartItemClickListener;
    private int maxHeight;
    private int tag;

    /**
     * Holds fragments by page position. createFragment stores every new fragment at its
     * position.
     */
    private List<FmSportVp> fmList = new ArrayList<>();

    private final List<Long> itemIds = new ArrayList<>();
    private long nextItemId;

    public SportChartVpFmAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }


    public void setOnChartItemClickListener(OnChartItemClickListener onChartItemClickListener) {
        this.onChartItemClickListener = onChartItemClickListener;
    }

    public void setData(int tag, List<List<SportReportBeans.RecordBean>> data, int maxHeight) {
        this.tag = tag;
        this.data = data;
        this.maxHeight = maxHeight;
        fmList.clear();
        // Clearing itemIds makes every old id unknown to containsItem. Fragments built for the
        // previous data are then dropped and recreated.
        itemIds.clear();
        notifyDataSetChanged();
    }

    public void addData(List<SportReportBeans.RecordBean> _data) {
        data.add(_data);
        // The new page gets its id later, on demand, from getItemId.
        notifyItemInserted(data.size() - 1);
    }

    public List<List<SportReportBeans.RecordBean>> getData() {
        return data;
    }

    public void notifyFragment(int pos) {
        // pos must be below fmList.size(), otherwise
        // get throws before the null check.
        Fragment fm = fmList.get(pos);
        if (fm != null) {
            fmList.get(pos).notifyData();
        }
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {


        FmSportVp fmSportVp = new FmSportVp(maxHeight, tag, position, data.get(position));
        fmSportVp.setOnChartItemClickListener(this);
        // Pads with nulls so set can work. Creating position 3 first leaves slots 0 to 2 null.
        while (fmList.size() <= position) {
            fmList.add(null);
        }
        fmList.set(position, fmSportVp);
        return fmSportVp;
    }

    @Override
    public long getItemId(int position) {
        // Extends the id list up to this position. For example, ids 0, 1, 2 before a reset become
        // 3, 4, 5 after it, because nextItemId is never reset.
        while (itemIds.size() <= position) {
            itemIds.add(nextItemId++);
        }
        return itemIds.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // An id counts only if it is still in itemIds and its index is below the current page
        // count.
        int index = itemIds.indexOf(itemId);
        return index >= 0 && index < getItemCount();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onFmChartClickListener(int fmPage, int chartPosition) {
        // Passes the page number and the chart position inside that page straight through.
        if (onChartItemClickListener != null) {
            onChartItemClickListener.onChartItemClickListener(fmPage, chartPosition);
        }
    }

    public interface OnChartItemClickListener {
        void onChartItemClickListener(int fmPage, int chartPosition);
    }

}
