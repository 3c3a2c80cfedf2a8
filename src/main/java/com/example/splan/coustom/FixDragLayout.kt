/*
 * A FrameLayout that claims a one-axis drag from its ancestors. Once a move passes the touch slop
 * along the configured axis and is larger than the move on the other axis, it asks the parent
 * chain to stop intercepting. A scrolling ancestor then cannot take over the gesture. Interception
 * itself is still decided by FrameLayout; only the ancestors' permission changes. The start point
 * and drag flag set on ACTION_DOWN are reused by every later move until up or cancel clears them.
 */
package com.example.splan.coustom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.example.splan.R

class FixDragLayout : FrameLayout {

    val VERTICAL = 1
    val HORIZONTAL = 0 //默认是水平

    private var orientation = HORIZONTAL

    private var downX = 0f
    private var downY = 0f

    private var isDragged = false

    private val touchSlop: Int


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val configuration: ViewConfiguration = ViewConfiguration.get(context)
        // The slop is scaled for the screen density, so the threshold is the same physical
        // distance on every device.
        touchSlop = configuration.scaledTouchSlop
        var typedArray: TypedArray? = null
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixDragLayout)
            // Any orientation value other than 0 or 1 matches neither branch below, so a drag is
            // never claimed.
            orientation = typedArray.getInt(R.styleable.FixDragLayout_orientation, HORIZONTAL)
            typedArray.recycle()
        }
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                isDragged = false //在按下的时候设置为不拦截
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDragged) {
                    val x = ev.x
                    val dx: Float = Math.abs(x - downX)
                    val y = ev.y
                    val dy: Float = Math.abs(y - downY)
                    if (orientation == HORIZONTAL) {
                        // With a slop of 16, a move of dx 20, dy 5 claims the drag, but dx 20, dy
                        // 25 does not.
                        isDragged = dx > touchSlop && dx > dy
                    } else if (orientation == VERTICAL) {
                        isDragged = dy > touchSlop && dy > dx
                    }
                }
                // This runs on every move, so once a drag is claimed the ancestors stay blocked.
                // Before that, it passes false.
                parent.requestDisallowInterceptTouchEvent(isDragged)
            }

            MotionEvent.ACTION_CANCEL -> {
                isDragged = false
                parent.requestDisallowInterceptTouchEvent(false)
            }


            MotionEvent.ACTION_UP -> {
                isDragged = false
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.onInterceptTouchEvent(ev)
    }


}
