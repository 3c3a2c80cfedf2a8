/*
 * Registers the sign-in, profile, assessment and device-code routes on the stub server, each one a
 * handler that reads the request and the shared Store. Sign-in goes sendsms then login, or wxlogin
 * then thirdbind with its bind_token; each sign-in marks the user's older sessions as replaced.
 * Device training needs the sport assessment posted, then highriskpost without a forbidden answer,
 * before suilogin links a scanned device to the user. Codes from stub/qrcode are tk values that
 * oauthcheck removes on success, and only for the user signed in on that device.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import static stubserver.Store.m;

/** Accounts, profile, assessment, risk questionnaire, device scan codes and the app-wide texts. */
final class Accounts {
    private final StubServer srv;
    private final Store st;

    private Accounts(StubServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    static void register(StubServer s) {
        Accounts a = new Accounts(s);
        s.route("auth/sendsms", false, a::sendSms);
        s.route("auth/login", false, a::login);
        s.route("auth/wxlogin", false, a::wxLogin);
        s.route("auth/thirdbind", false, a::thirdBind);
        s.route("auth/wxloginbind", true, a::wxLoginBind);
        s.route("auth/thirdunbind", true, a::thirdUnbind);
        s.route("auth/suilogin", true, a::suiLogin);
        s.route("user/oauthcheck", true, a::oauthCheck);
        s.route("user/setup", true, r -> m("version", r.version.isEmpty() ? a.st.app.get("version").getAsString() : r.version,
                "is_bind_wx", r.user.wx != null, "wx_headimg", r.user.wx == null ? "" : r.user.wxHeadimg));
        s.route("user/userinfo", true, r -> a.user(r));
        s.route("user/initinfo", true, a::info);
        s.route("user/saveinfo", true, a::saveInfo);
        s.route("user/sportsetting", true, a::sportSetting);
        s.route("user/sportsave", true, a::sportSave);
        s.route("user/uploadtoken", true, r -> {
            long deadline = Store.now() + 3600;
            return m("upload_token", a.srv.uploadToken(deadline), "expire", (int) deadline);
        });
        s.route("index/jpushreport", false, a::jpushReport);
        s.route("index/checkupgrade", false, a::checkUpgrade);
        s.route("index/agreement", false, r -> m("content", a.st.seed.get("agreement").getAsString()));
        s.route("index/policy", false, r -> m("content", a.st.seed.get("policy").getAsString()));
        s.route("index/assesspage", true, a::assessPage);
        s.route("index/assesspost", true, a::assessPost);
        s.route("index/highrisk", true, r -> a.st.seed.get("highrisk"));
        s.route("index/highriskpost", true, a::highRiskPost);
        s.route("stub/qrcode", false, a::qrCode);
    }

    static void assessed(Req r) throws ApiError {
        if (r.user.assess() == 0) throw new ApiError(9903, "请先完成运动评估");
    }

    // ---------------------------------------------------------------- sign-in

    private Object sendSms(Req r) throws ApiError {
        String phone = phone(r);
        int type = r.need("type");
        String code = Store.digits(6);
        st.smsCodes.put(phone + "/" + type, code);
        // The code is printed to the server console instead of being sent as a text message, so it
        // can only be read there. It is stored under phone and type, and checkCode accepts it only
        // once and only for that type: 3 for login, 4 for thirdbind.
        StubServer.console("[sms] phone " + phone + " type " + type + " code " + code);
        return new Reply("验证码已发送", null);
    }

    private static String phone(Req r) throws ApiError {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(1001, "请输入正确的手机号");
        return phone;
    }

    private void checkCode(String phone, int type, String code) throws ApiError {
        String key = phone + "/" + type;
        if (code.isEmpty() || !code.equals(st.smsCodes.get(key))) throw new ApiError(1002, "验证码错误");
        st.smsCodes.remove(key);
    }

    private Store.User userByPhone(String phone) {
        for (Store.User u : st.users.values()) {
            if (phone.equals(u.phone)) return u;
        }
        Store.User u = new Store.User();
        u.id = st.id();
        u.phone = phone;
        u.nickname = "用户" + phone.substring(7);
        u.regTime = Store.now();
        st.users.put(u.id, u);
        return u;
    }

    /** A new token for the user; the user's older tokens now get 9911. */
    private String signIn(Store.User u) {
        for (Store.Session s : st.sessions.values()) {
            if (s.user == u) s.replaced = true;
        }
        String token = Store.random(16);
        st.sessions.put(token, new Store.Session(u));
        return token;
    }

    private Object login(Req r) throws ApiError {
        String phone = phone(r);
        checkCode(phone, 3, r.s("smscode"));
        Store.User u = userByPhone(phone);
        return m("token", signIn(u), "assess", u.assess());
    }

    private Store.User userByWx(String wx) {
        for (Store.User u : st.users.values()) {
            if (wx.equals(u.wx)) return u;
        }
        return null;
    }

    /** The WeChat auth code stands for the WeChat identity itself. */
    private Object wxLogin(Req r) throws ApiError {
        String wx = r.s("code");
        if (wx.isEmpty()) throw new ApiError(1001, "微信授权失败");
        Store.User u = userByWx(wx);
        if (u != null) return m("is_bind", true, "token", signIn(u), "assess", u.assess());
        String bind = Store.random(12);
        st.bindTokens.put(bind, wx);
        return m("is_bind", false, "bind_token", bind);
    }

    private Object thirdBind(Req r) throws ApiError {
        String wx = st.bindTokens.get(r.s("bind_token"));
        if (wx == null) throw new ApiError(1004, "授权已失效，请重新登录");
        String phone = phone(r);
        checkCode(phone, 4, r.s("smscode"));
        Store.User u = userByPhone(phone);
        if (u.wx != null && !u.wx.equals(wx)) throw new ApiError(1004, "该手机号已绑定其他微信");
        st.bindTokens.remove(r.s("bind_token"));
        u.wx = wx;
        return m("token", signIn(u), "assess", u.assess());
    }

    private Object wxLoginBind(Req r) throws ApiError {
        String wx = r.s("code");
        if (wx.isEmpty()) throw new ApiError(1001, "微信授权失败");
        Store.User other = userByWx(wx);
        if (other != null && other != r.user) throw new ApiError(1004, "该微信已绑定其他账号");
        r.user.wx = wx;
        return m("wx_headimg", r.user.wxHeadimg);
    }

    private Object thirdUnbind(Req r) throws ApiError {
        if (!"1".equals(r.s("third_type"))) throw new ApiError(1001, "不支持的登录方式");
        if (r.user.wx == null) throw new ApiError(1004, "未绑定微信");
        r.user.wx = null;
        return null;
    }

    /** Signs the scanned training device in for the user (it is not a purchase: bind_device stays). */
    private Object suiLogin(Req r) throws ApiError {
        String device = r.s("device");
        if (device.isEmpty()) throw new ApiError(1001, "无效的设备");
        assessed(r);
        if (r.user.highriskRefused) throw new ApiError(9905, "根据您的健康状况，暂不建议使用设备训练");
        if (!r.user.highriskDone) throw new ApiError(9904, "请先完成健康风险评估");
        st.devices.put(device, r.user.id);
        return new Reply("登录成功", null);
    }

    /** The text of the QR code a training device shows; tk codes are checked by oauthcheck. */
    private Object qrCode(Req r) throws ApiError {
        String device = r.s("device"), uri = r.s("redirect_uri");
        if (device.isEmpty()) throw new ApiError(1001, "缺少参数：device");
        String text = "https://splan.cn/app?redirect_uri=" + uri;
        switch (uri) {
            case "suilogin":
                return m("qr", text + "&device=" + device);
            case "actpack":
                break;
            case "actrope":
                text += "&act_id=" + r.need("act_id");
                break;
            case "shareplantrain":
                text += "&date=" + r.need("date");
                break;
            default:
                throw new ApiError(1001, "不支持的二维码：" + uri);
        }
        String tk = Store.random(8);
        st.deviceCodes.put(tk, new String[]{device, uri});
        return m("qr", text + "&tk=" + tk);
    }

    private Object oauthCheck(Req r) throws ApiError {
        String[] code = st.deviceCodes.get(r.s("tk"));
        if (code == null || !code[1].equals(r.s("redirect_uri"))) throw new ApiError(1004, "二维码已失效");
        Integer owner = st.devices.get(code[0]);
        if (owner == null || owner != r.user.id) throw new ApiError(1004, "请先扫码登录该设备");
        st.deviceCodes.remove(r.s("tk"));
        return null;
    }

    private Object jpushReport(Req r) {
        String id = r.s("registration_id");
        for (Store.User u : st.users.values()) {
            if (id.equals(u.registrationId)) u.registrationId = null;
        }
        if (r.user != null && !id.isEmpty()) r.user.registrationId = id;
        return null;
    }

    private Object checkUpgrade(Req r) {
        String latest = st.app.get("version").getAsString();
        boolean newer = compare(latest, r.version) > 0;
        return m("is_upgrade", newer, "type", st.app.get("upgrade_type").getAsInt(), "version", latest,
                "intro", st.app.get("intro").getAsString(), "file", r.base + st.app.get("file").getAsString());
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        return s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    // ---------------------------------------------------------------- profile

    Map<String, Object> user(Req r) {
        Store.User u = r.user;
        int trends = 0;
        for (Store.Trend t : st.trends) {
            if (t.userId == u.id && !t.deleted) trends++;
        }
        return m("user_id", u.id, "nickname", u.nickname, "headimgurl", u.headimgurl, "is_white", false,
                "invite_url", st.app.get("invite_url").getAsString() + "?uid=" + u.id, "phone", u.phone,
                "contact_us", st.app.get("contact_us"), "is_operator", st.operator(u),
                "message_num", Community.unread(st, u), "trends_num", trends,
                "contact_kf", st.app.get("contact_kf").getAsString(), "upload_dir", "img/user/" + u.id + "/",
                "website_url", st.app.get("website_url").getAsString(), "coach_url",
                st.app.get("coach_url").getAsString().isEmpty() ? "" : r.base + st.app.get("coach_url").getAsString(),
                "website_open", st.app.get("website_open").getAsBoolean(), "role_type", st.operator(u) ? 1 : 0);
    }

    private Object info(Req r) {
        Store.User u = r.user;
        return m("user_id", u.id, "nickname", u.nickname, "headimgurl", u.headimgurl, "is_operator", st.operator(u),
                "website_open", st.app.get("website_open").getAsBoolean(), "bind_device", u.bindDevice,
                "website_url", st.app.get("website_url").getAsString(), "is_highrisk_assess", u.highriskDone,
                "tab_website", st.app.get("tab_website").getAsBoolean(),
                "contact_kf", st.app.get("contact_kf").getAsString(), "contact_us", st.app.get("contact_us"));
    }

    private Object saveInfo(Req r) throws ApiError {
        switch (r.s("save_type")) {
            case "nickname":
                String name = r.s("nickname");
                int len = 0;
                for (char c : name.toCharArray()) len += c < 128 ? 1 : 2;
                if (len == 0 || len > 16) throw new ApiError(1001, "昵称长度为1-16个字符");
                Community.checkText(st, name);
                r.user.nickname = name;
                break;
            case "headimgurl":
                String key = r.s("headimgurl");
                if (!st.files.containsKey(key)) throw new ApiError(1003, "头像图片不存在");
                r.user.headimgurl = st.fileUrl(r.base, key);
                break;
            default:
                throw new ApiError(1001, "参数错误：save_type");
        }
        return user(r);
    }

    // ---------------------------------------------------------------- assessment

    /** A seed section (key, name, select, child[]) with each child checked as the predicate says. */
    private static JsonObject section(JsonObject seedSection, java.util.function.IntPredicate checked) {
        JsonObject s = seedSection.deepCopy();
        for (JsonElement c : s.getAsJsonArray("child")) {
            c.getAsJsonObject().addProperty("checked", checked.test(c.getAsJsonObject().get("id").getAsInt()));
        }
        return s;
    }

    private JsonObject sportSection(String key) {
        for (JsonElement e : st.seed.getAsJsonArray("sport")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(key)) return e.getAsJsonObject();
        }
        throw new IllegalStateException("seed sport section " + key);
    }

    private static boolean listed(JsonObject a, String key, int id) {
        if (a == null || !a.has(key)) return false;
        for (String s : a.get(key).getAsString().split(",")) {
            if (s.trim().equals(String.valueOf(id))) return true;
        }
        return false;
    }

    private Object assessPage(Req r) {
        List<JsonObject> sport = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("sport")) {
            JsonObject s = e.getAsJsonObject();
            sport.add(section(s, id -> false));
        }
        return m("user_phone", r.user.phone, "assess_sport_base", st.seed.get("assess_sport_base"),
                "sport", sport, "strength_map", st.seed.get("strength_map"));
    }

