/*
 * Shows a list of labelled sections (sex, target, sport_base, bmi, fat_rate and others) as rows of
 * checkable labels, then collects the picks back out. setData copies the incoming sections into
 * finalData. It splits the fat_rate section's groups into a male and a female list and shows the
 * one that matches the checked sex. convert binds each row and listens for taps, writing check
 * state into finalData or into both fat_rate lists; a tap on sex swaps which fat_rate list is
 * shown. The getters scan finalData for checked labels and return their pos values or names.
 */
package com.example.splan.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.ChildBean;
import com.example.splan.bean.PlanPoolShareBean;
import com.example.splan.bean.PlanPoolShareShapeBean;
import com.example.splan.coustom.view.LabelLayout;

import java.util.ArrayList;
import java.util.List;

public class PlanPoolShareAdapter extends BaseQuickAdapter<PlanPoolShareShapeBean.MarkSectionBean, BaseViewHolder> {
    /**
     * These fields (target, sport_base, sport_base_name, bmi, fat_rate and sex_) hold the last
     * result of their getters. Getters that only write on a match keep the earlier value when
     * nothing is checked.
     */
    private int target;
    private int sport_base;
    private String sport_base_name;

    private String bmi;
    private String fat_rate;
    /**
     * Filled by setData from the fat_rate groups. convert keeps their checked flags in step index
     * by index, so switching sex keeps the same picks.
     */
    private List<ChildBean> manChild = new ArrayList<>();//男性的child 数据
    private List<ChildBean> womanChild = new ArrayList<>();//女性的child 数据

    private int sex_;
    /**
     * Rebuilt on each setData and passed to setList. convert indexes it with the row's layout
     * position, and every getter reads from it.
     */
    private List<PlanPoolShareShapeBean.MarkSectionBean> finalData = new ArrayList<>();
    /**
     * Index of the fat_rate section in the last data passed to setData. It is also its index in
     * finalData, because each section adds exactly one entry. It stays 0 if there is no fat_rate
     * section.
     */
    int fat_rate_pos;
    /**
     * Name of the checked label in the sex section. It is set while setData scans and again on
     * each sex tap.
     */
    String sex;

    public PlanPoolShareAdapter(int layoutResId) {
        super(layoutResId);

    }


    /**
     * The "sex" section must come before "fat_rate" in data, because sex is only set while that
     * section is scanned. finalData, manChild and womanChild are cleared first, so each call
     * rebuilds them.
     */
    public void setData(List<PlanPoolShareBean.MarkSectionBean> data) {
        finalData.clear();
        manChild.clear();
        womanChild.clear();
        for (int i = 0; i < data.size(); i++) {
            PlanPoolShareBean.MarkSectionBean markSectionBean = data.get(i);
            if (markSectionBean.getKey().equals("fat_rate")) {
                fat_rate_pos = i;
                // Groups named with the male label go to manChild, and any other group name goes
                // to womanChild. A third group would therefore be merged into the female list.
                for (int j = 0; j < markSectionBean.getChild().size(); j++) {
                    if (markSectionBean.getChild().get(j).getName().equals("男性")) {
                        manChild.addAll(markSectionBean.getChild().get(j).getChild());
                    } else {
                        womanChild.addAll(markSectionBean.getChild().get(j).getChild());
                    }
                }
                PlanPoolShareShapeBean.MarkSectionBean markSectionBean1;
                // Shows the list for the sex found earlier. Any sex other than the male label
                // shows womanChild.
                if (sex.equals("男性")) {
                    markSectionBean1 = new PlanPoolShareShapeBean.MarkSectionBean(markSectionBean.getKey(), markSectionBean.getName(), markSectionBean.getSelect(), manChild);
                } else {
                    markSectionBean1 = new PlanPoolShareShapeBean.MarkSectionBean(markSectionBean.getKey(), markSectionBean.getName(), markSectionBean.getSelect(), womanChild);
                }
                finalData.add(markSectionBean1);
            } else {
                // Other sections get new ChildBean objects built from name, checked, pos, min and
                // max. Check changes made later through finalData therefore don't touch the input
                // beans.
                List<ChildBean> childBeanList = new ArrayList<>();

                for (int j = 0; j < data.get(i).getChild().size(); j++) {

                    //取出当前选择的性别
                    if (data.get(i).getKey().equals("sex")) {

                        // If more than one sex label is checked, the last one in the list wins.
                        if (data.get(i).getChild().get(j).isChecked()) {
                            sex = data.get(i).getChild().get(j).getName();
                        }
                    }
                    ChildBean bean = new ChildBean(data.get(i).getChild().get(j).getName(), data.get(i).getChild().get(j).isChecked(), data.get(i).getChild().get(j).getPos(), data.get(i).getChild().get(j).getMin(), data.get(i).getChild().get(j).getMax());
                    childBeanList.add(bean);
                }

                PlanPoolShareShapeBean.MarkSectionBean markSectionBean1 = new PlanPoolShareShapeBean.MarkSectionBean(markSectionBean.getKey(), markSectionBean.getName(), markSectionBean.getSelect(), childBeanList);
                finalData.add(markSectionBean1);

            }
        }
        setList(finalData);

    }

