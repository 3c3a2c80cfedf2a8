/*
 * Drives a short-video player overlay (thumbnail, play icon, loading animation, error panel,
 * progress bar, time labels) from the play-state codes the attached ControlWrapper reports. A tap
 * toggles playback. A long press plays at double speed and hides most of the overlay until the
 * finger lifts. Dragging the SeekBar seeks by the same fraction of the duration. A repeating
 * CustomCountDownTimer, built on the first state-3 callback, copies the playback position into the
 * SeekBar. On attach it may add a one-time scroll or long-click guide and record per user in SpCon
 * that it was shown, so FROM_LIBRARY and NOT_LAST must be set before attach.
 */
package com.example.splan.utils.tiktok.video

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.MotionEvent
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.dueeeke.videoplayer.controller.ControlWrapper
import com.dueeeke.videoplayer.controller.IControlComponent
import com.example.splan.R
import com.example.splan.coustom.view.CustomCountDownTimer
import com.example.splan.coustom.view.OnTiktokSeekTouchListener
import com.example.splan.dbsp.SpCon
import com.example.splan.utils.ScreenUtils
import com.example.splan.utils.TimeStampUtils

/**
 * 仿TikTok完整控制器实现
 */
class TikTokView : FrameLayout, IControlComponent {

    /**
     * Assigned only in attach; the tap handler checks isInitialized, but the seek and long-press
     * paths use it directly, so they assume attach has run.
     */
    lateinit var mControlWrapper: ControlWrapper

    lateinit var rootCl: ConstraintLayout    //主布局
    lateinit var backIv: ImageView

    //图片预览
    lateinit var thumb: ImageView

    //播放、暂停
    lateinit var mPlayIv: ImageView

    //声音控制
    lateinit var soundIv: ImageView

    lateinit var infoTv: TextView

    //视频昵称
    lateinit var nameTv: TextView

    /**
     * Hidden during a long press; when the press ends it is shown again only if ACT_RISK is true.
     */
    lateinit var noticeRb: RadioButton

    lateinit var guideScrollTv: TextView
    lateinit var guideLongClickIv: ImageView
    lateinit var bodyLl: LinearLayout

    lateinit var equipLl: LinearLayout

    //播放进度
    lateinit var seekBar: SeekBar

    //错误信息显示
    lateinit var errorLl: LinearLayout
    lateinit var errorTv: TextView

    //视频index
    lateinit var indexTv: TextView
    lateinit var curTimeTv: TextView
    lateinit var totalTimeTv: TextView

    //loading
    lateinit var loadingIv: ImageView
    lateinit var bgView: View

    //长按加速
    lateinit var speedUpIv: ImageView

    //是否是从片库来的
    private var FROM_LIBRARY = false

    //进度UI更新定时器
    private var mTimer: CustomCountDownTimer? = null

    //播放状态
    private var player_state = 0

    //本次是否不是最后一条
    private var NOT_LAST = false

    /**
     * Read only when a long press ends, to decide whether noticeRb becomes visible again; set
     * through setACT_RISK or setNotLast.
     */
    private var ACT_RISK = false

    private var mStartX = 0
    private var mStartY = 0
    private var mScaledTouchSlop: Int = 0

    private var last_progress = 0
    private var seekTouchListener: OnTiktokSeekTouchListener? = null

    /**
     * Frame animation shown in loadingIv; showLoading starts it.
     */
    lateinit var animDraw: AnimationDrawable

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Inflates with attachToRoot true, so every findViewById below resolves against this
        // view's own children.
        LayoutInflater.from(context).inflate(R.layout.layout_tiktok_controller, this, true)
        rootCl = findViewById(R.id.cl_tiktok_controller_root)
        backIv = findViewById(R.id.iv_player_back)
        thumb = findViewById(R.id.iv_thumb)
        mPlayIv = findViewById(R.id.iv_play)
        soundIv = findViewById(R.id.iv_player_sound)
        infoTv = findViewById(R.id.tv_player_info)
        nameTv = findViewById(R.id.tv_player_name)
        noticeRb = findViewById(R.id.tv_player_notice)
        bodyLl = findViewById(R.id.ll_player_body)
        equipLl = findViewById(R.id.ll_player_equip)
        seekBar = findViewById(R.id.seekbar_player)
        errorLl = findViewById(R.id.ll_player_error)
        errorTv = findViewById(R.id.tv_player_error)
        indexTv = findViewById(R.id.tv_player_index)
        curTimeTv = findViewById(R.id.tv_player_current_time)
        totalTimeTv = findViewById(R.id.tv_player_total_time)
        loadingIv = findViewById(R.id.iv_player_loading)
        bgView = findViewById(R.id.view_player_layer)
        speedUpIv = findViewById(R.id.iv_player_speed_up)
        // Local flag shared by the long-click and touch lambdas, so the lift handler restores the
        // overlay only after a long press actually switched it off.
        var isLongClickModule = false
        animDraw = resources.getDrawable(R.drawable.refresh_anim) as AnimationDrawable
        loadingIv.setImageDrawable(animDraw)

