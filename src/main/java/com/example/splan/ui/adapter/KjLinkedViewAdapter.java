/*
 * Draws one KclViewC bar per sport record across the screen width. Each bar's height is its kj
 * value relative to maxKj, and records not yet due are greyed and cannot be tapped. One record is
 * selected at a time. The first bean bound with select set becomes the default selection, a tap
 * moves the selection and reports it, and recoverDefaultSelect restores the default. notifyData
 * clears the selection tracking before new data is bound, and setMaxKj and setMaxHeight should be
 * called before binding so the bars scale.
 */
package com.example.splan.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.splan.R;
import com.example.splan.bean.SportReportBeans;
import com.example.splan.coustom.view.KclViewC;
import com.example.splan.utils.ScreenUtils;

import java.util.List;

/**
 * 运动列表数据
 */
public class KjLinkedViewAdapter extends CommonAdapter<SportReportBeans.RecordBean> {

    /**
     * The bar drawn as selected, kept so a later tap can deselect it without a rebind.
     */
    private KclViewC lastKclView = null;
    private OnKjLinkedItemClickListener onKclViewClick;
    boolean first_select = true;
    /**
     * last_select_pos, cur_pos and first_select_pos use -1 to mean no selection yet.
     */
    private int last_select_pos = -1;
    /**
     * Divisor for bar height. If it is 0, the ratio becomes infinite or NaN.
     */
    float maxKj = 0;
    int maxHeight = 0;
    int tag;
    int cur_pos = -1;
    private int first_select_pos;
    private int gap = ScreenUtils.dp2px(17);

    public KjLinkedViewAdapter(Context context,int layoutID) {
        super(context, layoutID, null);
    }

    public void setKclViewClickListener(KjLinkedViewAdapter.OnKjLinkedItemClickListener onKclViewClick){
        this.onKclViewClick = onKclViewClick;
    }

    public interface OnKjLinkedItemClickListener{
        public void onKjLinkedItemClickListener(List<SportReportBeans.RecordBean> tdb, int pos);
    }

    public void notifyData(List<SportReportBeans.RecordBean> data) {
        cur_pos = -1;
        last_select_pos = -1;
        first_select_pos=-1;
        first_select = true;
        setData(data);
    }

    @Override
    public void convert(ViewHolder holder, SportReportBeans.RecordBean beans) {



        KclViewC kclViewC = holder.getView(R.id.kcl_item_sport_chart);
        // Bars split the screen width minus 20dp evenly. For example, a 1080px screen at 3x
        // density with 7 records gives (1080-60)/7 = 145px per bar.
        kclViewC.setLayoutParams(new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dp2px(20))/getItemCount(), ViewGroup.LayoutParams.MATCH_PARENT));
        kclViewC.setEnabled(!beans.isNot_yet_due());
        kclViewC.setFocusable(!beans.isNot_yet_due());
        // The height ratio is kj divided by maxKj. For example, 300 out of a maximum of 600 gives
        // a half-height bar.
        kclViewC.setMaxHeight(maxHeight)
                .setKj(Float.parseFloat(beans.getKj().getVal()))
                .setBottomTv(beans.getName())
                .setViewHeight(Float.parseFloat(beans.getKj().getVal())/maxKj)
                .setNoYetDue(beans.isNot_yet_due())
                .setSelect(beans.isSelect());

        // Only the first selected bean bound after a reset fixes the default position. Later binds
        // of a selected bean only update lastKclView.
        if(beans.isSelect()){
            lastKclView =   kclViewC;
            if(first_select){
                cur_pos = holder.getCurPosition();
                first_select_pos =cur_pos;
                last_select_pos = cur_pos;
                first_select = false;
            }
        }

        holder.itemView.setOnClickListener(view -> {

            // Taps on the current bar or on a not-yet-due bar are ignored, so the listener does
            // not fire again.
            if(kclViewC.isSelect()||kclViewC.isNot_yet_due()) {
                return;
            }
            // Clears the old bean's flag so that rebinds do not show two selected bars.
            if(last_select_pos!=-1) {
                getData().get(cur_pos).setSelect(false);
            }
            last_select_pos=cur_pos= holder.getCurPosition();

            if(lastKclView!=null) {
                lastKclView.setSelect(false);
            }

            getData().get(last_select_pos).setSelect(true);

            lastKclView = kclViewC;
            kclViewC.setSelect(true);
            if(onKclViewClick!=null){
                onKclViewClick.onKjLinkedItemClickListener(getData(), holder.getCurPosition());
            }

        });
        // For the row at cur_pos a click is simulated. If its bar is already selected, the click
        // returns at the first check, so the listener is called directly only when this row is the
        // default selection.
        if(cur_pos==holder.getCurPosition()){
            holder.itemView.performClick();
            if(first_select_pos==cur_pos){
                if(onKclViewClick!=null){
                    onKclViewClick.onKjLinkedItemClickListener(getData(), holder.getCurPosition());
                }
            }
        }

    }

    /**
     * The setters return the adapter so they can be chained before data is set.
     */
    public KjLinkedViewAdapter setMaxKj(float maxKj) {
        this.maxKj = maxKj;
        return this;
    }

    public KjLinkedViewAdapter setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * Passing true lets the next selected bean that is bound become the default again.
     */
    public  KjLinkedViewAdapter setFirstSelect(boolean is_first_select){
        this.first_select = is_first_select;
        return this;
    }
    public KjLinkedViewAdapter setIndex(int tag){
        this.tag = tag;
        return this;
    }

    /**
     * 17dp converted to pixels.
     */
    public int getGap() {
        return gap;
    }

    public void recoverDefaultSelect(){
        // Does nothing if the selection is still the initial one. Otherwise it clears the current
        // bean, restores the initial one and re-arms first_select before a full refresh.
        if(last_select_pos == first_select_pos) return;
        first_select = true;
        getData().get(last_select_pos).setSelect(false);
        // When no default was ever recorded, the current bar is only cleared and nothing is
        // reselected.
        if(first_select_pos != -1) getData().get(first_select_pos).setSelect(true);
        cur_pos = last_select_pos = first_select_pos;
        notifyDataSetChanged();
    }
}
