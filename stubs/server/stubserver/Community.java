package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import static stubserver.Store.m;

/** Posts, comments, likes and collections, and the messages built from what others did to the user's posts. */
final class Community {
    private final Store st;
    private final Plans plans;

    private Community(Store st) {
        this.st = st;
        this.plans = new Plans(st);
    }

    static void register(StubServer s) {
        Community c = new Community(s.store);
        s.route("trends/main", true, c::main);
        s.route("trends/publish", true, StubServer.json("图片", c::publish));
        s.route("trends/detail", true, r -> c.item(r, c.trend(r, false)));
        s.route("trends/del", true, c::delete);
        s.route("trends/zan", true, c::zan);
        s.route("trends/collect", true, c::collect);
        s.route("trends/collectlist", true, c::collectList);
        s.route("trends/share", true, c::share);
        s.route("trends/contentcheck", true, r -> {
            checkText(c.st, r.s("content"));
            return null;
        });
        s.route("trends/commentlist", true, c::commentList);
        s.route("trends/commentsend", true, c::commentSend);
        s.route("trends/commentreply", true, c::commentReply);
        s.route("trends/commentdel", true, c::commentDel);
        s.route("trends/commentzan", true, c::commentZan);
        s.route("user/trendslist", true, c::userTrends);
        s.route("user/messagezan", true, r -> c.messages(r, 0));
        s.route("user/messagecomment", true, r -> c.messages(r, 1));
        s.route("user/messagesys", true, r -> c.messages(r, 2));
        s.route("user/noreadmsg", true, r -> m("message_num", unread(c.st, r.user)));
    }

    /** Refuses text holding one of the seed's banned words. */
    static void checkText(Store st, String text) throws ApiError {
        for (JsonElement w : st.seed.getAsJsonArray("banned_words")) {
            if (text.contains(w.getAsString())) throw new ApiError(1005, "内容包含违规词：" + w.getAsString());
        }
    }

    static int unread(Store st, Store.User u) {
        Community c = new Community(st);
        return c.events(u, 0, u.readZan).size() + c.events(u, 1, u.readComment).size() + c.events(u, 2, u.readSys).size();
    }

    // ---------------------------------------------------------------- posts

    private Store.Trend trend(Req r, boolean deletedToo) throws ApiError {
        int id = r.need("trends_id");
        for (Store.Trend t : st.trends) {
            if (t.id == id && (deletedToo || !t.deleted)) return t;
        }
        throw new ApiError(1003, "该动态已被删除");
    }

    private String img(Store.Trend t) {
        return t.imgs.isEmpty() ? "" : (String) t.imgs.get(0).get("url");
    }

    private int commentCount(Store.Trend t) {
        int n = 0;
        for (Store.Comment c : st.comments) {
            if (c.trendId == t.id && !c.deleted) n++;
        }
        return n;
    }

    Map<String, Object> item(Req r, Store.Trend t) {
        Store.User a = st.users.get(t.userId);
        Store.Course course = t.courseId == 0 ? null : plans.course(t.courseId);
        Map<String, Object> o = m("trends_id", t.id, "trends_type", t.type, "user_id", a.id, "nickname", a.nickname,
                "headimgurl", a.headimgurl, "role_type", st.operator(a) ? 1 : 0, "is_current_user", a == r.user,
                "content", t.content, "created_str", Store.agoMs(t.created), "imgs", t.imgs, "course_id", t.courseId,
                "course_name", course == null ? "" : course.name, "share_key", t.shareKey == null ? "" : t.shareKey,
                "zan_num", t.likes.size(), "user_zan", t.likes.containsKey(r.user.id), "comment_num", commentCount(t),
                "collect_num", t.collects.size(), "is_collect", t.collects.containsKey(r.user.id), "is_del", t.deleted);
        if (t.type == 2 && st.snaps.containsKey(t.shareKey)) o.put("plan_card", plans.planCard(st.snaps.get(t.shareKey)));
        return o;
    }