        setOnClickListener {
            // Taps are ignored while the state is 1 or 6, which are the same codes for which
            // onPlayStateChanged shows the loading animation.
            if (::mControlWrapper.isInitialized && player_state != 1 && player_state != 6)
                mControlWrapper.togglePlay()
        }

        rootCl.setOnClickListener { performClick() }
        rootCl.setOnLongClickListener {
            // Double speed is refused in states 1, 6, -1 and 4, so it can start only while none of
            // the loading, error or state-4 branches below is current.
            if (player_state != 1 && player_state != 6
                && player_state != -1
                && player_state != 4
            ) {
                isLongClickModule = true
                bodyLl.visibility = INVISIBLE
                soundIv.visibility = INVISIBLE
                soundIv.visibility = INVISIBLE
                nameTv.visibility = INVISIBLE
                infoTv.visibility = INVISIBLE
                equipLl.visibility = INVISIBLE
                noticeRb.visibility = INVISIBLE
                curTimeTv.setTextColor(ContextCompat.getColor(context, R.color.white))
                if (speedUpIv.visibility == GONE) speedUpIv.visibility = VISIBLE
                // Speed stays at 2f until the touch listener below sees ACT_UP or ACT_CANCEL and
                // sets it back to 1f.
                mControlWrapper.setSpeed(2f)
            }
            true
        }
        // 抬起或取消触摸时退出长按倍速
        rootCl.setOnTouchListener { _, event ->
            if ((event.action == MotionEvent.ACTION_UP
                        || event.action == MotionEvent.ACTION_CANCEL)
                && isLongClickModule
            ) {
                // Clearing the flag first keeps repeated UP or CANCEL events from resetting the
                // speed again.
                isLongClickModule = false
                bodyLl.visibility = VISIBLE
                soundIv.visibility = VISIBLE
                soundIv.visibility = VISIBLE
                nameTv.visibility = VISIBLE
                infoTv.visibility = VISIBLE
                equipLl.visibility = VISIBLE
                noticeRb.visibility = if (ACT_RISK) VISIBLE else INVISIBLE
                curTimeTv.setTextColor(ContextCompat.getColor(context, R.color.white_40))
                mControlWrapper.setSpeed(1f)
                speedUpIv.visibility = GONE
            }
            // Returning false leaves the event unconsumed, so the root's click and long-click
            // detection still receive the touch stream.
            false
        }
        val configuration = ViewConfiguration.get(getContext())
        mScaledTouchSlop = configuration.scaledTouchSlop

