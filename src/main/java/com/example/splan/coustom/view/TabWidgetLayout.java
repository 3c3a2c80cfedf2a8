/*
 * Builds a horizontal bar of equally wide tabs, each inflated from one layout and mapped to its
 * Tab descriptor in the tabs map. Selecting a tab, whether by click, curSelect or defultSeclect,
 * swaps the tab's image resources between normal and selected variants and passes the tab's tag to
 * the listener. Views inside a tab are found by child position in the inflated ConstraintLayout: 0
 * is the background, 1 the icon and 3 the tip. The layout's child order must therefore match these
 * indexes. Tabs must be added before any selection call can find them.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.splan.R;

import java.util.HashMap;
import java.util.Map;

public class TabWidgetLayout extends LinearLayout implements View.OnClickListener {

    private Context context;
    private int size=0;
    /**
     * Keys are the inflated tab views and values their descriptors; as a HashMap it is iterated in
     * no tab order, and a tag shared by two tabs fires the listener once per match.
     */
    private Map<View,Tab> tabs;

    public TabWidgetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabWidgetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context=context;
        this.tabs = new HashMap<>();
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void addTab(Tab t){
        // Inflated with a null root, so layout params are set by hand; width 0 with weight 1 gives
        // every tab an equal share.
        View tabview = LayoutInflater.from(context).inflate(R.layout.tab_widget_layout, null);
        tabview.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT,1));
        ImageView src=tabview.findViewById(R.id.src);
        ImageView background = tabview.findViewById(R.id.background);
        TextView tv=tabview.findViewById(R.id.tv);
        MsgTipView tipView=tabview.findViewById(R.id.tip);

        background.setImageResource(t.back);
        src.setImageResource(t.src);
        tv.setText(t.name);

        tabview.setTag(t.getTag());
        tabview.setOnClickListener(this);
        addView(tabview);

        // The weight sum equals the tab count including this one, e.g. the third addTab sets 3.
        setWeightSum((tabs.size()+1) );
        tabs.put(tabview,t);
        tipView.setVisibility(t.tips?VISIBLE:GONE);
        size++;
    }

    /**
     * Gives only the matching tab its selected images and leaves the others untouched; a null tag
     * throws at tag.equals.
     */
    public void defultSeclect(String tag){
        for (View view:tabs.keySet()){
            if(tag.equals(tabs.get(view).tag)){
                if(tabs.get(view).sback!=0)
                    background(view).setImageResource(tabs.get(view).sback);
                src(view).setImageResource(tabs.get(view).ssrc);
                if(onTabSelectedListener!=null) onTabSelectedListener.onTabSelected(tag);
            }
        }
    }

    /**
     * The matching tab gets its selected images and every other tab is reset to normal; a resource
     * id of 0 means no background, so it is skipped.
     */
    public void curSelect(String tag){
        for (View view:tabs.keySet()){
            if(tag.equals(tabs.get(view).tag)){
                if(tabs.get(view).sback!=0)
                    background(view).setImageResource(tabs.get(view).sback);
                src(view).setImageResource(tabs.get(view).ssrc);
                if(onTabSelectedListener!=null) onTabSelectedListener.onTabSelected(tag);
            }else{
                if(tabs.get(view).back!=0)
                    background(view).setImageResource(tabs.get(view).back);
                src(view).setImageResource(tabs.get(view).src);
            }
        }
    }

    private ImageView background(View view) {
        // Casts assume the tab layout's root is a ConstraintLayout; any other root throws
        // ClassCastException.
        return (ImageView) ((ConstraintLayout) view).getChildAt(0);
    }

    private ImageView src(View view) {
        return (ImageView) ((ConstraintLayout) view).getChildAt(1);
    }

    /**
     * Counts addTab calls, equal to the map size because each call inflates a new view key.
     */
    public int tagSize(){
        return size;
    }

    /**
     * Stores the flag on the Tab as well, so the map stays in step with the shown tip at child
     * index 3.
     */
    public void setTabTipsShown(String tag,boolean show){
        for (View view:tabs.keySet()){
            if(tag.equals(tabs.get(view).tag)){
                tabs.get(view).tips=show;
                ((ConstraintLayout) view).getChildAt(3).setVisibility(tabs.get(view).tips?VISIBLE:GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(tabs.get(v).other_tab_change)
            for (View view:tabs.keySet()){
                if(tabs.get(view).back!=0)
                    background(view).setImageResource(tabs.get(view).back);
                src(view).setImageResource(tabs.get(view).src);
            }
        if(tabs.get(v).sback!=0)
        background(v).setImageResource(tabs.get(v).sback);
        src(v).setImageResource(tabs.get(v).ssrc);
        if(onTabSelectedListener!=null) onTabSelectedListener.onTabSelected(tabs.get(v).getTag());
    }

    OnTabSelectedListener onTabSelectedListener;

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public interface OnTabSelectedListener{
        void onTabSelected(String tag);
    }


    public static class Tab{
        public String tag;
        public String name;
        public int back=0;
        public int sback=0;
        public int src;
        public int ssrc;
        public boolean tips=false;
        public boolean other_tab_change=true;


        public Tab(String tag,String name,int src,int ssrc){
            this.tag=tag;
            this.name=name;
            this.src=src;
            this.ssrc=ssrc;
        }

        public Tab(String tag,String name,int src,int ssrc,boolean other_tab_change){
            this.tag=tag;
            this.name=name;
            this.src=src;
            this.ssrc=ssrc;
            this.other_tab_change = other_tab_change;
        }


        public Tab(String tag,String name,int back,int src,int sback,int ssrc) {
            this.tag=tag;
            this.name=name;
            this.back=back;
            this.src=src;
            this.sback=sback;
            this.ssrc=ssrc;
        }

        public String getTag() {
            return tag;
        }

        public String getName() {
            return name;
        }

        public void setTips(boolean tips) {
            this.tips = tips;
        }
    }

}
