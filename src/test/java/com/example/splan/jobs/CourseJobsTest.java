/*
 * Robolectric tests that drive the course tab, course detail, leaderboard, action library,
 * common-action pack and length setting through the app's own screens against the inherited stub
 * `server`. Each test first calls home(), which signs in a phone number no other test in this
 * class uses, posts an assessment and sets the device binding before launch. Tests that open the
 * course tab then call courses(). Each step waits with idleUntil and asserts on views, on intents
 * the shadow application records, or on backend state read back through RetrofitUtils. withText,
 * find and ancestor walk view trees to reach items that have no id of their own.
 */
package com.example.splan.jobs;

import static com.example.splan.AppTestSupport.idleUntil;
import static com.example.splan.AppTestSupport.launchAndPassSplash;
import static com.example.splan.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.splan.AppConfig;
import com.example.splan.AppTestSupport;
import com.example.splan.BackendTest;
import com.example.splan.R;
import com.example.splan.coustom.view.TabWidgetLayout;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.http.RetrofitUtils;
import com.example.splan.ui.activity.AcActionInfo;
import com.example.splan.ui.activity.AcActionLibrary;
import com.example.splan.ui.activity.AcActionLibraryForCommon;
import com.example.splan.ui.activity.AcActionParams;
import com.example.splan.ui.activity.AcCommonAction;
import com.example.splan.ui.activity.AcLengthSet;
import com.example.splan.ui.activity.AcCourseInfo;
import com.example.splan.ui.activity.AcPersonalTrends;
import com.example.splan.ui.activity.AcRanklist;
import com.example.splan.ui.activity.AcStore;
import com.example.splan.ui.adapter.HomePageAdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Courses and the action library, reached as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest extends BackendTest {
    /** Signs phone in, completes its assessment, sets its device and opens AcHome from the launcher. */
    private static Activity home(String phone, boolean bound) throws Exception {
        // Signing in first means the assessment post below, and any later RetrofitUtils reads in
        // the test, go out under this phone's session.
        AppTestSupport.login(server, phone);
        assertEquals(200, RetrofitUtils.getApiServer().postAssess(1, "1990-01-01", "70", "175", 1, 1, "1", "1",
                0, 0, "", 0, "").blockingFirst().getCode());
        server.setBindDevice(phone, bound);
        Activity home = launchAndPassSplash();
        TabWidgetLayout tabs = home.findViewById(R.id.tl_home);
        // Four tabs means AcHome has built its bottom bar, so callers can look up the home page
        // views as soon as this returns.
        idleUntil(() -> tabs.tagSize() == 4);
        assertEquals(bound, SpCon.user().getBindDevice());
        return home;
    }

    /** AcHome → FmHomePage → top tab 推荐: FmCourse, once its list has loaded. */
    private static RecyclerView courses(Activity home) throws Exception {
        ViewGroup topTab = home.findViewById(R.id.htt_home_page);
        // Child 1 of the top tab bar is the 推荐 tab that shows FmCourse.
        topTab.getChildAt(1).performClick();
        // The null check is needed because rv_course exists only after the fragment's view is
        // created. A count of exactly 3 means the stub's course list has been bound.
        idleUntil(() -> home.findViewById(R.id.rv_course) != null
                && ((HomePageAdater) ((RecyclerView) home.findViewById(R.id.rv_course)).getAdapter()).getData().size() == 3);
        return home.findViewById(R.id.rv_course);
    }

    @Test
    public void courseListShowsTheCoursesAndTheHeartCollectsOne() throws Exception {
        RecyclerView rv = courses(home("13810000023", false));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_homepage_collect).performClick();
        // Collecting goes through the network asynchronously, so the backend's collect list is
        // polled until it holds exactly the one course tapped.
        idleUntil(() -> RetrofitUtils.getApiServer().getCollectList(1, 20, "default").blockingFirst()
                .getData().getItems().size() == 1);
    }

    @Test
    public void drawerSortsByNewestAndFiltersByTarget() throws Exception {
        Activity home = home("13810000123", false);
        RecyclerView rv = courses(home);
        // The drawer takes the filter groups it has when it is first shown: wait for them.
        Object fmCourse = ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("FmCourse");
        // searchBeans is read by reflection because FmCourse does not expose it. The checked
        // IllegalAccessException cannot be expected after setAccessible, but it must be caught
        // inside the lambda, so it is rethrown as an AssertionError.
        java.lang.reflect.Field groupsLoaded = fmCourse.getClass().getDeclaredField("searchBeans");
        groupsLoaded.setAccessible(true);
        idleUntil(() -> {
            try {
                return ((List<?>) groupsLoaded.get(fmCourse)).size() > 1;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        home.findViewById(R.id.tv_course_filtrate).performClick();
        // Idling the main looper lets the drawer dialog show, so getLatestDialog returns it and
        // not an earlier dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView groups = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dg_drawer);
        // A holder at position 1 means both the sort group and the target group are bound and
        // their labels can be tapped.
        idleUntil(() -> groups.findViewHolderForAdapterPosition(1) != null);
        label(groups, 0).getChildAt(1).performClick();    // 排序: 按最新
        label(groups, 1).getChildAt(0).performClick();    // 训练目标: 增肌
        label(groups, 1).getChildAt(2).performClick();    // 训练目标: 塑形
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mtv_dg_drawer_sure));
        // Only two of the three courses are expected after filtering by the two targets, and in
        // this order, which reflects the newest-first sort.
        idleUntil(() -> names(rv).equals(List.of("肩背塑形", "上肢入门")));
    }

    @Test
    public void bannersOpenTheirLinkOrTheirCourse() throws Exception {
        Activity home = home("13810000223", false);
        courses(home);
        ViewGroup banner = home.findViewById(R.id.vb_course);
        idleUntil(() -> banner.getChildCount() > 0);
        List<String> opened = new ArrayList<>();
        // getNextStartedActivity removes the intent it returns, so each banner click is read
        // immediately. For example, a page that opens course 2 records "course 2", and a link page
        // records "web" plus its URL.
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            opened.add(next.getComponent().getClassName().equals(AcCourseInfo.class.getName())
                    ? "course " + next.getIntExtra("course_id", 0) : "web " + next.getStringExtra("web_url"));
        }
        // The whole list is the failure message, so a mismatch shows what every banner opened.
        assertTrue(opened.toString(), opened.contains("course 2") && opened.contains("web https://app.example/news"));
    }

    @Test
    public void courseDetailCollectsAndItsLockedActionsOfferTheStore() throws Exception {
        RecyclerView rv = courses(home("13810000024", false));
        Activity info = openRow(rv, 0);
        RecyclerView acts = info.findViewById(R.id.rv_course_info_bottom);
        idleUntil(() -> acts.getAdapter().getItemCount() == 3);
        assertEquals("上肢入门", ((TextView) info.findViewById(R.id.tv_course_info_title)).getText().toString());
        info.findViewById(R.id.iv_course_info_collect).performClick();
        idleUntil(() -> RetrofitUtils.getApiServer().getCollectList(1, 20, "default").blockingFirst()
                .getData().getItems().size() == 1);
        // With no bound device, tapping an action is expected to raise the purchase gate, not the
        // tutorial.
        acts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertGateOpensStore();
    }

    @Test
    public void aBoundDeviceOpensTheActionsTutorialVideoAtTheTappedAction() throws Exception {
        RecyclerView rv = courses(home("13810000025", true));
        Activity info = openRow(rv, 0);
        RecyclerView acts = info.findViewById(R.id.rv_course_info_bottom);
        idleUntil(() -> acts.getAdapter().getItemCount() == 3);
        // The metadata key is the full URL, so it must be built from the same base path the app
        // uses for file links.
        String video = base() + "files/act_3.mp4";
        // The player gets the url, or the copy the app's PreloadManager cached of it first.
        String cached = new java.io.File(new java.io.File(info.getCacheDir(), "video-cache"),
                java.util.UUID.nameUUIDFromBytes(video.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString()).getAbsolutePath();
        for (String source : new String[]{video, cached}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        }
        // Position 1 is the second of three actions, which is why the player is expected to show
        // index "2/3".
        acts.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AcActionInfo.class.getName(), opened.getComponent().getClassName());
        // Robolectric does not start recorded intents, so the player activity is built from that
        // intent to keep its extras. The controller is kept for the recreate below.
        ActivityController<AcActionInfo> c = Robolectric.buildActivity(AcActionInfo.class, opened).setup();
        Activity player = c.get();
        // Advancing the clock 800 ms runs delayed work posted during player setup before polling
        // starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        idleUntil(() -> {
            com.dueeeke.videoplayer.player.VideoView<?> v = find(player.getWindow().getDecorView(), com.dueeeke.videoplayer.player.VideoView.class);
            // A duration of exactly 60000 ties the playing view to the metadata registered above.
            return v != null && v.isPlaying() && v.getDuration() == 60000;
        });
        // The page root is taken as the VideoView's grandparent, so this depends on the item
        // layout's nesting.
        View page = (View) find(player.getWindow().getDecorView(), com.dueeeke.videoplayer.player.VideoView.class).getParent().getParent();
        assertEquals("坐姿划船", ((TextView) page.findViewById(R.id.tv_player_name)).getText().toString());
        assertEquals("2/3", ((TextView) page.findViewById(R.id.tv_player_index)).getText().toString());

        page.findViewById(R.id.tv_player_info).performClick(); // the action's sheet, then a rotation, say
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(c.get().getSupportFragmentManager().findFragmentByTag("dialog"));
        // recreate stands in for a configuration change such as rotation. The assert that follows
        // expects the restored "dialog" fragment to be gone.
        c.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("dialog")); // re-created without its item, it closed
    }

    @Test
    public void leaderboardRanksByKjForTheChosenPeriodAndOpensAUser() throws Exception {
        String other = "13810000127";
        AppTestSupport.login(server, other);
        // The other user's nickname is read while its session is still active, before home() signs
        // in a different phone.
        String otherName = RetrofitUtils.getApiServer().getUserInfo().blockingFirst().getData().getNickname();
        // The other user logs 200 kcal with an explicit past date, and this user logs 100 with no
        // date. The total board should therefore lead with the other user, and the day board with
        // this user.
        workout("phone=" + other + "&mode=2&duration=600&kcal=200&date=2024-01-02");
        Activity home = home("13810000027", false);
        workout("phone=13810000027&mode=2&duration=600&kcal=100");
        String me = RetrofitUtils.getApiServer().getUserInfo().blockingFirst().getData().getNickname();
        courses(home);
        tap(home.findViewById(R.id.mstv_course_collect_course));
        Activity rank = AppTestSupport.startNext();
        assertEquals(AcRanklist.class, rank.getClass());
        // firstName falls back to a blank TextView while the board fragment or its view is
        // missing, so the poll never dereferences null.
        idleUntil(() -> otherName.equals(firstName(rank, "rank_list_total").getText().toString()));
        withText(rank.findViewById(R.id.rank_tab), "日榜").performClick();
        // Switching to 日榜 creates another board fragment; a second of clock time lets its delayed
        // load start.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        idleUntil(() -> me.equals(firstName(rank, "rank_list_day").getText().toString()));
        // Tapping the day winner should open that user's trends screen.
        firstName(rank, "rank_list_day").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AcPersonalTrends.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void actionLibraryFiltersByNamedEquipmentSearchesByKeywordAndLocksTheTutorialWithoutADevice() throws Exception {
        Activity home = home("13810000026", false);
        courses(home);
        tap(home.findViewById(R.id.mstv_course_motion));
        Activity lib = AppTestSupport.startNext();
        assertEquals(AcActionLibrary.class, lib.getClass());
        RecyclerView content = lib.findViewById(R.id.rv_action_library_content);
        idleUntil(() -> withText(content, "站姿推胸") != null);
        tapChip(lib, "直杆");
        idleUntil(() -> withText(content, "站姿推胸") == null && withText(content, "高位下拉") != null);
        ((AcActionLibrary) lib).toSearch("深蹲");
        idleUntil(() -> withText(content, "站姿推胸") == null && withText(content, "负重深蹲") != null);
        // The matched label is a child view, so ancestor climbs to the row root that holds the
        // click listener.
        ancestor(withText(content, "负重深蹲"), R.id.cl_item_action_library_content_root).performClick();
        assertGateOpensStore();
    }

    @Test
    public void commonActionsNeedABoundDevice() throws Exception {
        Activity home = home("13810000128", false);
        courses(home);
        tap(home.findViewById(R.id.mstv_course_common_action));
        assertGateOpensStore();
    }

    @Test
    public void aPickedActionWithItsWeightJoinsTheSavedPack() throws Exception {
        Activity home = home("13810000028", true);
        courses(home);
        tap(home.findViewById(R.id.mstv_course_common_action));
        Activity pack = AppTestSupport.startNext();
        assertEquals(AcCommonAction.class, pack.getClass());
        // The count text contains two spaces and must match exactly, so the poll waits for the
        // pack to load with 0 of 8 configured.
        idleUntil(() -> "已配置  0/8".equals(((TextView) pack.findViewById(R.id.tv_common_action_tag0)).getText().toString()));
        pack.findViewById(R.id.iv_common_action_add).performClick();
        Activity lib = AppTestSupport.startNext();
        assertEquals(AcActionLibraryForCommon.class, lib.getClass());
        RecyclerView content = lib.findViewById(R.id.rv_action_library_content);
        idleUntil(() -> withText(content, "坐姿划船") != null && withText(content, "高位下拉") != null);
        tapChip(lib, "把手");
        idleUntil(() -> withText(content, "高位下拉") == null && withText(content, "坐姿划船") != null);
        ancestor(withText(content, "坐姿划船"), R.id.cl_item_action_library_content_for_common_root).performClick();
        Activity params = AppTestSupport.startNext();
        assertEquals(AcActionParams.class, params.getClass());
        ((EditText) params.findViewById(R.id.et_action_params_weight)).setText("20");
        tap(params.findViewById(R.id.mtv_action_params_sure));
        idleUntil(() -> "已配置  1/8".equals(((TextView) pack.findViewById(R.id.tv_common_action_tag0)).getText().toString()));
        tap(pack.findViewById(R.id.mtv_common_action_save));
        idleUntil(() -> RetrofitUtils.getApiServer().getActpack().blockingFirst().getData().getPack_list().size() == 1);
        com.example.splan.bean.ActpackBean.PackListBean saved = RetrofitUtils.getApiServer().getActpack().blockingFirst().getData().getPack_list().get(0);
        // Act id 3 is 坐姿划船, the same id the day-plan test expects in act_ids.
        assertEquals(3, saved.getAct_id());
        assertEquals("20", saved.getWeight());
    }

    /** For a day plan: 确定 is off until an action is picked, then hands the picked ids back. */
    @Test
    public void actionsPickedForADayPlanAreHandedBackOnlyOnceOneIsPicked() throws Exception {
        Activity home = home("13810000129", true);
        AcActionLibraryForCommon.launchForResult(home, false, 8);
        Activity lib = AppTestSupport.startNext();
        RecyclerView content = lib.findViewById(R.id.rv_action_library_content);
        idleUntil(() -> withText(content, "坐姿划船") != null);
        tap(lib.findViewById(R.id.mtv_action_library_sure));
        // With nothing picked, 确定 must leave the library open.
        assertFalse(lib.isFinishing());

        ancestor(withText(content, "坐姿划船"), R.id.cl_item_action_library_content_for_common_root).performClick();
        tap(lib.findViewById(R.id.mtv_action_library_sure));
        assertTrue(lib.isFinishing());
        // The shadow records the result set before finish, so code and extras can be checked once
        // isFinishing is true.
        assertEquals(105, shadowOf(lib).getResultCode());
        assertEquals("3", shadowOf(lib).getResultIntent().getStringExtra("act_ids"));
    }

    @Test
    public void aCustomPullLengthIsSavedForTheAction() throws Exception {
        Activity home = home("13810000031", false);
        // The 4 passed here is the id later read back through actRope(4), and 2 is the value
        // rope_type is expected to hold.
        AcLengthSet.launch(home, 2, 4);
        Activity set = AppTestSupport.startNext();
        idleUntil(() -> "负重深蹲".equals(((TextView) set.findViewById(R.id.tv_length_set_title)).getText().toString()));
        // The wait lets delayed work after loading finish before the custom option is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        set.findViewById(R.id.cl_length_set_custom).performClick();
        ((EditText) set.findViewById(R.id.et_length_set)).setText("80");
        // No separate save button is tapped: leaving through the top bar's left button is expected
        // to store the length.
        tap(set.findViewById(R.id.mib_top_bar_left));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // The 80 typed is expected back from the backend as a rope length of 800.
        idleUntil(() -> RetrofitUtils.getApiServer().actRope(4).blockingFirst().getData().getRope_length() == 800);
        assertEquals(2, RetrofitUtils.getApiServer().actRope(4).blockingFirst().getData().getRope_type());
    }

    /** Taps the equipment chip that shows this name. */
    private static void tapChip(Activity lib, String name) throws InterruptedException {
        RecyclerView equips = lib.findViewById(R.id.rv_action_library_equip);
        // Waits for the chip list to load, since the equipment list arrives separately from the
        // actions.
        idleUntil(() -> withText(equips, name) != null);
        ((View) withText(equips, name).getParent()).findViewById(R.id.iv_item_action_library_equip).performClick();
    }

    private static View ancestor(View v, int id) {
        while (v.getId() != id) v = (View) v.getParent();
        return v;
    }

    /** The podium's first name on the board fragment with that tag. */
    private static TextView firstName(Activity rank, String tag) {
        androidx.fragment.app.Fragment board = ((androidx.fragment.app.FragmentActivity) rank).getSupportFragmentManager().findFragmentByTag(tag);
        // The blank TextView is never attached, so its empty text simply fails the caller's name
        // comparison until the board is ready.
        return board == null || board.getView() == null ? new TextView(rank) : board.getView().findViewById(R.id.tv_rank_list_first_name);
    }

    /** Taps row pos of the course list and starts the AcCourseInfo it opens. */
    private static Activity openRow(RecyclerView rv, int pos) {
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.cl_item_homepage_course_root).performClick();
        Activity info = AppTestSupport.startNext();
        assertEquals(AcCourseInfo.class, info.getClass());
        return info;
    }

    /** The purchase gate's answer: a dialog whose "去购买" opens AcStore. */
    private static void assertGateOpensStore() {
        // The gate is taken to be the most recently shown dialog, so it must be checked right
        // after the tap that raised it.
        Dialog dg = ShadowDialog.getLatestDialog();
        TextView buy = dg.findViewById(R.id.mtv_dg_check_upgrade_single_sure);
        assertEquals("去购买", buy.getText().toString());
        tap(buy);
        // Only the recorded intent is checked; the store activity itself is not started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AcStore.class.getName(), next.getComponent().getClassName());
    }

    private static String base() {
        return AppConfig.Config.BASE_PATH;
    }

    /** The training device reports a workout (POST stub/workout). */
    private static void workout(String form) throws Exception {
        // The stub endpoint is called with plain HttpURLConnection instead of the app's Retrofit
        // client. Enabling output turns the default GET into a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(base() + "stub/workout").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response both completes the request and confirms the stub accepted the form,
        // by finding a 200 code in the JSON body.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":200"));
    }

    private static View withText(View v, String text) {
        // Depth-first search that returns the first view in tree order whose text equals text
        // exactly. It returns null when none matches, which lets callers assert that an item is
        // gone.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = withText(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    private static <T> T find(View v, Class<T> type) {
        // Same depth-first walk as withText, matching by type; the first instance found wins, so
        // this assumes one VideoView is reachable first.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T hit = find(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static ViewGroup label(RecyclerView groups, int pos) {
        // Each drawer row holds a label group; callers index its children to pick an option.
        return groups.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.label_item_course_search);
    }

    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Reads names from the adapter's data instead of bound views, so the order reflects the
        // full filtered list, including rows not laid out.
        for (Object c : ((HomePageAdater) rv.getAdapter()).getData()) out.add(((com.example.splan.bean.CourseBean.ItemsBean) c).getName());
        return out;
    }

}
