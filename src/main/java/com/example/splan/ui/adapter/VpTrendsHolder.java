/*
 * Holds the single image view of a ViewPager-style row, looked up once when the holder is built so
 * binds can use it directly.
 */
package com.example.splan.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.splan.R;

public class VpTrendsHolder extends RecyclerView.ViewHolder {
    public ImageView viewpagerIv;

    public VpTrendsHolder(@NonNull View itemView) {
        super(itemView);
        viewpagerIv = itemView.findViewById(R.id.iv_item_find_viewpager);
    }
}
