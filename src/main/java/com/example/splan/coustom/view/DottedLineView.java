/*
 * Draws a single dashed line along the top edge of the view when it is wider than tall, and
 * otherwise down its left edge. init sets up a 1dp stroke paint and a dash pattern. onSizeChanged
 * stores the size and attaches a vertical fade from opaque grey at the top to transparent at the
 * bottom. onDraw rebuilds the path on each frame and applies whichever dash effect is current.
 * Both setLineAttribute methods replace the dash pattern, one also the stroke width, and request a
 * redraw.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Description 划分线
 * 自定义实线、虚线
 */
public class DottedLineView extends View {
    private Context ct;
    private Paint mPaint;
    private PathEffect effects;
    private Path mPath;
    private int width;
    private int height;
    private int mStartColor;
    private int mEndColor;
    private static final int DEFAULT_START_COLOR = Color.parseColor("#FFCCCCCC");
    private static final int DEFAULT_END_COLOR = Color.parseColor("#00CCCCCC");
    private RectF mRectF;

    public DottedLineView(Context context) {
        this(context, null);
    }

    public DottedLineView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DottedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ct = context;
        init();
    }

    private void init() {
        //实例化画笔并开启抗锯齿
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dip2px(ct, 1));
        //绘制的路径
        mPath = new Path();
        //绘制的样式
        effects = new DashPathEffect(new float[]{dip2px(ct, 6), dip2px(ct, 5)}, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        mRectF = new RectF(0, 0, w, h);
        // The gradient runs only along y. A horizontal line drawn at y = 0 takes the start colour,
        // while a vertical line fades out toward the bottom.
        Shader mShader = new LinearGradient(0, 0, 0, mRectF.bottom, DEFAULT_START_COLOR, DEFAULT_END_COLOR, Shader.TileMode.MIRROR);// 一个材质,打造出一个线性梯度沿著一条线。
        mPaint.setShader(mShader);
    }

    /**
     * 重设画笔样式
     *
     * @param values
     */
    public void setLineAttribute(float[] values) {
        //处理默认值
        if (values == null) values = new float[]{4, 2};
        //绘制的样式
        effects = new DashPathEffect(values, 0);

        invalidate();
    }

    /**
     * 重设画笔大小和样式
     *
     * @param values
     */
    public void setLineAttribute(float dp, float[] values) {
        //处理默认值
        if (dp == 0) dp = 1;
        if (values == null) values = new float[]{4, 2};
        //绘制的样式
        effects = new DashPathEffect(values, 0);
        //重设画笔大小
        mPaint.setStrokeWidth(dip2px(ct, dp));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制两个点构成一条线
        //绘制的起始点X,Y
        mPath.reset();
        mPath.moveTo(0, 0);

        // A square view, where width equals height, gets a vertical line.
        if (width > height) {
            //绘制的终点X,Y
            mPath.lineTo(width, 0);
        } else {
            //绘制的终点X,Y
            mPath.lineTo(0, height);
        }
        //设置路径上的样式
        mPaint.setPathEffect(effects);
        //按照设置的路径绘制一条线
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * dp转px
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 6dp at density 2.75 gives
        // 16.5 + 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }
}