        // True only between onStartTrackingTouch and onStopTrackingTouch, so progress changes set
        // by the timer never trigger a seek.
        var seekTouching = false
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (seekTouching) {
                    // Maps bar position to playback time; for example a duration of 60000 ms,
                    // progress 250 and max 1000 seek to 15000 ms.
                    mControlWrapper.seekTo((mControlWrapper.duration * seekBar.progress / seekBar.max))
                    curTimeTv.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                // Runs for both user drags and timer updates, so the current-time label follows
                // every progress change.
                curTimeTv.setText(TimeStampUtils.formatDate(mControlWrapper.currentPosition))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekTouching = true
                // Pausing the timer while dragging stops onTick from overwriting the thumb
                // position the user is moving.
                if (mTimer != null) mTimer?.pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekTouching = false
                curTimeTv.setTextColor(ContextCompat.getColor(context, R.color.white_40))
                // Finishing a drag always resumes playback, even if it was paused before.
                if (!mControlWrapper.isPlaying) mControlWrapper.togglePlay()
                if (mTimer != null) mTimer?.resume()
                // Reports true when a drag ends; state 3 in onPlayStateChanged reports false.
                if (seekTouchListener != null) seekTouchListener?.onSeekTouchListener(true)
            }
        })
    }

    fun getFROM_LIBRARY(): Boolean {
        return FROM_LIBRARY
    }

    fun setFROM_LIBRARY(FROM_LIBRARY: Boolean) {
        this.FROM_LIBRARY = FROM_LIBRARY
    }

    fun isScrollGuidInitialzed(): Boolean {
        return ::guideScrollTv.isInitialized
    }

    fun isLongClickGuidInitialzed(): Boolean {
        return ::guideLongClickIv.isInitialized
    }

    fun getPlayer_state(): Int {
        return player_state
    }

    fun setPlayer_state(player_state: Int) {
        this.player_state = player_state
    }

    fun getNOT_LAST(): Boolean {
        return NOT_LAST
    }

    fun setNOT_LAST(NOT_LAST: Boolean) {
        this.NOT_LAST = NOT_LAST
    }

    fun getACT_RISK(): Boolean {
        return ACT_RISK
    }

    fun setACT_RISK(ACT_RISK: Boolean) {
        this.ACT_RISK = ACT_RISK
    }

    fun getSeekTouchListener(): OnTiktokSeekTouchListener? {
        return seekTouchListener
    }

    fun setSeekTouchListener(seekTouchListener: OnTiktokSeekTouchListener?) {
        this.seekTouchListener = seekTouchListener
    }

    /**
     * Shows at most one guide per attach. From the library, only the long-click guide is offered.
     * Otherwise the scroll guide comes first, and the long-click guide is offered only after the
     * scroll guide has been recorded.
     */
    override fun attach(controlWrapper: ControlWrapper) {
        mControlWrapper = controlWrapper
        if (FROM_LIBRARY) {
            if (!SpCon.app().getPlayerLongClickGuideState(SpCon.user().getUserId())) {
                addLongClickGuide()
                SpCon.app().cachePlayerLongClickGuideState(SpCon.user().getUserId())
            }
        } else if (!SpCon.app().getPlayerScrollGuideState(SpCon.user().getUserId())) {
            // The scroll guide is shown and recorded only when NOT_LAST is true, so on a last item
            // the state stays unrecorded and is checked again on the next attach.
            if (NOT_LAST) {
                addScrollGuide()
                SpCon.app().cachePlayerScrollGuideState(SpCon.user().getUserId())
            }
        } else if (!SpCon.app().getPlayerLongClickGuideState(SpCon.user().getUserId())) {
            addLongClickGuide()
            SpCon.app().cachePlayerLongClickGuideState(SpCon.user().getUserId())
        }
    }

    /**
     * Sets both flags in one call; it must run before attach for NOT_LAST to affect the guide
     * choice.
     */
    fun setNotLast(not_last: Boolean, act_risk: Boolean) {
        NOT_LAST = not_last
        ACT_RISK = act_risk
    }

    override fun getView(): View {
        return this
    }

    @SuppressLint("SwitchIntDef")
    override fun onPlayStateChanged(playState: Int) {
        // Stored before the switch so the tap and long-press handlers see the newest code; any
        // code not listed changes nothing else.
        player_state = playState
        when (playState) {
            0 -> {
                thumb.visibility = VISIBLE
                errorLl.visibility = GONE
                // Cancels without clearing mTimer, so a later state 3 restarts the same timer
                // instance through initTimer.
                mTimer?.cancel()
            }
            3 -> {
                dismissLoading()
                thumb.visibility = GONE
                mPlayIv.visibility = GONE
                errorLl.visibility = GONE
                seekBar.isEnabled = true
                if (seekTouchListener != null) seekTouchListener?.onSeekTouchListener(false)
                // Every state-3 callback calls initTimer, which restarts the timer's count each
                // time.
                initTimer()
            }
            4 -> {
                thumb.visibility = GONE
                mPlayIv.visibility = VISIBLE
                // Pauses only; resuming is left to the next initTimer call or to the end of a seek
                // drag.
                if (mTimer != null) mTimer!!.pause()
            }
            6 -> {
                showLoading()
                seekBar.isEnabled = true
            }
            7 -> {
                dismissLoading()
                seekBar.isEnabled = true
            }
            1 -> {
                showLoading()
                seekBar.isEnabled = true
            }
            -1 -> {
                dismissLoading()
                // The error panel takes the same visibility value this controller view currently
                // has.
                errorLl.visibility = visibility
                mPlayIv.visibility = GONE
                seekBar.isEnabled = false
            }
        }
    }

    override fun onLockStateChanged(isLocked: Boolean) {}

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation) {}

    override fun onPlayerStateChanged(playerState: Int) {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels when the view leaves the window so that onTick no longer touches the SeekBar
        // after detach.
        if (mTimer != null) mTimer!!.cancel()
    }

    override fun setProgress(duration: Int, position: Int) {
    }

    /**
     * The timer is built once, using the duration at that moment; later calls only restart it, so
     * the total-time label and the progress scale keep that first duration.
     */
    fun initTimer() {
        if (mTimer == null) {
            val duration = mControlWrapper.duration
            totalTimeTv.text = "/   ${TimeStampUtils.formatDate(mControlWrapper.duration)}"
            // The first argument is the duration plus 50 ms; onFinish calls start again, so the
            // timer keeps repeating until it is cancelled or paused.
            mTimer = object : CustomCountDownTimer(50L + duration, 5) {
                override fun onTick(millisUntilFinished: Long) {
                    // Progress is scaled to thousandths of the duration; for example position
                    // 30000 ms of 60000 ms gives 500.
                    seekBar.progress = (mControlWrapper.currentPosition * 1000 / duration).toInt()
                }

                override fun onFinish() {
                    mTimer?.start()
                }
            }
        }
        mTimer?.start()
    }

    /**
     * 添加第一次使用的滑动引导
     */
    fun addScrollGuide() {
        // Centred in rootCl by constraining all four sides to the root, with the guide icon drawn
        // above the text.
        guideScrollTv = TextView(context)
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.topToTop = R.id.cl_tiktok_controller_root
        layoutParams.bottomToBottom = R.id.cl_tiktok_controller_root
        layoutParams.leftToLeft = R.id.cl_tiktok_controller_root
        layoutParams.rightToRight = R.id.cl_tiktok_controller_root
        guideScrollTv.layoutParams = layoutParams
        guideScrollTv.text = context.getString(R.string.player_guide_title)
        guideScrollTv.textSize = 16f
        guideScrollTv.setTextColor(resources.getColor(R.color.white))
        val drawable = resources.getDrawable(R.mipmap.ic_action_player_scroll_guide)
        // A compound drawable set through setCompoundDrawables needs explicit bounds, so its
        // minimum size is used.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        guideScrollTv.setCompoundDrawables(null, drawable, null, null)
        guideScrollTv.compoundDrawablePadding = ScreenUtils.dp2px(20)
        rootCl.addView(guideScrollTv)
    }

    fun addLongClickGuide() {
        // Positioned in the centre of rootCl with the same four constraints as the scroll guide.
        guideLongClickIv = ImageView(context)
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.topToTop = R.id.cl_tiktok_controller_root
        layoutParams.bottomToBottom = R.id.cl_tiktok_controller_root
        layoutParams.leftToLeft = R.id.cl_tiktok_controller_root
        layoutParams.rightToRight = R.id.cl_tiktok_controller_root
        guideLongClickIv.layoutParams = layoutParams
        guideLongClickIv.setImageResource(R.mipmap.ic_action_player_long_click_guide)
        guideLongClickIv.setOnClickListener { removeGuide() }
        // Tapping either the guide image or the background layer removes the guide.
        bgView.setOnClickListener { removeGuide() }
        bgView.visibility = visibility
        rootCl.addView(guideLongClickIv)
    }

    /**
     * Returns true when no guide has been created, or when the long-click guide state is already
     * recorded for the user; otherwise it returns false.
     */
    fun removeGuide(): Boolean {
        // The scroll guide is checked first. Once it has been created, this branch is always
        // taken, and the long-click branch is never reached.
        if (isScrollGuidInitialzed() && guideScrollTv != null) {
            bgView.visibility = GONE
            rootCl.removeView(guideScrollTv)
            if (SpCon.app().getPlayerLongClickGuideState(SpCon.user().getUserId())) {
                return true
            }
            return false
        }
        if (isLongClickGuidInitialzed() && guideLongClickIv != null) {
            bgView.visibility = GONE
            rootCl.removeView(guideLongClickIv)
            if (SpCon.app().getPlayerLongClickGuideState(SpCon.user().getUserId())) {
                return true
            }
            return false
        }
        // Reached only if neither guide view has ever been created.
        return true
    }

    fun getLast_progress(): Int {
        return last_progress
    }

    fun setLast_progress(last_progress: Int) {
        this.last_progress = last_progress
    }

    fun loadingIsShowing(): Boolean {
        // Loading counts as showing when loadingIv has the same visibility value as this
        // controller view.
        return loadingIv.visibility == visibility
    }

    fun showLoading() {
        // The indicator takes this controller's own visibility, the seek bar is disabled, and
        // dismissLoading re-enables it.
        loadingIv.visibility = visibility
        animDraw.start()
        seekBar.isEnabled = false
    }

    fun dismissLoading() {
        loadingIv.visibility = GONE
        // Hides the indicator, calls clearAnimation on the root view, and re-enables seeking.
        rootView.clearAnimation()
        seekBar.isEnabled = true
    }
}
