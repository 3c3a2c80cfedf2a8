/*
 * Shows a list of planned exercises, one row each with an image, name, group count and a nested
 * list of groups whose input fields hold weight, reps or seconds, and rest, and writes typed
 * values back into the beans. Each row bind builds a fresh inner adapter over that exercise's
 * group list. It records that adapter in groupAdapters after pruning old entries, and wires the
 * add-group button, an overflow menu and touches that hide the keyboard. The menu flips weight
 * units, switches between rep and timed counting, opens length settings, asks the listener for a
 * replacement or confirms deletion, and structural changes are reported through
 * OnPlanItemChangeListener. The host should pass weight limits through setData and report keyboard
 * visibility through setKeyBoardShow, since the menu and group removal hide the keyboard only when
 * that flag is set.
 */
package com.example.splan.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.DayPlanBean;
import com.example.splan.coustom.view.DayPlanEditGroup;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.ui.activity.AcLengthSet;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.SoftKeyboardUtils;
import com.example.splan.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Row click handlers capture the row's position at bind time, so structural changes depend on rows
 * being bound again to refresh those positions.
 */
public class DayPlanAdapter extends BaseQuickAdapter<DayPlanBean.ActListBean, BaseViewHolder> {

    /**
     * Upper weight limits per unit; a group already flagged red is cleared once its typed value is
     * at or below the limit for its unit.
     */
    private float weight_max_kg;
    private float weight_max_lb;
    private DayPlanAdapter.OnPlanItemChangeListener onPlanItemChangeListener = null;
    private DayPlanAdapter.OnItemFocusListener onItemFocusListener = null;
    /**
     * Keyboard visibility as last reported by the host through setKeyBoardShow; this class does
     * not detect it.
     */
    private boolean KEYBOARD_SHOW = false;

    public DayPlanAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setOnItemFocusListener(OnItemFocusListener onItemFocusListener) {
        this.onItemFocusListener = onItemFocusListener;
    }

    public void setOnPlanItemChange(DayPlanAdapter.OnPlanItemChangeListener onPlanItemChangeListener) {
        this.onPlanItemChangeListener = onPlanItemChangeListener;
    }

    /**
     * Limits are stored before setList so rows bound for the new list already compare against
     * them.
     */
    public void setData(List<DayPlanBean.ActListBean> list, float weight_max_kg, float weight_max_lb) {
        this.weight_max_kg = weight_max_kg;
        this.weight_max_lb = weight_max_lb;
        setList(list);
    }

    /**
     * Only stores the limits and triggers no rebind; the text watchers read these fields on every
     * change, so the new values apply from the next edit.
     */
    public void setWeightMax(float weight_max_kg, float weight_max_lb){
        this.weight_max_kg = weight_max_kg;
        this.weight_max_lb = weight_max_lb;
    }

    /**
     * Returns the live field, not a copy, so callers see later pruning and additions made while
     * rows bind.
     */
    public List<ItemPlanAdapter> getGroupAdapter() {
        return groupAdapters;
    }

