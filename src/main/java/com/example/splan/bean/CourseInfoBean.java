/*
 * Holds the details of one course as plain data: scalar values at the top, several lists of nested
 * records (marks, parts, equipment, actions and strength entries), and a separate list of action
 * ids. Every field is private and has a getter and setter that repeat its snake_case spelling.
 * Nothing here validates, copies or links the values, so the object is only as consistent as the
 * code that fills it. Each action record carries its own strength list of a different type from
 * the course-level strength list, so the two lists are not interchangeable.
 */
package com.example.splan.bean;

import java.util.List;

public class CourseInfoBean {

    /**
     * Primitive fields such as this one read 0 until a setter runs, so a zero id cannot be told
     * apart from one that was never assigned.
     */
    private int course_id;
    private String name;
    private String cover;
    private int device_level;
    /**
     * The calorie and time totals are kept as text, not numbers; any sum or comparison needs the
     * caller to parse them, and null or non-numeric text is stored and returned unchanged.
     */
    private String total_kcal;
    private String total_time;
    private String target;
    /**
     * The position and the name are stored separately, and nothing here keeps sport_base_name in
     * step with sport_base_pos when only one of them is set.
     */
    private int sport_base_pos;
    private String sport_base_name;
    /**
     * Held as a plain int with no range check; it reads 0 when never set.
     */
    private int user_use_strength_pos;
    /**
     * Because the field name itself starts with is_, the boolean getter comes out as isIs_collect.
     */
    private boolean is_collect;
    /**
     * Every list field starts as null rather than empty, so code that iterates one must check for
     * null first.
     */
    private List<MarksBean> marks;
    private List<PartListBean> part_list;
    private List<EquipListBean> equip_list;
    private List<ActListBean> act_list;
    /**
     * The elements are boxed Integers, so a null element throws NullPointerException when unboxed
     * to int. The list is kept apart from act_list, and nothing here keeps these ids matching the
     * act_id values there.
     */
    private List<Integer> act_ids;
    /**
     * The elements are the top-level StrengthListBeanX, not the ActListBean.StrengthListBean used
     * inside each action; the two types hold different fields.
     */
    private List<StrengthListBeanX> strength_list;

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDevice_level() {
        return device_level;
    }

    public void setDevice_level(int device_level) {
        this.device_level = device_level;
    }

    public String getTotal_kcal() {
        return total_kcal;
    }

