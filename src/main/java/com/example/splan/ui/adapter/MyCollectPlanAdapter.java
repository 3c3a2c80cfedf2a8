/*
 * Binds each collected plan into a row showing avatar, nickname, date, sex, target, title, tags
 * and a star level. The item's is_del flag switches the row into delete mode. In that mode an
 * overlay and delete icon show, the button reads as delete, and tapping the row does nothing. Taps
 * on the button go through useOrDel. In delete mode it sends trendPlanCollect and drops the row
 * when the request succeeds. Otherwise it asks for confirmation, sends usePlanSnap, shows the
 * server's message as a dialog or a toast, and posts an EventBus event.
 */
package com.example.splan.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.CollectPlanBean;
import com.example.splan.bean.EventBean;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.activity.AcTrendPlanInfo;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyCollectPlanAdapter extends BaseQuickAdapter<CollectPlanBean.ItemsBean, BaseViewHolder> {
    /**
     * Only the row layout is passed here; the plan items come in later through the base adapter's
     * data methods.
     */
    public MyCollectPlanAdapter() {
        super(R.layout.include_trends_plan);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectPlanBean.ItemsBean item) {
        GlideUtils.loadHeadImage(getContext(), item.getHeadimgurl(), (ImageView) helper.getView(R.id.iv_include_trend_plan));

        helper.setText(R.id.tv_include_trend_plan_name, item.getNickname());

        helper.setText(R.id.tv_include_trend_plan_date, item.getDate_show());

        TextView tvSex = helper.getView(R.id.tv_include_trend_sex);
        // Only sex 1 gets the male label and icon; every other value, 0 included, gets the female
        // ones.
        tvSex.setText(item.getSex() == 1 ? "男性" : "女性");
        Drawable drawable = (item.getSex() == 1 ? getContext().getDrawable(R.mipmap.ic_find_man) : getContext().getDrawable(R.mipmap.ic_find_woman));
        // Bounds come from the drawable's minimum size before it is placed to the left of the
        // label text.
        int w = drawable.getMinimumWidth();
        int h = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, w, h);
        tvSex.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        helper.setText(R.id.tv_include_trend_target, item.getTarget_name());

        helper.setText(R.id.tv_include_trend_plan_title, item.getPlan_name());

        // The count text is put in front of the part names before joining, e.g. count "3 days"
        // with parts ["chest", "back"] passes ["3 days", "chest", "back"] to Utils.spliceStr.
        if (item.getPart_list() != null && item.getPart_list().size() > 0) {
            // Copy so that rebinding the same item does not prepend the count again
            List<String> tags = new ArrayList<>(item.getPart_list());
            tags.add(0, item.getSport_num_show());
            helper.setText(R.id.tv_include_trend_plan_tag, Utils.spliceStr(tags));
        } else {
            // A null or empty part list shows just the count text.
            helper.setText(R.id.tv_include_trend_plan_tag, item.getSport_num_show());
        }

        TextView tvLevel = helper.getView(R.id.tv_include_trend_level);
        tvLevel.setText(item.getSport_base_name());

        // Only sport_base_pos values 1 to 4 set a star icon beside the level name; each case sizes
        // its drawable the same way as the sex icon.
        switch (item.getSport_base_pos()) {
            case 1:
                Drawable drawable1 = getContext().getDrawable(R.mipmap.ic_find_one_star);
                int w1 = drawable1.getMinimumWidth();
                int h1 = drawable1.getMinimumHeight();
                drawable1.setBounds(0, 0, w1, h1);
                tvLevel.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                break;
            case 2:
                Drawable drawable2 = getContext().getDrawable(R.mipmap.ic_find_two_star);
                int w2 = drawable2.getMinimumWidth();
                int h2 = drawable2.getMinimumHeight();
                drawable2.setBounds(0, 0, w2, h2);
                tvLevel.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                break;
            case 3:
                Drawable drawable3 = getContext().getDrawable(R.mipmap.ic_find_three_star);
                int w3 = drawable3.getMinimumWidth();
                int h3 = drawable3.getMinimumHeight();
                drawable3.setBounds(0, 0, w3, h3);
                tvLevel.setCompoundDrawablesWithIntrinsicBounds(drawable3, null, null, null);
                break;
            case 4:
                Drawable drawable4 = getContext().getDrawable(R.mipmap.ic_find_four_star);
                int w4 = drawable4.getMinimumWidth();
                int h4 = drawable4.getMinimumHeight();
                drawable4.setBounds(0, 0, w4, h4);
                tvLevel.setCompoundDrawablesWithIntrinsicBounds(drawable4, null, null, null);
                break;
        }

        // The overlay, delete icon and button label all follow is_del, and they are set again on
        // every bind so a reused row matches its current item.
        helper.getView(R.id.view_include_trend_plan).setVisibility(item.isIs_del() ? View.VISIBLE : View.GONE);

        helper.getView(R.id.iv_include_trend_plan_del).setVisibility(item.isIs_del() ? View.VISIBLE : View.GONE);

        helper.setText(R.id.tv_include_trend_plan_use, item.isIs_del() ? "删除" : "使用计划");

        // The position is read when the click happens, not at bind time, so it reflects any rows
        // moved since binding.
        helper.getView(R.id.tv_include_trend_plan_use).setOnClickListener(v -> {
            useOrDel(item, helper.getLayoutPosition());
        });

        helper.getView(R.id.cl_include_trend_plan).setOnClickListener(view -> {
            // In delete mode a row tap is ignored; otherwise the detail screen gets the row's
            // current position and the plan's share key.
            if (!item.isIs_del()) {
                AcTrendPlanInfo.launch((Activity) getContext(), helper.getLayoutPosition(), item.getShare_key());
            }
        });
    }

    /**
     * Deleting runs at once with no confirmation; using a plan first goes through a dialog of type
     * 1 that has left and right buttons.
     */
    private void useOrDel(CollectPlanBean.ItemsBean item, int pos) {
        if (item.isIs_del()) {
            delPlan(item.getShare_key(), pos);
            return;
        }

        DgCheckUpgrade mDgCheckUpgrade = new DgCheckUpgrade(getContext(), 1);

        // The dialog is shown before its texts and listener are set; each setter returns the
        // dialog, which lets the calls chain.
        mDgCheckUpgrade.show();

        mDgCheckUpgrade.setCanceledOnTouchOutside(false);

        mDgCheckUpgrade.setTitle(getContext().getString(R.string.notice))
                .setContent(getContext().getString(R.string.use_plan_content))
                .setLeftBtnText(getContext().getString(R.string.cancel))
                .setRightBtnText(getContext().getString(R.string.sure))
                .setOnUpgradeListener(() -> {
                    // The callback closes the confirmation before the use request goes out for
                    // this item's share key.
                    mDgCheckUpgrade.dismiss();
                    usePlan(item.getShare_key());
                });

    }

    private void usePlan(String share_key) {
        RequestUtils.usePlanSnap((Activity) getContext(), share_key, new MyObserver<Object>(getContext(), true) {
            @Override
            public void onSuccessData(Object bean) {
                super.onSuccessData(bean);
                Gson gson = new Gson();
                Map<String, Object> map = new HashMap<String, Object>();
                // The untyped response is written back to JSON and read as a map, so the message
                // and plan_weight_update keys can be looked up by name.
                map = gson.fromJson(gson.toJson(bean), map.getClass());
                String message = (String) map.get("message");
                boolean plan_weight_update = (Boolean) map.get("plan_weight_update");
                // When plan_weight_update is true, the message appears in a single-button dialog
                // of type 0; when false, it appears only as a toast.
                if (plan_weight_update) {
                    DgCheckUpgrade mDgCheckUpgrade = new DgCheckUpgrade(MyCollectPlanAdapter.this.getContext(), 0);

                    mDgCheckUpgrade.show();

                    mDgCheckUpgrade
                            .setTitle(MyCollectPlanAdapter.this.getContext().getString(R.string.notice))
                            .setContent(message)
                            .setSingleBtnText(MyCollectPlanAdapter.this.getContext().getString(R.string.sure))
                            .setOnUpgradeListener(() -> {
                                mDgCheckUpgrade.dismiss();
                            });
                } else {
                    ToastUtils.show(MyCollectPlanAdapter.this.getContext(), message);
                }

                //通知更新计划列表
                EventBus.getDefault().post(new EventBean("use_plan", "MyCollectPlanAdapter", "FmPlan"));

            }
        });
    }

    /**
     * The row is removed only after the request succeeds. The item is looked up again by share_key
     * when the response arrives, since earlier rows may have been removed since the tap.
     */
    private void delPlan(String share_key, int pos) {
        RequestUtils.trendPlanCollect((Activity) getContext(), share_key, new MyObserver<Object>(getContext(), true) {
            @Override
            public void onSuccessData(Object o) {
                super.onSuccessData(o);
                List<CollectPlanBean.ItemsBean> data = MyCollectPlanAdapter.this.getData();
                // Only the first row with a matching share key is removed; if none matches, for
                // example because the list was reloaded, nothing changes. E.g. tapping the row at
                // index 3 after index 0 was removed finds it at index 2.
                for (int i = 0; i < data.size(); i++) {
                    if (TextUtils.equals(share_key, data.get(i).getShare_key())) {
                        data.remove(i);
                        // Notifying with the index where the item was actually found keeps the
                        // removal animation in step with the data list.
                        MyCollectPlanAdapter.this.notifyItemRemoved(i);
                        break;
                    }
                }
            }
        });
    }
}
