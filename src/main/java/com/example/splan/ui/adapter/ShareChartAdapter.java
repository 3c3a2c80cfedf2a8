/*
 * Binds sport records as bar views in one horizontal row. setData stores the list width, maximum
 * bar height, maximum kcal and current tag, and convert reads them. convert spaces the bars, sets
 * each bar's height as a share of the maximum kcal, and highlights one item. In day mode that item
 * is today's; otherwise it is the last one. The highlighted item is also reported to the listener
 * during binding.
 */
package com.example.splan.ui.adapter;

import android.content.Context;

import com.example.splan.R;
import com.example.splan.bean.SportReportBean;
import com.example.splan.coustom.view.KclView;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.TimeStampUtils;

import java.util.List;

public class ShareChartAdapter extends CommonAdapter<SportReportBean.RecordBean> {
    private Context mContext;
    private OnChartItemClickListener onChartItemClickListener;
    private long today_timestamp;
    private String curTag;
    private int rv_width;
    int maxHeight = 0;
    float maxKcl = 0f;

    public ShareChartAdapter(Context context, int layoutId) {
        super(context, layoutId, null);
        mContext = context;

        // Current time in seconds.
        today_timestamp = System.currentTimeMillis() / 1000;
    }

    public void setOnChartItemClickListener(OnChartItemClickListener onChartItemClickListener) {
        this.onChartItemClickListener = onChartItemClickListener;
    }


    /**
     * Call this before binding: convert divides by maxKcl and compares against rv_width and
     * curTag.
     */
    public void setData(List<SportReportBean.RecordBean> data, int rv_width_, int maxHeight, float maxKcl, String curTag) {
        super.setData(data);
        rv_width = rv_width_;

        this.maxHeight = maxHeight;
        this.maxKcl = maxKcl;
        this.curTag = curTag;
    }


    @Override
    public void convert(ViewHolder holder, final SportReportBean.RecordBean info) {
        final KclView view = holder.getView(R.id.kcl_item_sport_chart);
        //设置 kcltview间距
        int d = view.getLayoutParams().width;
        // If all bars are wider than the list, only the end bars get a 5dp edge and the list
        // scrolls. Otherwise the spare width is spread between the bars. Example: rv_width 1000, d
        // 100, 5 items, and dp2px(5) giving 15 px. Then margin = (1000 - 500 - 30) / 4 = 117,
        // using integer division.
        if (d * getItemCount() > rv_width) {
            //说明当前需要滚动
            if (holder.getCurPosition() == 0) {
                holder.itemView.setPadding(ScreenUtils.dp2px(5), 0, 0, 0);
            } else if (holder.getCurPosition() == getData().size() - 1) {
                holder.itemView.setPadding(0, 0, ScreenUtils.dp2px(5), 0);
            } else {
                holder.itemView.setPadding(0, 0, 0, 0);
            }
        } else {
            int margin = getItemCount() > 1
                    ? ((rv_width - d * getItemCount()) - ScreenUtils.dp2px(5) - ScreenUtils.dp2px(5)) / (getItemCount() - 1)
                    : 0;
            if (holder.getCurPosition() == 0) {
                holder.itemView.setPadding(ScreenUtils.dp2px(5), 0, 0, 0);
            } else if (holder.getCurPosition() == getData().size() - 1) {
                holder.itemView.setPadding(margin, 0, ScreenUtils.dp2px(5), 0);
            } else {
                holder.itemView.setPadding(margin, 0, 0, 0);
            }
        }


        view.setBottomTv(info.getName());
        view.setMaxHeight(maxHeight);
        // Height as a share of the maximum: total "300" with maxKcl 600 gives 0.5. The total
        // string must parse as a float.
        view.setViewHeight(Float.valueOf(info.getTotal()) / maxKcl);

        view.setEnabled(false);


        if (curTag.equals(mContext.getResources().getString(R.string.sport_current_tag_day))) {
            // In day mode, the item whose date string equals today's start stamp is selected and
            // reported.
            if (info.getDate().equals(String.valueOf(TimeStampUtils.getDayStartStamp()))) {
                view.setNoYetDue(false).setSelect(true);

                if (onChartItemClickListener != null) {
                    // This runs each time the highlighted row is bound, so the listener can fire
                    // again on a rebind.
                    onChartItemClickListener.onChartClickListener(info);
                }
            } else {
                view.setNoYetDue(true).setSelect(false);
            }


        } else {
            // In other modes, the last item is always the selected one.
            if (holder.getCurPosition() == getItemCount() - 1) {
                view.setNoYetDue(false).setSelect(true);
                if (onChartItemClickListener != null) {
                    onChartItemClickListener.onChartClickListener(info);
                }
            } else {

                view.setNoYetDue(false).setSelect(false);
            }

        }


    }


}
