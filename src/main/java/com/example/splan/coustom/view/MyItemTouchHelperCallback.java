/*
 * ItemTouchHelper callback that lets RecyclerView items be dragged but not swiped. It reports each
 * step of a drag to an optional listener and then moves the item in the adapter. Long-press drag
 * is off, so the caller must start each drag.
 */
package com.example.splan.coustom.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public interface OnItemDragListener {
        void onItemDragListener(int fromPosition, int toPosition);
    }

    OnItemDragListener onItemDragListener = null;

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.onItemDragListener = onItemDragListener;
    }

    private int fromPosition, toPosition;

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        //拖动方向
        //如果是GridLayoutManager布局管理器，则要控制上下左右同时进行
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // A grid can move an item sideways as well as between rows. The swipe flags stay 0, so
            // onSwiped is not called.
            final int dragFlages = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlages = 0;
            return makeMovementFlags(dragFlages, swipeFlages);
        } else {
            //如果是LinearLayoutManager布局管理器，则要控制上下进行拖拽功能
            final int dragFlages = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlages = 0;
            return makeMovementFlags(dragFlages, swipeFlages);
        }

    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        fromPosition = viewHolder.getAdapterPosition();
        toPosition = target.getAdapterPosition();
        // The listener runs before notifyItemMoved, so it can reorder the backing data to match
        // the move.
        if (onItemDragListener != null)
            onItemDragListener.onItemDragListener(fromPosition, toPosition);
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper that each move was applied.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    }


    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, a drag only starts when code calls ItemTouchHelper.startDrag.
        return false;
    }
}
