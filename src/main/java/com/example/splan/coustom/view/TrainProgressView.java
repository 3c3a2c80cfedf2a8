/*
 * Draws a round progress ring for one day's training, with a percentage or a lock icon in its
 * middle. setData supplies the day stamp and the progress text, which is both shown and parsed as
 * a 0–100 value. onSizeChanged fixes the centre and radius that each onDraw uses. Until setData
 * gives non-empty text, nothing is drawn.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.example.splan.R;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.TimeStampUtils;

public class TrainProgressView extends View {

    private float radius;
    private int centerY;
    private int centerX;
    private float progress;
    private String txt;
    private Context mContext;
    private int default_color=Color.LTGRAY;
    private int done_color=0xFF6BA800;
    private Paint circlePaint;
    private Paint textPaint;
    private String percent="%";
    private Paint percentPaint;
    /**
     * True when the day stamp is later than today's start, so the lock replaces the text.
     */
    private boolean DRAW_LOCK=false;

    public TrainProgressView(Context context) {
        super(context);
        this.mContext=context;
        this.txt="";
        initView();
    }

    public TrainProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        this.txt="";
        initView();
    }

    public TrainProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        this.txt="";
        initView();
    }

    /**
     * Both strings must be numeric or parsing throws NumberFormatException; a progress of 0
     * colours the text grey and anything positive uses done_color.
     */
    public void setData(String dayStamp,String txt) {
        this.txt = txt;
        DRAW_LOCK= Long.parseLong(dayStamp)>TimeStampUtils.getDayStartStamp();
        this.progress=Float.valueOf(txt);
        this.textPaint.setColor(progress>0?done_color:default_color);
        this.percentPaint.setColor(progress>0?done_color:default_color);
        invalidate();
    }

    private void initView(){
        this.circlePaint=new Paint();
        circlePaint.setColor(default_color);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setAntiAlias(true);

        this.textPaint=new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        // mContext must be set before initView runs, which is why every constructor assigns it
        // first.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),"fonts/DIN-Condensed-Bold.ttf");
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(ScreenUtils.dp2px(18));
        textPaint.setTextAlign(Paint.Align.RIGHT);

        this.percentPaint=new Paint();
        percentPaint.setStyle(Paint.Style.FILL);
        percentPaint.setAntiAlias(true);
        percentPaint.setTextSize(ScreenUtils.dp2px(8));
        percentPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the shorter side less a 2dp margin so the stroke stays inside, e.g. a 120×100 view
        // gives 50 px minus 2dp.
        radius=Math.min(h,w)/2-ScreenUtils.dp2px(2);
        centerX=w/2;
        centerY=h/2;
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Empty text is the state set by the constructors, so an unset view draws nothing.
        if(txt.equals("")) return;
        drawCircle(canvas);
        if(DRAW_LOCK){
            drawLock(canvas);
        }else
            drawText(canvas);
    }

    private void drawCircle(Canvas canvas) {
        // 0 gives a full grey ring and 100 a full done ring; anything else draws a grey ring with
        // a done arc from the top (-90°) clockwise, e.g. 25 sweeps 90°.
        if(progress==0){
            circlePaint.setColor(default_color);
            canvas.drawCircle(centerX,centerY,radius,circlePaint);
        }else if(progress==100){
            circlePaint.setColor(done_color);
            canvas.drawCircle(centerX,centerY,radius,circlePaint);
        }else {
            circlePaint.setColor(default_color);
            canvas.drawCircle(centerX,centerY,radius,circlePaint);
            circlePaint.setColor(done_color);
            canvas.drawArc(new RectF(centerX-radius,centerY-radius,centerX+radius,centerY+radius),-90,(int) ((progress/100.0f)*360),false,circlePaint);
        }
    }

    private void drawText(Canvas canvas) {
        // The number is right-aligned and the "%" left-aligned at the same x, so shifting by half
        // their width difference centres the pair; half the text height drops the baseline to
        // roughly centre it vertically.
        int rightMargin=(int) (textPaint.measureText(txt)-percentPaint.measureText(percent))/2;
        Rect bounds = new Rect();
        textPaint.getTextBounds(txt, 0, txt.length(), bounds);
        canvas.drawText(txt,centerX+rightMargin,centerY+bounds.height()/2,textPaint);
        canvas.drawText(percent,centerX+rightMargin,centerY+bounds.height()/2,percentPaint);

    }



    private void drawLock(Canvas canvas) {
        // The bitmap is decoded on every draw and centred by subtracting half its width and
        // height.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.ic_plan_lock);
        canvas.drawBitmap(bitmap,centerX-bitmap.getWidth()/2,centerY-bitmap.getHeight()/2,textPaint);
    }
}
