package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import static stubserver.Store.m;

/** The weekly plan, its shared copies, and the course and action library. */
final class Plans {
    static final double LB = 2.2046;
    private final Store st;

    Plans(Store st) {
        this.st = st;
    }

    static void register(StubServer s) {
        Plans p = new Plans(s.store);
        s.route("plan/planinfo", true, p::planInfo);
        s.route("plan/dayplan", true, p::dayPlan);
        s.route("plan/pool", true, p::pool);
        s.route("plan/savepool", true, StubServer.json("计划内容", p::savePool));
        s.route("plan/singletrain", true, p::singleTrain);
        s.route("plan/getactweight", true, p::actWeight);
        s.route("plan/savetrain", true, StubServer.json("训练内容", p::saveTrain));
        s.route("plan/noticesetup", true, r -> m("plan_switch", r.user.noticeOn, "notice_time", r.user.noticeTime));
        s.route("plan/noticesave", true, p::noticeSave);
        s.route("plan/shareplan", true, p::sharePlan);
        s.route("plan/savesharemark", true, p::saveShareMark);
        s.route("plan/getsnap", true, p::getSnap);
        s.route("plan/useplansnap", true, p::useSnap);
        s.route("plan/collect", true, p::collectPlan);
        s.route("plan/collectlist", true, p::collectPlans);
        s.route("plan/sharedaytrain", true, p::shareDayTrain);
        s.route("index/banners", true, p::banners);
        s.route("course/courselist", true, r -> p.courses(r, false));
        s.route("course/collectlist", true, r -> p.courses(r, true));
        s.route("course/coursesearch", true, p::courseSearch);
        s.route("course/detail", true, p::courseDetail);
        s.route("course/collect", true, p::collectCourse);
        s.route("course/actsearch", true, p::actSearch);
        s.route("course/actlist", true, p::actList);
        s.route("course/actdetail", true, p::actDetail);
        s.route("course/actpack", true, p::actPack);
        s.route("course/actpacksave", true, StubServer.json("动作包", p::actPackSave));
        s.route("course/actrope", true, p::actRope);
        s.route("course/actropesave", true, p::actRopeSave);
    }

    // ---------------------------------------------------------------- helpers

    Store.Action act(int id) throws ApiError {
        Store.Action a = st.actions.get(id);
        if (a == null) throw new ApiError(1003, "动作不存在：" + id);
        return a;
    }

    static int weekday(long secs) {
        return Store.date(secs).getDayOfWeek().getValue();
    }

    static String dateShow(long secs) {
        LocalDate d = Store.date(secs);
        return String.format("%d.%02d.%02d", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }

    private static long day(Req r, String k) throws ApiError {
        String v = r.s(k);
        try {
            return Store.dayStart(v.isEmpty() ? Store.now() : Long.parseLong(v));
        } catch (NumberFormatException e) {
            throw new ApiError(1001, "参数错误：" + k);
        }
    }

    /** The user's weight limit: {limited, max kg, max lb}. */
    Object[] weightLimit(Store.User u) {
        int kg = u.weightLimitKg > 0 ? u.weightLimitKg : st.limit("device_weight_max_kg");
        return new Object[]{u.weightLimitKg > 0, String.valueOf(kg), String.valueOf(Math.round(kg * LB))};
    }

    static double kg(double weight, int unit) {
        return unit == 2 ? weight / LB : weight;
    }

    private String partName(Store.Action a) {
        return st.muscleNames.getOrDefault(a.part_id, "");
    }

    /** Rows of a training as DayPlanBean.ActListBean (with complete marks for the first done groups). */
    List<Map<String, Object>> actRows(Store.Train t, int doneGroups) {
        List<Map<String, Object>> out = new ArrayList<>();
        int n = 0;
        for (JsonElement e : t.acts) {
            JsonObject row = e.getAsJsonObject();
            Store.Action a = st.actions.get(row.get("act_id").getAsInt());
            List<Map<String, Object>> groups = new ArrayList<>();
            for (JsonElement g : row.getAsJsonArray("group_list")) {
                JsonObject o = g.getAsJsonObject();
                groups.add(m("group_id", o.get("group_id").getAsInt(), "weight", o.get("weight").getAsString(),
                        "weight_unit", o.get("weight_unit").getAsInt(), "times", o.get("times").getAsString(),
                        "space", o.get("space").getAsString(), "second", o.get("second").getAsString(),
                        "is_complete", n++ < doneGroups));
            }
            out.add(m("id", row.get("id").getAsInt(), "act_id", a.act_id, "act_name", a.act_name, "act_img", "",
                    "use_mirror", a.use_mirror, "act_meter", a.act_meter, "act_state", 1,
                    "group_num", groups.size(), "group_list", groups));
        }
        return out;
    }

    /** Reads train_content (the DayPlanBean rows the app serialises) into checked rows. */
    private JsonArray parseTrain(Store.User u, String content) throws ApiError {
        JsonArray in = com.google.gson.JsonParser.parseString(content).getAsJsonArray();
        Object[] limit = weightLimit(u);
        JsonArray out = new JsonArray();
        int groups = 0;
        for (JsonElement e : in) {
            JsonObject row = trimKeys(e.getAsJsonObject());
            Store.Action a = act(row.get("act_id").getAsInt());
            JsonArray gl = new JsonArray();
            for (JsonElement g : row.has("group_list") ? row.getAsJsonArray("group_list") : new JsonArray()) {
                JsonObject o = trimKeys(g.getAsJsonObject());
                JsonObject group = new JsonObject();
                group.addProperty("group_id", st.id());
                String weight = text(o, "weight");
                int unit = o.has("weight_unit") && o.get("weight_unit").getAsInt() == 2 ? 2 : 1;
                double w = weight.isEmpty() ? 0 : Double.parseDouble(weight);
                if (a.use_mirror == 1 && (boolean) limit[0] && kg(w, unit) > Double.parseDouble((String) limit[1]) + 0.01) {
                    throw new ApiError(1004, "重量超过您的配重上限" + limit[1] + "KG");
                }
                group.addProperty("weight", weight.isEmpty() ? "0" : weight);
                group.addProperty("weight_unit", unit);
                group.addProperty("times", text(o, "times"));
                group.addProperty("space", text(o, "space"));
                group.addProperty("second", text(o, "second"));
                gl.add(group);
            }
            if (gl.size() == 0) throw new ApiError(1001, a.act_name + "至少需要一组");
            groups += gl.size();
            JsonObject r = new JsonObject();
            r.addProperty("id", st.id());
            r.addProperty("act_id", a.act_id);
            r.add("group_list", gl);
            out.add(r);
        }
        if (groups > st.limit("act_max")) throw new ApiError(1004, "已经达到最大动作上限");
        return out;
    }

    private static JsonObject trimKeys(JsonObject o) {
        JsonObject t = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) t.add(e.getKey().trim(), e.getValue());
        return t;
    }

