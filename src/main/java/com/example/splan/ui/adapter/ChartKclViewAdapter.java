/*
 * Draws calorie bars for a chart from SportReportBean.RecordBean items, spacing them across the
 * screen width, disabling bars whose date is after now, and keeping one bar selected. The setters
 * (max kcal, max height, tag, index) are meant to be called before rows bind, because convert
 * divides by maxKcl and calls equals on curTag. During binding a default row is picked: today's
 * bar in day mode, otherwise the last bar. Binding that row clicks it programmatically, which
 * selects the bar, builds a period label from index and notifies the OnKclChangeListener.
 * recoverDefaultSelect moves the selection back to that default.
 */
package com.example.splan.ui.adapter;

import android.content.Context;

import com.example.splan.R;
import com.example.splan.bean.SportReportBean;
import com.example.splan.coustom.view.KclView;
import com.example.splan.ui.fragment.OnKclChangeListener;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.TimeStampUtils;

public class ChartKclViewAdapter extends CommonAdapter<SportReportBean.RecordBean> {

    /**
     * The bar view selected most recently; the next click clears it before selecting the new bar.
     */
    private KclView lastKclView = null;
    boolean first_select = true;
    /**
     * Only last_select_pos starts at -1; first_select_pos starts at 0 until a default row is
     * recorded.
     */
    private int first_select_pos,last_select_pos = -1;
    float maxKcl = 0;
    int maxHeight = 0;

    /**
     * Position to select; when a row with this position binds, convert clicks it.
     */
    int cur_pos = -1;

    /**
     * Captured in seconds when the adapter is built; bean dates are compared against it in
     * seconds.
     */
    private long today_timestamp = System.currentTimeMillis()/1000;

    private String sportTag;
    private String curTag;

    private OnKclChangeListener kclChangeListener;

    public void setOnKclChangeListener(OnKclChangeListener kclChangeListener) {
        this.kclChangeListener = kclChangeListener;
    }

    public ChartKclViewAdapter(Context context, int layoutId) {
        super(context, layoutId, null);
    }

