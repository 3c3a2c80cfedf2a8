/*
 * A button that runs a countdown after a click. Its own click handler asks the optional
 * OnCoolDownClickListener whether to intercept; if not, it calls coolDown on the built-in
 * executor. The start callback disables the button, notifies the listener, greys the text and
 * shows the time left. Each process callback refreshes that number, and the end callback restores
 * the send text, colour and enabled state, then fires OnTimeEndListener. A touch listener
 * recolours the text and, when with_bg is set, swaps between pressed and raised backgrounds.
 * Outside callers cannot replace the click handler.
 */
package com.example.splan.coustom.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.example.splan.R
import com.example.splan.application.BaseApplication

class CvCoolDownButton : AppCompatButton {


    var with_bg = false
    /**
     * This is set true in onStart and false in onEnd, so it shows whether a countdown is on
     * screen.
     */
    var status = false


    private var mOnCoolDownClickListener: OnCoolDownClickListener? = null

    /**
     * This is only stored and returned by getContent/setContent; nothing in this class reads it.
     */
    private var content: String? = ""

    private var onTimeEndListener: OnTimeEndListener? = null

    /**
     * The executor is built with COOL_DOWN_DURATION. Its callbacks act on the button through
     * this@CvCoolDownButton.
     */
    val mVCodeCoolDownExecutor: CoolDownExecutor = object : CoolDownExecutor(COOL_DOWN_DURATION) {
        override fun onStart() {
            this@CvCoolDownButton.isEnabled = false

            //????把默认的clicklistener拦截了，然后我这里给它点击事件回调一上了...
            if (mOnCoolDownClickListener != null) {
                // onCooldownClick runs from the executor's start callback, not directly from the
                // click handler.
                mOnCoolDownClickListener!!.onCooldownClick(this@CvCoolDownButton)
            }
            this@CvCoolDownButton.setTextColor(Color.parseColor("#FF999999"))
            setTextWithTime(getDuration())
            status = true
        }

        // The resend string is used as a format pattern and filled with the time, converted to
        // text.
        private fun setTextWithTime(time: Int) {
            this@CvCoolDownButton.text =
                BaseApplication.ins().resources.getString(R.string.string_text_view_cvcooldownbutton_sresend)
                    .format(time.toString())
        }

        override fun onProcess(curTimeLeft: Int) {
            setTextWithTime(curTimeLeft)
        }

        override fun onEnd() {
            this@CvCoolDownButton.text =
                BaseApplication.ins().resources.getString(R.string.send_verification_code)
            this@CvCoolDownButton.setTextColor(Color.parseColor("#FF6BA800"))
            this@CvCoolDownButton.isEnabled = true
            status = false
            // This fires last, after the button is enabled again, so the listener sees the
            // restored state.
            onTimeEndListener?.onTimeEndListener()
        }
    }

    companion object {
        /**
         * This is the duration passed to the constructor of every instance's executor.
         */
        const val COOL_DOWN_DURATION: Int = 30
    }

    fun getContent(): String? {
        return content
    }

    fun setContent(content: String?) {
        this.content = content
    }

    fun getOnTimeEndListener(): OnTimeEndListener? {
        return onTimeEndListener
    }

    fun setOnTimeEndListener(onTimeEndListener: OnTimeEndListener?) {
        this.onTimeEndListener = onTimeEndListener
    }

    interface OnTimeEndListener {
        fun onTimeEndListener()
    }


    /**
     * The context is forced non-null with !!, so a null context throws here.
     * super.setOnClickListener is used because this class's own override discards listeners.
     */
    constructor(context: Context?) : super(context!!) {
        super.setOnClickListener(View.OnClickListener { v ->
            if (mOnCoolDownClickListener != null && mOnCoolDownClickListener!!.onIntecpt()) {
                return@OnClickListener
            }
            mVCodeCoolDownExecutor.coolDown()
        })
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        // Returning false lets the touch go on to normal click handling. Every branch sets the
        // same main colour; only the background differs.
        setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    setTextColor(resources.getColor(R.color.main_color))
                    if (with_bg)
                        setBackgroundResource(R.drawable.view_white_ao_bg)
                }

                MotionEvent.ACTION_UP -> {
                    setTextColor(resources.getColor(R.color.main_color))
                    if (with_bg)
                        setBackgroundResource(R.drawable.view_white_tu_bg)
                }

                MotionEvent.ACTION_CANCEL -> {
                    setTextColor(resources.getColor(R.color.main_color))
                    if (with_bg)
                        setBackgroundResource(R.drawable.view_white_tu_bg)
                }
            }

            false
        }
    }


    /**
     * This has the same wiring as the one-argument constructor. This two-argument form is the one
     * used when the view is inflated from XML.
     */
    constructor(context: Context?, attributes: AttributeSet) : super(
        context!!,
        attributes
    ) {
        super.setOnClickListener(View.OnClickListener { v ->
            if (mOnCoolDownClickListener != null && mOnCoolDownClickListener!!.onIntecpt()) {
                return@OnClickListener
            }
            mVCodeCoolDownExecutor.coolDown()
        })
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?) : Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        setTextColor(resources.getColor(R.color.main_color))
                        if (with_bg)
                            setBackgroundResource(R.drawable.view_white_ao_bg)
                    }

                    MotionEvent.ACTION_UP -> {
                        setTextColor(resources.getColor(R.color.main_color))
                        if (with_bg)
                            setBackgroundResource(R.drawable.view_white_tu_bg)
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        setTextColor(resources.getColor(R.color.main_color))
                        if (with_bg)
                            setBackgroundResource(R.drawable.view_white_tu_bg)
                    }
                }

                return false
            }

        })
    }

    fun setCooldownListener(l: OnCoolDownClickListener?) {
        mOnCoolDownClickListener = l
    }

    /**
     * 多次重复使用时，使用该方法重置。
     */
    fun reset() {
        mVCodeCoolDownExecutor.immediaterlyCooldown()
    }

    /**
     * 这个方法不让别人设置，只能用监听器回调的设置
     */
    override fun setOnClickListener(ingnore: View.OnClickListener?) {

    }

    /**
     * Subclasses must implement onCooldownClick. onIntecpt defaults to false, so clicks are not
     * intercepted unless it is overridden.
     */
    abstract class OnCoolDownClickListener {
        /**
         * @return 如果返回true，则拦截这个事件，不执行cooldown
         */
        open fun onIntecpt() : Boolean {
            return false
        }

        abstract fun onCooldownClick(btn: CvCoolDownButton?): Unit
    }
}