    private static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString().trim().replace("null", "") : "";
    }

    Store.Train trainOf(Store.Plan p, long daySecs) {
        int wd = weekday(daySecs);
        return p.used && p.types[wd] == 1 ? p.trains[wd] : null;
    }

    /** Groups the user's plan workouts completed on a day. */
    int doneGroups(Store.User u, long daySecs) {
        int n = 0;
        for (Store.Workout w : st.workouts) {
            if (w.userId == u.id && w.mode == 10 && w.day == daySecs) n += w.groups;
        }
        return n;
    }

    int completeRate(Store.User u, long daySecs) {
        Store.Train t = trainOf(u.plan, daySecs);
        if (t == null || t.groups() == 0) return 0;
        return Math.min(100, doneGroups(u, daySecs) * 100 / t.groups());
    }

    private String shareable(Store.Plan p) {
        if (!p.used) return "请先制定训练计划";
        for (int d = 1; d <= 7; d++) {
            if (p.types[d] == 1) return null;
        }
        return "计划中还没有训练日";
    }

    // ---------------------------------------------------------------- plan

    private Object planInfo(Req r) throws ApiError {
        Accounts.assessed(r);
        long start = day(r, "start"), end = day(r, "end"), today = Store.dayStart(Store.now());
        if (end < start || end - start > 62 * 86400L) throw new ApiError(1001, "日期范围错误");
        Store.Plan p = r.user.plan;
        List<Map<String, Object>> days = new ArrayList<>();
        for (LocalDate d = Store.date(start); !d.isAfter(Store.date(end)); d = d.plusDays(1)) {
            long t = Store.secs(d);
            days.add(m("date", String.valueOf(t), "date_show", t == today ? "今日" : String.valueOf(d.getDayOfMonth()),
                    "date_week", d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA),
                    "is_complete", completeRate(r.user, t) >= 100, "select", t == today,
                    "type", p.used ? p.types[d.getDayOfWeek().getValue()] : 0));
        }
        String tip = shareable(p);
        return m("plan_name", p.name, "plan_used", p.used, "plan_can_share", tip == null,
                "plan_not_share_tip", tip == null ? "" : tip, "plan_content", days);
    }

    private Object dayPlan(Req r) throws ApiError {
        Accounts.assessed(r);
        long start = day(r, "start"), end = r.s("end").isEmpty() ? start : day(r, "end");
        if (end < start || end - start > 31 * 86400L) throw new ApiError(1001, "日期范围错误");
        List<Map<String, Object>> out = new ArrayList<>();
        for (LocalDate d = Store.date(start); !d.isAfter(Store.date(end)); d = d.plusDays(1)) {
            long t = Store.secs(d);
            Store.Train tr = trainOf(r.user.plan, t);
            int done = doneGroups(r.user, t), rate = completeRate(r.user, t);
            out.add(m("date", String.valueOf(t), "is_complete", rate >= 100,
                    "type", r.user.plan.used ? r.user.plan.types[d.getDayOfWeek().getValue()] : 0,
                    "train_list", m("train_id", tr == null ? 0 : tr.id, "title", tr == null ? "" : tr.title,
                            "group_sum", tr == null ? 0 : tr.groups(), "is_lock", t > Store.dayStart(Store.now()),
                            "complete_rate", String.valueOf(rate),
                            "act_list", tr == null ? new ArrayList<>() : actRows(tr, done))));
        }
        return out;
    }

    private Object pool(Req r) throws ApiError {
        Accounts.assessed(r);
        Store.Plan p = r.user.plan;
        List<Map<String, Object>> days = new ArrayList<>();
        for (int d = 1; d <= 7; d++) {
            Store.Train t = p.types[d] == 1 ? p.trains[d] : null;
            List<Map<String, Object>> acts = new ArrayList<>();
            if (t != null) {
                for (JsonElement e : t.acts) {
                    Store.Action a = st.actions.get(e.getAsJsonObject().get("act_id").getAsInt());
                    acts.add(m("id", e.getAsJsonObject().get("id").getAsInt(), "act_id", a.act_id,
                            "act_name", a.act_name, "act_img", "", "act_state", 1));
                }
            }
            days.add(m("day", d, "type", p.types[d], "train_list", t == null ? m() :
                    m("train_id", t.id, "title", t.title, "group_sum", t.groups(), "act_list", acts)));
        }
        String tip = shareable(p);
        return m("plan_name", p.name, "plan_used", p.used, "plan_can_share", tip == null,
                "plan_not_share_tip", tip == null ? "" : tip, "plan_content", days);
    }

    private Object savePool(Req r) throws ApiError {
        Accounts.assessed(r);
        String name = r.s("plan_name").isEmpty() ? "我的计划" : r.s("plan_name");
        Community.checkText(st, name);
        JsonArray days = com.google.gson.JsonParser.parseString(r.s("plan_content")).getAsJsonArray();
        Store.Plan p = r.user.plan;
        int[] types = new int[8];
        for (JsonElement e : days) {
            int d = e.getAsJsonObject().get("day").getAsInt(), type = e.getAsJsonObject().get("type").getAsInt();
            if (d < 1 || d > 7 || type < 0 || type > 2) throw new ApiError(1001, "计划内容格式错误");
            if (type == 1 && p.trains[d] == null) throw new ApiError(1001, "第" + d + "天还没有添加训练");
            types[d] = type;
        }
        boolean any = false;
        for (int d = 1; d <= 7; d++) {
            any |= types[d] != 0;
            p.types[d] = types[d];
            if (types[d] != 1) p.trains[d] = null;
        }
        if (!any) throw new ApiError(1001, "请至少安排一天训练或休息");
        p.name = name;
        p.used = true;
        return null;
    }

    private Store.Train findTrain(Store.User u, int id) throws ApiError {
        for (int d = 1; d <= 7; d++) {
            if (u.plan.trains[d] != null && u.plan.trains[d].id == id) return u.plan.trains[d];
        }
        throw new ApiError(1003, "训练不存在");
    }

    private Object singleTrain(Req r) throws ApiError {
        Accounts.assessed(r);
        Store.Train t = findTrain(r.user, r.need("train_id"));
        int day = 0;
        for (int d = 1; d <= 7; d++) {
            if (r.user.plan.trains[d] == t) day = d;
        }
        Object[] limit = weightLimit(r.user);
        return m("act_max", st.limit("act_max"), "day", day, "train_id", t.id, "title", t.title,
                "group_sum", t.groups(), "rope_length_min", st.limit("rope_length_min"),
                "rope_length_max", st.limit("rope_length_max"), "user_weight_limit", limit[0],
                "user_weight_max_kg", limit[1], "user_weight_max_lb", limit[2], "user_weight_unit", 1,
                "act_list", actRows(t, 0));
    }

    private Object actWeight(Req r) throws ApiError {
        Accounts.assessed(r);
        Object[] limit = weightLimit(r.user);
        double max = Double.parseDouble((String) limit[1]);
        List<Map<String, Object>> acts = new ArrayList<>();
        for (String s : r.s("act_ids").split(",")) {
            if (s.trim().isEmpty()) continue;
            Store.Action a = act(Integer.parseInt(s.trim()));
            acts.add(m("act_id", a.act_id, "act_name", a.act_name, "act_img", "", "act_meter", a.act_meter,
                    "weight", Store.num(a.use_mirror == 1 ? Math.min(a.weight, max) : 0), "weight_unit", 1,
                    "times", String.valueOf(a.times), "space", String.valueOf(a.space), "second", String.valueOf(a.second),
                    "use_mirror", a.use_mirror, "rope_length", r.user.ropes.getOrDefault(a.act_id, a.rope_length_default)));
        }
        if (acts.isEmpty()) throw new ApiError(1001, "请选择动作");
        return m("user_weight_max_kg", limit[1], "user_weight_unit", 1, "user_weight_limit", limit[0],
                "user_weight_max_lb", limit[2], "act_max", st.limit("act_max"),
                "rope_length_min", st.limit("rope_length_min"), "rope_length_max", st.limit("rope_length_max"), "act_list", acts);
    }

    /** from 1: the plan editor (train_id 0 adds the day's training); 2: today's page edits the day. */
    private Object saveTrain(Req r) throws ApiError {
        Accounts.assessed(r);
        int day = r.need("day"), id = r.i("train_id", 0), from = r.i("from", 1);
        if (day < 1 || day > 7) throw new ApiError(1001, "参数错误：day");
        Store.Plan p = r.user.plan;
        Store.Train t = id == 0 ? null : findTrain(r.user, id);
        if (t != null && p.trains[day] != t) throw new ApiError(1001, "训练与日期不符");
        if (t == null && from != 1) throw new ApiError(1003, "训练不存在");
        String title = r.s("title").isEmpty() ? "未命名训练" : r.s("title");
        Community.checkText(st, title);
        JsonArray acts = parseTrain(r.user, r.s("train_content"));
        if (acts.size() == 0) throw new ApiError(1001, "请添加动作");
        if (t == null) {
            t = new Store.Train();
            t.id = st.id();
            p.trains[day] = t;
            p.types[day] = 1;
        }
        t.title = title;
        t.acts = acts;
        return null;
    }

    private Object noticeSave(Req r) throws ApiError {
        String time = r.s("notice_time").replace('-', ':');
        if (!time.matches("([01]\\d|2[0-3]):[0-5]\\d")) throw new ApiError(1001, "提醒时间格式错误");
        r.user.noticeOn = r.i("plan_switch", 0) == 1;
        r.user.noticeTime = time;
        return null;
    }

    // ---------------------------------------------------------------- sharing a plan

    private List<String> parts(Train7 plan) {
        Set<String> names = new LinkedHashSet<>();
        for (int d = 1; d <= 7; d++) {
            if (plan.types[d] != 1 || plan.trains[d] == null) continue;
            for (JsonElement e : plan.trains[d].acts) {
                Store.Action a = st.actions.get(e.getAsJsonObject().get("act_id").getAsInt());
                if (a != null && !partName(a).isEmpty()) names.add(partName(a));
            }
        }
        return new ArrayList<>(names);
    }

    private static String sportNum(Train7 plan) {
        int n = 0;
        for (int d = 1; d <= 7; d++) {
            if (plan.types[d] == 1) n++;
        }
        return "每周训练" + n + "天";
    }

    /** The days of a plan or of a shared copy. */
    private static final class Train7 {
        final int[] types;
        final Store.Train[] trains;

        Train7(int[] types, Store.Train[] trains) {
            this.types = types;
            this.trains = trains;
        }
    }

    private double bmi(Store.User u) {
        double h = u.assessment.get("height").getAsDouble() / 100;
        return u.assessment.get("weight").getAsDouble() / (h * h);
    }

    /** Body fat by BMI, age and sex (Deurenberg). */
    private double fat(Store.User u) {
        int age = Store.date(Store.now()).getYear() - u.assessment.get("birth_year").getAsInt();
        return 1.2 * bmi(u) + 0.23 * age - 5.4 - (u.sex() == 1 ? 10.8 : 0);
    }

    private static List<Map<String, Object>> ranges(JsonArray seed, double value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : seed) {
            JsonObject o = e.getAsJsonObject();
            out.add(m("name", o.get("name").getAsString(), "pos", o.get("pos").getAsInt(),
                    "min", o.get("min").getAsString(), "max", o.get("max").getAsString(),
                    "checked", value >= o.get("min").getAsDouble() && value < o.get("max").getAsDouble()));
        }
        return out;
    }

    private Object sharePlan(Req r) throws ApiError {
        Accounts.assessed(r);
        Store.User u = r.user;
        String tip = shareable(u.plan);
        if (tip != null) throw new ApiError(1004, tip);
        JsonObject marks = st.seed.getAsJsonObject("share_marks");
        List<Map<String, Object>> base = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonObject("assess_sport_base").getAsJsonArray("child")) {
            JsonObject o = e.getAsJsonObject();
            base.add(m("name", o.get("answer_name").getAsString(), "pos", o.get("answer_pos").getAsInt(),
                    "checked", o.get("id").getAsInt() == u.asInt("sport_base")));
        }
        List<Map<String, Object>> target = new ArrayList<>();
        for (JsonElement e : sportOptions("target")) {
            JsonObject o = e.getAsJsonObject();
            target.add(m("name", o.get("name").getAsString(), "pos", o.get("pos").getAsInt(),
                    "checked", o.get("id").getAsInt() == u.asInt("target")));
        }
        double fat = fat(u);
        List<Map<String, Object>> sections = new ArrayList<>();
        sections.add(m("key", "sex", "name", "性别", "select", 1, "child", List.of(
                m("name", "男性", "pos", 1, "checked", u.sex() == 1), m("name", "女性", "pos", 2, "checked", u.sex() == 2))));
        sections.add(m("key", "sport_base", "name", "训练基础", "select", 1, "child", base));
        sections.add(m("key", "target", "name", "训练目标", "select", 1, "child", target));
        sections.add(m("key", "bmi", "name", "BMI", "select", 2, "child", ranges(marks.getAsJsonArray("bmi"), bmi(u))));
        sections.add(m("key", "fat_rate", "name", "体脂率", "select", 2, "child", List.of(
                m("name", "男性", "child", ranges(marks.getAsJsonArray("fat_rate_man"), u.sex() == 1 ? fat : -1)),
                m("name", "女性", "child", ranges(marks.getAsJsonArray("fat_rate_woman"), u.sex() == 2 ? fat : -1)))));
        Train7 plan = new Train7(u.plan.types, u.plan.trains);
        return m("nickname", u.nickname, "headimgurl", u.headimgurl, "date_show", dateShow(Store.now()),
                "plan_name", u.plan.name, "sport_num_show", sportNum(plan), "part_list", parts(plan), "mark_section", sections);
    }

    private Object saveShareMark(Req r) throws ApiError {
        Accounts.assessed(r);
        Store.User u = r.user;
        String tip = shareable(u.plan);
        if (tip != null) throw new ApiError(1004, tip);
        int sex = r.need("sex");
        if (sex != 1 && sex != 2) throw new ApiError(1001, "参数错误");
        Store.Snap s = new Store.Snap();
        s.key = Store.random(8);
        s.userId = u.id;
        s.name = u.plan.name;
        s.sex = sex;
        s.sportBase = r.i("sport_base", 0);
        s.target = r.i("target", 0);
        s.created = Store.now();
        for (int d = 1; d <= 7; d++) {
            s.types[d] = u.plan.types[d];
            s.trains[d] = u.plan.types[d] == 1 ? u.plan.trains[d].copy(st) : null;
        }
        st.snaps.put(s.key, s);
        return m("share_key", s.key, "share_url", shareUrl(r, s), "plan_name", s.name,
                "content", sportNum(new Train7(s.types, s.trains)), "img", u.headimgurl);
    }

    static String shareUrl(Req r, Store.Snap s) {
        return r.base + "share/plansnap?share_key=" + s.key;
    }

    Store.Snap snap(String key) throws ApiError {
        Store.Snap s = st.snaps.get(key);
        if (s == null) throw new ApiError(1003, "计划不存在");
        return s;
    }

    private JsonArray sportOptions(String section) {
        for (JsonElement e : st.seed.getAsJsonArray("sport")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(section)) return e.getAsJsonObject().getAsJsonArray("child");
        }
        return new JsonArray();
    }

    private String optionName(String section, int pos) {
        for (JsonElement c : sportOptions(section)) {
            if (c.getAsJsonObject().get("pos").getAsInt() == pos) return c.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    String sportBaseName(int pos) {
        for (JsonElement c : st.seed.getAsJsonObject("assess_sport_base").getAsJsonArray("child")) {
            if (c.getAsJsonObject().get("answer_pos").getAsInt() == pos) return c.getAsJsonObject().get("answer_name").getAsString();
        }
        return "";
    }

    /** The plan card of a plan post, or of a collected plan (CollectPlanBean.ItemsBean). */
    Map<String, Object> planCard(Store.Snap s) {
        Store.User owner = st.users.get(s.userId);
        Train7 plan = new Train7(s.types, s.trains);
        return m("share_key", s.key, "plan_name", s.name, "nickname", owner.nickname, "headimgurl", owner.headimgurl,
                "date_show", dateShow(s.created), "sex", s.sex, "target_name", optionName("target", s.target),
                "part_list", parts(plan), "sport_num_show", sportNum(plan), "sport_base_name", sportBaseName(s.sportBase),
                "sport_base_pos", s.sportBase, "is_del", false);
    }

    private Object getSnap(Req r) throws ApiError {
        Store.Snap s = snap(r.s("share_key"));
        Map<String, Object> card = planCard(s);
        List<Map<String, Object>> days = new ArrayList<>();
        for (int d = 1; d <= 7; d++) {
            Store.Train t = s.trains[d];
            List<Map<String, Object>> acts = t == null ? new ArrayList<>() : actRows(t, 0);
            days.add(m("day", d, "train_list", m("title", t == null ? "" : t.title,
                    "group_sum", t == null ? 0 : t.groups(), "act_list", acts)));
        }
        card.put("user_id", s.userId);
        card.put("collect_num", collectors(s.key));
        card.put("is_collect", r.user.planCollects.containsKey(s.key));
        card.put("share_url", shareUrl(r, s));
        card.put("share_img", card.get("headimgurl"));
        card.put("share_content", card.get("sport_num_show"));
        card.put("plan_content", days);
        return card;
    }

    private int collectors(String key) {
        int n = 0;
        for (Store.User u : st.users.values()) {
            if (u.planCollects.containsKey(key)) n++;
        }
        return n;
    }

    /** Copies a shared plan into the user's plan; weights above the user's limit are lowered to it. */
    private Object useSnap(Req r) throws ApiError {
        Accounts.assessed(r);
        Store.Snap s = snap(r.s("share_key"));
        Object[] limit = weightLimit(r.user);
        boolean lowered = false;
        Store.Plan p = r.user.plan;
        for (int d = 1; d <= 7; d++) {
            p.types[d] = s.types[d];
            p.trains[d] = s.trains[d] == null ? null : s.trains[d].copy(st);
            if (p.trains[d] == null || !(boolean) limit[0]) continue;
            for (JsonElement e : p.trains[d].acts) {
                if (st.actions.get(e.getAsJsonObject().get("act_id").getAsInt()).use_mirror != 1) continue;
                for (JsonElement g : e.getAsJsonObject().getAsJsonArray("group_list")) {
                    JsonObject o = g.getAsJsonObject();
                    int unit = o.get("weight_unit").getAsInt();
                    double max = Double.parseDouble((String) limit[unit == 2 ? 2 : 1]);
                    if (o.get("weight").getAsDouble() > max) {
                        o.addProperty("weight", Store.num(max));
                        lowered = true;
                    }
                }
            }
        }
        p.name = s.name;
        p.used = true;
        return m("message", lowered ? "已按您的配重上限调整了计划中的重量" : "计划已启用", "plan_weight_update", lowered);
    }

    private Object collectPlan(Req r) {
        String key = r.s("share_key");
        boolean on = !r.user.planCollects.containsKey(key);
        if (on && !st.snaps.containsKey(key)) return m("is_collect", false);
        if (on) r.user.planCollects.put(key, Store.now());
        else r.user.planCollects.remove(key);
        return m("is_collect", on);
    }

    private Object collectPlans(Req r) throws ApiError {
        List<String> keys = new ArrayList<>(r.user.planCollects.keySet());
        java.util.Collections.reverse(keys);
        List<Map<String, Object>> items = new ArrayList<>();
        for (String k : page(keys, r)) items.add(planCard(st.snaps.get(k)));
        return m("total_page", pages(keys.size(), r), "items", items);
    }

    private Object shareDayTrain(Req r) throws ApiError {
        long t = day(r, "date");
        Store.Train tr = trainOf(r.user.plan, t);
        int seconds = 0;
        double kcal = 0, weight = 0;
        for (Store.Workout w : st.workouts) {
            if (w.userId == r.user.id && w.mode == 10 && w.day == t) {
                seconds += w.seconds;
                kcal += w.kcal;
                weight += w.weightTotal;
            }
        }
        return m("nickname", r.user.nickname, "headimgurl", r.user.headimgurl, "date_show", dateShow(t),
                "sport_time_show", (seconds + 59) / 60 + "分钟", "weight_total", Store.num(weight), "weight_unit", 1,
                "total_kj", Store.num(kcal * 4.184), "total_kcal", Store.num(kcal),
                "act_list", tr == null ? new ArrayList<>() : actRows(tr, doneGroups(r.user, t)));
    }

    static <T> List<T> page(List<T> all, Req r) throws ApiError {
        int size = Math.max(1, r.i("page_size", 20)), page = Math.max(1, r.i("page", 1));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static int pages(int total, Req r) throws ApiError {
        int size = Math.max(1, r.i("page_size", 20));
        return Math.max(1, (total + size - 1) / size);
    }

    // ---------------------------------------------------------------- courses

    private Object banners(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("type").getAsInt() == 2 && course(Integer.parseInt(b.get("type_info").getAsString())) == null) continue;
            out.add(m("img_url", st.fileUrl(r.base, b.get("img").getAsString()), "type", b.get("type").getAsInt(),
                    "type_info", b.get("type_info").getAsString()));
        }
        return out;
    }

    Store.Course course(int id) {
        for (Store.Course c : st.courses) {
            if (c.course_id == id) return c;
        }
        return null;
    }

    int strengthPos(Store.User u) {
        int base = 1;
        for (JsonElement c : st.seed.getAsJsonObject("assess_sport_base").getAsJsonArray("child")) {
            if (c.getAsJsonObject().get("id").getAsInt() == u.asInt("sport_base")) base = c.getAsJsonObject().get("answer_pos").getAsInt();
        }
        return Math.min(base, st.seed.getAsJsonArray("strengths").size());
    }

    /** Seconds of a course: per group 3 s a repetition (or the hold time) plus the rest. */
    int courseSeconds(Store.Course c) {
        int s = 0;
        for (Store.CourseAct ca : c.acts) {
            Store.Action a = st.actions.get(ca.act_id);
            s += ca.group * ((a.act_meter == 2 ? a.second : a.times * 3) + a.space);
        }
        return s;
    }

    double courseKcal(Store.Course c, double factor) {
        double k = 0;
        for (Store.CourseAct ca : c.acts) {
            Store.Action a = st.actions.get(ca.act_id);
            k += ca.group * Math.max(1, a.times) * a.kcal * factor;
        }
        return k;
    }

    private Map<String, Object> courseItem(Store.User u, Store.Course c) {
        List<Map<String, Object>> marks = new ArrayList<>();
        for (String s : c.marks) marks.add(m("name", s));
        return m("course_id", c.course_id, "name", c.name, "cover", "", "target", optionName("target", c.target),
                "sport_base_pos", c.sport_base_pos, "total_time", String.valueOf(courseSeconds(c)),
                "total_kcal", Store.num(courseKcal(c, 1)), "is_collect", u.courseCollects.contains(c.course_id), "marks", marks);
    }

    private int heat(Store.Course c) {
        int n = 0;
        for (Store.User u : st.users.values()) {
            if (u.courseCollects.contains(c.course_id)) n++;
        }
        for (Store.Workout w : st.workouts) {
            if (w.mode == 1 && w.courseId == c.course_id) n++;
        }
        return n;
    }

    private Object courses(Req r, boolean collected) throws ApiError {
        Set<Integer> wanted = new LinkedHashSet<>();
        for (String s : r.s("search_ids").split(",")) {
            if (s.trim().matches("\\d+")) wanted.add(Integer.parseInt(s.trim()));
        }
        List<Store.Course> list = new ArrayList<>();
        for (Store.Course c : st.courses) {
            if (collected ? r.user.courseCollects.contains(c.course_id) : matches(c, wanted)) list.add(c);
        }
        switch (r.s("orderby")) {
            case "new":
                list.sort(Comparator.comparing((Store.Course c) -> c.created).reversed());
                break;
            case "hot":
                list.sort(Comparator.comparingInt(this::heat).reversed());
                break;
            default:
                break;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Course c : page(list, r)) items.add(courseItem(r.user, c));
        return m("total_page", pages(list.size(), r), "items", items);
    }

    /** Within a filter group any chosen id matches; every group with a choice must match. "不限" (pos 0) matches all. */
    private boolean matches(Store.Course c, Set<Integer> wanted) {
        for (JsonElement g : st.seed.getAsJsonArray("course_search")) {
            boolean chosen = false, hit = false;
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("child")) {
                JsonObject o = e.getAsJsonObject();
                int id = o.get("id").getAsInt();
                if (!wanted.contains(id)) continue;
                chosen = true;
                hit |= o.get("pos").getAsInt() == 0 || c.search_ids.contains(id);
            }
            if (chosen && !hit) return false;
        }
        return true;
    }

    private Object courseSearch(Req r) {
        JsonArray groups = st.seed.getAsJsonArray("course_search").deepCopy();
        for (JsonElement g : groups) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("child")) {
                c.getAsJsonObject().addProperty("item_type", 2);
                c.getAsJsonObject().addProperty("checked", false);
            }
        }
        return m("search_list", groups);
    }

    private Object courseDetail(Req r) throws ApiError {
        Accounts.assessed(r);
        Store.Course c = course(r.need("course_id"));
        if (c == null) throw new ApiError(1003, "课程不存在");
        JsonArray strengths = st.seed.getAsJsonArray("strengths");
        Object[] limit = weightLimit(r.user);
        double max = Double.parseDouble((String) limit[1]);
        List<Map<String, Object>> acts = new ArrayList<>(), equips = new ArrayList<>(), parts = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        Set<Integer> seenEquip = new LinkedHashSet<>(), seenPart = new LinkedHashSet<>();
        for (Store.CourseAct ca : c.acts) {
            Store.Action a = st.actions.get(ca.act_id);
            List<Map<String, Object>> levels = new ArrayList<>();
            for (JsonElement e : strengths) {
                JsonObject s = e.getAsJsonObject();
                double f = s.get("factor").getAsDouble(), w = a.use_mirror == 1 ? Math.min(max, Math.round(a.weight * f)) : 0;
                levels.add(m("strength_id", s.get("pos").getAsInt(), "strength_pos", s.get("pos").getAsInt(),
                        "strength_name", s.get("name").getAsString(), "weight", Store.num(w), "weight_show", Store.num(w) + "KG",
                        "weight_unit", 1, "total_kcal", Store.num(ca.group * Math.max(1, a.times) * a.kcal * f)));
            }
            acts.add(m("act_meter", a.act_meter, "act_group", ca.group, "act_second", a.second, "act_id", a.act_id,
                    "act_name", a.act_name, "act_intro", a.intro, "act_risk", a.risk, "act_type", partName(a), "arm", 0,
                    "sport_mode", "1", "sport_mode_name", "单侧训练", "use_mirror", a.use_mirror,
                    "act_kcal", Store.num(a.kcal), "act_img", "", "act_num", a.times, "start_place", 0, "space_place", 0,
                    "space_time", a.space, "strength_list", levels));
            ids.add(a.act_id);
            for (int e : a.equip_ids) {
                if (!seenEquip.add(e)) continue;
                for (JsonElement q : st.seed.getAsJsonArray("equip_types")) {
                    JsonObject o = q.getAsJsonObject();
                    if (o.get("equip_id").getAsInt() == e) {
                        equips.add(m("equip_id", String.valueOf(e), "equip_pos", o.get("equip_pos").getAsInt(),
                                "equip_name", o.get("equip_name").getAsString(), "img", ""));
                    }
                }
            }
            if (seenPart.add(a.part_id)) parts.add(m("img", ""));
        }
        List<Map<String, Object>> levels = new ArrayList<>();
        for (JsonElement e : strengths) {
            JsonObject s = e.getAsJsonObject();
            levels.add(m("strength_id", s.get("pos").getAsInt(), "strength_pos", s.get("pos").getAsInt(),
                    "strength_name", s.get("name").getAsString(),
                    "total_kcal", Store.num(courseKcal(c, s.get("factor").getAsDouble())), "intro", s.get("intro").getAsString()));
        }
        Map<String, Object> item = courseItem(r.user, c);
        item.put("device_level", c.device_level);
        item.put("sport_base_name", sportBaseName(c.sport_base_pos));
        item.put("user_use_strength_pos", strengthPos(r.user));
        item.put("part_list", parts);
        item.put("equip_list", equips);
        item.put("act_list", acts);
        item.put("act_ids", ids);
        item.put("strength_list", levels);
        return item;
    }

    private Object collectCourse(Req r) throws ApiError {
        int id = r.need("course_id");
        if (course(id) == null) throw new ApiError(1003, "课程不存在");
        boolean on = r.user.courseCollects.add(id);
        if (!on) r.user.courseCollects.remove(id);
        return m("state", on ? 1 : 2); // MyCollectCourseAdapter: 1 collected, 2 cancelled
    }

    // ---------------------------------------------------------------- action library

    private Object actSearch(Req r) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("muscle_groups")) {
            int id = e.getAsJsonObject().get("id").getAsInt(), n = 0;
            for (Store.Action a : st.actions.values()) {
                if (a.part_id == id) n++;
            }
            groups.add(m("id", id, "name", e.getAsJsonObject().get("name").getAsString(), "num", n));
        }
        List<Map<String, Object>> equips = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("equip_types")) {
            JsonObject o = e.getAsJsonObject();
            equips.add(m("equip_id", o.get("equip_id").getAsInt(), "equip_pos", o.get("equip_pos").getAsInt(),
                    "equip_name", o.get("equip_name").getAsString()));
        }
        return m("muscle_groups", groups, "equip_types", equips);
    }

    private Map<String, Object> actItem(Store.User u, Store.Action a) {
        return m("act_id", a.act_id, "act_name", a.act_name, "act_img", "", "part_img", new ArrayList<>(),
                "rope_length", u.ropes.getOrDefault(a.act_id, a.rope_length_default), "part_id", a.part_id);
    }

    private static Set<Integer> idSet(String s) {
        Set<Integer> out = new LinkedHashSet<>();
        for (String x : s.split(",")) {
            if (x.trim().matches("\\d+")) out.add(Integer.parseInt(x.trim()));
        }
        return out;
    }

    /** act_ids are the user's frequent actions: those matching the filters come first (top_actlist). */
    private Object actList(Req r) throws ApiError {
        Set<Integer> groups = idSet(r.s("muscle_group_ids")), equips = idSet(r.s("equip_type_ids")), top = idSet(r.s("act_ids"));
        groups.remove(0);
        String word = r.s("key_word");
        List<Store.Action> hits = new ArrayList<>();
        for (Store.Action a : st.actions.values()) {
            boolean equipHit = equips.isEmpty();
            for (int e : a.equip_ids) equipHit |= equips.contains(e);
            if ((groups.isEmpty() || groups.contains(a.part_id)) && equipHit && (word.isEmpty() || a.act_name.contains(word))) hits.add(a);
        }
        List<Map<String, Object>> topList = new ArrayList<>();
        int total = hits.size();
        for (int id : top) {
            Store.Action a = st.actions.get(id);
            if (a != null && hits.remove(a) && r.i("page", 1) == 1) topList.add(actItem(r.user, a));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Action a : page(hits, r)) items.add(actItem(r.user, a));
        return m("total", total, "total_page", pages(hits.size(), r), "items", items, "top_actlist", topList);
    }

    /** An action's tutorial video is files/act_<id>.mp4, a placeholder clip the store holds. */
    private Object actDetail(Req r) throws ApiError {
        Accounts.assessed(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int id : idSet(r.s("act_ids"))) {
            Store.Action a = act(id);
            List<Map<String, Object>> equips = new ArrayList<>();
            for (JsonElement q : st.seed.getAsJsonArray("equip_types")) {
                JsonObject o = q.getAsJsonObject();
                if (a.equip_ids.contains(o.get("equip_id").getAsInt())) {
                    equips.add(m("equip_id", o.get("equip_id").getAsInt(), "equip_pos", o.get("equip_pos").getAsInt(),
                            "equip_name", o.get("equip_name").getAsString(), "img", ""));
                }
            }
            out.add(m("act_id", a.act_id, "act_name", a.act_name, "act_intro", a.intro, "act_risk", a.risk,
                    "video", st.fileUrl(r.base, "act_" + a.act_id + ".mp4"), "act_img", "", "use_mirror", a.use_mirror, "rope_length_min", st.limit("rope_length_min"),
                    "rope_length_max", st.limit("rope_length_max"),
                    "rope_length", r.user.ropes.getOrDefault(a.act_id, a.rope_length_default),
                    "act_equip", equips, "part_img", new ArrayList<>(), "right_img", new ArrayList<>(), "error_img", new ArrayList<>()));
        }
        if (out.isEmpty()) throw new ApiError(1001, "缺少参数：act_ids");
        return out;
    }

    private Object actPack(Req r) {
        Store.User u = r.user;
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : u.pack) {
            JsonObject o = e.getAsJsonObject();
            Store.Action a = st.actions.get(o.get("act_id").getAsInt());
            list.add(m("pack_id", o.get("pack_id").getAsInt(), "act_id", a.act_id, "act_name", a.act_name,
                    "weight", o.get("weight").getAsString(), "rope_length", o.get("rope_length").getAsInt(),
                    "part_img", new ArrayList<>(), "weight_unit", o.get("weight_unit").getAsInt(), "act_state", 1,
                    "act_img", "", "use_mirror", a.use_mirror));
        }
        Object[] limit = weightLimit(u);
        return m("pack_max", st.limit("pack_max"), "pack_num", list.size(), "rope_length_min", st.limit("rope_length_min"),
                "rope_length_max", st.limit("rope_length_max"), "user_weight_max", limit[u.packUnit == 2 ? 2 : 1],
                "weight_unit", u.packUnit, "pack_list", list);
    }

    private Object actPackSave(Req r) throws ApiError {
        int unit = r.need("weight_unit");
        if (unit != 1 && unit != 2) throw new ApiError(1001, "参数错误：weight_unit");
        JsonArray in = com.google.gson.JsonParser.parseString(r.s("pack_list")).getAsJsonArray();
        if (in.size() > st.limit("pack_max")) throw new ApiError(1004, "常用动作最多" + st.limit("pack_max") + "个");
        Object[] limit = weightLimit(r.user);
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject o = trimKeys(e.getAsJsonObject());
            Store.Action a = act(o.get("act_id").getAsInt());
            String weight = text(o, "weight").isEmpty() ? "0" : text(o, "weight");
            int wu = o.has("weight_unit") && o.get("weight_unit").getAsInt() == 2 ? 2 : unit;
            double w = Double.parseDouble(weight);
            if (a.use_mirror == 1 && kg(w, wu) > Double.parseDouble((String) limit[1]) + 0.01) {
                throw new ApiError(1004, a.act_name + "的重量超过您的配重上限");
            }
            int rope = o.has("rope_length") ? o.get("rope_length").getAsInt() : r.user.ropes.getOrDefault(a.act_id, a.rope_length_default);
            JsonObject p = new JsonObject();
            p.addProperty("pack_id", st.id());
            p.addProperty("act_id", a.act_id);
            p.addProperty("weight", weight);
            p.addProperty("weight_unit", wu);
            p.addProperty("rope_length", rope);
            out.add(p);
        }
        r.user.pack = out;
        r.user.packUnit = unit;
        return null;
    }

    private Object actRope(Req r) throws ApiError {
        Store.Action a = act(r.need("act_id"));
        return m("act_id", a.act_id, "act_name", a.act_name, "act_img", "",
                "rope_length", r.user.ropes.getOrDefault(a.act_id, a.rope_length_default), "act_state", 1,
                "rope_length_default", a.rope_length_default, "rope_length_min", st.limit("rope_length_min"),
                "rope_length_max", st.limit("rope_length_max"), "rope_type", r.user.ropeTypes.getOrDefault(a.act_id, 1));
    }

    /** rope_type 1 = the action's default length, 2 = reset_rope (in cm; stored in mm). */
    private Object actRopeSave(Req r) throws ApiError {
        Store.Action a = act(r.need("act_id"));
        int type = r.need("rope_type");
        if (type == 1) {
            r.user.ropes.remove(a.act_id);
        } else if (type == 2) {
            int mm = r.need("reset_rope") * 10;
            if (mm < st.limit("rope_length_min") || mm > st.limit("rope_length_max")) {
                throw new ApiError(1001, "绳长需在" + st.limit("rope_length_min") / 10 + "-" + st.limit("rope_length_max") / 10 + "cm之间");
            }
            r.user.ropes.put(a.act_id, mm);
        } else {
            throw new ApiError(1001, "参数错误：rope_type");
        }
        r.user.ropeTypes.put(a.act_id, type);
        return null;
    }
}
