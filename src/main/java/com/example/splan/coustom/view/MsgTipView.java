package com.example.splan.coustom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Red unread dot filling the smaller side of the view; TabWidgetLayout shows or hides it per tab.
 */
public class MsgTipView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MsgTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffff4040);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
