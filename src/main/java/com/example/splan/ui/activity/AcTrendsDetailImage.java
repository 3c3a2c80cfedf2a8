/*
 * Shows a trend's images as a full-width, swipeable gallery that slides in from the bottom and
 * back out. launch copies the image list into a static list and starts the activity. onCreate
 * hands that same list to a ViewPager2 adapter, whose convert sizes each page's image to the
 * screen width at the image's own aspect ratio and loads it. A page callback keeps a
 * "current/total" label in step with the pager, and the back button or a tap on any image closes
 * the screen.
 */
package com.example.splan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.TrendsBean;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AcTrendsDetailImage extends AcBase{

    /**
     * Shared by launch and every instance: the adapter holds this list itself, so a later launch
     * changes what an already open gallery draws from.
     */
    private static List<TrendsBean.ItemsBean.ImgsBean> beans=new ArrayList<>();
    private MyImageButton backMib;
    private ViewPager2 vpDetailImage;
    private TextView indexTagTv;
    private TrendsDetailImageAdapter imageAdapter;
    private int widthPixels;

    public static void launch(Context context, List<TrendsBean.ItemsBean.ImgsBean> beans){
        // With a null context nothing happens and the list is left as it was. The list is filled
        // before startActivity so that onCreate sees the new images.
        if (context !=null){
            AcTrendsDetailImage.beans.clear();
            AcTrendsDetailImage.beans.addAll(beans);
            context.startActivity(new Intent(context,AcTrendsDetailImage.class));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-down exit that pairs with the slide-up entry set in onCreate.
        overridePendingTransition(R.anim.no_move_anim,R.anim.bottom_out_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.bottom_in_anim,R.anim.no_move_anim);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trends_detail_image);
        setStatusBarTrans();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Screen width in pixels, read once here; every page image is laid out at this width.
        widthPixels = outMetrics.widthPixels;

        backMib=findViewById(R.id.mib_trends_detail_image_back);
        indexTagTv=findViewById(R.id.tv_trends_detail_image_tag);
        vpDetailImage=findViewById(R.id.vp_trends_detail_image);
        imageAdapter = new TrendsDetailImageAdapter(R.layout.item_trends_detail_viewpager,beans);
        vpDetailImage.setAdapter(imageAdapter);
        vpDetailImage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // position is zero-based, so the pre-increment turns it into the 1-based index:
                // the third of five pages shows "3/5".
                indexTagTv.setText((++position)+"/"+beans.size());
            }
        });
        // The label only shows for two or more images; its text starts at "1/n" for the first
        // page.
        indexTagTv.setVisibility(beans!=null&&beans.size()>1?View.VISIBLE:View.GONE);
        indexTagTv.setText("1/"+beans.size());
        backMib.setMyIbClickListener(view -> finish());
    }

    class TrendsDetailImageAdapter extends BaseQuickAdapter<TrendsBean.ItemsBean.ImgsBean, BaseViewHolder> {
        public TrendsDetailImageAdapter(int layoutResId,  List<TrendsBean.ItemsBean.ImgsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, TrendsBean.ItemsBean.ImgsBean item) {
            ViewGroup.LayoutParams layoutParams=null;
            String width=item.getWidth();
            String height=item.getHeight();
            // Keeps the aspect ratio by multiplying before dividing: a 1080 px screen and an
            // 800x600 image give 1080*600/800 = 810 px high. A non-numeric width or height makes
            // parseInt throw, and a width of "0" throws ArithmeticException.
            int heightPx=widthPixels*Integer.parseInt(height)/Integer.parseInt(width);
            layoutParams=new FrameLayout.LayoutParams(widthPixels,heightPx);
            holder.getView(R.id.iv_item_trends_detail_viewpager).setLayoutParams(layoutParams);
            GlideUtils.loadImage(AcTrendsDetailImage.this, item.getUrl(),
                    (ImageView) holder.getView(R.id.iv_item_trends_detail_viewpager));

            // Tapping the image closes the gallery, with the same exit animation as the back
            // button.
            holder.getView(R.id.iv_item_trends_detail_viewpager).setOnClickListener(view -> AcTrendsDetailImage.this.finish());
        }
    }
}
