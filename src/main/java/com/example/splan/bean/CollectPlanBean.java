package com.example.splan.bean;

import java.util.List;

/**
 * One page of the plans the user collected.
 */
public class CollectPlanBean {

    private int total_page;
    private List<ItemsBean> items;

    public int getTotal_page() {
        return total_page;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A collected plan card: the same card a plan post carries.
     */
    public static class ItemsBean extends TrendsBean.ItemsBean.PlanCardBean {
    }
}
