/*
 * Shows a horizontally scrolling chart of records. A RecyclerView holds items bound by
 * KjLinkedViewAdapter. An item decoration draws two polylines over them, one from each record's
 * time value and one from its weight value, with a marker drawable on the selected record. setData
 * fixes the axis maxima and then gives the same list to the adapter and the decoration. The
 * decoration looks up records by each attached child's layout position, so both must hold the same
 * list. Item clicks return through the adapter listener and go on to OnKjItemClick.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.splan.R;
import com.example.splan.bean.SportReportBeans;
import com.example.splan.ui.adapter.KjLinkedViewAdapter;
import com.example.splan.utils.ScreenUtils;

import java.util.List;

/**
 * 运动能耗自定义表格 (秒 千卡 重量)
 */
public class KjLinkedView extends LinearLayoutCompat implements KjLinkedViewAdapter.OnKjLinkedItemClickListener{

    private int tag;
    /**
     * setData replaces a zero or negative maximum with 100, so getPointY never divides a value by
     * zero.
     */
    private float maxKj;
    private float maxWeight;
    private float maxTime;
    private Drawable drawableOne;
    private int lineOneColor;
    private Drawable drawableTwo;
    private int lineTwoColor;

    private RecyclerView mRecyclerView;//recycler容器
    private KjLinkedViewAdapter mAdapter;//recycler适配器
    private LinkedViewDecoration mDecoration; //recycler 的折线图

    /**
     * When false, onInterceptTouchEvent keeps every touch from reaching the items.
     */
    private boolean mClickable;          //是否可以点击
    private LoadPreviousPageListener mLoadPreviousPageListener;//加载更多监听
    /**
     * Passed to the adapter in setNodeData so items are sized against it.
     */
    private int maxHeight = 0;
    private OnKjItemClick onKjItemClick;
    private int nodeGap;

    public KjLinkedView(Context context) {
        super(context);
    }