    @Override
    public void convert(ViewHolder holder, SportReportBean.RecordBean bean) {

        KclView kclView = holder.getView(R.id.kcl_item_sport_chart);

        int view_width = kclView.getLayoutParams().width;

        //判断总宽度是否大于屏幕,大于设为0,小于平分剩余距离
        if(getItemCount() * view_width > ScreenUtils.getScreenWidth(mContext)){
            if(holder.getCurPosition() == 0){
                holder.itemView.setPadding(ScreenUtils.dp2px(17),0,0,0);
            }else if(holder.getCurPosition() == getData().size()-1){
                holder.itemView.setPadding(0,0,ScreenUtils.dp2px(15),0);
            }else {
                holder.itemView.setPadding(0,0,0,0);
            }
        }else {
            // Fewer bars than the screen can hold share the leftover width as left padding, e.g. a
            // 1080px screen with five 150px bars and margins of 51px and 45px gives
            // (1080-750-51-45)/4 = 58px. A single item gets 0, which avoids dividing by zero.
            int distance = getItemCount() > 1 ? (ScreenUtils.getScreenWidth(mContext) - view_width * getItemCount() - ScreenUtils.dp2px(17) - ScreenUtils.dp2px(15)) / (getItemCount()-1) : 0;
            if(holder.getCurPosition() == 0){
                holder.itemView.setPadding(ScreenUtils.dp2px(17),0,0,0);
            }else if(holder.getCurPosition() == getData().size()-1){
                holder.itemView.setPadding(distance,0,ScreenUtils.dp2px(15),0);
            }else {
                holder.itemView.setPadding(distance,0,0,0);
            }
        }

        // Bars dated after construction time are disabled, and the click handler ignores them.
        boolean not_yet_due = Long.parseLong(bean.getDate()) > today_timestamp;
        kclView.setEnabled(!not_yet_due);
        kclView.setFocusable(!not_yet_due);
        // Bar height is total/maxKcl, so with the default maxKcl of 0 the ratio becomes Infinity
        // or NaN.
        kclView
                .setMaxHeight(maxHeight)
                .setKcl(Float.parseFloat(bean.getTotal()))
                .setBottomTv(bean.getName())
                .setViewHeight(Float.parseFloat(bean.getTotal()) / maxKcl)
                .setNoYetDue(not_yet_due)
                .setSelect(bean.isSelect());
        //记录默认选中的条目
        //日
        if(curTag.equals(mContext.getResources().getString(R.string.sport_current_tag_day))){
            // In day mode the default is the row dated at the start of today; first_select keeps
            // only the first match.
            if(bean.getDate().equals(String.valueOf(TimeStampUtils.getDayStartStamp()))){
                if(first_select){
                    cur_pos = holder.getCurPosition();
                    first_select = false;
                    first_select_pos = cur_pos;
                }
            }
        }else if(holder.getCurPosition() == getItemCount()-1){
            if(first_select){
                cur_pos = holder.getCurPosition();
                first_select = false;
                first_select_pos = cur_pos;
            }
        }

        holder.itemView.setOnClickListener(v -> {
            if(!kclView.isSelect() && !kclView.isNot_yet_due()){
                // Records both the click target for re-binding and the last user selection
                // compared in recoverDefaultSelect.
                last_select_pos = cur_pos = holder.getCurPosition();
                if(lastKclView != null){
                    lastKclView.setSelect(false);
                }
                lastKclView = kclView;
                kclView.setSelect(true);

                // Index 3 compares the month start in milliseconds, 2 checks the same week in
                // milliseconds, and 1 compares today's start in seconds. Any other index leaves
                // sportTag as the previous click set it.
                switch (index){
                    case 3:
                        if(TimeStampUtils.getMonthBegin().equals(
                                Long.parseLong(bean.getDate())*1000
                        )){
                            sportTag = "本月";
                        }else {
                            sportTag = bean.getName();
                        }
                        break;
                    case 2:
                        if(TimeStampUtils.isSameWeek(Long.parseLong(bean.getDate()) * 1000,System.currentTimeMillis())){
                            sportTag = "本周";
                        }else {
                            // Week label runs from this date to the date
                            // TimeStampUtils.getFeatureDate derives from it.
                            sportTag = TimeStampUtils.getDateMonthAndDay(Long.parseLong(bean.getDate()))+"—"+ TimeStampUtils.getFeatureDate(Long.parseLong(bean.getDate()));
                        }
                        break;
                    case 1:
                        if(TimeStampUtils.getDayStartStamp().equals(Long.parseLong(bean.getDate()))){
                            sportTag = "今天";
                        }else {
                            sportTag = bean.getName();
                        }
                        break;
                }
                if (kclChangeListener != null) {
                    kclChangeListener.kclChangeListener(
                            holder.getCurPosition(),sportTag,bean.getDate(),
                            bean.getTime(), bean.getTotal(), bean.getDraw_num());
                }
            }
        });

        // Selecting the default row runs the click handler, so the listener also fires during
        // binding.
        if(cur_pos == holder.getCurPosition()){
            holder.itemView.performClick();
        }
    }

    public ChartKclViewAdapter setMaxKcl(float maxKcl) {
        this.maxKcl = maxKcl;
        return this;
    }

    public ChartKclViewAdapter setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ChartKclViewAdapter setFirstSelect(boolean first_select) {
        this.first_select = first_select;
        return this;
    }

    public ChartKclViewAdapter setcurTag(String curTag) {
        this.curTag = curTag;
        return this;
    }

    int index;
    public ChartKclViewAdapter setIndex(int index) {
        this.index = index;
        return this;
    }

    //恢复第一次的默认选择
    public void recoverDefaultSelect(){
        // Acts only when the user moved away from the default. It clears the select flag of the
        // last clicked bean and re-arms first_select, so the rebind records the default again and
        // clicks it.
        if(last_select_pos != first_select_pos){
            first_select = true;
            if(last_select_pos >= 0){
                getData().get(last_select_pos).setSelect(false);
            }
            notifyDataSetChanged();
        }
    }
}