    private Object sportSetting(Req r) throws ApiError {
        assessed(r);
        JsonObject a = r.user.assessment;
        JsonObject base = st.seed.getAsJsonObject("assess_sport_base").deepCopy();
        base.addProperty("key", "sport_base");
        base.addProperty("name", base.get("title").getAsString());
        base.addProperty("select", 1);
        for (JsonElement c : base.getAsJsonArray("child")) {
            JsonObject o = c.getAsJsonObject();
            o.addProperty("pos", o.get("answer_pos").getAsInt());
        }
        List<JsonObject> out = new ArrayList<>();
        out.add(section(sportSection("target"), id -> id == a.get("target").getAsInt()));
        out.add(section(base, id -> id == a.get("sport_base").getAsInt()));
        out.add(section(sportSection("key_part"), id -> listed(a, "key_part", id)));
        out.add(section(sportSection("equip_type"), id -> listed(a, "equip_type", id)));
        return out;
    }

    /** Checks ids against a seed section; "ids" is one id, or for a multiple choice a comma list (may be empty). */
    private static String ids(JsonObject section, String ids, boolean many, int code) throws ApiError {
        List<String> out = new ArrayList<>();
        for (String s : ids.split(",")) {
            if (s.trim().isEmpty()) continue;
            boolean known = false;
            for (JsonElement c : section.getAsJsonArray("child")) {
                known |= c.getAsJsonObject().get("id").getAsString().equals(s.trim());
            }
            if (!known) throw new ApiError(code, "选项已更新，请重新选择");
            out.add(s.trim());
        }
        if (!many && out.size() != 1) throw new ApiError(code, "请完成" + section.get("name").getAsString());
        return String.join(",", out);
    }

