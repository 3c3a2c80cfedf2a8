/*
 * Registers five routes that share one Store: stub/workout adds workouts to it, and the other four
 * read them back. workout finds the user by a signed-in device or by phone and checks the date,
 * time and numbers. It then fills in the actions and weight from a course, from the day's plan
 * groups not yet done, or from a comma-separated list of action ids, and appends the workout with
 * a random sport id. record sums a user's workouts either over all time or over fourteen
 * consecutive day, week, month or year periods, giving each period's change from the one before
 * and its weight split by body part. list pages workouts newest first, grouped by day; share
 * returns one of the caller's workouts by sport id; and rank orders users by summed KJ in a chosen
 * period, gives equal rounded totals the same rank, and keeps at most 50.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import static stubserver.Store.m;

/** Workouts (recorded by the training device's stand-in, POST stub/workout) and what is computed from them. */
final class Sport {
    private static final int PERIODS = 14;
    private final Store st;
    private final Plans plans;

    private Sport(Store st) {
        this.st = st;
        this.plans = new Plans(st);
    }

    static void register(StubServer s) {
        Sport p = new Sport(s.store);
        s.route("sport/sportrecord", true, p::record);
        s.route("index/sportlist", true, p::list);
        s.route("index/sportshare", true, p::share);
        s.route("sport/rankbykj", true, p::rank);
        s.route("stub/workout", false, p::workout);
    }

    // ---------------------------------------------------------------- the device's report

    /**
     * Records one workout: device (a device signed in by suilogin) or phone; mode 1 course
     * (course_id), 2 free training (act_ids), 10 the day's plan (groups done, default all);
     * duration (s), kcal, weight (kg), draw_num, date (yyyy-MM-dd, default today), start (HH:mm).
     */
    private Object workout(Req r) throws ApiError {
        Store.User u = null;
        if (!r.s("device").isEmpty()) {
            Integer id = st.devices.get(r.s("device"));
            if (id == null) throw new ApiError(1004, "设备未登录");
            u = st.users.get(id);
        } else {
            for (Store.User x : st.users.values()) {
                if (x.phone.equals(r.s("phone"))) u = x;
            }
        }
        if (u == null) throw new ApiError(1003, "用户不存在");
        LocalDate date;
        LocalTime start;
        try {
            date = r.s("date").isEmpty() ? LocalDate.now(Store.ZONE) : LocalDate.parse(r.s("date"));
            start = r.s("start").isEmpty() ? LocalTime.now(Store.ZONE) : LocalTime.parse(r.s("start"));
        } catch (RuntimeException e) {
            throw new ApiError(1001, "日期格式错误");
        }
        if (date.isAfter(LocalDate.now(Store.ZONE))) throw new ApiError(1001, "不能记录未来的训练");
        Store.Workout w = new Store.Workout();
        w.userId = u.id;
        w.mode = r.i("mode", 2);
        w.day = Store.secs(date);
        w.start = date.atTime(start).atZone(Store.ZONE).toEpochSecond();
        w.seconds = r.need("duration");
        w.kcal = r.d("kcal");
        w.weightMax = r.d("weight");
        w.drawNum = r.i("draw_num", 0);
        if (w.seconds <= 0 || w.kcal < 0 || w.weightMax < 0 || w.drawNum < 0) throw new ApiError(1001, "运动数据错误");
        if (w.mode == 1) {
            Store.Course c = plans.course(r.need("course_id"));
            if (c == null) throw new ApiError(1003, "课程不存在");
            w.courseId = c.course_id;
            for (Store.CourseAct ca : c.acts) w.actIds.add(ca.act_id);
            w.weightTotal = w.weightMax * w.drawNum;
        } else if (w.mode == 10) {
            Store.Train t = plans.trainOf(u.plan, w.day);
            if (t == null) throw new ApiError(1004, "当天没有训练计划");
            int done = plans.doneGroups(u, w.day), groups = Math.min(r.i("groups", t.groups() - done), t.groups() - done);
            if (groups <= 0) throw new ApiError(1004, "当天的计划已完成");
            w.groups = groups;
            int n = 0, draws = 0;
            for (JsonElement e : t.acts) {
                boolean counted = false;
                for (JsonElement g : e.getAsJsonObject().getAsJsonArray("group_list")) {
                    if (n++ < done || n > done + groups) continue;
                    JsonObject o = g.getAsJsonObject();
                    double kg = Plans.kg(o.get("weight").getAsDouble(), o.get("weight_unit").getAsInt());
                    int times = o.get("times").getAsString().matches("\\d+") ? o.get("times").getAsInt() : 0;
                    w.weightTotal += kg * Math.max(1, times);
                    w.weightMax = Math.max(w.weightMax, kg);
                    draws += times;
                    counted = true;
                }
                if (counted) w.actIds.add(e.getAsJsonObject().get("act_id").getAsInt());
            }
            if (w.drawNum == 0) w.drawNum = draws;
        } else {
            w.mode = 2;
            for (String s : r.s("act_ids").split(",")) {
                if (s.trim().matches("\\d+")) w.actIds.add(plans.act(Integer.parseInt(s.trim())).act_id);
            }
            w.weightTotal = w.weightMax * w.drawNum;
        }
        w.sportId = "S" + Store.random(6);
        st.workouts.add(w);
        StubServer.console("[workout] " + w.sportId + " user " + u.id + " mode " + w.mode);
        return m("sport_id", w.sportId, "qr", "https://splan.cn/app?redirect_uri=sportshare&sportid=" + w.sportId);
    }

