// Stand-in for the wheel picker com.weigan.loopview, which no registry serves: keeps the items
// and the selected index, moves the index one row per tap above or below the centre and one row
// per row height dragged (wrapping round unless setNotLoop was called), tells the listener when a
// gesture has moved it, and draws the selected item in the centre with its neighbours above and
// below. No fling or settle animation.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    /** Told the selected index after a tap or drag has moved it. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final float itemHeight;
    private int selected;
    private boolean loop = true;
    private OnItemSelectedListener listener;
    /** Index when the current gesture began, and the drag not yet turned into rows. */
    private int gestureStart;
    private float dragRest;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        for (Paint paint : new Paint[]{centerPaint, outerPaint}) {
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        centerPaint.setColor(0xFF313131);
        outerPaint.setColor(0xFFAFAFAF);
        itemHeight = textSize * 2.2f;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float fromCentre = e.getY() - getHeight() / 2f;
                if (Math.abs(fromCentre) > itemHeight / 2) {
                    moveBy(fromCentre > 0 ? 1 : -1);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragRest += distanceY;
                int rows = (int) (dragRest / itemHeight);
                if (rows != 0) {
                    dragRest -= rows * itemHeight;
                    moveBy(rows);
                }
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        invalidate();
    }

    /** Selects index without telling the listener (kept within the items when they are set). */
    public void setInitPosition(int index) {
        selected = index;
        invalidate();
    }

    public void setCurrentPosition(int index) {
        setInitPosition(index);
    }

    /** The selected index, brought within the items. */
    private int getSelectedItem() {
        return items.isEmpty() ? 0 : Math.max(0, Math.min(selected, items.size() - 1));
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void moveBy(int rows) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        int target = getSelectedItem() + rows;
        selected = loop ? Math.floorMod(target, size) : Math.max(0, Math.min(target, size - 1));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            gestureStart = getSelectedItem();
            dragRest = 0;
        }
        gestures.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && getSelectedItem() != gestureStart && listener != null) {
            listener.onItemSelected(getSelectedItem());
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        float x = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        int centre = getSelectedItem();
        for (int row = -VISIBLE_ROWS / 2; row <= VISIBLE_ROWS / 2; row++) {
            int index = centre + row;
            if (loop) {
                if (2 * Math.abs(row) >= size) {
                    continue; // too few items to show this row without repeating one
                }
                index = Math.floorMod(index, size);
            } else if (index < 0 || index >= size) {
                continue;
            }
            Paint paint = row == 0 ? centerPaint : outerPaint;
            float baseline = centreY + row * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(index), x, baseline, paint);
        }
    }
}