    private void sportValues(Req r, JsonObject into, int code) throws ApiError {
        into.addProperty("target", Integer.parseInt(ids(sportSection("target"), r.s("target"), false, code)));
        int base = r.i("sport_base", -1);
        boolean baseKnown = base == 0;
        for (JsonElement c : st.seed.getAsJsonObject("assess_sport_base").getAsJsonArray("child")) {
            baseKnown |= c.getAsJsonObject().get("id").getAsInt() == base;
        }
        if (!baseKnown) throw new ApiError(code, "选项已更新，请重新选择");
        into.addProperty("sport_base", base);
        into.addProperty("key_part", ids(sportSection("key_part"), r.s("key_part"), true, code));
        into.addProperty("equip_type", ids(sportSection("equip_type"), r.s("equip_type"), true, code));
    }

    private Object sportSave(Req r) throws ApiError {
        assessed(r);
        JsonObject a = r.user.assessment.deepCopy();
        sportValues(r, a, 1001);
        r.user.assessment = a;
        return null;
    }

    private Object assessPost(Req r) throws ApiError {
        if (r.user.assess() == 1) throw new ApiError(2004, "您已完成运动评估");
        JsonObject a = new JsonObject();
        int sex = r.i("sex", 0);
        if (sex != 1 && sex != 2) throw new ApiError(2021, "请选择性别");
        a.addProperty("sex", sex);
        double weight = decimal(r, "weight", 20, 250), height = decimal(r, "height", 100, 250);
        a.addProperty("weight", weight);
        a.addProperty("height", height);
        int year;
        try {
            year = Integer.parseInt(r.s("birthday").replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            throw new ApiError(2021, "请选择出生年份");
        }
        int now = Store.date(Store.now()).getYear();
        if (year < now - 100 || year > now - 5) throw new ApiError(2021, "请选择出生年份");
        a.addProperty("birthday", r.s("birthday"));
        a.addProperty("birth_year", year);
        sportValues(r, a, 2021);
        for (String k : Arrays.asList("is_often_sport", "wotui_weight_type", "shendun_weight_type")) {
            a.addProperty(k, r.i(k, 0));
        }
        a.addProperty("wotui_weight_value", r.s("wotui_weight_value"));
        a.addProperty("shendun_weight_value", r.s("shendun_weight_value"));
        r.user.assessment = a;
        return null;
    }

    private static double decimal(Req r, String k, double min, double max) throws ApiError {
        try {
            double v = Double.parseDouble(r.s(k));
            if (v >= min && v <= max) return v;
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw new ApiError(2021, "请填写正确的" + (k.equals("weight") ? "体重" : "身高"));
    }

    /** A refusal (a forbidden answer) stands: answering again does not lift it. */
    private Object highRiskPost(Req r) throws ApiError {
        if (r.user.highriskRefused) throw new ApiError(9905, "根据您的健康状况，暂不建议使用设备训练");
        JsonObject risk = st.seed.getAsJsonObject("highrisk");
        if (r.i("version", -1) != risk.get("version").getAsInt()) throw new ApiError(2021, "问卷已更新，请重新填写");
        List<String> ids = new ArrayList<>();
        boolean forbidden = false;
        for (String s : r.s("risk_ids").split(",")) {
            if (s.trim().isEmpty()) continue;
            JsonObject found = null;
            for (JsonElement q : risk.getAsJsonArray("list")) {
                for (JsonElement c : q.getAsJsonObject().getAsJsonArray("child")) {
                    if (c.getAsJsonObject().get("id").getAsString().equals(s.trim())) found = c.getAsJsonObject();
                }
            }
            if (found == null) throw new ApiError(2021, "问卷已更新，请重新填写");
            forbidden |= found.get("is_forbidden").getAsBoolean();
            ids.add(s.trim());
        }
        r.user.highriskDone = true;
        r.user.highriskRefused = forbidden;
        if (forbidden) throw new ApiError(9905, "根据您的健康状况，暂不建议使用设备训练");
        r.user.weightLimitKg = ids.isEmpty() ? 0 : st.limit("risk_weight_max_kg");
        int max = r.user.weightLimitKg > 0 ? r.user.weightLimitKg : st.limit("device_weight_max_kg");
        return m("risk_ids", String.join(",", ids), "user_weight", String.valueOf(max));
    }
}
