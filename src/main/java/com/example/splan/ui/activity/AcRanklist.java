/*
 * Shows four leaderboards, total, month, week and day, one fragment each, switched by a custom tab
 * bar. The activity acts as its own fragment generator: it builds an FmRankList for a tag and
 * places every one in the same container. Each tab position indexes the same place in the tag,
 * title and colour arrays. Fragments report whether the top bar should look transparent. The
 * activity then recolours the back button and tabs and remembers that colour per tab, so switching
 * tabs brings back the colour that tab last had.
 */
package com.example.splan.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.RankListTabLayout;
import com.example.splan.ui.fragment.FmRankList;
import com.example.splan.ui.fragment.IFragmentGenerator;

public class AcRanklist extends AcUiBase implements IFragmentGenerator, RankListTabLayout.RankListTabClickListener, FmRankList.OnTopBarTransparentListener {

    @BindView(R.id.mib_rank_list_back)
    MyImageButton backMib;
    @BindView(R.id.rank_tab)
    RankListTabLayout rankListTabLayout;

    /**
     * Parallel arrays of four: position i of the tab bar maps to tags[i], titles[i] and
     * tab_select_colors[i], so a tab position outside 0 to 3 would overflow them.
     */
    private String[] tags = {"rank_list_total","rank_list_month","rank_list_week","rank_list_day"};
    private String[] titles = {"总榜","月榜","周榜","日榜"};
    /**
     * Per-tab selected colour, starting dark for all four and changed to green or back by
     * onTouBarTransparentListener.
     */
    private int[] tab_select_colors = {0xFF232323,0xFF232323,0xFF232323,0xFF232323};


    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {


        tryAutoConfigFragmentGenerator();
        // The activity registers itself as generator before the first switch, which opens the
        // total board, tags[0].
        configiFragmentGenerator(this);
        doSwitchFragmentWithTag(tags[0]);
        rankListTabLayout.setTabs(titles);
        rankListTabLayout.setTabClickListener(this);

        backMib.setMyIbClickListener(view -> finish());
    }

    @Override
    public Fragment onCreateFragmentWithTag(String tag) {
        FmRankList instance = new FmRankList(tag);
        instance.setTopBarTransparentListener(this);
        return instance;
    }

    @Override
    public int getFragmentContainerId(String tag) {
        return R.id.fl_rank_list;
    }

    @Override
    public void rankListTabClickListener(RankListTabLayout rankListTabLayout, int position) {
        doSwitchFragmentWithTag(tags[position]);
        // Restores the colour last recorded for this tab, with the same translucent black as the
        // second colour.
        this.rankListTabLayout.notifyColor(tab_select_colors[position],0x66000000);
    }

    @Override
    public void onTouBarTransparentListener(boolean isTransparent, int position) {
        if(isTransparent){
            // Skips the redraw when the tabs already use the dark colour, so repeated scroll
            // reports do not reset the backgrounds.
            if(rankListTabLayout.getCurColor()==0xFF232323)return;
            backMib.setBg(R.drawable.view_white_tu_bottom_shadow,R.drawable.view_white_ao_bg);
            rankListTabLayout.notifyColor(0xFF232323,0x66000000);
            // Records the colour under the reporting fragment's position, so returning to that tab
            // later shows the same look.
            tab_select_colors[position] = 0xFF232323;
        }else{
            // Same guard for the green state: nothing is redrawn if the tabs are already green.
            if(rankListTabLayout.getCurColor()==0xFF6BA800)return;
            backMib.setBg(R.drawable.view_white_tu_bg,R.drawable.view_white_ao_bg);
            rankListTabLayout.notifyColor(0xFF6BA800,0x66000000);
            tab_select_colors[position] = 0xFF6BA800;
        }
    }

}
