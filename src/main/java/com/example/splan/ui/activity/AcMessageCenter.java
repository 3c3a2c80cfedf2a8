/*
 * Shows the message center screen: a three-tab bar over one fragment container, where tab index 0,
 * 1 and 2 each map to a tag string and to an FmMessageCenter built with that same index. The
 * starting tab comes from the "tag" extra given to launch. Tab clicks and EventBus events from
 * JPush both end in doSwitchFragmentWithTag. The EventBus registration made in init is removed in
 * onDestroy.
 */
package com.example.splan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTabLayoutFinal;
import com.example.splan.coustom.view.TagTextView;
import com.example.splan.ui.fragment.FmMessageCenter;
import com.example.splan.ui.fragment.IFragmentGenerator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息中心
 */

public class AcMessageCenter extends AcUiBase implements IFragmentGenerator,MyTabLayoutFinal.MyTabLayoutItemClickListener {

    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;
    @BindView(R.id.tv_top_bar_tag)
    TagTextView tagTv;
    @BindView(R.id.mtl_message_center)
    MyTabLayoutFinal msgMtl;

    /**
     * These tag strings name the three fragments; the same strings arrive as the launch extra and
     * as the EventBus action, so senders must use exactly these values for the switches to match.
     */
    private final String FRAGMENT_ZAN = "fragment_zan";
    private final String FRAGMENT_COMMENT = "fragment_comment";
    private final String FRAGMENT_SYSTEM = "fragment_system";

    String tag;

    /**
     * Set only when onCreateFragmentWithTag builds that fragment; the tab click handler treats a
     * non-null value as the fragment already existing.
     */
    private FmMessageCenter zanFm;
    private FmMessageCenter commentsFm;
    private FmMessageCenter SystemFm;

    /**
     * Tab titles, in tab position order: zan 0, comment 1, system 2.
     */
    private String[] tabs = new String[]{"赞与收藏", "评论", "系统"};

    /**
     * Does nothing for a null context. FLAG_ACTIVITY_NEW_TASK lets callers start this screen from
     * a context that is not an Activity. The tag selects the starting tab, and a null tag falls
     * back to the zan tab in init.
     */
    public static void launch(Context context,String tag){
        if(context!=null){
            Intent intent = new Intent(context, AcMessageCenter.class);
            intent.putExtra("tag",tag);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tryAutoConfigFragmentGenerator();
        configiFragmentGenerator(this);
        // A missing extra defaults to FRAGMENT_ZAN, so tag is never null for the string switch
        // below, which would throw on null.
        tag = getIntent().getStringExtra("tag")!=null ? getIntent().getStringExtra("tag") : FRAGMENT_ZAN;
        doSwitchFragmentWithTag(tag);

        // Highlights the tab whose index matches the fragment just shown; a tag outside the three
        // cases leaves setTabs uncalled here.
        switch (tag){
            case FRAGMENT_ZAN:
                msgMtl.setTabs(tabs,0);
                break;

            case FRAGMENT_COMMENT:
                msgMtl.setTabs(tabs,1);
                break;

            case FRAGMENT_SYSTEM:
                msgMtl.setTabs(tabs,2);
                break;
        }

        tagTv.setTagText("消息").visible();
        msgMtl.setItemClickListener(this);
        backMib.setMyIbClickListener(view -> finish());

        // Registered here and unregistered in onDestroy, so onEvent only fires while the activity
        // is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public Fragment onCreateFragmentWithTag(String tag) {

        // Each fragment gets the index of its tab position and is kept in its field; an unknown
        // tag returns null.
        switch (tag) {
            case FRAGMENT_ZAN:
                zanFm = new FmMessageCenter(0);
                return zanFm;

            case FRAGMENT_COMMENT:
                commentsFm = new FmMessageCenter(1);
                return commentsFm;

            case FRAGMENT_SYSTEM:
                SystemFm = new FmMessageCenter(2);
                return SystemFm;
        }
        return null;
    }

    @Override
    public void tabLayoutItemClickListener(MyTabLayoutFinal mtlf, int position) {
        // When the fragment for the clicked tab already exists, its title is written back to the
        // plain text and the bar is redrawn before switching. Any position other than 0 to 2 is
        // ignored.
        switch (position) {
            case 0:
                if (zanFm != null) {
                    tabs[0] = "赞与收藏";
                    setTabs(tabs);
                }

                doSwitchFragmentWithTag(FRAGMENT_ZAN);
                break;

            case 1:
                if (commentsFm != null) {
                    tabs[1] = "评论";
                    setTabs(tabs);
                }

                doSwitchFragmentWithTag(FRAGMENT_COMMENT);

                break;

            case 2:
                if (SystemFm != null) {
                    tabs[2] = "系统";
                    setTabs(tabs);
                }

                doSwitchFragmentWithTag(FRAGMENT_SYSTEM);
                break;
        }
    }

    /**
     * Replaces the stored array and redraws the bar; the callers here pass the same array instance
     * they just edited.
     */
    public void setTabs(String [] tabs){
        this.tabs = tabs;
        msgMtl.refreshTabs(tabs);
    }

    @Override
    public int getFragmentContainerId(String tag) {
        return R.id.fl_message_center;
    }

    @Subscribe
    public void onEvent(EventBean bean){
        // Reacts only to beans sent from "JPush" to "AcMessageCenter", and the action must be one
        // of the tag strings, so anything else is ignored. The tab selection moves only when it
        // differs, then the matching fragment is shown. For example, action fragment_comment while
        // tab 0 is current selects tab 1 and shows the comment fragment.
        if(bean != null && bean.getFrom().equals("JPush") && bean.getTo().equals("AcMessageCenter")){

            switch (bean.getAction()){
                case FRAGMENT_ZAN:
                    if(msgMtl.getCurPos() != 0){
                        msgMtl.setPosSelect(0);
                    }
                    doSwitchFragmentWithTag(FRAGMENT_ZAN);
                    break;

                case FRAGMENT_COMMENT:
                    if(msgMtl.getCurPos() != 1){
                        msgMtl.setPosSelect(1);
                    }
                    doSwitchFragmentWithTag(FRAGMENT_COMMENT);
                    break;

                case FRAGMENT_SYSTEM:
                    if(msgMtl.getCurPos() != 2){
                        msgMtl.setPosSelect(2);
                    }
                    doSwitchFragmentWithTag(FRAGMENT_SYSTEM);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in init; without it the bus keeps a reference
        // to this finished activity and keeps calling onEvent.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
