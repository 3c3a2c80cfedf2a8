/*
 * Supplies the image pages of a post's ViewPager carousel. Each page is a new full-size ImageView
 * that loads its image URL. A tap either opens the post's detail screen or opens an image viewer
 * with the whole list, depending on tag. The full constructor also computes an image size from the
 * first image's width and height.
 */
package com.example.splan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.splan.bean.TrendsBean;
import com.example.splan.ui.activity.AcTrendsDetail;
import com.example.splan.ui.activity.AcTrendsDetailImage;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.Utils;

import java.util.List;

public class VpTrendsAdapter extends PagerAdapter {
    private Context context;
    private List<TrendsBean.ItemsBean.ImgsBean> imgsBeans;
    /**
     * Filled from the first image's width and height and split into iv_width and iv_height.
     */
    private int[] measure = new int[]{};//按首张图片宽高计算的Iv大小
    private int iv_width=0;//该item自身宽
    private int iv_height=0;//该item自身高
    /**
     * When true, a tap on a detail-mode page uses the detail screen's from-collection launch.
     */
    private boolean FROM_COLLECT = false;//来自收藏进入
    /**
     * 0 means a tap opens the post detail; any other value opens the image viewer.
     */
    private int tag = 0;
    private RequestOptions options;

    private int trends_id;

    /**
     * This constructor leaves the list null, so getCount returns 0 until setData supplies images.
     */
    public VpTrendsAdapter(Context context) {
        this.context = context;
    }

    public VpTrendsAdapter(Context context, List<TrendsBean.ItemsBean.ImgsBean> imgsBeans, int tag, int trends_id,boolean FROM_COLLECT) {
        this.context = context;
        this.imgsBeans = imgsBeans;
        this.tag = tag;
        this.trends_id = trends_id;
        // The list must hold at least one image whose width and height strings parse as integers;
        // otherwise get(0) or parseInt throws here.
        measure = Utils.getIvSize(context,Integer.parseInt(imgsBeans.get(0).getWidth()),Integer.parseInt(imgsBeans.get(0).getHeight()),0);
        iv_width = measure[0];
        iv_height = measure[1];
        this.FROM_COLLECT = FROM_COLLECT;

        // Skipping the memory cache and keeping the decoded image on disk means pages that are
        // shown again are reloaded from disk, not from memory.
        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .priority(Priority.HIGH);

    }

    public void setData(List<TrendsBean.ItemsBean.ImgsBean> imgsBeans) {
        this.imgsBeans = imgsBeans;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new ImageView is built for each page, with no recycling; destroyItem removes it when
        // the pager drops the page.
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(layoutParams);

        GlideUtils.loadImage(context,imgsBeans.get(position).getUrl(),iv);
        iv.setOnClickListener(view -> {
            if (tag == 0) {
                if(FROM_COLLECT){
                    AcTrendsDetail.launchFromCollect(context, trends_id);
                }else{
                    AcTrendsDetail.launch(context,trends_id);
                }
            } else {
                // The viewer gets the full list, not just the tapped image.
                AcTrendsDetailImage.launch(context, imgsBeans);
            }
        });

        container.addView(iv);

        // The page key is the view itself, which is why isViewFromObject compares by identity.
        return iv;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager can be attached before data arrives.
        return imgsBeans == null ? 0 : imgsBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
