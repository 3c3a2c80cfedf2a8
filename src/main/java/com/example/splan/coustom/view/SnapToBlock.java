package com.example.splan.coustom.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps a horizontal list by blocks: a block is as many items as fit in the list's width (a week
 * of seven days in SPlanCalendarView), and the list always comes to rest with a block's first item
 * at its left edge. A fling moves by whole blocks, at most maxFlingBlocks of them.
 */
public class SnapToBlock extends SnapHelper {
    private final int maxFlingBlocks;

    public SnapToBlock(int maxFlingBlocks) {
        this.maxFlingBlocks = maxFlingBlocks;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return new int[]{layoutManager.getDecoratedLeft(targetView) - layoutManager.getPaddingLeft(), 0};
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        int first = firstItem(layoutManager);
        if (first == RecyclerView.NO_POSITION) return null;
        View firstView = layoutManager.findViewByPosition(first);
        int itemWidth = firstView.getWidth();
        int block = blockSize(layoutManager, itemWidth);
        // How far the list is scrolled, in items, e.g. 9.4 when item 9 is 40% out of sight.
        float scrolled = first + (layoutManager.getPaddingLeft() - layoutManager.getDecoratedLeft(firstView)) / (float) itemWidth;
        int target = Math.round(scrolled / block) * block;
        return layoutManager.findViewByPosition(Math.min(target, layoutManager.getItemCount() - 1));
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int first = firstItem(layoutManager);
        if (first == RecyclerView.NO_POSITION || velocityX == 0) return RecyclerView.NO_POSITION;
        int itemWidth = layoutManager.findViewByPosition(first).getWidth();
        int block = blockSize(layoutManager, itemWidth);
        int distance = calculateScrollDistance(velocityX, velocityY)[0];
        int blocks = Math.max(1, Math.min(maxFlingBlocks, Math.round(Math.abs(distance) / (float) (block * itemWidth))));
        int from = first / block * block;
        int target = velocityX > 0 ? from + blocks * block : from - (blocks - 1) * block;
        return Math.max(0, Math.min(target, layoutManager.getItemCount() - 1));
    }

    private int firstItem(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getChildCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }

    private int blockSize(RecyclerView.LayoutManager layoutManager, int itemWidth) {
        int width = layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
        // Rounded, so items that fill the width but for a margin or an indent still count whole.
        return itemWidth == 0 ? 1 : Math.max(1, Math.round(width / (float) itemWidth));
    }
}
