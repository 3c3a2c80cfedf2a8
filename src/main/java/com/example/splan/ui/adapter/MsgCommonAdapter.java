/*
 * Binds message-centre rows for one of three message kinds fixed by the tag given at construction:
 * likes (0), comments (1) and assistant notices (2). Each convert call first runs the branch for
 * that tag, which sets the avatar, thumbnail, quote and time and stores the text in the shared
 * content field. A common tail then sets the name and content and, for likes and comments, the
 * click handlers. Taps open a user's trends, a trend's detail or a shared plan, depending on the
 * tag and the item's type fields.
 */
package com.example.splan.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.MessageTotalBean;
import com.example.splan.ui.activity.AcPersonalTrends;
import com.example.splan.ui.activity.AcTrendPlanInfo;
import com.example.splan.ui.activity.AcTrendsDetail;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.ToastUtils;

import java.util.List;

public class MsgCommonAdapter extends BaseQuickAdapter<MessageTotalBean.ItemsBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime and chooses which binding branch runs for every row.
     */
    private int tag = 0;

    public MsgCommonAdapter(int layoutId, List<MessageTotalBean.ItemsBean> data, int tag) {
        super(layoutId, data);
        this.tag = tag;
    }

    //0 被点赞 1 被评论 2小助手
    private String content;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageTotalBean.ItemsBean item) {

        if (tag == 0) {
            GlideUtils.loadHeadImage(getContext(), item.getHeadimgurl(), holder.getView(R.id.iv_item_message_center_head));

            if (!Cnv.emptys(item.getTrends_img())) {
                GlideUtils.loadCircleImage(getContext(), item.getTrends_img(), holder.getView(R.id.iv_item_message_center));
                holder.getView(R.id.iv_item_message_center).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_item_message_center).setVisibility(View.INVISIBLE);
            }

            // For likes the content line is the type text, which is later parsed as HTML.
            content = item.getType_str();

            holder.setText(R.id.tv_item_message_center_time, item.getCreated_str());

            TextView tv = holder.getView(R.id.tv_item_message_center_quote);

            if (item.getQuote() != null && !Cnv.emptys(item.getQuote().getContent())) {
                tv.setText(item.getQuote().getContent());
                // Only quotes of type 2 get the line icon and 4dp padding; other types show the
                // quote bare.
                tv.setCompoundDrawablesWithIntrinsicBounds(item.getType() == 2 ? getContext().getDrawable(R.mipmap.ic_common_line) : null, null, null, null);
                tv.setCompoundDrawablePadding(item.getType() == 2 ? ScreenUtils.dp2px(4) : 0);
            } else {
                tv.setText("");
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        } else if (tag == 1) {

            GlideUtils.loadHeadImage(getContext(), item.getHeadimgurl(), holder.getView(R.id.iv_item_message_center_head));

            if (!Cnv.emptys(item.getTrends_img())) {
                GlideUtils.loadCircleImage(getContext(), item.getTrends_img(), holder.getView(R.id.iv_item_message_center));
                holder.getView(R.id.iv_item_message_center).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_item_message_center).setVisibility(View.INVISIBLE);
            }

            // Comment messages put the type text before the time, separated by two spaces.
            holder.setText(R.id.tv_item_message_center_time, item.getType_str() + "  " + item.getCreated_str());

            TextView tv1 = holder.getView(R.id.tv_item_message_center_quote);

            // The quote is hidden for comment type 1 even when it has text.
            if (item.getQuote() != null && !Cnv.emptys(item.getQuote().getContent()) && item.getComment_type() != 1) {
                tv1.setText(item.getQuote().getContent());
                tv1.setVisibility(View.VISIBLE);
                tv1.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.ic_common_line), null, null, null);
                tv1.setCompoundDrawablePadding(ScreenUtils.dp2px(4));
            } else {
                tv1.setVisibility(View.GONE);
            }

            // Comment content is kept as plain text and is set below without HTML parsing.
            content = item.getContent();
        } else if (tag == 2) {

            holder.getView(R.id.iv_item_message_center).setVisibility(View.GONE);
            holder.getView(R.id.tv_item_message_center_quote).setVisibility(View.GONE);

            ((ImageView) holder.getView(R.id.iv_item_message_center_head)).setImageResource(R.mipmap.ic_message_center_logo);

            holder.setText(R.id.tv_item_message_center_time, item.getCreated_str());

            // The user's text is escaped before being wrapped in a grey font tag, so markup inside
            // it shows as text when the whole string is parsed as HTML.
            content = "您的动态 <font color='#999999'>" + Html.escapeHtml(item.getContent()) + "</font> " + item.getType_str();

            if (item.getType() == 2) {
                holder.getView(R.id.cl_item_message_center_root).setOnClickListener(v -> {
                    AcTrendsDetail.launch(getContext(), item.getExtend_id());
                });
            } else {
                // The listener is cleared for other types because a recycled row may still carry
                // the one set for a type 2 notice.
                holder.getView(R.id.cl_item_message_center_root).setOnClickListener(null);
            }
        }

        holder.setText(R.id.tv_item_message_center_name, tag == 2 ? getContext().getString(R.string.app_name) : item.getNickname());
        holder.setTextColor(R.id.tv_item_message_center_time, getContext().getColor(R.color.c_999999));
        // Only comment messages skip HTML parsing; likes and notices go through Html.fromHtml.
        holder.setText(R.id.tv_item_message_center_content, tag == 1 ? content : Html.fromHtml(content));

        if (tag != 2) {
            holder.getView(R.id.iv_item_message_center_head).setOnClickListener(v -> {
                AcPersonalTrends.launch(getContext(), item.getUser_id());
            });

            holder.getView(R.id.cl_item_message_center_root).setOnClickListener(v -> {

                // For a deleted trend the quote text is shown as a toast and nothing is opened.
                if (item.isTrends_del()) {
                    ToastUtils.show(getContext(), item.getQuote().getContent());
                    return;
                }

                // Likes branch on type and comments on comment type; the value 4 opens the shared
                // plan by its key and any other value opens the trend detail, so a comment with
                // comment type 4 goes to the plan screen.
                int tempTag = tag == 0 ? item.getType() : item.getComment_type();
                if (tempTag == 4) {
                    AcTrendPlanInfo.launch((Activity) getContext(), item.getPlan_share_key());
                } else {
                    AcTrendsDetail.launch(getContext(), item.getTrends_id());
                }
            });
        }
    }
}
