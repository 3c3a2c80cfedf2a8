/*
 * Renders each filter group of the course search panel as a titled LabelLayout of checkable
 * children. The user's choices go into two pieces of state shared across all groups: a sort-order
 * string and an ordered list of selected filter ids. Check-change callbacks from every group's
 * LabelLayout write into that state. getOrderby and getSearch_ids read it for the query, and
 * setSearchIdsClear resets it to its defaults. The state lives on the adapter rather than on each
 * row, so rebinding a row does not reset it.
 */
package com.example.splan.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.ChildBean;
import com.example.splan.bean.CourseSearchBean;
import com.example.splan.coustom.view.LabelLayout;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CourseSearchAdapter extends BaseQuickAdapter<CourseSearchBean, BaseViewHolder> {

    private CourseSearchItemAdapter adapter;
    private String orderby = "default";
    private String search_ids = "";
    /**
     * Ids in the order they were checked, kept free of duplicates by the contains check before
     * each add.
     */
    private List<String> searchIds = new ArrayList<>();
    private OnCourseChosenListener courseChosenListener = null;

    public CourseSearchAdapter(int layoutResId, @Nullable List<CourseSearchBean> data) {
        super(layoutResId, data);
    }

    public void setCourseChosenListener(OnCourseChosenListener courseChosenListener) {
        this.courseChosenListener = courseChosenListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSearchBean item) {
        helper.setText(R.id.tv_item_course_title, item.getName());
        LabelLayout label = helper.getView(R.id.label_item_course_search);
        // Groups with check type 1 have checking-together turned off; any other check type turns
        // it on.
        label.setChildCheckTogether(!(item.getCheck_type()==1));
                // Labels are 90 wide. Target and course_sort groups use height 44 and all other
                // groups use 70, so key "equip_type" gives 90 by 70.
                label.setCheckBoxWidthHeight(90,
                        !Cnv.equals(item.getKey(),"target") &&
                                !Cnv.equals(item.getKey(),"course_sort") ?
                                70 :
                                44);
        label.setMoreItemsLabels(item.getKey(), item.getChild());
        // Only the last group gets 30dp of bottom padding. The else branch resets the padding on
        // recycled rows that were once last.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            label.setPadding(0,0,0,ScreenUtils.dp2px(30));
        } else {
            label.setPadding(0,0,0,0);
        }
        // 以下为公有回调，设置item勾选后操作
        label.setOnCheckChangedListener(new LabelLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(ChildBean childBean, boolean isChecked) {
                String search_id = String.valueOf(childBean.getId());

                childBean.setChecked(isChecked);
                if (isChecked) {
                    // Item type 1 children are sort options: the chosen name maps to an orderby
                    // value. A name outside the three cases leaves orderby unchanged, and these
                    // ids never enter searchIds.
                    if (childBean.getItem_type() == 1) {
                        switch (childBean.getName()) {
                            case "默认":
                                orderby = "default";
                                break;
                            case "按最新":
                                orderby = "new";
                                break;
                            case "按热度":
                                orderby = "hot";
                                break;
                        }
                    } else {
                        // 判断该item是否已经存在数组中
                        if (!searchIds.contains(search_id)) {
                            // 器械类型：pos 为 0 的选项与其他选项互相取消勾选
                            if (childBean.getKey().equals("equip_type")) {
                                // In the equip_type group, choosing the pos 0 child unchecks every
                                // already-selected child in the group. Choosing any other child
                                // unchecks the pos 0 child if it was selected.
                                if (childBean.getPos() == 0) {
                                    for (ChildBean bean : item.getChild()) {
                                        if (searchIds.contains(String.valueOf(bean.getId()))) {
                                            bean.setChecked(false);
                                            label.setChildCheck(item.getChild().indexOf(bean), false);
                                        }
                                    }
                                } else {
                                    for (ChildBean bean : item.getChild()) {
                                        if (bean.getPos() == 0) {
                                            if (searchIds.contains(String.valueOf(bean.getId()))) {
                                                bean.setChecked(false);
                                                label.setChildCheck(item.getChild().indexOf(bean), false);
                                            }
                                        }
                                    }
                                }
                            }

                            // 将item添加到管理的数组中，添加到数组末尾
                            searchIds.add(search_id);
                        }
                    }
                } else {
                    // Unchecking removes the id only for item type 2, and unchecking a sort option
                    // leaves orderby as it was. The iterator drops every entry equal to the id.
                    if (childBean.getItem_type() == 2) {
                        if (searchIds.contains(search_id)) {
                            Iterator<String> it = searchIds.iterator();
                            while (it.hasNext()) {
                                String x = it.next();
                                if (x.equals(search_id)) {
                                    it.remove();
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onBeyondMaxCheckCount() {

            }
        });
    }

    public String getOrderby() {
        return orderby;
    }

    public String getSearch_ids() {
        // Joins the ids with commas and no trailing comma: ["3", "7", "12"] gives "3,7,12", a
        // single id gives "3", and an empty list gives an empty string. The result is also kept in
        // search_ids.
        StringBuffer sb = new StringBuffer("");
        if (searchIds.size() == 1) {
            sb.append(searchIds.get(0));
        } else {
            for (int i = 0; i < searchIds.size(); i++) {
                sb.append(i != searchIds.size() - 1 ?
                        searchIds.get(i) + "," :
                        searchIds.get(i));
            }
        }
        search_ids = sb.toString();
        return search_ids;
    }

    /**
     * Resets the sort to default and drops all selected ids, without notifying the list.
     */
    public void setSearchIdsClear() {
        orderby = "default";
        search_ids = "";
        searchIds.clear();
    }

    public interface OnCourseChosenListener {
        void onCourseChosenListener(String search_ids, String orderby);
    }

}
