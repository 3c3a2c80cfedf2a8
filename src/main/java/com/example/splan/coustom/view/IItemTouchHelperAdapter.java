package com.example.splan.coustom.view;

/**
 * Implemented by a list adapter to move an item while it is dragged.
 */
public interface IItemTouchHelperAdapter {
    /**
     * 当Item移动时触发
     *
     * @param fromPosition 开始拖拽的item的位置
     * @param toPosition   目标位置->拖拽到了目标item位置
     */
    void onItemMove(int fromPosition, int toPosition);

}