    @Override
    protected void convert(
            BaseViewHolder holder,
            final PlanPoolShareShapeBean.MarkSectionBean markSectionBean
    ) {
        // Used as an index into finalData, whose order is the order setData built.
        final int pos = holder.getLayoutPosition();
        holder.setText(R.id.tv_item_plan_pool_share_label_title, markSectionBean.getName());
        final LabelLayout view = (LabelLayout) holder.getView(R.id.label_item_plan_pool_share_label);
        view.setCheckBoxWidthHeight(105, 44);
        if (markSectionBean.getChild() != null && markSectionBean.getChild().size() > 0) {
            view.setLabels(markSectionBean.getChild());

            List<ChildBean> child = markSectionBean.getChild();

            // Copies each checked fat_rate label onto the same index of both sex lists, so the
            // pick survives a switch of sex. Both lists must be at least as long as this child
            // list.
            if (markSectionBean.getKey().equals("fat_rate")) {
                for (int i = 0; i < child.size(); i++) {
                    if (child.get(i).isChecked()) {
                        womanChild.get(i).setChecked(true);
                        manChild.get(i).setChecked(true);
                    }
                }
            }
            //单选的话，把未选中的设置为可选
            if (markSectionBean.getSelect() == 1) {
                for (int i = 0; i < markSectionBean.getChild().size(); i++) {
                    view.getChildAt(i).setEnabled(!markSectionBean.getChild().get(i).isChecked());
                }
                view.setChildCheckTogether(false);
            } else {
                view.setChildCheckTogether(true);
            }
        }

        view.setOnCheckChangedListener(new LabelLayout.OnCheckChangeListener() {
            @Override
            public void onBeyondMaxCheckCount() {

            }

            @Override
            public void onCheckChanged(ChildBean checkView, boolean isChecked) {
                // Finds the tapped bean in this section's child list. The branches below index
                // finalData and the fat_rate lists with this value.
                int indexOf = markSectionBean.getChild().indexOf(checkView);
                //性别单独区分开
                if (markSectionBean.getKey().equals("sex")) {
                    sex = checkView.getName();
                    if (sex.equals("女性") && isChecked) {

                        finalData.get(fat_rate_pos).setChild(womanChild);
                        finalData.get(pos).getChild().get(0).setChecked(false);
                        finalData.get(pos).getChild().get(1).setChecked(true);
                    } else if (sex.equals("男性") && isChecked) {
                        finalData.get(fat_rate_pos).setChild(manChild);
                        finalData.get(pos).getChild().get(0).setChecked(true);
                        finalData.get(pos).getChild().get(1).setChecked(false);
                    }
                    notifyItemChanged(fat_rate_pos);
                } else if (markSectionBean.getKey().equals("sport_base")) {
                    // Writes the new state into finalData so getSport_base, getTarget and getBmi
                    // can read it.
                    finalData.get(pos).getChild().get(indexOf).setChecked(isChecked);

                } else if (markSectionBean.getKey().equals("target")) {
                    finalData.get(pos).getChild().get(indexOf).setChecked(isChecked);
                } else if (markSectionBean.getKey().equals("bmi")) {
                    finalData.get(pos).getChild().get(indexOf).setChecked(isChecked);
                } else if (markSectionBean.getKey().equals("fat_rate")) {
                    // Sets the same index in both lists, so the male and female picks stay
                    // aligned.
                    womanChild.get(indexOf).setChecked(isChecked);
                    manChild.get(indexOf).setChecked(isChecked);
                }
            }
        });
    }


    //性别
    public int getSex_() {
        // Returns pos of the last checked label in the sex section. With none checked, the earlier
        // sex_ is returned (0 at first).
        for (int i = 0; i < finalData.size(); i++) {
            if (finalData.get(i).getKey().equals("sex")) {
                for (int j = 0; j < finalData.get(i).getChild().size(); j++) {
                    if (finalData.get(i).getChild().get(j).isChecked()) {
                        sex_ = finalData.get(i).getChild().get(j).getPos();
                    }
                }
            }

        }
        return sex_;
    }

