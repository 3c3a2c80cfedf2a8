/*
 * Binds one comment row in a post's comment list: avatar, name, time, text, an optional quoted
 * reply and a like control. The constructor registers the row's tappable child views, and convert
 * fills each recycled row from its CommentBean.ItemsBean. Tapping the like control calls
 * zanAction, which sends a like or unlike request. When the server replies, it updates the item's
 * count and flag in place and redraws only that row's like control.
 */
package com.example.splan.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.CommentBean;
import com.example.splan.coustom.view.MyFavourView;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.ui.activity.AcPersonalTrends;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendsDetailAdapter extends BaseQuickAdapter<CommentBean.ItemsBean, BaseViewHolder> {
    private int trends_id;

    public TrendsDetailAdapter(int layoutResId, int trends_id) {
        super(layoutResId);
        this.trends_id = trends_id;
        // Registering these ids makes the base adapter forward taps on these child views to its
        // item-child click listener, so the screen that owns the list handles them.
        addChildClickViewIds(R.id.cl_item_trends_comment_root);
        addChildClickViewIds(R.id.iv_include_trends_head);
        addChildClickViewIds(R.id.tv_include_trends_name);
        addChildClickViewIds(R.id.tv_include_trends_time);
        addChildClickViewIds(R.id.cl_item_trends_comment);
        addChildClickViewIds(R.id.mfv_item_trends_comment_favour);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.ItemsBean items) {
        GlideUtils.loadImage(getContext(), R.mipmap.ic_head_picture, items.getHeadimgurl(), (ImageView) helper.getView(R.id.iv_include_trends_head), 2);
        helper.setText(R.id.tv_include_trends_name, items.getNickname());
        helper.setText(R.id.tv_include_trends_time, items.getCreated_str());
        helper.setText(R.id.tv_item_trends_comment_content, items.getContent());


        // The quote line shows only when a quote exists and its content is not empty. Both
        // branches set visibility because rows are recycled and may still show an earlier row's
        // quote.
        if (items.getQuote() != null && !Cnv.emptys(items.getQuote().getContent())) {
            // For a quote by Ann saying "ok", the text becomes "@Ann  ok" with two spaces; only
            // the "@Ann" part is passed as the highlighted, linked segment.
            String text = "@" + items.getQuote().getNickname() + "  " + items.getQuote().getContent();
            Utils.setSpannableTextColor((TextView) helper.getView(R.id.tv_item_trends_comment_quote), text, "@" + items.getQuote().getNickname(), "#6ba800", AcPersonalTrends.class, "user_id", items.getQuote().getUser_id(), "#999999", new Utils.SpannableClickListener() {
                @Override
                public void onSpannableClickListener() {
                    // A tap on the quote is passed on by clicking the comment container, so it
                    // reaches the same handler as a tap on that container.
                    helper.getView(R.id.cl_item_trends_comment).performClick();
                }
            });
            helper.getView(R.id.tv_item_trends_comment_quote).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_item_trends_comment_quote).setVisibility(View.GONE);
        }

        ((MyFavourView) helper.getView(R.id.mfv_item_trends_comment_favour))//赞
                .setText(items.getZan_num() > 0 ? Utils.zanNumTransform(items.getZan_num()) : getContext().getString(R.string.zan))
                .setStatus(items.isUser_zan())
                .setMyIbClickListener(view -> {
                    // The lambda keeps this row's helper and item, so the reply updates this item
                    // and this row.
                    zanAction(helper, items);
                });

    }

    private void zanAction(BaseViewHolder helper, CommentBean.ItemsBean items) {
        // Type 2 asks to remove an existing like and type 1 asks to add one. The current flag
        // picks the type, so each tap flips the state.
        int mType = items.isUser_zan() ? 2 : 1;
        RequestUtils.commentZan((Activity) getContext(), items.getComment_id(), mType, new BaseObserver<Object>() {
            @Override
            public void onSuccessBean(Object bean) {
                super.onSuccessBean(bean);
                try {
                    JSONObject object = new JSONObject(bean.toString());
                    // The local state follows the server's user_zan flag, not the requested type.
                    // For example, a liked comment with 5 likes sends type 2; if the reply says
                    // false, it becomes 4 and not liked.
                    if (object.getBoolean("user_zan")) {
                        items.setZan_num(items.getZan_num() + 1);
                        items.setUser_zan(true);
                    } else {
                        items.setZan_num(items.getZan_num() - 1);
                        items.setUser_zan(false);
                    }
                    //刷新赞状态UI
                    ((MyFavourView) helper.getView(R.id.mfv_item_trends_comment_favour))//赞
                            .setText(items.getZan_num() == 0 ? TrendsDetailAdapter.this.getContext().getString(R.string.zan) : Utils.zanNumTransform(items.getZan_num()))
                            .setStatus(items.isUser_zan());
                } catch (JSONException e) {
                    // If the reply cannot be parsed, the stack trace is printed and the count and
                    // flag stay unchanged.
                    e.printStackTrace();
                }


            }
        });
    }

}