    public void setTotal_kcal(String total_kcal) {
        this.total_kcal = total_kcal;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getSport_base_pos() {
        return sport_base_pos;
    }

    public void setSport_base_pos(int sport_base_pos) {
        this.sport_base_pos = sport_base_pos;
    }

    public String getSport_base_name() {
        return sport_base_name;
    }

    public void setSport_base_name(String sport_base_name) {
        this.sport_base_name = sport_base_name;
    }

    public int getUser_use_strength_pos() {
        return user_use_strength_pos;
    }

    public void setUser_use_strength_pos(int user_use_strength_pos) {
        this.user_use_strength_pos = user_use_strength_pos;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this bean's list.
     */
    public List<MarksBean> getMarks() {
        return marks;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here too.
     */
    public void setMarks(List<MarksBean> marks) {
        this.marks = marks;
    }

    public List<PartListBean> getPart_list() {
        return part_list;
    }

    public void setPart_list(List<PartListBean> part_list) {
        this.part_list = part_list;
    }

    public List<EquipListBean> getEquip_list() {
        return equip_list;
    }

    public void setEquip_list(List<EquipListBean> equip_list) {
        this.equip_list = equip_list;
    }

    public List<ActListBean> getAct_list() {
        return act_list;
    }

    public void setAct_list(List<ActListBean> act_list) {
        this.act_list = act_list;
    }

    public List<Integer> getAct_ids() {
        return act_ids;
    }

    public void setAct_ids(List<Integer> act_ids) {
        this.act_ids = act_ids;
    }

    public List<StrengthListBeanX> getStrength_list() {
        return strength_list;
    }

    public void setStrength_list(List<StrengthListBeanX> strength_list) {
        this.strength_list = strength_list;
    }

    /**
     * A mark is only a name string.
     */
    public static class MarksBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A part entry carries only an image string.
     */
    public static class PartListBean {

        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * One equipment entry. The id is a String while the position is an int, so ids have to be
     * compared as text.
     */
    public static class EquipListBean {

        private String equip_id;
        private int equip_pos;
        private String equip_name;
        private String img;

        public String getEquip_id() {
            return equip_id;
        }

        public void setEquip_id(String equip_id) {
            this.equip_id = equip_id;
        }

        public int getEquip_pos() {
            return equip_pos;
        }

        public void setEquip_pos(int equip_pos) {
            this.equip_pos = equip_pos;
        }

        public String getEquip_name() {
            return equip_name;
        }

        public void setEquip_name(String equip_name) {
            this.equip_name = equip_name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * One action within the course. Its simple name is shared with DayPlanBean.ActListBean, an
     * unrelated class with different fields, so an import or qualified name decides which one is
     * meant.
     */
    public static class ActListBean {

        /**
         * These counts are ints that read 0 until set, so an unset value looks the same as a real
         * zero.
         */
        private int act_meter;
        private int act_group;
        private int act_second;
        private int act_id;
        private String act_name;
        private String act_intro;
        private String act_risk;
        private String act_type;
        private int arm;
        private String sport_mode;
        private String sport_mode_name;
        /**
         * Kept as an int, the same type as use_mirror in DayPlanBean.ActListBean, so the value
         * copies across between the two without conversion.
         */
        private int use_mirror;
        /**
         * The action's calories are text like the course totals, and nothing here adds them up
         * into total_kcal.
         */
        private String act_kcal;
        private String act_img;
        private int act_num;
        private int start_place;
        private int space_place;
        private int space_time;
        /**
         * This per-action strength list uses the nested StrengthListBean type, which has weight
         * fields that StrengthListBeanX lacks.
         */
        private List<StrengthListBean> strength_list;

        public int getAct_meter() {
            return act_meter;
        }

        public void setAct_meter(int act_meter) {
            this.act_meter = act_meter;
        }

        public int getAct_group() {
            return act_group;
        }

        public void setAct_group(int act_group) {
            this.act_group = act_group;
        }

        public int getAct_second() {
            return act_second;
        }

        public void setAct_second(int act_second) {
            this.act_second = act_second;
        }

        public int getAct_id() {
            return act_id;
        }

        public void setAct_id(int act_id) {
            this.act_id = act_id;
        }

        public String getAct_name() {
            return act_name;
        }

        public void setAct_name(String act_name) {
            this.act_name = act_name;
        }

        public String getAct_intro() {
            return act_intro;
        }

        public void setAct_intro(String act_intro) {
            this.act_intro = act_intro;
        }

        public String getAct_risk() {
            return act_risk;
        }

        public void setAct_risk(String act_risk) {
            this.act_risk = act_risk;
        }

        public String getAct_type() {
            return act_type;
        }

        public void setAct_type(String act_type) {
            this.act_type = act_type;
        }

        public int getArm() {
            return arm;
        }

        public void setArm(int arm) {
            this.arm = arm;
        }

        public String getSport_mode() {
            return sport_mode;
        }

        public void setSport_mode(String sport_mode) {
            this.sport_mode = sport_mode;
        }

        public String getSport_mode_name() {
            return sport_mode_name;
        }

        public void setSport_mode_name(String sport_mode_name) {
            this.sport_mode_name = sport_mode_name;
        }

        public int getUse_mirror() {
            return use_mirror;
        }

        public void setUse_mirror(int use_mirror) {
            this.use_mirror = use_mirror;
        }

        public String getAct_kcal() {
            return act_kcal;
        }

        public void setAct_kcal(String act_kcal) {
            this.act_kcal = act_kcal;
        }

        public String getAct_img() {
            return act_img;
        }

        public void setAct_img(String act_img) {
            this.act_img = act_img;
        }

        public int getAct_num() {
            return act_num;
        }

        public void setAct_num(int act_num) {
            this.act_num = act_num;
        }

        public int getStart_place() {
            return start_place;
        }

        public void setStart_place(int start_place) {
            this.start_place = start_place;
        }

        public int getSpace_place() {
            return space_place;
        }

        public void setSpace_place(int space_place) {
            this.space_place = space_place;
        }

        public int getSpace_time() {
            return space_time;
        }

        public void setSpace_time(int space_time) {
            this.space_time = space_time;
        }

        public List<StrengthListBean> getStrength_list() {
            return strength_list;
        }

        public void setStrength_list(List<StrengthListBean> strength_list) {
            this.strength_list = strength_list;
        }

        /**
         * One strength entry inside an action. It has weight, weight_show and weight_unit but no
         * intro, which is the reverse of StrengthListBeanX.
         */
        public static class StrengthListBean {

            private int strength_id;
            private int strength_pos;
            private String strength_name;
            /**
             * weight and weight_show are two independent strings; nothing here derives the shown
             * text from the weight or from weight_unit.
             */
            private String weight;
            private String weight_show;
            /**
             * An int unit flag, the same type as weight_unit in DayPlanBean's GroupListBean.
             */
            private int weight_unit;
            private String total_kcal;

            public int getStrength_id() {
                return strength_id;
            }

            public void setStrength_id(int strength_id) {
                this.strength_id = strength_id;
            }

            public int getStrength_pos() {
                return strength_pos;
            }

            public void setStrength_pos(int strength_pos) {
                this.strength_pos = strength_pos;
            }

            public String getStrength_name() {
                return strength_name;
            }

            public void setStrength_name(String strength_name) {
                this.strength_name = strength_name;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getWeight_show() {
                return weight_show;
            }

            public void setWeight_show(String weight_show) {
                this.weight_show = weight_show;
            }

            public int getWeight_unit() {
                return weight_unit;
            }

            public void setWeight_unit(int weight_unit) {
                this.weight_unit = weight_unit;
            }

            public String getTotal_kcal() {
                return total_kcal;
            }

            public void setTotal_kcal(String total_kcal) {
                this.total_kcal = total_kcal;
            }
        }
    }

    /**
     * A course-level strength entry. It shares id, position, name and total_kcal with
     * ActListBean.StrengthListBean but adds intro and has no weight fields. The two classes are
     * unrelated types, so neither can be assigned to the other, and any copy between them has to
     * be done field by field.
     */
    public static class StrengthListBeanX {

        private int strength_id;
        private int strength_pos;
        private String strength_name;
        private String total_kcal;
        private String intro;

        public int getStrength_id() {
            return strength_id;
        }

        public void setStrength_id(int strength_id) {
            this.strength_id = strength_id;
        }

        public int getStrength_pos() {
            return strength_pos;
        }

        public void setStrength_pos(int strength_pos) {
            this.strength_pos = strength_pos;
        }

        public String getStrength_name() {
            return strength_name;
        }

        public void setStrength_name(String strength_name) {
            this.strength_name = strength_name;
        }

        public String getTotal_kcal() {
            return total_kcal;
        }

        public void setTotal_kcal(String total_kcal) {
            this.total_kcal = total_kcal;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