    // ---------------------------------------------------------------- periods

    /** type 1 day, 2 week, 3 month, 5 year: the start of the period holding d. */
    private static LocalDate periodStart(int type, LocalDate d) {
        switch (type) {
            case 2: return d.with(DayOfWeek.MONDAY);
            case 3: return d.withDayOfMonth(1);
            case 5: return d.withDayOfYear(1);
            default: return d;
        }
    }

    private static LocalDate next(int type, LocalDate d, int n) {
        switch (type) {
            case 2: return d.plusWeeks(n);
            case 3: return d.plusMonths(n);
            case 5: return d.plusYears(n);
            default: return d.plusDays(n);
        }
    }

    private List<Store.Workout> of(Store.User u, long from, long to) {
        List<Store.Workout> out = new ArrayList<>();
        for (Store.Workout w : st.workouts) {
            if (w.userId == u.id && w.day >= from && w.day < to) out.add(w);
        }
        return out;
    }

    /** Weight per body part (muscle group pos) and its share as mix 1-3. */
    private List<Map<String, Object>> parts(List<Store.Workout> ws) {
        Map<Integer, Double> byPos = new LinkedHashMap<>();
        for (Store.Workout w : ws) {
            for (int id : w.actIds) {
                Store.Action a = st.actions.get(id);
                byPos.merge(pos(a.part_id), w.weightTotal / w.actIds.size(), Double::sum);
            }
        }
        double total = 0;
        for (double v : byPos.values()) total += v;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, Double> e : byPos.entrySet()) {
            double share = total == 0 ? 0 : e.getValue() / total;
            out.add(m("pos", e.getKey(), "weight", Store.num(e.getValue()), "mix", share >= 0.5 ? 3 : share >= 0.2 ? 2 : 1));
        }
        return out;
    }

    private int pos(int muscleId) {
        for (JsonElement e : st.seed.getAsJsonArray("muscle_groups")) {
            if (e.getAsJsonObject().get("id").getAsInt() == muscleId) return e.getAsJsonObject().get("pos").getAsInt();
        }
        return 0;
    }

    private static Set<Long> days(List<Store.Workout> ws) {
        Set<Long> d = new HashSet<>();
        for (Store.Workout w : ws) d.add(w.day);
        return d;
    }

    private Object record(Req r) throws ApiError {
        Accounts.assessed(r);
        Store.User u = r.user;
        int type = r.need("type");
        LocalDate today = LocalDate.now(Store.ZONE), reg = Store.date(u.regTime);
        if (type == 4) {
            List<Store.Workout> ws = of(u, Long.MIN_VALUE, Long.MAX_VALUE);
            int seconds = 0, draws = 0;
            double kcal = 0, weight = 0;
            for (Store.Workout w : ws) {
                seconds += w.seconds;
                draws += w.drawNum;
                kcal += w.kcal;
                weight += w.weightTotal;
            }
            return m("reg_time", String.valueOf(u.regTime), "total_day", String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(reg, today) + 1),
                    "sport_day", String.valueOf(days(ws).size()), "sport_time", String.valueOf(seconds),
                    "total_kcal", Store.num(kcal), "total_kj", Store.num(kcal * 4.184), "weight_total", Store.num(weight),
                    "weight_unit", 1, "draw_num", String.valueOf(draws), "all_part", parts(ws));
        }
        if (type != 1 && type != 2 && type != 3 && type != 5) throw new ApiError(1001, "参数错误：type");
        LocalDate last;
        boolean first = r.s("date_start").isEmpty();
        if (first) {
            last = type == 1 ? today.with(DayOfWeek.SUNDAY) : periodStart(type, today);
        } else {
            try {
                last = periodStart(type, Store.date(Long.parseLong(r.s("date_start"))));
            } catch (NumberFormatException e) {
                throw new ApiError(1001, "参数错误：date_start");
            }
        }
        LocalDate firstStart = next(type, last, 1 - PERIODS);
        List<Map<String, Object>> record = new ArrayList<>();
        double maxTime = 0, maxWeight = 0, maxKj = 0;
        double[] prev = null;
        for (int i = 0; i < PERIODS; i++) {
            LocalDate s = next(type, firstStart, i), e = next(type, s, 1);
            List<Store.Workout> ws = of(u, Store.secs(s), Store.secs(e));
            int seconds = 0, draws = 0;
            double kcal = 0, weight = 0;
            for (Store.Workout w : ws) {
                seconds += w.seconds;
                draws += w.drawNum;
                kcal += w.kcal;
                weight += w.weightTotal;
            }
            maxTime = Math.max(maxTime, seconds);
            maxWeight = Math.max(maxWeight, weight);
            maxKj = Math.max(maxKj, kcal * 4.184);
            LocalDate end = e.minusDays(1).isAfter(today) ? today : e.minusDays(1);
            record.add(m("date", String.valueOf(Store.secs(s)), "name", name(type, s), "draw_num", String.valueOf(draws),
                    "select", first && !today.isBefore(s) && today.isBefore(e),
                    "time", change(String.valueOf(seconds), seconds, prev, 0), "weight", m("val", Store.num(weight), "type", 1, "type_val", "--"),
                    "kj", change(Store.num(kcal * 4.184), kcal * 4.184, prev, 1), "kcal", change(Store.num(kcal), kcal, prev, 2),
                    "part", parts(ws), "total_day", String.valueOf(Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(reg, end) + 1)),
                    "sport_day", String.valueOf(days(ws).size()), "reg_time", String.valueOf(u.regTime),
                    "title", title(type, s, e.minusDays(1)), "not_yet_due", s.isAfter(today)));
            prev = new double[]{seconds, kcal * 4.184, kcal};
        }
        boolean older = firstStart.isAfter(periodStart(type, reg));
        return m("max_time", Store.num(maxTime), "max_weight", Store.num(maxWeight), "max_kj", Store.num(maxKj),
                "weight_unit", 1, "date_pre", older ? String.valueOf(Store.secs(next(type, firstStart, -1))) : "",
                "date_next", first ? "" : String.valueOf(Store.secs(next(type, last, 1))), "type", type, "record", record);
    }

    /**
     * A value with its change from the period before (prev[k]): type 1 up, 2 down, 0 same, and
     * type_val the amount; "--" for the first period of a reply. (Weight keeps type 1, its unit.)
     */
    private static Map<String, Object> change(String val, double now, double[] prev, int k) {
        if (prev == null) return m("val", val, "type", 0, "type_val", "--");
        double d = now - prev[k];
        return m("val", val, "type", d > 0 ? 1 : d < 0 ? 2 : 0, "type_val", Store.num(Math.abs(d)));
    }

    private static String name(int type, LocalDate s) {
        switch (type) {
            case 2: return s.getMonthValue() + "." + s.getDayOfMonth();
            case 3: return s.getMonthValue() + "月";
            case 5: return String.valueOf(s.getYear());
            default: return s.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA);
        }
    }

    private static String title(int type, LocalDate s, LocalDate e) {
        switch (type) {
            case 2: return s.getMonthValue() + "." + s.getDayOfMonth() + "-" + e.getMonthValue() + "." + e.getDayOfMonth();
            case 3: return s.getYear() + "年" + s.getMonthValue() + "月";
            case 5: return s.getYear() + "年";
            default: return s.getMonthValue() + "月" + s.getDayOfMonth() + "日";
        }
    }

    // ---------------------------------------------------------------- single workouts

    private String title(Store.User u, Store.Workout w) {
        if (w.mode == 1) return plans.course(w.courseId).name;
        if (w.mode == 10) {
            Store.Train t = plans.trainOf(u.plan, w.day);
            return t == null ? "计划训练" : t.title;
        }
        return "自由训练";
    }

    private double speed(Store.User u, Store.Workout w) {
        if (w.mode == 10) return plans.completeRate(u, w.day);
        if (w.mode == 1) return Math.min(100, w.seconds * 100 / Math.max(1, plans.courseSeconds(plans.course(w.courseId))));
        return 0;
    }

    /** Workouts newest first, grouped by day; res_date pins the list to the time of the first page. */
    private Object list(Req r) throws ApiError {
        Store.User u = r.user;
        long until = r.s("res_date").matches("\\d+") && r.i("page", 1) > 1 ? Long.parseLong(r.s("res_date")) : Store.now();
        int type = r.i("type", 4), date = r.i("date", 0);
        long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
        if (date != 0 && type != 4) {
            LocalDate s = periodStart(type, Store.date(date));
            from = Store.secs(s);
            to = Store.secs(next(type, s, 1));
        }
        List<Store.Workout> ws = new ArrayList<>();
        for (Store.Workout w : of(u, from, to)) {
            if (w.recorded <= until) ws.add(w);
        }
        ws.sort((a, b) -> Long.compare(b.start, a.start));
        Map<String, List<Map<String, Object>>> items = new LinkedHashMap<>();
        for (Store.Workout w : Plans.page(ws, r)) {
            items.computeIfAbsent(String.valueOf(w.day), k -> new ArrayList<>()).add(m(
                    "sport_id", w.sportId, "title", title(u, w), "mode", w.mode, "speed", speed(u, w), "total_time", w.seconds,
                    "total_kcal", Store.num(w.kcal), "total_kj", Store.num(w.kj()),
                    "plan", m("date", String.valueOf(w.day), "act_num", w.actIds.size(), "group_num", w.groups,
                            "weight", Store.num(w.weightTotal), "weight_unit", 1)));
        }
        return m("total_page", Plans.pages(ws.size(), r), "res_date", String.valueOf(until), "items", items);
    }

    private Object share(Req r) throws ApiError {
        for (Store.Workout w : st.workouts) {
            if (!w.sportId.equals(r.s("sport_id"))) continue;
            if (w.userId != r.user.id) throw new ApiError(1004, "这不是您的运动记录");
            return m("id", st.workouts.indexOf(w) + 1, "sport_id", w.sportId, "mode", w.mode, "course_id", w.courseId,
                    "nickname", r.user.nickname, "sport_st", (int) w.start, "sport_et", (int) (w.start + w.seconds),
                    "total_time", w.seconds, "total_kcal", Store.num(w.kcal), "draw_num", w.drawNum,
                    "course_name", title(r.user, w), "weight_unit", 1, "weight_max", Store.num(w.weightMax),
                    "sport_date", Plans.dateShow(w.day));
        }
        throw new ApiError(9907, "运动数据尚未同步，请稍后再试");
    }

    /** type 1 total, 2 this month, 3 this week, 4 today; equal KJ share a rank. */
    private Object rank(Req r) throws ApiError {
        int type = r.need("type");
        LocalDate today = LocalDate.now(Store.ZONE);
        long from = type == 2 ? Store.secs(today.withDayOfMonth(1)) : type == 3 ? Store.secs(today.with(DayOfWeek.MONDAY))
                : type == 4 ? Store.secs(today) : Long.MIN_VALUE;
        Map<Integer, Double> kj = new HashMap<>();
        for (Store.Workout w : st.workouts) {
            if (w.day >= from) kj.merge(w.userId, w.kj(), Double::sum);
        }
        List<Map.Entry<Integer, Double>> order = new ArrayList<>(kj.entrySet());
        order.removeIf(e -> e.getValue() <= 0);
        order.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < order.size() && i < 50; i++) {
            int rank = i == 0 || !Store.num(order.get(i).getValue()).equals(Store.num(order.get(i - 1).getValue()))
                    ? i + 1 : Integer.parseInt((String) list.get(i - 1).get("rank"));
            Store.User u = st.users.get(order.get(i).getKey());
            list.add(m("user_id", String.valueOf(u.id), "nickname", u.nickname, "headimgurl", u.headimgurl,
                    "rank", String.valueOf(rank), "kj", Store.num(order.get(i).getValue()), "unit", 1));
        }
        return list.isEmpty() ? m() : m("ranking_list", list);
    }
}
