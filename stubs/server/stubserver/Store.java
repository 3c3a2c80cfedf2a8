package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * In-memory state of the stand-in backend: the seed data (read from the class path resource
 * /seed.json) plus everything the requests create: users, sessions, plans, posts, workouts and
 * uploaded files. Every request runs under this object's lock.
 */
final class Store {
    static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    static final ZoneId ZONE = ZoneId.systemDefault();
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    final JsonObject app;
    final JsonObject limits;
    final Map<Integer, Action> actions = new LinkedHashMap<>();
    final List<Course> courses;
    final Map<Integer, String> muscleNames = new HashMap<>();

    final Map<Integer, User> users = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> bindTokens = new HashMap<>();      // bind_token -> WeChat identity
    final Map<String, Integer> devices = new HashMap<>();        // device -> user id (suilogin)
    final Map<String, String[]> deviceCodes = new HashMap<>();   // tk -> {device, redirect_uri}
    /**
     * Upload tokens are accepted only by looking them up in this map and checking their deadline
     * against now(); the middle, signature part of ak:sign:policy is random here and never
     * checked, unlike Qiniu, which verifies that signature against the account's secret key.
     */
    final Map<String, Long> uploadTokens = new HashMap<>();      // token -> deadline
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Snap> snaps = new HashMap<>();
    final List<Trend> trends = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Workout> workouts = new ArrayList<>();
    private int nextId = 1;

