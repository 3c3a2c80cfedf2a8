/*
 * Shows a horizontally scrolling strip of day cells, seven to a screen width, built from a list of
 * plan entries, and keeps one entry selected. setDatas loads the list, selects the entry shown as
 * "今日" and reports it to the listener. Later taps in the adapter, notifyClick and replaceData all
 * move or refresh the selection through the shared lastPick index. The adapter reads the outer
 * datas and plan_used fields directly, so after changing them a notify call on the adapter is
 * needed before the cells show it.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.splan.R;
import com.example.splan.bean.PlanInfoBean;
import com.example.splan.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SPlanCalendarView extends LinearLayout {
    private Context mContext;
    private LinearLayoutManager layoutManager;
    private CalendarAdapter calendarAdapter;
    private List<PlanInfoBean.PlanContent> datas = new ArrayList<>();

    private RecyclerView mRv;
    private boolean plan_used; //该功能是否被激活
    private OnCalendarItemClickListener onCalendarItemClickListener = null;
    /**
     * Index into datas of the selected cell. It starts at 0, so refreshData, replaceData and
     * notifyClick act on the first entry until setDatas or a tap changes it.
     */
    private int lastPick = 0;
    boolean first_show = true;
    SnapToBlock snapToBlock;

    public SPlanCalendarView(Context context) {
        super(context);
        init(context);
    }

    public SPlanCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors run init, so mRv and calendarAdapter are set either way.
        init(context);
    }

    public void setOnCalendarItemClickListener(OnCalendarItemClickListener onCalendarItemClickListener) {
        this.onCalendarItemClickListener = onCalendarItemClickListener;
    }

    /**
     * Each entry whose date_show is "今日" becomes selected, updates lastPick and fires the
     * listener, so with several matches the last one wins. With none, lastPick keeps its previous
     * value. Returns that index after scrolling the list to position 7.
     */
    public int setDatas(List<PlanInfoBean.PlanContent> datas, boolean plan_used) {
        this.datas = datas;
        this.plan_used = plan_used;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getDate_show().equals("今日")) {
                lastPick = i;
                datas.get(i).setSelect(true);
                if (onCalendarItemClickListener!=null){
                    onCalendarItemClickListener.calendarItemClickListener(lastPick, datas.get(i).getDate(), datas.get(i).getType());
                }
            }
        }
        first_show = false;
        // Height is recomputed here because plan_used may have changed, and the adapter would
        // otherwise keep the height taken when holders were created.
        calendarAdapter.invalidateView();
        calendarAdapter.notifyDataSetChanged();
        mRv.scrollToPosition(7);
        return lastPick;
    }

    /**
     * The new list is marked selected at the old lastPick index, so it must have at least lastPick
     * + 1 entries. txLate is not read.
     */
    public void refreshData(List<PlanInfoBean.PlanContent> datas,int txLate) {
        this.datas = datas;
        datas.get(lastPick).setSelect(true);
        calendarAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the selected entry in place and forces its selected flag, so the cell keeps its
     * highlight after the redraw.
     */
    public void replaceData(PlanInfoBean.PlanContent data){
        if (datas != null) {
            data.setSelect(true);
            datas.set(lastPick, data);
            calendarAdapter.notifyItemChanged(lastPick);
        }
    }

    /**
     * 通知子view数据改变
     */
    public void notifyClick(int position) {
        // Clears the old cell before marking the new one. If position equals lastPick, both steps
        // hit the same entry and it ends up selected. Unlike a tap, this does not call the
        // listener.
        datas.get(lastPick).setSelect(false);
        calendarAdapter.notifyItemChanged(lastPick);

        datas.get(position).setSelect(true);
        calendarAdapter.notifyItemChanged(position);
        lastPick = position;
    }

    /**
     * Scrolls six items past the selection in the chosen direction. scrollToPosition only brings
     * that item into view, and lastPick stays unchanged.
     */
    public void switchPos(boolean l2r){
        if (l2r){
            mRv.scrollToPosition(lastPick+6);
        }else {
            mRv.scrollToPosition(lastPick-6);
        }
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added, so layout attributes on the XML root are not
        // applied by the inflater.
        View v= inflater.inflate(R.layout.layout_splan_calendar, null);
        addView(v);
        setFocusable(true);
        setFocusableInTouchMode(true);

        initData();
        mRv = v.findViewById(R.id.rv_splan_calendar);
        layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        mRv.setLayoutManager(layoutManager);
        calendarAdapter = new CalendarAdapter();
        mRv.setAdapter(calendarAdapter);
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //view为每个Item布局，parent为recyclerview
                int pos = parent.getChildLayoutPosition(view);//获取item的position
                // Positions 0, 7, 14 and so on get a 5dp left inset, marking the start of each
                // group of seven days.
                if (pos%7==0){//每组第一个给左边留空白
                    outRect.left = ScreenUtils.dp2px(5);
                }
            }
        });
        // Snap helper built with 8 and attached to the list; its paging behaviour comes from that
        // class.
        snapToBlock = new SnapToBlock(8);
        snapToBlock.attachToRecyclerView(mRv);
        try {
            // Reaches RecyclerView's private maximum fling velocity by reflection and sets it to
            // 1000. If the field cannot be found or set, the exception is printed and the default
            // stays.
            Field field=mRv.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            //重新设置
            field.set(mRv, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int currentPos(){
        return lastPick;
    }

    private void initData() {

    }

    public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder>{
        int width,height;
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_splan_calendar,null);
            // Seven cells share the screen width minus 12dp, using integer division. For example,
            // a 1080px screen where 12dp is 36px gives (1080 - 36) / 7 = 149px per cell. Width is
            // stored on the adapter, so each bind uses the size from the latest holder creation.
            width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(12)) / 7;
            height = ScreenUtils.dp2px(plan_used?85:55);
            return new ViewHolder(view);
        }

        private void invalidateView(){
            height = ScreenUtils.dp2px(plan_used?85:55);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(width, height);
            holder.rootLl.setLayoutParams(constraintParams);
            // When the feature is active, only type 1 entries show the tag, and INVISIBLE keeps
            // its space so the cells line up. Otherwise the tag takes no space.
            if (plan_used) holder.tagIv.setVisibility(datas.get(position).getType() == 1?View.VISIBLE:View.INVISIBLE);
            else holder.tagIv.setVisibility(View.GONE);

            // The icon is done or not-done by completion state, and green or white by selection,
            // giving four variants.
            if (datas.get(position).getType() == 1){
                if (datas.get(position).isIs_complete()){
                    holder.tagIv.setImageResource(datas.get(position).isSelect()?R.mipmap.ic_calendar_done_green:R.mipmap.ic_calendar_done_white);
                }else {
                    holder.tagIv.setImageResource(datas.get(position).isSelect()?R.mipmap.ic_calendar_notdone_green:R.mipmap.ic_calendar_notdone_white);
                }
            }

            holder.weekTv.setText(datas.get(position).getDate_week());
            holder.dateTv.setText(String.valueOf(datas.get(position).getDate_show()));
            holder.bgView.setVisibility(datas.get(position).isSelect()?View.VISIBLE:View.GONE);
            // Selected cells use green text over the visible background; the others use white.
            holder.dateTv.setTextColor(datas.get(position).isSelect()?0xFF6BA800:0xFFFFFFFF);
            holder.weekTv.setTextColor(datas.get(position).isSelect()?0xFF6BA800:0xFFFFFFFF);
            // position is captured at bind time. A tap on the already selected cell does nothing.
            // A move redraws both cells, then the listener gets the new index, date and type.
            holder.rootLl.setOnClickListener(v -> {
                if (lastPick != position) {
                    datas.get(lastPick).setSelect(false);
                    notifyItemChanged(lastPick);
                    datas.get(position).setSelect(true);
                    notifyItemChanged(position);
                    lastPick = position;
                    if (onCalendarItemClickListener != null) {
                        onCalendarItemClickListener.calendarItemClickListener(lastPick, datas.get(position).getDate(), datas.get(position).getType());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return datas == null || datas.size() == 0?0:datas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView weekTv,dateTv;
            private ConstraintLayout rootLl;
            private View bgView;
            private ImageView tagIv;

            public ViewHolder(@NonNull View root) {
                super(root);
                rootLl = root.findViewById(R.id.cl_calendar_root);
                bgView = root.findViewById(R.id.view_calendar_bg);
                dateTv = root.findViewById(R.id.tv_calendar_date);
                weekTv = root.findViewById(R.id.tv_calendar_week);
                tagIv = root.findViewById(R.id.iv_calendar_tag);
            }
        }
    }
}
