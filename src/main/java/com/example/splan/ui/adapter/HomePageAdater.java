/*
 * Binds each course item into a list row: title, target tag, a star icon for sport_base_pos,
 * collect icon, mark chips, total time, kcal and a rounded cover image. Tapping the row opens the
 * course detail screen by course_id. Tapping the heart flips the item's is_collect flag and icon
 * at once, then sends courseCollect. If that request fails, the flag and icon are flipped back,
 * using the ImageView tag to check that the row has not been rebound to another item.
 */
package com.example.splan.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.CourseBean;
import com.example.splan.coustom.view.STextView;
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

/**
 * 课程列表适配器
 */
public class HomePageAdater extends BaseQuickAdapter<CourseBean.ItemsBean, BaseViewHolder> {

    private boolean IS_COLLECT =false;
    private String adapter_belong;

    public HomePageAdater(int layoutResId, List<CourseBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    public HomePageAdater(int layoutResId, List<CourseBean.ItemsBean> data,boolean isCollect, String adapter_belong) {
        super(layoutResId, data);
        this.IS_COLLECT =isCollect;
        this.adapter_belong = adapter_belong;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean.ItemsBean item) {
        /** 标题 */
        helper.setText(R.id.tv_item_homepage_title,item.getName());

        /** 标签 */
        helper.setText(R.id.tv_item_homepage_tag,item.getTarget());

        /** 运动难度 */
        Drawable drawable = null;
        switch (item.getSport_base_pos()){
            case 0:
            case 1:
                drawable = getContext().getDrawable(R.mipmap.ic_evaluate_difficulty_one_star_green);
                break;
            case 2:
                drawable = getContext().getDrawable(R.mipmap.ic_evaluate_difficulty_two_star_green);
                break;
            case 3:
                drawable = getContext().getDrawable(R.mipmap.ic_evaluate_difficulty_three_star_green);
                break;
            case 4:
                drawable = getContext().getDrawable(R.mipmap.ic_evaluate_difficulty_four_star_green);
                break;
        }
        helper.setImageDrawable(R.id.iv_item_homepage_course_pos,drawable);

        /** 收藏状态 */
        helper.setImageResource(R.id.iv_item_homepage_collect,item.isIs_collect()?R.mipmap.ic_collect_select:R.mipmap.ic_collect_default);

        /** 课程标签 */
        LinearLayout ll_item_homepage_course_tags = helper.getView(R.id.ll_item_homepage_course_tags);
        // Rows are recycled, so chips added for an earlier item would still be in the layout.
        // Clearing first means each bind shows only this item's marks.
        ll_item_homepage_course_tags.removeAllViews();

        List<CourseBean.ItemsBean.MarkBean> marks = item.getMarks();
        if (marks!=null&&marks.size()>0){
            for (CourseBean.ItemsBean.MarkBean bean : marks) {

                // The view class depends on the row's parity, not on the mark. Rows 0, 2, 4… get a
                // plain TextView and odd rows get an STextView, with identical text, size, colour,
                // padding, background and margins. The value is the same for every mark within one
                // row.
                int i = helper.getLayoutPosition() % 2;
                if (i==0){
                    TextView textTag = new TextView(getContext());
                    textTag.setText(bean.getName());
                    textTag.setTextSize(10);
                    textTag.setTextColor(getContext().getResources().getColor(R.color.c_cccccc));
                    textTag.setPadding(ScreenUtils.dp2px(6),ScreenUtils.dp2px(3),ScreenUtils.dp2px(6),ScreenUtils.dp2px(3));
                    textTag.setGravity(Gravity.CENTER);

                    textTag.setBackgroundResource(R.drawable.view_course_tag_line_bg);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A 4dp left margin only, so chips sit in a row with a gap before each,
                    // including the first.
                    params.setMargins(ScreenUtils.dp2px(4),0,0,0);
                    textTag.setLayoutParams(params);

                    ll_item_homepage_course_tags.addView(textTag);
                }else {
                    STextView textTag = new STextView(getContext());
                    textTag.setText(bean.getName());
                    textTag.setTextSize(10);
                    textTag.setTextColor(getContext().getResources().getColor(R.color.c_cccccc));
                    textTag.setPadding(ScreenUtils.dp2px(6),ScreenUtils.dp2px(3),ScreenUtils.dp2px(6),ScreenUtils.dp2px(3));
                    textTag.setGravity(Gravity.CENTER);

                    textTag.setBackgroundResource(R.drawable.view_course_tag_line_bg);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(ScreenUtils.dp2px(4),0,0,0);
                    textTag.setLayoutParams(params);

                    ll_item_homepage_course_tags.addView(textTag);
                }

            }
        }

        /** 总时长 */
        helper.setText(R.id.cntv_item_homepage_time, TimeStampUtils.SecondsForFormatOther(Integer.parseInt(item.getTotal_time())));

        /** 卡路里 */
        helper.setText(R.id.cntv_item_homepage_kcl, Utils.strAddSymbolOrTransform(Utils.removePoint(item.getTotal_kcal())));

        /** 背景 */
        GlideUtils.loadRoundImage(getContext(),item.getCover(),helper.getView(R.id.iv_item_homepage_bg),2);

        /** 点击-进入课程详情页*/
        helper.getView(R.id.cl_item_homepage_course_root).setOnClickListener(view -> {
            // The lambda captures this bind's item, so a recycled row's listener is replaced on
            // each bind and always opens the course it currently shows.
            AcCourseInfo.launch(getContext(),item.getCourse_id());
        });

        /** 收藏 */
        ImageView collectIv = helper.getView(R.id.iv_item_homepage_collect);
        // The tag records which item this ImageView shows now. The error callback compares it by
        // identity, so a late failure does not repaint a view already rebound to a different
        // course.
        collectIv.setTag(item);
        // The flag and icon change before the request is sent, so the tap shows immediately. The
        // request toggles on the server by course_id; the new state is not sent.
        collectIv.setOnClickListener(view -> {
            item.setIs_collect(!item.isIs_collect());
            collectIv.setImageResource(item.isIs_collect()?R.mipmap.ic_collect_select:R.mipmap.ic_collect_default);
            // getContext() is cast to Activity, so the adapter must be attached to a RecyclerView
            // hosted in an Activity or the tap throws ClassCastException.
            RequestUtils.courseCollect((Activity) getContext(), item.getCourse_id(), new BaseObserver<Object>() {
                @Override
                public void onSuccessBean(Object result) {
                    super.onSuccessBean(result);
                    // The result is read as a map whose numbers arrive as Double. "state" is
                    // unboxed and truncated to int, so a missing key makes the unboxing throw.
                    Map<String, Double> info = (Map<String, Double>) result;
                    int state = new Double(info.get("state")).intValue();

                }

                @Override
                public void doOnError(BaseException errorInfo) {
                    super.doOnError(errorInfo);
                    // On failure the flag is flipped back and, if the row still shows this item,
                    // the icon redrawn, restoring the state from before the tap.
                    item.setIs_collect(!item.isIs_collect());
                    if (collectIv.getTag() == item) {
                        collectIv.setImageResource(item.isIs_collect()?R.mipmap.ic_collect_select:R.mipmap.ic_collect_default);
                    }
                }
            });
        });

    }
}
