/*
 * Shows the user's collected courses in the homepage course layout, with name, target, difficulty
 * stars, tag chips, time, calories and cover. Every row starts with the collected icon; tapping it
 * marks the course uncollected at once and sends the collect request. The row is removed when the
 * server reports state 2, and the icon is restored when the request fails. Each successful reply
 * is broadcast on the default EventBus as a course_collect_or_cancel event, and tapping the row
 * opens the course detail screen.
 */
package com.example.splan.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.CourseBean;
import com.example.splan.bean.EventBean;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.ui.activity.AcCourseInfo;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.TimeStampUtils;
import com.example.splan.utils.Utils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyCollectCourseAdapter extends BaseQuickAdapter<CourseBean.ItemsBean, BaseViewHolder> {

    public MyCollectCourseAdapter() {
        super(R.layout.item_homepage_course);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CourseBean.ItemsBean item) {
        holder.setText(R.id.tv_item_homepage_title, item.getName());
        holder.setText(R.id.tv_item_homepage_tag, item.getTarget());

        int tempPos = item.getSport_base_pos();
        // Base positions 0 and 1 both show one star, 2 to 4 show that many stars, and any other
        // value clears the image.
        holder.setImageDrawable(R.id.iv_item_homepage_course_pos,
                tempPos == 0 || tempPos == 1 ? getContext().getDrawable(R.mipmap.ic_evaluate_difficulty_one_star_green) :
                        tempPos == 2 ? getContext().getDrawable(R.mipmap.ic_evaluate_difficulty_two_star_green) :
                                tempPos == 3 ? getContext().getDrawable(R.mipmap.ic_evaluate_difficulty_three_star_green) :
                                        tempPos == 4 ? getContext().getDrawable(R.mipmap.ic_evaluate_difficulty_four_star_green) : null);

        ((ImageView) holder.getView(R.id.iv_item_homepage_collect)).setImageResource(R.mipmap.ic_collect_select);

        LinearLayout root = holder.getView(R.id.ll_item_homepage_course_tags);
        // Recycled rows keep the tag views from their last course, so they are cleared before new
        // ones are added.
        root.removeAllViews();
        List<CourseBean.ItemsBean.MarkBean> tagList = item.getMarks();
        if (tagList != null && tagList.size() > 0) {
            for (CourseBean.ItemsBean.MarkBean s : tagList) {
                TextView t = new TextView(getContext());
                t.setText(s.getName());
                t.setTextSize(10);
                t.setTextColor(getContext().getResources().getColor(R.color.c_cccccc));
                t.setPadding(ScreenUtils.dp2px(6), ScreenUtils.dp2px(3), ScreenUtils.dp2px(6), ScreenUtils.dp2px(3));
                t.setBackgroundResource(R.drawable.view_course_tag_line_bg);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each tag sits 4dp from the view before it, the first one included.
                lp.setMargins(ScreenUtils.dp2px(4), 0, 0, 0);
                t.setLayoutParams(lp);
                root.addView(t);
            }
        }

        // total_time must hold a decimal integer, since Integer.parseInt throws on any other text.
        holder.setText(R.id.cntv_item_homepage_time, TimeStampUtils.SecondsForFormatOther(Integer.parseInt(item.getTotal_time())));

        holder.setText(R.id.cntv_item_homepage_kcl, Utils.strAddSymbolOrTransform(Utils.removePoint(item.getTotal_kcal())));

        GlideUtils.loadRoundImage(getContext(), item.getCover(), holder.getView(R.id.iv_item_homepage_bg), 2);

        holder.getView(R.id.cl_item_homepage_course_root).setOnClickListener(v -> {
            AcCourseInfo.launch(getContext(), item.getCourse_id());
        });

        ImageView iv = holder.getView(R.id.iv_item_homepage_collect);
        iv.setOnClickListener(v -> {
            // The item and icon are switched to uncollected before the request returns; a failure
            // switches them back.
            item.setIs_collect(false);
            iv.setImageResource(R.mipmap.ic_collect_default);

            RequestUtils.courseCollect((Activity) getContext(), item.getCourse_id(), new BaseObserver<Object>() {
                @Override
                public void onSuccessBean(Object o) {
                    super.onSuccessBean(o);
                    // The cast assumes the reply is a map whose numeric values are Doubles, and
                    // the state is read from its state key.
                    Map<String, Double> map = (Map<String, Double>) o;
                    int state = new Double(map.get("state")).intValue();

                    //1-关注，2-取消
                    if (state == 2) {
                        // Only state 2 removes the course from the list; when that leaves it
                        // empty, the empty layout, if one is set, is made visible.
                        remove(item);
                        if (getData().size() == 0) {
                            if (getEmptyLayout() != null)
                                getEmptyLayout().setVisibility(View.VISIBLE);
                        }
                    }

                    // The event is posted for either state and carries the course id and the
                    // state.
                    EventBean eventBean = new EventBean("course_collect_or_cancel", item.getCourse_id(), state);
                    EventBus.getDefault().post(eventBean);
                }

                @Override
                public void doOnError(BaseException e) {
                    super.doOnError(e);
                    // On failure the item and icon return to the collected state they had at bind.
                    item.setIs_collect(true);
                    iv.setImageResource(R.mipmap.ic_collect_select);
                }
            });
        });
    }
}
