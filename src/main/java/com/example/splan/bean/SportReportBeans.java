/*
 * Models a sport report: best time, weight and kj strings, a weight unit and a type, previous and
 * next date strings, and a list of RecordBean rows. Each RecordBean holds per-record strings, a
 * select flag, four ParamsBean values and a list of PartBean entries; its only constructor builds
 * the ParamsBeans from plain strings. The outer class and all three nested classes implement
 * Serializable, so a whole report can go through Java serialization with its records, parts and
 * params, provided the List objects stored in record and part are themselves serializable.
 */
package com.example.splan.bean;

import java.io.Serializable;
import java.util.List;

public class SportReportBeans  implements Serializable{


    /**
     * max_time : 00:01:34
     * max_weight : 5.00
     * max_kj : 30.30
     * weight_unit : 0
     * type : 3
     */

    private String max_time;
    private String max_weight;
    private String max_kj;
    private int weight_unit;
    /**
     * date_pre and date_next do not appear in the sample keys, so they stay null until set.
     */
    private String date_pre;
    private String date_next;
    private int type;
    private List<RecordBean> record;

    public String getMax_time() {
        return max_time;
    }

    public void setMax_time(String max_time) {
        this.max_time = max_time;
    }

    public String getMax_weight() {
        return max_weight;
    }

    public void setMax_weight(String max_weight) {
        this.max_weight = max_weight;
    }

    public String getMax_kj() {
        return max_kj;
    }

    public void setMax_kj(String max_kj) {
        this.max_kj = max_kj;
    }

    public int getWeight_unit() {
        return weight_unit;
    }

    public void setWeight_unit(int weight_unit) {
        this.weight_unit = weight_unit;
    }

    public String getDate_pre() {
        return date_pre;
    }

    public void setDate_pre(String date_pre) {
        this.date_pre = date_pre;
    }

    public String getDate_next() {
        return date_next;
    }

    public void setDate_next(String date_next) {
        this.date_next = date_next;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    /**
     * One report row; it declares no no-argument constructor, so Java code must pass all eleven
     * constructor arguments to create one.
     */
    public static class RecordBean implements Serializable{
        /**
         * name : 上肢训练
         * draw_num : 02
         * select : false
         * part : [{"pos":1,"mix":0,"weight":""},{"pos":2,"mix":0,"weight":""},{"pos":3,"mix":0,"weight":""},{"pos":4,"mix":0,"weight":""},{"pos":0,"mix":0,"weight":""},{"pos":0,"mix":0,"weight":""}]
         * time : {"val":"00:01:34"}
         * weight : {"type":1,"val":"5.00"}
         * kj : {"val":"4.54"}
         * kcal : {"val":"1.08"}
         */

        private String date;
        private String name;
        private String draw_num;
        /**
         * Explicitly false, the same as the default, until setSelect changes it.
         */
        private boolean select = false;
        private ParamsBean time;
        private ParamsBean weight;
        private ParamsBean kj;
        private ParamsBean kcal;
        private List<PartBean> part;
        private String total_day;
        private String sport_day;
        private String reg_time;
        private String title;
        /**
         * The constructor does not set this flag, so it starts false.
         */
        private boolean not_yet_due;

        /**
         * name, part and not_yet_due are left at their defaults, null, null and false, and only
         * weight receives a type. For example, weight 5.00 with weightType 1 gives a ParamsBean
         * with val 5.00, type 1 and type_val null.
         */
        public RecordBean(String title,String date, String time, String draw_num, String total_day, String sport_day, String reg_time, String kj, String kcal, String weight, int weightType) {
            // The parameter order (title, date, time, draw_num, total_day, sport_day, reg_time,
            // kj, kcal, weight, weightType) differs from the order of the assignments. Because ten
            // of the arguments are Strings, swapping two of them still compiles, so callers must
            // match the positions exactly.
            this.time = new ParamsBean(time);
            this.kcal = new ParamsBean(kcal);
            this.kj = new ParamsBean(kj);
            // The two-argument ParamsBean constructor is used only here; time, kcal and kj get
            // type 0 from the one-argument constructor.
            this.weight = new ParamsBean(weight,weightType);
            this.draw_num = draw_num;
            this.date = date;
            this.title = title;
            this.total_day = total_day;
            this.sport_day = sport_day;
            this.reg_time = reg_time;
        }

        public String getReg_time() {
            return reg_time;
        }

        public void setReg_time(String reg_time) {
            this.reg_time = reg_time;
        }

        public String getTotal_day() {
            return total_day;
        }

        public void setTotal_day(String total_day) {
            this.total_day = total_day;
        }

        public String getSport_day() {
            return sport_day;
        }

        public void setSport_day(String sport_day) {
            this.sport_day = sport_day;
        }

        public boolean isNot_yet_due() {
            return not_yet_due;
        }

        public void setNot_yet_due(boolean not_yet_due) {
            this.not_yet_due = not_yet_due;
        }

        public String getDraw_num() {
            return draw_num;
        }

        public void setDraw_num(String draw_num) {
            this.draw_num = draw_num;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ParamsBean getTime() {
            return time;
        }

        public void setTime(ParamsBean time) {
            this.time = time;
        }

        public ParamsBean getKcal() {
            return kcal;
        }

        public void setKcal(ParamsBean kcal) {
            this.kcal = kcal;
        }

        public ParamsBean getKj() {
            return kj;
        }

        public void setKj(ParamsBean kj) {
            this.kj = kj;
        }

        public ParamsBean getWeight() {
            return weight;
        }

        public void setWeight(ParamsBean weight) {
            this.weight = weight;
        }

        public List<PartBean> getPart() {
            return part;
        }

        public void setPart(List<PartBean> part) {
            this.part = part;
        }


        /**
         * One body-part entry: an int position code, a weight kept as text and an int mix value,
         * all set only through setters.
         */
        public static class PartBean implements Serializable{
            /**
             * pos : 1    部位 1：胸腹 2：肩臂 3：背部  4：腿部 5：臀部 6：全身
             * mix : 0
             * weight : 5.00
             */

            private int pos;
            private String weight;
            private int mix;

            public int getPos() {
                return pos;
            }

            public void setPos(int pos) {
                this.pos = pos;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public int getMix() {
                return mix;
            }

            public void setMix(int mix) {
                this.mix = mix;
            }
        }

        /**
         * The one-argument constructor sets only val, leaving type at 0 and type_val null; the
         * two-argument constructor also sets type. type_val is filled only through its setter.
         */
        public static class ParamsBean implements Serializable {
            /**
             * type : 1
             * val : 5.00
             */
//            折线图（    1：左 2：右    ）    basic（1：%  2：kcal    ）    weight（1:重量  2：次数    ）   mode（1：单侧训练 2：左右轮替 3：左右同步
            private String val;
            /**
             * A ParamsBean built with the one-argument constructor holds type 0, a value that none
             * of the codes listed above uses.
             */
            private int type;
            private String type_val;

            public ParamsBean(String val) {
                this.val = val;
            }

            public ParamsBean(String val,int type) {
                this.val = val;
                this.type = type;
            }

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getType_val() {
                return type_val;
            }

            public void setType_val(String type_val) {
                this.type_val = type_val;
            }
        }
    }
}
