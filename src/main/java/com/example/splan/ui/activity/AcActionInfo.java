/*
 * Fetches action details for the given ids and course, turns each into a PlayerItem page of a
 * ViewPager2, and plays one shared VideoView inside whichever page is selected. startPlay moves
 * the player between page containers: it releases the player, detaches it, points it at the
 * preloaded URL and starts it again, and mCurPos records the page now playing. The page change
 * callback pauses preloading while the pager settles, resumes it when the pager is idle, keeps
 * trying to remove the scroll guide, and can finish the screen on the last page. The lifecycle
 * callbacks pause, resume and release the player.
 */
package com.example.splan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.dueeeke.videoplayer.ijk.IjkPlayer;
import com.dueeeke.videoplayer.player.VideoView;
import com.example.splan.R;
import com.example.splan.bean.ActDetailBean;
import com.example.splan.coustom.view.OnTiktokSeekTouchListener;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.MyObserver;
import com.example.splan.utils.Utils;
import com.example.splan.utils.tiktok.video.FastItemAdapter;
import com.example.splan.utils.tiktok.video.PlayerItem;
import com.example.splan.utils.tiktok.video.cache.PreloadManager;
import com.shxx.tiktok_live.utils.video.TikTokController;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AcActionInfo extends AcUiBase {

    @BindView(R.id.vp_action_info)
    ViewPager2 actionVp;

    private FastItemAdapter playerAdapter;
    /**
     * This list is filled once when the detail request succeeds and is then handed to the adapter.
     * Pages are later looked up by position in the adapter, not in this list.
     */
    private List<PlayerItem> datas = new ArrayList<>();
    private PreloadManager mPreloadManager;
    //记录当前正在播放的位置
    private int mCurPos = 0;

    private VideoView<IjkPlayer> player;
    private TikTokController mController;

    /**
     * Mute state is shared across pages: startPlay reapplies it to the player and to the sound
     * icon each time a page starts.
     */
    private boolean SOUND_CLOSE = false;//声音开关
    /**
     * Read once when the activity is created, and true only when both the scroll guide flag and
     * the long-click guide flag stored for this user are set. While it is false, each idle scroll
     * state asks a page to remove its guide and stores the result.
     */
    private boolean PLAY_GUIDE = SpCon.app().getPlayerScrollGuideState(SpCon.user().getUserId()) &&
            SpCon.app().getPlayerLongClickGuideState(SpCon.user().getUserId());//用于控制滑动引导

    private String act_ids;
    private int course_id, defaultPos;
    private boolean LAST_FINISH = false; //为true时，停在最后一页后结束页面

    private Timer mTimer;
    /**
     * Holds the last selected page and is written by onPageSelected.
     */
    int pos = 0;

    /**
     * A null activity is ignored. The extras written here are the ones init reads back, and init
     * falls back to 0, 0 and false when they are missing.
     */
    public static void launch(Activity activity, String act_ids, int course_id, int defaultPos, boolean LAST_FINISH) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AcActionInfo.class);
        intent.putExtra("act_ids", act_ids);
        intent.putExtra("course_id", course_id);
        intent.putExtra("default_pos", defaultPos);
        intent.putExtra("last_finish", LAST_FINISH);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarTrans();
        act_ids = getIntent().getStringExtra("act_ids");
        course_id = getIntent().getIntExtra("course_id", 0);
        defaultPos = getIntent().getIntExtra("default_pos", 0);
        LAST_FINISH = getIntent().getBooleanExtra("last_finish", false);

        playerAdapter = new FastItemAdapter();

        // false means no loading dialog. The pages and the pager are set up only on success, so
        // after a failed request the pager has no adapter.
        RequestUtils.getActDetail(this, act_ids, course_id, new MyObserver<List<ActDetailBean>>(this, false) {
            @Override
            public void onSuccessData(List<ActDetailBean> response) {
                super.onSuccessData(response);
                int i = 0;
                for (ActDetailBean bean : response) {
                    // i is the position that indexOf returns, so in a five-item list the third
                    // item gets the label "3/5".
                    i = response.indexOf(bean);
                    String count = i + 1 + "/" + response.size();

                    PlayerItem playerItem = new PlayerItem(bean.getAct_id(), LAST_FINISH, count, bean.getAct_name(),
                            bean.getAct_intro(), bean.getAct_risk(), bean.getVideo(), bean.getAct_img(),
                            bean.getAct_equip(), bean.getPart_img(), bean.getRight_img(), bean.getError_img(),
                            response.size(), bean.getUse_mirror(), bean.getRope_length(),
                            bean.getRope_length_min(), bean.getRope_length_max());
                    datas.add(playerItem);
                }

                playerAdapter.add(datas);

                // initViewPager runs inside this callback because the adapter must be filled
                // before defaultPos can be selected.
                initViewPager();
            }
        });

    }

    private void initViewPager() {
        mPreloadManager = PreloadManager.getInstance(this);
        // ViewPager2 keeps four pages on each side of the current one laid out.
        actionVp.setOffscreenPageLimit(4);
        actionVp.setAdapter(playerAdapter);
        // The pager jumps to defaultPos without animation before the callback is registered, so
        // this jump does not reach onPageSelected. The first playback is scheduled by initPlayer
        // instead.
        actionVp.setCurrentItem(defaultPos, false);
        initPlayer();
        actionVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            private int mCurItem = 0;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The direction is updated only while the scrolled position differs from the page
                // that was current when the drag began. A position below mCurItem means scrolling
                // back toward earlier pages.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pos = position;
                // Reselecting the page that is already playing does nothing. Any other page is
                // started through post rather than inside the callback.
                if (position == mCurPos) {
                    return;
                }
                actionVp.post(() -> startPlay(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                switch (state) {
                    case ViewPager2.SCROLL_STATE_DRAGGING:
                        // Records the page the drag started from and clears isScrolled, so only a
                        // SETTLING phase after this drag can block the finish check.
                        mCurItem = actionVp.getCurrentItem();
                        isScrolled = false;
                        break;
                    case ViewPager2.SCROLL_STATE_SETTLING:
                        //滚动中暂停预加载
                        isScrolled = true;
                        // Preloading is paused around mCurPos, the page still playing, in the
                        // current direction of travel.
                        mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                        break;
                    case ViewPager2.SCROLL_STATE_IDLE:
                        mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                        //处理滚动引导界面
                        if (!PLAY_GUIDE) {
                            // The guide is removed from the page where the drag began, not the
                            // page landed on. removeGuide's return value becomes the new flag, so
                            // the removal is retried on later scrolls until it returns true.
                            PlayerItem.ViewHolder holder = playerAdapter.getItem(mCurItem).getHolder();
                            PLAY_GUIDE = holder.getTiktokTv().removeGuide();
                        }
                        //停在最后一个页面且标记了LAST_FINISH时，执行finish操作
                        if (actionVp.getCurrentItem() == playerAdapter.getItemCount() - 1 && !isScrolled && LAST_FINISH) {
                            finish();
                        }
                        break;

                }
            }

        });
    }

    /**
     * Set to true when the pager enters SETTLING and to false when a drag starts, and checked when
     * the pager is idle to decide whether to finish on the last page.
     */
    boolean isScrolled;
    private void initPlayer() {
        // One VideoView is created for the whole screen and reused by every page.
        player = new VideoView<>(this);
        //循环播放
        player.setLooping(true);
        //画面缩放模式
        player.setScreenScaleType(4);
        //设置控制器
        mController = new TikTokController(this);
        player.setVideoController(mController);
        //延迟后播放默认位置的视频
        staticPost(700, () -> startPlay(defaultPos));
    }


    private void startPlay(int pos) {
        // If no page exists at that position, nothing is played.
        PlayerItem bean = playerAdapter.getItem(pos);
        if (bean == null) {
            return;
        }
        PlayerItem.ViewHolder holder = bean.getHolder();
        //先将播放器从原来的parent移除，否则会报已有parent的错误
        player.release();
        Utils.removeViewFormParent(player);
        //获取预加载后的播放地址
        String playUrl = mPreloadManager.getPlayUrl(bean.getVideo());
        player.setUrl(playUrl);
        // The page's TikTok view is registered as a control component each time the player moves
        // to that page.
        mController.addControlComponent(holder.getTiktokTv(), true);
        //将视频view添加到container中
        holder.getMPlayerContainer().addView(player, 0);
        //开始播放视频
        player.start();
        // SOUND_CLOSE is reapplied on every page change, so muting on one page carries over to the
        // next.
        player.setMute(SOUND_CLOSE);
        //记录当前播放
        mCurPos = pos;

        // These listeners are set each time a page starts playing, replacing any earlier ones on
        // that holder.
        holder.getTiktokTv().backIv.setOnClickListener(v -> finish());
        holder.getTiktokTv().soundIv.setImageResource(!SOUND_CLOSE ?
                R.mipmap.ic_sound_manager : R.mipmap.ic_no_sound_manager);
        holder.getTiktokTv().soundIv.setOnClickListener(v -> {
            SOUND_CLOSE = !SOUND_CLOSE;
            player.setMute(SOUND_CLOSE);
            holder.getTiktokTv().soundIv.setImageResource(!SOUND_CLOSE ?
                    R.mipmap.ic_sound_manager : R.mipmap.ic_no_sound_manager);
        });

        // Retry replays mCurPos, the page that startPlay set last.
        holder.getTiktokTv().errorTv.setOnClickListener(v -> {
            startPlay(mCurPos);
        });

        holder.getTiktokTv().setSeekTouchListener(new OnTiktokSeekTouchListener() {
            @Override
            public void onSeekTouchListener(boolean seekbar) {
                /**未在播放时显示加载**/
                if (player.isPlaying()) {

                } else {
                    holder.getTiktokTv().showLoading();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // player stays null until the detail request succeeds, so each lifecycle callback checks
        // it first.
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending preload tasks are cleared before the shared player is released.
        if (mPreloadManager != null) {
            mPreloadManager.removeAllPreloadTask();
        }
        if (player != null) {
            player.release();
        }
    }

    /**
     * 长按计时到点后切换为2倍速
     */
    class MonitorClick extends TimerTask {
        @Override
        public void run() {
            isLongClickModule = true;
            if (curHolder.getTiktokTv().speedUpIv.getVisibility() == View.GONE) {
                curHolder.getTiktokTv()
                        .post(() -> curHolder.getTiktokTv().speedUpIv
                                .setVisibility(View.VISIBLE));
            }
            player.setSpeed(2.0f);
        }
    }

    int timestamp = 0;

    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handler.postDelayed(runnable, 100);
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timestamp += 100;
            Log.i("RR", "handleMessage: -->" + " " + timestamp);
            if (timestamp < 50 || isLongClickModule) {
                return;
            }
            isLongClickModule = true;
            if (curHolder.getTiktokTv().speedUpIv.getVisibility() == View.GONE) {
                curHolder.getTiktokTv()
                        .post(() -> curHolder.getTiktokTv().speedUpIv
                                .setVisibility(View.VISIBLE));
            }
            player.setSpeed(2.0f);

        }
    };

    PlayerItem.ViewHolder curHolder;
    boolean isLongClickModule = false;

    Handler handler = new Handler();
    Runnable mLongPressed = new Runnable() {
        @Override
        public void run() {
            if (curHolder.getTiktokTv().speedUpIv.getVisibility() == View.GONE) {
                curHolder.getTiktokTv()
                        .speedUpIv
                        .setVisibility(View.VISIBLE);
            }
            player.setSpeed(2.0f);
        }
    };


}