    private Map<String, Object> feed(Req r, List<Store.Trend> list, Map<String, Object> extra) throws ApiError {
        list.sort(Comparator.comparingLong((Store.Trend t) -> t.created).reversed().thenComparing(t -> -t.id));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Trend t : Plans.page(list, r)) items.add(item(r, t));
        Map<String, Object> out = m("total", list.size(), "total_page", list.isEmpty() ? 0 : Plans.pages(list.size(), r), "page", r.i("page", 1));
        out.putAll(extra);
        out.put("items", items);
        return out;
    }

    /** trends_type 0 = every post, 2 = plan posts only. */
    private Object main(Req r) throws ApiError {
        int type = r.i("trends_type", 0);
        List<Store.Trend> list = new ArrayList<>();
        for (Store.Trend t : st.trends) {
            if (!t.deleted && (type == 0 || t.type == type)) list.add(t);
        }
        return feed(r, list, m());
    }

    private Object userTrends(Req r) throws ApiError {
        Store.User u = st.users.get(r.need("user_id"));
        if (u == null) throw new ApiError(1003, "用户不存在");
        List<Store.Trend> list = new ArrayList<>();
        for (Store.Trend t : st.trends) {
            if (!t.deleted && t.userId == u.id) list.add(t);
        }
        return feed(r, list, m("user_info", m("nickname", u.nickname, "headimgurl", u.headimgurl, "role_type", st.operator(u) ? 1 : 0)));
    }

    private Object collectList(Req r) throws ApiError {
        List<Store.Trend> list = new ArrayList<>();
        for (Store.Trend t : st.trends) {
            if (t.collects.containsKey(r.user.id)) list.add(t);
        }
        return feed(r, list, m());
    }

    /** Text with pictures (imgs: the uploaded keys), a course's post (course_id) or a shared plan (type 2, share_key). */
    private Object publish(Req r) throws ApiError {
        Store.Trend t = new Store.Trend();
        t.userId = r.user.id;
        t.content = r.s("content");
        checkText(st, t.content);
        if (t.content.length() > 500) throw new ApiError(1001, "内容不能超过500字");
        if (!r.s("imgs").isEmpty()) {
            JsonArray imgs = com.google.gson.JsonParser.parseString(r.s("imgs")).getAsJsonArray();
            if (imgs.size() > 9) throw new ApiError(1001, "最多9张图片");
            for (JsonElement e : imgs) {
                JsonObject o = e.getAsJsonObject();
                String key = o.has("key") ? o.get("key").getAsString() : "";
                if (!st.files.containsKey(key)) throw new ApiError(1003, "图片未上传：" + key);
                t.imgs.add(m("url", st.fileUrl(r.base, key), "width", o.has("width") ? o.get("width").getAsString() : "0",
                        "height", o.has("height") ? o.get("height").getAsString() : "0"));
            }
        }
        t.type = r.i("type", 1) == 2 ? 2 : 1;
        if (t.type == 2) {
            t.shareKey = plans.snap(r.s("share_key")).key;
        } else if (!r.s("course_id").isEmpty()) {
            if (plans.course(r.need("course_id")) == null) throw new ApiError(1003, "课程不存在");
            t.courseId = r.need("course_id");
        } else if (t.content.trim().isEmpty() && t.imgs.isEmpty()) {
            throw new ApiError(1001, "请输入内容或选择图片");
        }
        t.id = st.id();
        t.created = Store.clock();
        st.trends.add(t);
        return item(r, t);
    }

    private Object delete(Req r) throws ApiError {
        Store.Trend t = trend(r, false);
        if (t.userId != r.user.id && !st.operator(r.user)) throw new ApiError(1004, "只能删除自己的动态");
        t.deleted = true;
        return null;
    }

    private Object zan(Req r) throws ApiError {
        Store.Trend t = trend(r, false);
        if (r.i("oprate", 1) == 1) t.likes.putIfAbsent(r.user.id, Store.clock());
        else t.likes.remove(r.user.id);
        return m("user_zan", t.likes.containsKey(r.user.id), "zan_num", t.likes.size());
    }

    private Object collect(Req r) throws ApiError {
        Store.Trend t = trend(r, true);
        if (t.collects.remove(r.user.id) == null) {
            if (t.deleted) throw new ApiError(1003, "该动态已被删除");
            t.collects.put(r.user.id, Store.clock());
        }
        return m("is_collect", t.collects.containsKey(r.user.id), "collect_num", t.collects.size());
    }

    private Object share(Req r) throws ApiError {
        Store.Trend t = trend(r, false);
        Store.User a = st.users.get(t.userId);
        String text = t.content.isEmpty() ? a.nickname + "的动态" : t.content;
        return m("share_url", r.base + "share/trends?trends_id=" + t.id, "img", img(t).isEmpty() ? a.headimgurl : img(t),
                "content", text.length() > 60 ? text.substring(0, 60) : text);
    }

    // ---------------------------------------------------------------- comments

    private Store.Comment comment(Req r) throws ApiError {
        int id = r.need("comment_id");
        for (Store.Comment c : st.comments) {
            if (c.id == id && !c.deleted) return c;
        }
        throw new ApiError(1003, "评论已删除");
    }

    private Map<String, Object> commentItem(Req r, Store.Comment c) {
        Store.User a = st.users.get(c.userId);
        Map<String, Object> o = m("comment_id", c.id, "user_id", a.id, "nickname", a.nickname, "headimgurl", a.headimgurl,
                "content", c.content, "created_str", Store.agoMs(c.created), "zan_num", c.likes.size(),
                "user_zan", c.likes.containsKey(r.user.id));
        for (Store.Comment q : st.comments) {
            if (q.id == c.replyTo) {
                Store.User qa = st.users.get(q.userId);
                o.put("quote", m("user_id", qa.id, "nickname", qa.nickname, "content", q.deleted ? "该评论已删除" : q.content));
            }
        }
        return o;
    }

    private Object commentList(Req r) throws ApiError {
        Store.Trend t = trend(r, false);
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : st.comments) {
            if (c.trendId == t.id && !c.deleted) list.add(0, c);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Comment c : Plans.page(list, r)) items.add(commentItem(r, c));
        return m("total", list.size(), "total_page", Plans.pages(list.size(), r), "items", items);
    }

    private Store.Comment newComment(Req r, int trendId, int replyTo) throws ApiError {
        String text = r.s("content");
        if (text.isEmpty()) throw new ApiError(1001, "请输入评论内容");
        if (text.length() > 200) throw new ApiError(1001, "评论不能超过200字");
        checkText(st, text);
        Store.Comment c = new Store.Comment();
        c.id = st.id();
        c.trendId = trendId;
        c.replyTo = replyTo;
        c.userId = r.user.id;
        c.content = text;
        c.created = Store.clock();
        st.comments.add(c);
        return c;
    }

    private Object commentSend(Req r) throws ApiError {
        return commentItem(r, newComment(r, trend(r, false).id, 0));
    }

    private Object commentReply(Req r) throws ApiError {
        Store.Comment q = comment(r);
        for (Store.Trend t : st.trends) {
            if (t.id == q.trendId && t.deleted) throw new ApiError(1003, "该动态已被删除");
        }
        return commentItem(r, newComment(r, q.trendId, q.id));
    }

    private Object commentDel(Req r) throws ApiError {
        Store.Comment c = comment(r);
        boolean postOwner = false;
        for (Store.Trend t : st.trends) postOwner |= t.id == c.trendId && t.userId == r.user.id;
        if (c.userId != r.user.id && !postOwner) throw new ApiError(1004, "只能删除自己的评论");
        c.deleted = true;
        return null;
    }

    private Object commentZan(Req r) throws ApiError {
        Store.Comment c = comment(r);
        if (r.i("oprate", 1) == 1) c.likes.putIfAbsent(r.user.id, Store.clock());
        else c.likes.remove(r.user.id);
        return m("user_zan", c.likes.containsKey(r.user.id), "zan_num", c.likes.size());
    }

    // ---------------------------------------------------------------- messages

    /** One thing another user did to u's posts: {time, MessageTotalBean.ItemsBean}. */
    private static final class Event {
        final long time;
        final Map<String, Object> item;

        Event(long time, Map<String, Object> item) {
            this.time = time;
            this.item = item;
        }
    }

    private Map<String, Object> about(Store.Trend t, int actor, long time) {
        Store.User a = st.users.get(actor);
        return m("user_id", a.id, "nickname", a.nickname, "headimgurl", a.headimgurl, "created_str", Store.agoMs(time),
                "trends_id", t.id, "trends_img", img(t), "trends_del", t.deleted,
                "plan_share_key", t.shareKey == null ? "" : t.shareKey);
    }

    private static String excerpt(String s) {
        return s.length() > 20 ? s.substring(0, 20) + "…" : s;
    }

    /** kind 0 likes, 1 comments, 2 system notices (a post was collected); only those after "since". */
    private List<Event> events(Store.User u, int kind, long since) {
        List<Event> out = new ArrayList<>();
        for (Store.Trend t : st.trends) {
            boolean mine = t.userId == u.id;
            String quote = t.deleted ? "该动态已被删除" : excerpt(t.content.isEmpty() ? "[图片]" : t.content);
            if (kind == 0 && mine) {
                for (Map.Entry<Integer, Long> e : t.likes.entrySet()) {
                    if (e.getKey() == u.id || e.getValue() <= since) continue;
                    Map<String, Object> o = about(t, e.getKey(), e.getValue());
                    o.put("type", t.type == 2 ? 4 : 1);
                    o.put("type_str", t.type == 2 ? "赞了你的计划" : "赞了你的动态");
                    o.put("quote", m("content", quote));
                    out.add(new Event(e.getValue(), o));
                }
            }
            if (kind == 2 && mine && !t.deleted) {
                for (Map.Entry<Integer, Long> e : t.collects.entrySet()) {
                    if (e.getKey() == u.id || e.getValue() <= since) continue;
                    out.add(new Event(e.getValue(), m("type", 2, "type_str", "被收藏了", "extend_id", t.id,
                            "content", excerpt(t.content), "created_str", Store.agoMs(e.getValue()), "trends_id", t.id)));
                }
            }
            for (Store.Comment c : st.comments) {
                if (c.trendId != t.id) continue;
                Store.Comment q = null;
                for (Store.Comment x : st.comments) {
                    if (x.id == c.replyTo) q = x;
                }
                if (kind == 0 && c.userId == u.id && !c.deleted) {
                    for (Map.Entry<Integer, Long> e : c.likes.entrySet()) {
                        if (e.getKey() == u.id || e.getValue() <= since) continue;
                        Map<String, Object> o = about(t, e.getKey(), e.getValue());
                        o.put("type", 2);
                        o.put("type_str", "赞了你的评论");
                        o.put("quote", m("content", c.content));
                        out.add(new Event(e.getValue(), o));
                    }
                }
                boolean toMe = q != null ? q.userId == u.id : mine;
                if (kind == 1 && toMe && c.userId != u.id && !c.deleted && c.created > since) {
                    Map<String, Object> o = about(t, c.userId, c.created);
                    o.put("comment_type", q != null ? 2 : t.type == 2 ? 4 : 1);
                    o.put("type_str", q != null ? "回复了你的评论" : "评论了你的动态");
                    o.put("content", c.content);
                    o.put("quote", m("content", q != null ? q.content : quote));
                    out.add(new Event(c.created, o));
                }
            }
        }
        out.sort((a, b) -> Long.compare(b.time, a.time));
        return out;
    }

    private Object messages(Req r, int kind) throws ApiError {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Event e : events(r.user, kind, Long.MIN_VALUE)) all.add(e.item);
        if (r.i("page", 1) == 1) {
            long now = Store.clock();
            if (kind == 0) r.user.readZan = now;
            else if (kind == 1) r.user.readComment = now;
            else r.user.readSys = now;
        }
        return m("total_page", Plans.pages(all.size(), r), "items", Plans.page(all, r));
    }
}
