/*
 * Pressable image button made of two stacked images, with the source image constrained to the
 * centre of the background image. init reads both image pairs and the sizes from XML attributes
 * and starts with the d_ images. onTouchEvent swaps to the src/background pair on touch down. It
 * swaps back to the d_ pair on up, cancel or move.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.splan.R;
import com.example.splan.utils.ScreenUtils;

public class ImageButtonView extends ConstraintLayout {
    private ImageView srcImg;
    private ImageView bcImg;
    /**
     * src and background are the pressed images; d_src and d_background are the ones shown at
     * rest.
     */
    private Drawable src;
    private Drawable d_src;
    private Drawable background;
    private Drawable d_background;
    private float width;
    private float d_width;
    private float height;
    private float d_height;


    /**
     * Both constructors need an AttributeSet, since every image and size comes from XML
     * attributes.
     */
    public ImageButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_image_button_view, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageButtonView);
        src = ta.getDrawable(R.styleable.ImageButtonView_ib_src);
        d_src = ta.getDrawable(R.styleable.ImageButtonView_ib_d_src);
        background = ta.getDrawable(R.styleable.ImageButtonView_ib_background);
        d_background = ta.getDrawable(R.styleable.ImageButtonView_ib_d_background);

        // Sizes are read as floats in pixels. The defaults are 50dp wide and 100dp tall converted
        // to pixels, and they are cast to int when the layout params are built.
        width = ta.getFloat(R.styleable.ImageButtonView_ib_img_width, ScreenUtils.dp2px(50));
        d_width = ta.getFloat(R.styleable.ImageButtonView_ib_d_width, ScreenUtils.dp2px(50));
        height = ta.getFloat(R.styleable.ImageButtonView_ib_img_height, ScreenUtils.dp2px(100));
        d_height = ta.getFloat(R.styleable.ImageButtonView_ib_d_height, ScreenUtils.dp2px(100));

        // The attributes are already copied into fields, so the array can be returned before the
        // views are set up.
        ta.recycle();

        srcImg = findViewById(R.id.srcImg);
        srcImg.setImageDrawable(d_src);
        bcImg = findViewById(R.id.bcImg);
        bcImg.setImageDrawable(d_background);
        // The background image keeps the d_width by d_height size in both states.
        ConstraintLayout.LayoutParams lp1 = new ConstraintLayout.LayoutParams((int) d_width, (int) d_height);
        bcImg.setLayoutParams(lp1);

        // Copying srcImg's existing params keeps its other settings. Constraining all four sides
        // to bcImg centres the source image over the background.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(srcImg.getLayoutParams());
        lp.width = (int) width;
        lp.height = (int) height;
        lp.startToStart = R.id.bcImg;
        lp.topToTop = R.id.bcImg;
        lp.endToEnd = R.id.bcImg;
        lp.bottomToBottom = R.id.bcImg;
        srcImg.setLayoutParams(lp);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any move restores the resting images, so the pressed look lasts only until the finger
        // moves. Up and cancel also restore them; other actions leave the images as they are.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时显示按下状态的图片
                srcImg.setImageDrawable(src);
                bcImg.setImageDrawable(background);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                srcImg.setImageDrawable(d_src);
                bcImg.setImageDrawable(d_background);
                break;
            case MotionEvent.ACTION_MOVE:
                srcImg.setImageDrawable(d_src);
                bcImg.setImageDrawable(d_background);
                break;
            default:
                break;
        }
        // Every event is passed to super, so a click listener set on this view is invoked, and
        // then consumed.
        super.onTouchEvent(event);
        return true;
    }
}