    Store() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json is missing from the class path", e);
        }
        app = seed.getAsJsonObject("app");
        limits = seed.getAsJsonObject("limits");
        for (Action a : GSON.<List<Action>>fromJson(seed.get("actions"), new TypeToken<List<Action>>() { }.getType())) {
            actions.put(a.act_id, a);
        }
        courses = GSON.fromJson(seed.get("courses"), new TypeToken<List<Course>>() { }.getType());
        for (JsonElement e : seed.getAsJsonArray("muscle_groups")) {
            muscleNames.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("name").getAsString());
        }
        // The files the answers name lie under files/ from the start: the upgrade's installer (a
        // placeholder that is never installed here), each action's tutorial clip and the coach's QR.
        files.put(app.get("file").getAsString().substring(6), placeholderApk());
        byte[] clip;
        try (InputStream in = Store.class.getResourceAsStream("/act_video.mp4")) {
            clip = in.readAllBytes();
        } catch (Exception e) {
            throw new IllegalStateException("act_video.mp4 is missing from the class path", e);
        }
        for (Action a : actions.values()) files.put("act_" + a.act_id + ".mp4", clip);
        if (!app.get("coach_url").getAsString().isEmpty()) {
            files.put(app.get("coach_url").getAsString().substring(6), qrPng(app.get("coach_link").getAsString()));
        }
    }

    private static byte[] placeholderApk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Placeholder installer served by the stand-in backend.".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A PNG of the QR code of text, drawn with the zxing core the app uses too. */
    private static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    int id() {
        return nextId++;
    }

    boolean operator(User u) {
        for (JsonElement e : app.getAsJsonArray("operators")) {
            if (e.getAsString().equals(u.phone)) return true;
        }
        return false;
    }

    int limit(String key) {
        return limits.get(key).getAsInt();
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Milliseconds: the time of posts, comments, likes and collects, so "unread" is exact. */
    static long clock() {
        return System.currentTimeMillis();
    }

    static String agoMs(long ms) {
        return ago(ms / 1000);
    }

    static long dayStart(long secs) {
        return LocalDate.ofEpochDay(Math.floorDiv(secs + offset(secs), 86400)).atStartOfDay(ZONE).toEpochSecond();
    }

    static LocalDate date(long secs) {
        return LocalDate.ofEpochDay(Math.floorDiv(secs + offset(secs), 86400));
    }

    static long secs(LocalDate d) {
        return d.atStartOfDay(ZONE).toEpochSecond();
    }

    private static long offset(long secs) {
        return ZONE.getRules().getOffset(java.time.Instant.ofEpochSecond(secs)).getTotalSeconds();
    }

    /** "刚刚", "5分钟前", "3小时前", "昨天", then month-day or the full date. */
    static String ago(long t) {
        long d = now() - t;
        if (d < 60) return "刚刚";
        if (d < 3600) return d / 60 + "分钟前";
        if (d < 86400) return d / 3600 + "小时前";
        LocalDate day = date(t), today = LocalDate.now(ZONE);
        if (day.plusDays(1).equals(today)) return "昨天";
        return day.getYear() == today.getYear()
                ? String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()) : day.toString();
    }

    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** Files are served back from here; a key is the Qiniu object key the app chose. */
    String fileUrl(String base, String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : base + "files/" + key;
    }

    static final class Session {
        final User user;
        boolean replaced;

        Session(User user) {
            this.user = user;
        }
    }

    static final class User {
        int id;
        String phone, nickname, headimgurl = "", wx, wxHeadimg = "", registrationId;
        long regTime;
        JsonObject assessment;          // the answers posted to assesspost, null until then
        boolean highriskDone, highriskRefused;
        int weightLimitKg;              // 0 = no limit from the risk questionnaire
        /** Purchase gate (the user bought the training device); see StubServer.setBindDevice. */
        boolean bindDevice;
        final Plan plan = new Plan();
        final Set<Integer> courseCollects = new HashSet<>();
        final Map<String, Long> planCollects = new LinkedHashMap<>();
        final Map<Integer, Integer> ropes = new HashMap<>();     // act id -> length in mm
        final Map<Integer, Integer> ropeTypes = new HashMap<>();
        JsonArray pack = new JsonArray();
        int packUnit = 1;
        boolean noticeOn;
        String noticeTime = "20:00";
        long readZan, readComment, readSys;

        int assess() {
            return assessment == null ? 0 : 1;
        }

        int sex() {
            return assessment == null ? 1 : assessment.get("sex").getAsInt();
        }

        int asInt(String key) {
            return assessment == null || !assessment.has(key) ? 0 : assessment.get(key).getAsInt();
        }
    }

    /** The weekly plan: per weekday (1 = Monday) a type (0 unset, 1 training, 2 rest) and a training. */
    static final class Plan {
        String name = "";
        boolean used;
        final int[] types = new int[8];
        final Train[] trains = new Train[8];
    }

    static final class Train {
        int id;
        String title;
        JsonArray acts = new JsonArray();   // [{id, act_id, group_list:[{group_id, weight, weight_unit, times, space, second}]}]

        Train copy(Store s) {
            Train t = new Train();
            t.id = s.id();
            t.title = title;
            t.acts = acts.deepCopy();
            return t;
        }

        int groups() {
            int n = 0;
            for (JsonElement a : acts) n += a.getAsJsonObject().getAsJsonArray("group_list").size();
            return n;
        }
    }

    /** A shared copy of a plan (shareplan / savesharemark), opened by its share_key. */
    static final class Snap {
        String key, name;
        int userId, sex, sportBase, target;
        long created;
        final int[] types = new int[8];
        final Train[] trains = new Train[8];
    }

    static final class Trend {
        int id, userId, type, courseId;
        String content, shareKey;
        List<Map<String, Object>> imgs = new ArrayList<>();
        long created;
        boolean deleted;
        final Map<Integer, Long> likes = new LinkedHashMap<>();
        final Map<Integer, Long> collects = new LinkedHashMap<>();
    }

    static final class Comment {
        int id, trendId, userId, replyTo;
        String content;
        long created;
        boolean deleted;
        final Map<Integer, Long> likes = new LinkedHashMap<>();
    }

    /** One workout as the training device reports it (see StubServer /stub/workout). */
    static final class Workout {
        String sportId;
        int userId, mode, courseId, seconds, drawNum, groups;
        double kcal, weightMax, weightTotal;
        long start, day, recorded = now();
        List<Integer> actIds = new ArrayList<>();

        double kj() {
            return kcal * 4.184;
        }
    }

    static final class Action {
        int act_id, part_id, act_meter, use_mirror, times, second, space, rope_length_default;
        String act_name, intro, risk;
        double weight, kcal;
        List<Integer> equip_ids = new ArrayList<>();
    }

    static final class Course {
        int course_id, target, sport_base_pos, device_level;
        String name, created;
        List<String> marks;
        List<Integer> search_ids;
        List<CourseAct> acts;
    }

    static final class CourseAct {
        int act_id, group;
    }
}
