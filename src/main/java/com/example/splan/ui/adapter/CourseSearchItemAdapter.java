/*
 * Binds the choice chips of one search filter group and reports selection changes to an
 * OnCourseSearchListener as add and delete events. Type 1 events carry a sort keyword and type 2
 * events carry a filter id. Check type 1 makes the group single-choice, clearing the sibling chips
 * and redrawing the list. Check type 2 toggles each chip on its own. Each chip's size and icons
 * depend on its item type.
 */
package com.example.splan.ui.adapter;

import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.ChildBean;
import com.example.splan.coustom.view.MyOtherTexView;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.Utils;

import java.util.List;

public class CourseSearchItemAdapter extends BaseQuickAdapter<ChildBean, BaseViewHolder> {
    private int check_type = 1;//1：单选，2：多选
    private OnCourseSearchListener courseSearchListener = null;
    public CourseSearchItemAdapter(int layoutResId, @Nullable List<ChildBean> data,int check_type) {
        super(layoutResId, data);
        this.check_type=check_type;
    }

    public void setOnCourseSearchListener(OnCourseSearchListener courseSearchListener) {
        this.courseSearchListener = courseSearchListener;
    }

    int default_res;
    int select_res;

    @Override
    protected void convert(BaseViewHolder helper, ChildBean item) {
        // The resource pair is looked up by group key and position: index 0 is the unselected icon
        // and index 1 the selected one. Both are applied only to chips whose item type is not 1.
        default_res= Utils.matchDefaitIvRes(item.getKey(),item.getPos())[0];
        select_res= Utils.matchDefaitIvRes(item.getKey(),item.getPos())[1];
        MyOtherTexView my_tv = helper.getView(R.id.motv_item_course_search_style_one);
        my_tv.setText(item.getName());
        my_tv.setSelecting(item.isChecked());
        my_tv.setMyIbClickListener(view -> {
            /***
             * 选择类型：
             * 1.单选（同一层级需要取消同级勾选） 2.非单选
             * */
            if (check_type == 1) {
                // Tapping the chip that is already chosen does nothing, so no duplicate add event
                // is sent.
                if (item.isChecked()) return;
                item.setChecked(true);
                for (ChildBean data : getData()) {
                    if (data!=item){
                        // Each previously checked sibling gets a type 2 delete event, except in
                        // course_sort, where the sort is simply replaced by the add below.
                        if (data.isChecked()&&!item.getKey().equals("course_sort")){
                            if (courseSearchListener != null) {
                                courseSearchListener.onCourseSearchDelListener(2,
                                        String.valueOf(data.getId()));
                            }
                        }
                        data.setChecked(false);
                    }
                }
                // A full redraw is needed because the sibling chips were unchecked in the data
                // only, not on their views.
                notifyDataSetChanged();
                int sy = item.getKey().equals("course_sort") ? 1 : 2;
                // For course_sort the name maps to a keyword: 默认 gives default, 按最新 gives new, and
                // any other name gives hot. Other groups send the numeric id as text, so id 12
                // gives "12".
                String id = sy==1?
                        item.getName().equals("默认")?"default":
                        item.getName().equals("按最新")?"new":"hot":
                        String.valueOf(item.getId());
                /**
                 * 1：排序方式  2：筛选 id
                 * */
                if (courseSearchListener != null) {
                    courseSearchListener.onCourseSearchAddListener(sy,
                            id);
                }
            } else if (check_type==2) {//多选
                // The view is flipped before the data so the chip updates without a redraw. The
                // add or delete event then follows the new checked state.
                my_tv.setSelecting(!item.isChecked());
                item.setChecked(!item.isChecked());
                if (courseSearchListener != null) {
                    if (item.isChecked()){
                        courseSearchListener.onCourseSearchAddListener(2,
                                String.valueOf(item.getId()));
                    }else{
                        courseSearchListener.onCourseSearchDelListener(2,
                                String.valueOf(item.getId()));
                    }
                }
            }

        });
        // Item type 1 chips are 90 by 44dp with no icon. All other chips are 90 by 70dp and carry
        // the default and selected icons.
        if (item.getItem_type() == 1) {
            my_tv.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dp2px(90),
                    ScreenUtils.dp2px(44)));
            my_tv.setPadding(0,0,0,0);
            my_tv.setHasDrawable(false);
        } else {
            my_tv.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dp2px(90),
                    ScreenUtils.dp2px(70)));
            my_tv.setHasDrawable(true)
                    .setDefaultDrawable(default_res)
                    .setSelectDrawable(select_res);
        }
    }

    public interface OnCourseSearchListener {
        void onCourseSearchDelListener(int type,
                                       String target);
        void onCourseSearchAddListener(int type,
                                       String target);
    }
}
