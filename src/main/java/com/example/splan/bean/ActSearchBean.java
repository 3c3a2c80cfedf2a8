package com.example.splan.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter options of the action library: body parts and equipment types.
 */
public class ActSearchBean {

    private List<MuscleGroupsBean> muscle_groups;
    private List<EquipTypesBean> equip_types;

    public List<MuscleGroupsBean> getMuscle_groups() {
        return muscle_groups;
    }

    public List<EquipTypesBean> getEquip_types() {
        return equip_types;
    }

    /**
     * num, select and chosen_act_ids are client state: how many actions of this part are chosen,
     * whether the part is the current tab, and the chosen act ids as strings. chosen_act_ids
     * starts as an empty list (Gson runs the no-arg constructor), since callers add to it
     * unchecked.
     */
    public static class MuscleGroupsBean {

        private int id;
        private int num;
        private String name;
        private boolean select;
        private List<String> chosen_act_ids = new ArrayList<>();

        public MuscleGroupsBean() {
        }

        public MuscleGroupsBean(int id, int num, String name, boolean select) {
            this.id = id;
            this.num = num;
            this.name = name;
            this.select = select;
        }

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<String> getChosen_act_ids() {
            return chosen_act_ids;
        }
    }

    /**
     * equip_pos picks the icon pair and equip_name is the chip's word; select is client state.
     */
    public static class EquipTypesBean {

        private int equip_id;
        private int equip_pos;
        private String equip_name;
        private boolean select;

        public int getEquip_id() {
            return equip_id;
        }

        public int getEquip_pos() {
            return equip_pos;
        }

        public String getEquip_name() {
            return equip_name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