    public KjLinkedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KclLinkedView);
        mClickable = typedArray.getBoolean(R.styleable.KclLinkedView_item_clickable, true);
        lineOneColor = typedArray.getColor(R.styleable.KclLinkedView_line_one_color, 0xFF6BA800);
        lineTwoColor = typedArray.getColor(R.styleable.KclLinkedView_line_one_color, 0xFFCEEB4F);
        drawableOne = typedArray.getDrawable(R.styleable.KclLinkedView_drawable_one);
        drawableTwo = typedArray.getDrawable(R.styleable.KclLinkedView_drawable_two);
        nodeGap = (int)typedArray.getDimension(R.styleable.KclLinkedView_node_gap, ScreenUtils.dp2px(50));
        typedArray.recycle();
        initView();
    }

    public KjLinkedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setOnKjItemClick(OnKjItemClick onKjItemClick) {
        this.onKjItemClick = onKjItemClick;
    }

    /**
     * mData must not be empty: nodeGap is kcl_width divided by the list size, and an integer
     * division by zero throws ArithmeticException. maxKj reaches the adapter before setNodeData,
     * so items are bound with the new maximum.
     */
    public void setData(int tag,float max_time,float max_kj,float max_weight,int kcl_width, int kclHeight, List<SportReportBeans.RecordBean> mData) {
        this.maxTime=max_time>0?max_time:100;
        this.maxKj=max_kj>0?max_kj:100;
        this.maxWeight=max_weight>0?max_weight:100;
        this.nodeGap=kcl_width/mData.size();
        this.maxHeight=kclHeight;
        this.tag=tag;
        mAdapter.setMaxKj(maxKj);
        setNodeData(mData);

    }

    private void initView() {
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setClipToPadding(false);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mRecyclerView, lp);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        // With reverse layout the first item sits at the right end. The decoration pairs each
        // attached child with the data item at that child's position.
        manager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        mAdapter = new KjLinkedViewAdapter(getContext(), R.layout.item_sport_chart_c);
        mAdapter.setKclViewClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // 添加修饰器
        mDecoration = new LinkedViewDecoration();
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // True when the content is wider than the viewport and the scroll offset is 0.
                // Every scroll event that ends at that edge passes the test, so onLoad can be
                // called more than once.
                if (recyclerView.computeHorizontalScrollRange() > recyclerView.computeHorizontalScrollExtent() && recyclerView.computeHorizontalScrollOffset() == 0) {
                    if (mLoadPreviousPageListener != null) {
                        mLoadPreviousPageListener.onLoad();
                    }
                }
            }

        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the default pass, the measured height is replaced with the RecyclerView's own, so
        // this view wraps its chart while taking the full width its parent offers.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View childView = getChildAt(0);
        if (childView != null) {
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            int measuredHeight = childView.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight );
        }
    }

    public void notifyDataSetChanged() {
        // 适配器数据发生变化的时候调用里面的notifyDataSetChanged()
        mAdapter.notifyDataSetChanged();
    }

    public void setNodeData(List<SportReportBeans.RecordBean> data) {
        mDecoration.setData(data);
        mAdapter.setData(data);
        mAdapter.setMaxHeight(maxHeight);
        // Setting the adapter again discards the current item views and rebinds every item with
        // the new data and maximum height.
        mRecyclerView.setAdapter(mAdapter);
    }

    public void notifyData(List<SportReportBeans.RecordBean> newData) {
        // Removing and re-adding the decoration makes the RecyclerView lay out and redraw, so the
        // lines follow newData.
        mRecyclerView.removeItemDecoration(mDecoration);
        mDecoration.setData(newData);
        mRecyclerView.addItemDecoration(mDecoration);
        mAdapter.notifyData(newData);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting sends every touch to this view instead of the items, which turns off item
        // clicks when the view is not clickable.
        return !mClickable || super.onInterceptTouchEvent(ev);
    }

    public void setLoadPreviousPageListener(LoadPreviousPageListener loadPreviousPageListener) {
        mLoadPreviousPageListener = loadPreviousPageListener;
    }

    @Override
    public void onKjLinkedItemClickListener(List<SportReportBeans.RecordBean> newData,int position) {
        if(onKjItemClick!=null){
            onKjItemClick.onKjItemClick(position);
        }
        mDecoration.setData(newData);
        mDecoration.onDrawOver(new Canvas(), mRecyclerView, new RecyclerView.State() );
    }

    /**
     * Returns how far above an item's bottom edge a value is plotted. The value's share of
     * maxnumber is scaled to 88.5% of height, then raised by 26dp if the result is under 26dp and
     * by 11dp otherwise. A zero value sits exactly 26dp up. For height 1000, value 50 and maximum
     * 100, s is 0.4425 and the point lies 442.5 px plus 11dp above the bottom.
     */
    public float getPointY(int height, float vlu,float maxnumber){
        float s= (vlu/maxnumber)*0.885f;
        float tmpheight=0;
        if(s==0){
            tmpheight=ScreenUtils.dp2px(26);
            float p_y=(height*s)+tmpheight;
            return p_y;
        }else{
            tmpheight=ScreenUtils.dp2px(26);
            float p_y=(height*s);
            if(p_y < tmpheight){
                p_y+=ScreenUtils.dp2px(26);
            }else{
                p_y+=ScreenUtils.dp2px(11);
            }
            return p_y;
        }
    }
    // 添加到recycler的装饰器
    private class LinkedViewDecoration extends RecyclerView.ItemDecoration {

        /**
         * Must be the list the adapter shows, because each child's layout position indexes into
         * it.
         */
        private List<SportReportBeans.RecordBean> decorationData;
        /**
         * Shared by both charts, so each draw sets its own color first. The shadow layer set for
         * the first chart stays on the paint for the second.
         */
        private Paint paint;


        LinkedViewDecoration() {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(ScreenUtils.dp2px(2));
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
        }

        public void setData(List<SportReportBeans.RecordBean> data) {
            decorationData = data;
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);

            // Time is drawn before weight, and each chart draws its markers after its line so they
            // sit on top.
            drawTimeChart(c, parent);
            drawWeightChart(c,parent);
        }

        //画秒数
        private void drawTimeChart(Canvas c, RecyclerView parent) {

            int childCount = parent.getChildCount();
            int parentHeight = parent.getHeight();

            paint.setColor(lineTwoColor);
            Path path = new Path();

            //画折线
            for (int a = 0; a < childCount; a++) {
                final View view = parent.getChildAt(a);
                // A null or non-numeric value throws from parseFloat.
                SportReportBeans.RecordBean beans = decorationData.get(parent.getChildLayoutPosition(view));
                // x is the child's horizontal center; y is measured up from the child's bottom
                // edge by getPointY.
                float p_x = view.getRight() - (view.getWidth() / 2f);
                float p_y = view.getBottom() - getPointY(parentHeight,Float.parseFloat( beans.getTime().getVal()),maxTime);

                // The path starts at the first attached child whatever its due state. Later
                // records add a vertex only when they are due. The path is stroked only on
                // reaching the last child, so with a single attached child no line is drawn.
                if (a == 0) {
                    // 设置起始坐标点
                    path.moveTo(p_x, p_y);
                } else if (a == childCount - 1) {
                    // 是最后一个点，设置阴影
                    if(!beans.isNot_yet_due()){
                        path.lineTo(p_x, p_y);
                    }
                    paint.setShadowLayer(ScreenUtils.dp2px(3), 0, 0, 0x40000000);
                    c.drawPath(path, paint);
                } else {
                    if(!beans.isNot_yet_due()){
                        path.lineTo(p_x, p_y);
                    }
                }
            }

            //画点
            drawPoint(c,parent,false);

        }
        /**
         * Follows the same path rules as drawTimeChart, using weight values against maxWeight and
         * lineOneColor.
         */
        private void drawWeightChart(Canvas c, RecyclerView parent) {

            int childCount = parent.getChildCount();
            int parentHeight = parent.getHeight();

            Path path = new Path();
            paint.setColor(lineOneColor);
            //画折线
            for (int a = 0; a < childCount; a++) {
                final View view = parent.getChildAt(a);
                SportReportBeans.RecordBean beans = decorationData.get(parent.getChildLayoutPosition(view));
                float p_x = view.getRight() - (view.getWidth() / 2f);
                float p_y = view.getBottom() - getPointY(parentHeight,Float.parseFloat( beans.getWeight().getVal()),maxWeight);

                if (a == 0) {
                    // 设置起始坐标点
                    path.moveTo(p_x, p_y);
                } else if (a == childCount - 1) {
                    // 是最后一个点，设置阴影
                    if(!beans.isNot_yet_due()){
                        path.lineTo(p_x, p_y);
                    }
                    paint.setShadowLayer(ScreenUtils.dp2px(3), 0, 0, 0x40000000);
                    c.drawPath(path, paint);
                } else {
                    if(!beans.isNot_yet_due()) {
                        path.lineTo(p_x, p_y);
                    }
                }
            }
            drawPoint(c,parent,true);
        }
        /**
         * When is_model is true, it uses weight values and drawableOne; when false, time values
         * and drawableTwo. Only selected records get a marker, so the matching drawable_one or
         * drawable_two attribute must be set whenever an item can be selected.
         */
        private void drawPoint(Canvas c, RecyclerView parent,boolean is_model){
            //画点
            int childCount = parent.getChildCount();
            int parentHeight = parent.getHeight();
            for (int a = 0; a < childCount; a++) {
                final View view = parent.getChildAt(a);
                SportReportBeans.RecordBean beans = decorationData.get(parent.getChildLayoutPosition(view));
                float half_width = view.getWidth() / 2f;
                float half_height = view.getHeight() / 2f;
                float p_x = view.getRight() - half_width;
                float p_y = view.getBottom() - getPointY(parentHeight,Float.parseFloat(is_model?beans.getWeight().getVal():beans.getTime().getVal()),is_model?maxWeight:maxTime);
                if (beans.isSelect()) {
                    // 选中点的大小不超过子项的一半
                    float rect_width = is_model?drawableOne.getIntrinsicWidth() / 2:drawableTwo.getIntrinsicWidth() / 2;
                    rect_width = rect_width > half_width ? half_width : rect_width;
                    float rect_height = is_model?drawableOne.getIntrinsicHeight() / 2:drawableTwo.getIntrinsicHeight() / 2;
                    rect_height = rect_height > half_height ? half_height : rect_height;
                    if(is_model){
                        // The bounds are centered on the point and then moved right by 1dp.
                        drawableOne.setBounds((int)(p_x -  rect_width)+ScreenUtils.dp2px(1), (int)(p_y - rect_height), (int)(p_x + rect_width)+ScreenUtils.dp2px(1),(int)( p_y + rect_height));
                        drawableOne.draw(c);
                    }else{
                        drawableTwo.setBounds((int)(p_x -  rect_width)+ScreenUtils.dp2px(1), (int)(p_y - rect_height), (int)(p_x + rect_width)+ScreenUtils.dp2px(1),(int)( p_y + rect_height));
                        drawableTwo.draw(c);
                    }
                }
            }
        }
    }
    /**
     * 通过此接口对RecyclerView加载更多历史数据
     */
    public interface LoadPreviousPageListener {
        void onLoad();
    }

    /**
     * Receives the adapter position of the clicked item.
     */
    public interface OnKjItemClick {
        void onKjItemClick(int select_position);
    }

}