    /**
     * One inner adapter per bound row, identified by its father_pos and pruned in convert.
     */
    public List<ItemPlanAdapter> groupAdapters = new ArrayList<>();

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DayPlanBean.ActListBean bean) {
        // Captured once per bind; the add, menu and delete handlers keep this value until the row
        // is bound again.
        final int layoutPosition = holder.getLayoutPosition();
        GlideUtils.loadRoundImage(getContext(), bean.getAct_img(), (ImageView) holder.getView(R.id.iv_item_day_plan), 2);
        holder.setText(R.id.tv_item_day_plan_title, bean.getAct_name());
        holder.setText(R.id.tv_item_day_plan_group_count, bean.getGroup_num() + "组");

        RecyclerView rvGroup = holder.getView(R.id.rv_item_day_plan);
        // use_mirror value 1 selects the three-field weight layout; act_meter picks reps or
        // seconds.
        ItemPlanAdapter adapter = new ItemPlanAdapter(R.layout.item_day_plan_item, layoutPosition,
                bean.getGroup_list(), bean.getAct_meter(), bean.getUse_mirror() == 1);
        ((SimpleItemAnimator) rvGroup.getItemAnimator()).setSupportsChangeAnimations(false);
        // A one-column grid acts as a plain vertical list.
        rvGroup.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rvGroup.setAdapter(adapter);
        // Drops stale entries before adding the new adapter: those made by an earlier bind of this
        // same position, and those whose position is now past the end of the data. For example,
        // with three exercises left, an entry for position 3 is removed.
        Iterator<ItemPlanAdapter> adapterIterator = groupAdapters.iterator();
        while (adapterIterator.hasNext()) {
            ItemPlanAdapter old = adapterIterator.next();
            if (old.father_pos == layoutPosition || old.father_pos >= getData().size()) {
                adapterIterator.remove();
            }
        }
        groupAdapters.add(adapter);

        ((MyTextView) holder.getView(R.id.mtv_item_day_plan_add)).setMyIbClickListener(v -> {
            // Requires a non-empty group list, since it reads the last entry. The new group copies
            // that entry's weight, unit, reps, rest and seconds, with 0 as the first constructor
            // argument.
            DayPlanBean.ActListBean.GroupListBean old = getData().get(layoutPosition).
                    getGroup_list().get(getData().get(layoutPosition).getGroup_list().size() - 1);
            DayPlanBean.ActListBean.GroupListBean new_list = new DayPlanBean.ActListBean.GroupListBean(0,
                    old.getWeight(), old.getWeight_unit(), old.getTimes(), old.getSpace(), old.getSecond());
            // Appended through the inner adapter and announced with notifyItemInserted, so only
            // the new group row is added rather than the whole exercise rebinding.
            adapter.getData().add(new_list);
            // Keeps the stored group count in step with the appended group before the count label
            // is refreshed.
            getData().get(layoutPosition).setGroup_num(getData().get(layoutPosition).getGroup_num() + 1);
            holder.setText(R.id.tv_item_day_plan_group_count, bean.getGroup_num() + "组");
            adapter.notifyItemInserted(adapter.getData().size() - 1);
            // Reported as add=true, minus=false.
            if (onPlanItemChangeListener != null) {
                onPlanItemChangeListener.onPlanItemChange(true, false);
            }
        });

        holder.getView(R.id.iv_item_day_plan_more).setOnClickListener(v -> {
            showPopupWindow(holder.getView(R.id.iv_item_day_plan_more), bean.getUse_mirror() == 1, layoutPosition);
        });

        ConstraintLayout cl = holder.getView(R.id.cl_item_plan_day_root);
        if (cl instanceof ViewGroup) {
            for (int i = 0; i < cl.getChildCount(); i++) {
                View view = cl.getChildAt(i);
                // Every direct child except edit fields, the more icon and the add button hides
                // the keyboard on touch, returning the hide call's boolean as whether the touch is
                // consumed.
                if (!(view instanceof EditText) &&
                        view.getId() != R.id.iv_item_day_plan_more &&
                        view.getId() != R.id.mtv_item_day_plan_add) {
                    view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            return im.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    });
                }
            }
        }
    }

    /**
     * 显示条目菜单窗口并处理菜单项点击
     */

    private void showPopupWindow(View v, boolean mirror, int position) {

        // The keyboard is hidden before the menu opens only when the host has reported it as
        // shown.
        if (KEYBOARD_SHOW) {
            SoftKeyboardUtils.hideSoftKeyboard((Activity) getContext());
        }

        // Estimated popup height: 40dp plus 44dp per visible entry; mirror rows show five entries
        // (unit and length included), others three, giving 40+220 = 260dp versus 40+132 = 172dp.
        int height = ScreenUtils.dp2px(40) + ScreenUtils.dp2px(44) * (mirror ? 5 : 3);

        // Dims the whole window to 30% while the menu is open; the same params object is restored
        // to full alpha on dismiss.
        WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
        params.alpha = 0.3f;
        ((Activity) getContext()).getWindow().setAttributes(params);

        View popView = LayoutInflater.from(getContext()).inflate(R.layout.layout_day_plan_item_menu, null);
        // 160dp wide, as tall as its content, and focusable so it takes input focus while shown.
        PopupWindow popupWindow = new PopupWindow(popView, ScreenUtils.dp2px(160), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Returning false lets every touch continue to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setOnDismissListener(() -> {
            params.alpha = 1f;
            ((Activity) getContext()).getWindow().setAttributes(params);
        });

        popupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.view_day_plan_menu_bg_radius));

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int xOff = -ScreenUtils.dp2px(15);
        int yOff = -ScreenUtils.dp2px(5);

        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Usable height excludes the status bar. The menu drops below the anchor when anchor top +
        // estimated height + yOff fits; otherwise it is placed at absolute coordinates 120dp left
        // of the anchor and raised by the height plus half the anchor. E.g. usable 2000px, anchor
        // top 1800px, height 520px, yOff −10px: 2310 > 2000, so it opens upward.
        int screenH = ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getStatusBarHeight(getContext());
        if (screenH >= location[1] + height + yOff) {
            popupWindow.showAsDropDown(v, xOff, yOff, Gravity.RIGHT);
        } else {
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - ScreenUtils.dp2px(120), location[1] - height - v.getHeight() / 2);
        }

        TextView tvUnit = popView.findViewById(R.id.tv_day_plan_item_menu_change_unit);
        // Unit and length entries apply only to mirror rows and are removed from the layout
        // otherwise.
        tvUnit.setVisibility(mirror ? View.VISIBLE : View.GONE);
        TextView tvCoun = popView.findViewById(R.id.tv_day_plan_item_menu_change_measure);
        TextView tvLength = popView.findViewById(R.id.tv_day_plan_item_menu_change_length);
        tvLength.setVisibility(mirror ? View.VISIBLE : View.GONE);
        TextView tvReplace = popView.findViewById(R.id.tv_day_plan_item_menu_replace);
        TextView tvDel = popView.findViewById(R.id.tv_day_plan_item_menu_del);

        // Converts each group's weight with Utils.kgLbsTransition, passing whether it is currently
        // unit 1 (shown as KG), then flips the unit between 1 and 2. Rebinding the row rebuilds
        // the inner adapter with the new values.
        tvUnit.setOnClickListener(v1 -> {
            for (int i = 0; i < getData().get(position).getGroup_list().size(); i++) {
                int temp = getData().get(position).getGroup_list().get(i).getWeight_unit();
                getData().get(position).getGroup_list().get(i).setWeight(Utils.kgLbsTransition(temp == 1,
                        getData().get(position).getGroup_list().get(i).getWeight()));
                getData().get(position).getGroup_list().get(i).setWeight_unit(temp == 1 ? 2 : 1);
            }
            notifyItemChanged(position);
            popupWindow.dismiss();
        });

        // act_meter 1 counts reps (shown as 次) and 2 counts seconds (shown as s). Switching moves
        // each group's value into the other field and sets the emptied field to the literal string
        // "null".
        tvCoun.setOnClickListener(v2 -> {
            if (getData().get(position).getAct_meter() == 1) {
                getData().get(position).setAct_meter(2);
                for (DayPlanBean.ActListBean.GroupListBean bean : getData().get(position).getGroup_list()) {
                    bean.setSecond(bean.getTimes());
                    bean.setTimes("null");
                }
            } else {
                getData().get(position).setAct_meter(1);
                for (DayPlanBean.ActListBean.GroupListBean bean : getData().get(position).getGroup_list()) {
                    bean.setTimes(bean.getSecond());
                    bean.setSecond("null");
                }
            }
            notifyItemChanged(position);
            popupWindow.dismiss();
        });

        // The menu closes and the listener is told first; then the length screen opens with
        // argument 2 and the exercise id.
        tvLength.setOnClickListener(v3 -> {
            popupWindow.dismiss();
            if (onPlanItemChangeListener != null) onPlanItemChangeListener.onLengthChange(position);
            DayPlanBean.ActListBean bean = getData().get(position);
            AcLengthSet.launch((Activity) getContext(), 2, bean.getAct_id());
        });

        // Replacement is handled entirely by the listener.
        tvReplace.setOnClickListener(v4 -> {
            if (onPlanItemChangeListener != null) onPlanItemChangeListener.onReplaceItem(position);
            popupWindow.dismiss();
        });

        tvDel.setOnClickListener(v5 -> {
            popupWindow.dismiss();
            // The menu is dismissed first, so the confirmation dialog appears on its own.
            doubleCheckDel(position, getData().get(position).getAct_name());
        });

    }

    /**
     * Asks for confirmation before removing the exercise at position; cancelling only closes the
     * dialog.
     */
    private void doubleCheckDel(int position, String act_name) {
        DgCheckUpgrade dg = new DgCheckUpgrade(getContext(), 1);
        dg.show();
        dg.setTitle(getContext().getString(R.string.notice))
                .setContent("是否删除" + act_name)
                .setLeftBtnText(getContext().getString(R.string.cancel))
                .setRightBtnText("确认")
                .setOnNegativeListener(() -> {
                    dg.dismiss();
                }).setOnUpgradeListener(() -> {
            dg.dismiss();
            // A full refresh is used because every row's handlers captured their position at bind
            // time; rebinding all rows gives rows below the removed one their new positions.
            // Reported as add=false, minus=true.
            getData().remove(position);
            notifyDataSetChanged();
            if (onPlanItemChangeListener != null)
                onPlanItemChangeListener.onPlanItemChange(false, true);
        });
    }

    /**
     * Non-static so it reads the outer listeners, weight limits and keyboard flag directly. Each
     * bind fills up to three input fields whose meaning depends on use_mirror and act_meter.
     */
    public class ItemPlanAdapter extends BaseQuickAdapter<DayPlanBean.ActListBean.GroupListBean, BaseViewHolder> {

        /**
         * Outer row position this adapter was built for; used when reporting focus and when
         * removing a group from the exercise.
         */
        private int father_pos;
        private int act_meter;
        private boolean use_mirror;

        public ItemPlanAdapter(@LayoutRes int layoutResId,
                               int father_pos,
                               @Nullable List<DayPlanBean.ActListBean.GroupListBean> data,
                               int act_meter, boolean use_mirror) {
            super(layoutResId, data);
            this.father_pos = father_pos;
            this.act_meter = act_meter;
            this.use_mirror = use_mirror;
        }

        /**
         * Starts true and is set false at the end of the first bind; nothing in this class sets it
         * back, so from then on the watchers copy every edit into the data.
         */
        boolean ischange = true;

        @Override
        protected void convert(@NonNull BaseViewHolder vh,
                               DayPlanBean.ActListBean.GroupListBean item) {

            DayPlanEditGroup dpegOne = vh.getView(R.id.dpeg_item_day_plan_one);
            DayPlanEditGroup dpegTwo = vh.getView(R.id.dpeg_item_day_plan_two);
            DayPlanEditGroup dpegThree = vh.getView(R.id.dpeg_item_day_plan_three);

            // INVISIBLE rather than GONE keeps the third field's space in non-mirror rows.
            dpegThree.setVisibility(use_mirror ? View.VISIBLE : View.INVISIBLE);
            // setMaxEms limits width only; the four-character limit is enforced by the watchers
            // below.
            dpegTwo.getEditText().setMaxEms(4);
            dpegThree.getEditText().setMaxEms(4);

            // Restores the red state stored on the group.
            dpegOne.rootViewRed(item.isIs_red());

            dpegOne.getEditText().setFocusable(false);
            dpegTwo.getEditText().setFocusable(false);
            dpegThree.getEditText().setFocusable(false);

            // One array shared by this bind's three focus listeners; each fills it just before
            // reading it.
            final int[] location = new int[2];

            // Reports father_pos and the field's bottom edge in screen coordinates, e.g. a top at
            // 900px and height 120px gives 1020.
            dpegOne.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    if (onItemFocusListener != null) {
                        dpegOne.getEditText().getLocationOnScreen(location);
                        int yPosition = location[1] + dpegOne.getEditText().getHeight();
                        onItemFocusListener.itemFocusListener(father_pos, yPosition);
                    }
                }
            });

            dpegTwo.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    if (onItemFocusListener != null) {
                        dpegTwo.getEditText().getLocationOnScreen(location);
                        int yPosition = location[1] + dpegTwo.getEditText().getHeight();
                        onItemFocusListener.itemFocusListener(father_pos, yPosition);
                    }
                }
            });

            dpegThree.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    if (onItemFocusListener != null) {
                        dpegThree.getEditText().getLocationOnScreen(location);
                        int yPosition = location[1] + dpegThree.getEditText().getHeight();
                        onItemFocusListener.itemFocusListener(father_pos, yPosition);
                    }
                }
            });

            // Mirror rows: field one holds weight with its unit, field two reps or seconds per
            // act_meter, field three rest seconds.
            if (use_mirror) {
                dpegOne.setEdit(item.getWeight());
                dpegOne.setUnit(item.getWeight_unit() == 1 ? "KG" : "LBS");
                dpegOne.setEtDigits(true);
                dpegTwo.setEdit(act_meter == 1 ? item.getTimes() : item.getSecond());
                dpegTwo.setUnit(act_meter == 1 ? "次" : "s");
                dpegThree.setEdit(item.getSpace());
                dpegThree.setUnit("s休息");
            } else {
                // Non-mirror rows: field one holds reps or seconds and field two the rest. An
                // act_meter other than 1 or 2 leaves both fields unchanged.
                switch (act_meter) {
                    case 1:
                        dpegOne.setEdit(item.getTimes());
                        dpegOne.setUnit("次");
                        dpegOne.setEtDigits(false);
                        dpegTwo.setEdit(item.getSpace());
                        dpegTwo.setUnit("s休息");
                        break;
                    case 2:
                        dpegOne.setEdit(item.getSecond());
                        dpegOne.setUnit("s");
                        dpegOne.setEtDigits(false);
                        dpegTwo.setEdit(item.getSpace());
                        dpegTwo.setUnit("s休息");
                        break;
                }
            }

            ischange = false;

            dpegOne.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // The target group is looked up by the holder's position at the moment of the
                    // edit, not by the bound item.
                    if (!ischange) {
                        if (use_mirror) {
                            getData().get(vh.getLayoutPosition()).setWeight(s.toString());
                        } else {
                            if (act_meter == 1) {
                                getData().get(vh.getLayoutPosition()).setTimes(s.toString());
                            } else {
                                getData().get(vh.getLayoutPosition()).setSecond(s.toString());
                            }
                        }
                    }
                    // Re-checks only while flagged: empty or non-numeric text keeps the flag. E.g.
                    // with a 100 kg limit, "120" stays red and "80" clears it, after which this
                    // check no longer runs for that group.
                    if (item.isIs_red()) {
                        if (Cnv.emptys(s.toString())) return;
                        try {
                            Float.parseFloat(s.toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if (item.getWeight_unit() == 1) {
                            dpegOne.rootViewRed(Float.valueOf(s.toString()) > weight_max_kg);
                            item.setIs_red(Float.valueOf(s.toString()) > weight_max_kg);
                        } else {
                            dpegOne.rootViewRed(Float.valueOf(s.toString()) > weight_max_lb);
                            item.setIs_red(Float.valueOf(s.toString()) > weight_max_lb);
                        }
                    }
                }
            });

            dpegTwo.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Cuts the text to four characters, e.g. "12345" becomes "1234". The delete
                    // re-enters this watcher with the shortened text.
                    if (s.length() > 4) {
                        s.delete(4, s.length());
                    }
                    if (!ischange) {
                        if (use_mirror) {
                            if (act_meter == 1) {
                                getData().get(vh.getLayoutPosition()).setTimes(s.toString());
                            } else {
                                getData().get(vh.getLayoutPosition()).setSecond(s.toString());
                            }
                        } else {
                            getData().get(vh.getLayoutPosition()).setSpace(s.toString());
                        }
                    }
                }
            });

            dpegThree.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 4) {
                        s.delete(4, s.length());
                    }
                    if (!ischange) {
                        getData().get(vh.getLayoutPosition()).setSpace(s.toString());
                    }
                }
            });

            vh.setText(R.id.tv_item_day_plan_item_num, String.valueOf(vh.getLayoutPosition() + 1));

            vh.getView(R.id.iv_item_day_plan_close).setOnClickListener(v -> {
                // The guard counts this adapter's list, so the close button does nothing when only
                // one group is shown.
                if (getData().size() > 1) {
                    DayPlanBean.ActListBean bean = DayPlanAdapter.this.getData().get(father_pos);
                    int times = 0;
                    // Removes the entry whose index equals the holder's position, e.g. position 1
                    // of [A, B, C] removes B.
                    Iterator<DayPlanBean.ActListBean.GroupListBean> mIterator = bean.getGroup_list().iterator();
                    while (mIterator.hasNext()) {
                        mIterator.next();
                        if (times == vh.getLayoutPosition()) {
                            mIterator.remove();
                        }
                        times++;
                    }
                    bean.setGroup_num(bean.getGroup_num() - 1);
                    if (KEYBOARD_SHOW) {
                        SoftKeyboardUtils.hideSoftKeyboard((Activity) getContext());
                    }
                    // Rebinding the outer row builds a new inner adapter, so group numbers restart
                    // from 1 in order. Reported as add=false, minus=false.
                    DayPlanAdapter.this.notifyItemChanged(father_pos);
                    if (onPlanItemChangeListener != null)
                        onPlanItemChangeListener.onPlanItemChange(false, false);
                }
            });

            ((ConstraintLayout) vh.getView(R.id.cl_item_day_plan_item_root))
                    .setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Clears focus from all three fields and hides the keyboard, then
                            // returns false so the touch is still handled normally.
                            if (!(v instanceof EditText)) {
                                dpegOne.getEditText().clearFocus();
                                dpegTwo.getEditText().clearFocus();
                                dpegThree.getEditText().clearFocus();
                                SoftKeyboardUtils.hideSoftKeyboard((Activity) getContext());
                            }
                            return false;
                        }
                    });
        }
    }

    /**
     * Called by the host as the keyboard appears or hides; read before opening the menu and when
     * removing a group.
     */
    public void setKeyBoardShow(boolean KEYBOARD_SHOW) {
        this.KEYBOARD_SHOW = KEYBOARD_SHOW;
    }

    /**
     * Flags as used here: (true, false) after a group is added, (false, true) after an exercise is
     * deleted, (false, false) after a group is removed.
     */
    public interface OnPlanItemChangeListener {
        void onPlanItemChange(boolean add, boolean minuns);

        void onLengthChange(int position);

        void onReplaceItem(int position);
    }

    /**
     * Receives the outer row position and the focused field's bottom screen y.
     */
    public interface OnItemFocusListener {
        void itemFocusListener(int position, int yPosition);
    }

}