    //运动基础
    public String getSport_base_name() {
        // Same scan over sport_base, returning the label name. It stays null until a checked label
        // has been found once.
        for (int i = 0; i < finalData.size(); i++) {
            if (finalData.get(i).getKey().equals("sport_base")) {
                for (int j = 0; j < finalData.get(i).getChild().size(); j++) {
                    if (finalData.get(i).getChild().get(j).isChecked()) {

                        sport_base_name = finalData.get(i).getChild().get(j).getName();
                    }
                }
            }
        }
        return sport_base_name;

    }


    /**
     * Returns pos of the last checked sport_base label, or the previous result when none is
     * checked.
     */
    public int getSport_base() {
        for (int i = 0; i < finalData.size(); i++) {
            if (finalData.get(i).getKey().equals("sport_base")) {
                for (int j = 0; j < finalData.get(i).getChild().size(); j++) {
                    if (finalData.get(i).getChild().get(j).isChecked()) {

                        sport_base = finalData.get(i).getChild().get(j).getPos();
                    }
                }
            }
        }

        return sport_base;
    }

    //目标
    public String getTargetStr() {
        // Starts empty, so unlike getTarget this returns an empty string when no target label is
        // checked.
        String name = "";
        for (int i = 0; i < finalData.size(); i++) {
            if (finalData.get(i).getKey().equals("target")) {
                for (int j = 0; j < finalData.get(i).getChild().size(); j++) {
                    if (finalData.get(i).getChild().get(j).isChecked()) {
                        name = finalData.get(i).getChild().get(j).getName();
                    }
                }
            }
        }

        return name;
    }

    //目标
    public int getTarget() {
        // Returns pos of the last checked target label, or the previous result when none is
        // checked.
        for (int i = 0; i < finalData.size(); i++) {
            if (finalData.get(i).getKey().equals("target")) {
                for (int j = 0; j < finalData.get(i).getChild().size(); j++) {
                    if (finalData.get(i).getChild().get(j).isChecked()) {

                        target = finalData.get(i).getChild().get(j).getPos();
                    }
                }
            }
        }
        return target;
    }

    public String getBmi() {
        // Collects pos of each checked bmi label in list order and joins them with commas. Checked
        // pos 1 and 3 give "1,3"; a single pos 2 gives "2"; none gives an empty string.
        List<Integer> selectedValue = new ArrayList<>();
        for (int i = 0; i < finalData.size(); i++) {
            if (finalData.get(i).getKey().equals("bmi")) {
                for (int j = 0; j < finalData.get(i).getChild().size(); j++) {
                    if (finalData.get(i).getChild().get(j).isChecked()) {
                        selectedValue.add(finalData.get(i).getChild().get(j).getPos());
                    }
                }
            }
        }
        if (selectedValue.size() == 0) {
            bmi = "";
        } else if (selectedValue.size() == 1) {
            bmi = String.valueOf(selectedValue.get(0));
        } else {
            StringBuffer stringBuilder = new StringBuffer();
            for (int i = 0; i < selectedValue.size(); i++) {
                if (i != selectedValue.size() - 1) {
                    stringBuilder.append(selectedValue.get(i) + ",");
                } else {
                    stringBuilder.append(selectedValue.get(i));
                }
            }
            bmi = stringBuilder.toString();
        }
        return bmi;
    }

    public String getFat_rate() {
        // Same join as getBmi, over the fat_rate entry's child list, which is whichever sex list
        // was last set on it.
        List<Integer> selectedValue = new ArrayList<>();
        for (int i = 0; i < finalData.size(); i++) {
            if (finalData.get(i).getKey().equals("fat_rate")) {
                for (int j = 0; j < finalData.get(i).getChild().size(); j++) {
                    if (finalData.get(i).getChild().get(j).isChecked()) {
                        selectedValue.add(finalData.get(i).getChild().get(j).getPos());

                    }
                }
            }
        }

        if (selectedValue.size() == 0) {
            fat_rate = "";
        } else if (selectedValue.size() == 1) {
            fat_rate = String.valueOf(selectedValue.get(0));
        } else {
            StringBuffer stringBuilder = new StringBuffer();
            for (int i = 0; i < selectedValue.size(); i++) {
                if (i != selectedValue.size() - 1) {
                    stringBuilder.append(selectedValue.get(i) + ",");
                } else {
                    stringBuilder.append(selectedValue.get(i));
                }
            }

            fat_rate = stringBuilder.toString();
        }
        return fat_rate;
    }
}
