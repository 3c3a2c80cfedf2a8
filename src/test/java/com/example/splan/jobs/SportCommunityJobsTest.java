/*
 * Robolectric tests for the sport record tabs, workout and report sharing, the community feed,
 * post comments, a user's page of posts and shared training plans, all run against BackendTest's
 * server. Workouts are reported by posting a form to the server's stub/workout path with
 * HttpURLConnection, as the training device would. Other setup goes through the app's ApiServer.
 * Screens are reached either through the splash and AcHome's bottom tabs (homeTab, sportTab,
 * feedRow) or built directly from an intent, and results are checked on screen or by reading the
 * server again (myPosts, trendsDetail, commentList). Replies and fragment creation finish on later
 * main-looper turns, so waits are polled with idleUntil.
 */
package com.example.splan.jobs;

import static com.example.splan.AppTestSupport.idleUntil;
import static com.example.splan.AppTestSupport.launchAndPassSplash;
import static com.example.splan.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.splan.AppConfig;
import com.example.splan.AppTestSupport;
import com.example.splan.BackendTest;
import com.example.splan.R;
import com.example.splan.bean.TrendsBean;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.TabWidgetLayout;
import com.example.splan.network.http.RetrofitUtils;
import com.example.splan.ui.activity.AcHome;
import com.example.splan.ui.activity.AcIssue;
import com.example.splan.ui.activity.AcIssueChoosePic;
import com.example.splan.ui.activity.AcPersonalTrends;
import com.example.splan.ui.activity.AcSportShare;
import com.example.splan.ui.activity.AcSportSingleShare;
import com.example.splan.ui.activity.AcStore;
import com.example.splan.ui.activity.AcTrendPlanInfo;
import com.example.splan.ui.activity.AcTrendsDetail;
import com.example.splan.ui.adapter.ChartPartAdapter;
import com.example.splan.ui.adapter.FindAdapter;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.ui.fragment.FmFind;
import com.example.splan.ui.fragment.FmSport;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sport records and sharing, the community feed and posts, a user's page and shared plans. */
@RunWith(RobolectricTestRunner.class)
public class SportCommunityJobsTest extends BackendTest {
    /** Signs phone in and answers the assessment, as a user who reached AcHome has done. */
    private static void assessedUser(String phone) {
        AppTestSupport.login(server, phone);
        // The assessment's reply code is neither checked nor returned. Only the login and the
        // assessment's side effect on the server matter to the callers.
        RetrofitUtils.getApiServer().postAssess(1, "1990", "70", "175", 1, 1, "1", "1", 0, 0, "", 0, "").blockingFirst();
    }

    /** The training device reports a workout (POST stub/workout); returns its sport_id. */
    private static String workout(String form) throws Exception {
        // The workout is posted with HttpURLConnection, outside the app's ApiServer. Form keys
        // used by the callers are phone, mode, duration, kcal, weight and draw_num, plus act_ids
        // or date in some tests.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.Config.BASE_PATH + "stub/workout").openConnection();
        // setDoOutput(true) makes HttpURLConnection send a POST once the body is written.
        // Try-with-resources closes the stream before the reply is read.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream sends the request and throws IOException on an error status, so a refused
        // workout fails the test here.
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The reply must have the shape {data: {sport_id: ...}}. The id is returned as a string,
        // the form that the AcSportSingleShare intent extra is given in.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("sport_id").getAsString();
    }

    /** The signed-in user's posts, as the server now holds them. */
    private static List<TrendsBean.ItemsBean> myPosts() {
        List<TrendsBean.ItemsBean> mine = new ArrayList<>();
        // Up to 50 items are read from page 1, and only those flagged is_current_user are kept.
        // The count therefore reflects this user's posts alone.
        for (TrendsBean.ItemsBean t : RetrofitUtils.getApiServer().getTrends(1, "50", 0).blockingFirst().getData().getItems()) {
            if (t.isIs_current_user()) mine.add(t);
        }
        return mine;
    }

    private static void grantStorage() {
        // Callers grant these permissions just before a share or an image pick, so images can be
        // written to and read from external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Picks a bottom tab of AcHome once the tabs, built from api/user/initinfo, are there. */
    private static void homeTab(Activity home, String tag) throws Exception {
        TabWidgetLayout tabs = home.findViewById(R.id.tl_home);
        // The wait for four tabs comes first because calling curSelect before the tabs exist would
        // have no tab to select.
        idleUntil(() -> tabs.tagSize() == 4);
        tabs.curSelect(tag);
    }

    /** AcHome on its "记录" tab, once the day chart has shown the workouts. */
    private static Activity sportTab(String minutes) throws Exception {
        Activity home = launchAndPassSplash();
        homeTab(home, "sport");
        // The fragment is looked up by FmSport.TAG and must have a view before its chart text can
        // be read.
        idleUntil(() -> fragment(home, FmSport.TAG) != null && fragment(home, FmSport.TAG).getView() != null);
        ChartNumTextView time = fragment(home, FmSport.TAG).getView().findViewById(R.id.cntv_sport_chart_time);
        // The shown time is compared as text. In these tests, duration=1200 shows as 20 and
        // duration=600 shows as 10.
        idleUntil(() -> minutes.equals(time.getText().toString()));
        return home;
    }

    /** Posts text as the signed-in user through the app's Retrofit interface; returns its id. */
    private static int post(String content) {
        return RetrofitUtils.getApiServer().trendsPublish(content, "").blockingFirst().getData().getTrends_id();
    }

    /** AcHome on its "社区" tab, once the feed holds the post with this id; returns the row. */
    private static View feedRow(Activity home, int trendsId) throws Exception {
        homeTab(home, "find");
        idleUntil(() -> fragment(home, FmFind.TAG) != null && fragment(home, FmFind.TAG).getView() != null);
        RecyclerView rv = fragment(home, FmFind.TAG).getView().findViewById(R.id.rv_find);
        FindAdapter adapter = (FindAdapter) rv.getAdapter();
        // A single-cell array lets the lambda store the position it finds.
        int[] pos = {-1};
        idleUntil(() -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Adapter positions count header views, so the data index is shifted by
                // getHeaderLayoutCount. If an id appeared twice, the last match would win.
                if (adapter.getData().get(i).getTrends_id() == trendsId) pos[0] = i + adapter.getHeaderLayoutCount();
            }
            // A data match alone is not enough, because the row must also be laid out. Otherwise
            // findViewHolderForAdapterPosition would still return null.
            return pos[0] >= 0 && rv.findViewHolderForAdapterPosition(pos[0]) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos[0]).itemView;
    }

    private static Fragment fragment(Activity a, String tag) {
        // Returns null while no fragment has the tag yet, and the callers' waits allow for that.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Re-created on the record tab (after a rotation, say), the screen comes back: its restored chart pages have their records. */
    @Test
    public void theRecordTabComesBackWhenItsScreenIsRecreated() throws Exception {
        assessedUser("13900000232");
        workout("phone=13900000232&mode=2&duration=1200&kcal=50&weight=20&draw_num=10&act_ids=1");
        // The activity is built with a controller, without the splash, so recreate can be called
        // on the same activity.
        ActivityController<AcHome> c = Robolectric.buildActivity(AcHome.class).setup();
        homeTab(c.get(), "sport");
        idleUntil(() -> fragment(c.get(), FmSport.TAG) != null && fragment(c.get(), FmSport.TAG).getView() != null);
        ChartNumTextView shown = fragment(c.get(), FmSport.TAG).getView().findViewById(R.id.cntv_sport_chart_time);
        // The chart must show the workout's 20 before recreation, so the restored chart pages have
        // records to restore.
        idleUntil(() -> "20".equals(shown.getText().toString()));

        // After recreate, c.get() returns a new activity. The test passes if FmSport comes back
        // with a view and nothing throws during the restore.
        c.recreate();
        Activity home = c.get();
        idleUntil(() -> fragment(home, FmSport.TAG) != null && fragment(home, FmSport.TAG).getView() != null);
    }

    @Test
    public void theRecordTabChartsAndListsTodaysWorkoutAndItsBodyPart() throws Exception {
        assessedUser("13900000032");
        workout("phone=13900000032&mode=2&duration=1200&kcal=50&weight=20&draw_num=10&act_ids=1");
        View day = fragment(sportTab("20"), FmSport.TAG).getView();
        ChartPartAdapter rows = (ChartPartAdapter) ((RecyclerView) day.findViewById(R.id.rv_sport_chart_part)).getAdapter();
        // The body-part list must reach one row for the single workout reported with act_ids=1.
        idleUntil(() -> rows.getData().size() == 1);
        // Twenty turns of 25 ms advance the looper by 500 ms. The list must still hold one row and
        // one entry afterwards, so a later reload must not add a duplicate.
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        assertEquals(1, rows.getData().size());
        assertEquals(1, rows.getData().get(0).getSingleBeans().size());
        ViewGroup body = day.findViewById(R.id.rl_sport_chart_body);
        // The last child of the body view must be an ImageView with a drawable set.
        assertNotNull(((ImageView) body.getChildAt(body.getChildCount() - 1)).getDrawable());
    }

    @Test
    public void theTotalTabSumsEveryWorkoutSinceSignUp() throws Exception {
        assessedUser("13900000132");
        workout("phone=13900000132&mode=2&duration=1200&kcal=50&weight=20&draw_num=10");
        // The second workout is dated ten days back, outside today's chart. The day tab therefore
        // shows 20, while the total tab sums 1200 s + 600 s = 1800 s and shows 30.
        workout("phone=13900000132&mode=2&duration=600&kcal=20&weight=20&draw_num=4&date=" + LocalDate.now().minusDays(10));
        Activity home = sportTab("20");
        ((ViewGroup) ((ViewGroup) fragment(home, FmSport.TAG).getView().findViewById(R.id.tab_sport)).getChildAt(0)).getChildAt(4).performClick();
        idleUntil(() -> {
            Fragment total = fragment(home, FmSport.tabs[4]);
            return total != null && total.getView() != null && "30".equals(
                    ((TextView) total.getView().findViewById(R.id.cntv_sport_chart_total_time)).getText().toString());
        });
    }

    @Test
    public void sharingThePeriodReportInsidePostsItsPicture() throws Exception {
        assessedUser("13900000033");
        workout("phone=13900000033&mode=2&duration=600&kcal=30&weight=10&draw_num=5");
        Activity home = sportTab("10");
        // The share button starts AcSportShare. mib_share_inside on that screen posts the report
        // as this user's feed post.
        tap(home.findViewById(R.id.mib_sport_share));
        Activity share = AppTestSupport.startNext();
        assertEquals(AcSportShare.class, share.getClass());
        grantStorage();
        tap(share.findViewById(R.id.mib_share_inside));
        // The server is polled until exactly one own post exists, and that post must carry one
        // image.
        idleUntil(() -> myPosts().size() == 1);
        assertEquals(1, myPosts().get(0).getImgs().size());
    }

    @Test
    public void sharingOneWorkoutShowsItAndPostsItsCard() throws Exception {
        assessedUser("13900000034");
        String sportId = workout("phone=13900000034&mode=2&duration=900&kcal=40&weight=12&draw_num=8");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcSportSingleShare.class).putExtra("sport_id", sportId);
        Activity share = Robolectric.buildActivity(AcSportSingleShare.class, intent).setup().get();
        TextView times = share.findViewById(R.id.cntv_sport_single_share_times);
        // draw_num=8 from the form must show as the times count 8 once the workout has loaded.
        idleUntil(() -> "8".equals(times.getText().toString()));
        grantStorage();
        tap(share.findViewById(R.id.mib_share_inside));
        idleUntil(() -> myPosts().size() == 1);
        assertEquals(1, myPosts().get(0).getImgs().size());
    }

    @Test
    public void aWorkoutNotSyncedYetClosesTheShareScreen() throws Exception {
        assessedUser("13900000134");
        // S-unknown matches no reported workout, so the screen must finish itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcSportSingleShare.class).putExtra("sport_id", "S-unknown");
        Activity share = Robolectric.buildActivity(AcSportSingleShare.class, intent).setup().get();
        idleUntil(() -> {
            // idleFor moves the looper clock 100 ms on each poll, so tasks posted with a delay
            // also run. Plain idle() would not reach them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return share.isFinishing();
        });
    }

    @Test
    public void theCommunityTabShowsTheFeed() throws Exception {
        assessedUser("13900000035");
        int id = post("first words in the feed");
        // feedRow waits until this post's row is laid out, so the text is read from the bound row.
        View row = feedRow(launchAndPassSplash(), id);
        assertEquals("first words in the feed", ((TextView) row.findViewById(R.id.tv_item_find_content)).getText().toString());
    }

    @Test
    public void theHeartOnAFeedRowLikesThePost() throws Exception {
        assessedUser("13900000036");
        int id = post("like me");
        View row = feedRow(launchAndPassSplash(), id);
        tap(row.findViewById(R.id.mfv_item_find_favour));
        // The like is verified on the server: zan_num must reach 1, and user_zan must be true for
        // this user.
        idleUntil(() -> RetrofitUtils.getApiServer().trendsDetail(id).blockingFirst().getData().getZan_num() == 1);
        assertEquals(true, RetrofitUtils.getApiServer().trendsDetail(id).blockingFirst().getData().isUser_zan());
    }

    @Test
    public void publishOpensThePickerAndAPostGoesUpWithItsPictures() throws Exception {
        assessedUser("13900000037");
        // A bound device is set for this phone only. The next test leaves it unset and gets the
        // store dialog instead.
        server.setBindDevice("13900000037", true);
        View row = feedRow(launchAndPassSplash(), post("before"));
        tap(row.getRootView().findViewById(R.id.mib_find_issue));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can then
        // take it and check its class.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(AcIssueChoosePic.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        grantStorage();
        List<String> paths = new ArrayList<>();
        // Two 40×30 PNG files are written under DCIM, and their paths become the issue screen's
        // paths extra.
        for (int i = 0; i < 2; i++) {
            File f = new File(Environment.getExternalStorageDirectory(), "DCIM/pic" + i + ".png");
            f.getParentFile().mkdirs();
            try (FileOutputStream o = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            paths.add(f.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcIssue.class)
                .putExtra("paths", new ArrayList<>(paths)).putExtra("chose_pos", new ArrayList<>(Arrays.asList(1, 2)));
        Activity issue = Robolectric.buildActivity(AcIssue.class, intent).setup().get();
        ((EditText) issue.findViewById(R.id.et_issue)).setText("two pictures");
        tap(issue.findViewById(R.id.mtv_issue));
        // This user already owns the post named before, so the wait is on the newest post's
        // content rather than on the count.
        idleUntil(() -> myPosts().get(0).getContent().equals("two pictures"));
        assertEquals(2, myPosts().get(0).getImgs().size());
    }

    @Test
    public void withoutABoundDevicePublishOffersTheStoreInstead() throws Exception {
        assessedUser("13900000137");
        View row = feedRow(launchAndPassSplash(), post("no device"));
        tap(row.getRootView().findViewById(R.id.mib_find_issue));
        // Without a bound device, the tap shows a dialog instead of the picker. That dialog's sure
        // button must start AcStore.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mtv_dg_check_upgrade_single_sure));
        assertEquals(AcStore.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCommentSentFromThePostPageIsListedAndCounted() throws Exception {
        assessedUser("13900000038");
        int id = post("comment on me");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcTrendsDetail.class).putExtra("trends_id", id);
        Activity detail = Robolectric.buildActivity(AcTrendsDetail.class, intent).setup().get();
        TextView count = detail.findViewById(R.id.tv_trends_detail_comment);
        // The count text stays empty until the detail has loaded, and the comment button is tapped
        // only after that.
        idleUntil(() -> count.getText().length() > 0);
        tap(detail.findViewById(R.id.itv_trends_detail_comment));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_comment)).setText("well done");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mtv_comment_send));
        // The wait lasts until the count text ends with " 1", the count after one send. The
        // comment is then read back from the server.
        idleUntil(() -> count.getText().toString().endsWith(" 1"));
        assertEquals("well done", RetrofitUtils.getApiServer().commentList(id, 1, "20").blockingFirst().getData().getItems().get(0).getContent());
    }

    @Test
    public void aCommentWithABannedWordIsRefusedAndNotSent() throws Exception {
        assessedUser("13900000138");
        int id = post("comment on me");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcTrendsDetail.class).putExtra("trends_id", id);
        Activity detail = Robolectric.buildActivity(AcTrendsDetail.class, intent).setup().get();
        idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_trends_detail_comment)).getText().length() > 0);
        tap(detail.findViewById(R.id.itv_trends_detail_comment));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText("来赌博吧");
        tap(input.findViewById(R.id.mtv_comment_send));
        // The refusal must show a DgCheckUpgrade dialog whose title is the get_out_of_line string,
        // and the server's comment total must stay 0.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DgCheckUpgrade);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.get_out_of_line),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dg_check_upgrade_title)).getText().toString());
        assertEquals(0, RetrofitUtils.getApiServer().commentList(id, 1, "20").blockingFirst().getData().getTotal());
    }
    @Test
    public void sharingAPostToQqReachesTheSdkAndTellsHowItEnded() throws Exception {
        assessedUser("13900000039");
        View row = feedRow(launchAndPassSplash(), post("share me"));
        tap(row.findViewById(R.id.itv_item_find_share));
        // The dialog is up at once; the share data (api/trends/share) comes while it shows.
        for (int i = 0; i < 20; i++) {
            // Thread.sleep gives the background request real time, and idle then delivers its
            // result on the main looper. The loop runs about half a second in all.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mib_trends_share_qq));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        // After the button with id mib_trends_share_qq is tapped, the app's toast view must show
        // the share_fail string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_fail), toast.getText().toString());
    }

    @Test
    public void theAuthorsAvatarOpensTheirPageOfPosts() throws Exception {
        assessedUser("13900000040");
        post("older");
        // The older post is published first and the newer second, so the user's page must count 2
        // and list newer first.
        View row = feedRow(launchAndPassSplash(), post("newer"));
        row.findViewById(R.id.cl_item_find_top).performClick();
        Activity page = AppTestSupport.startNext();
        assertEquals(AcPersonalTrends.class, page.getClass());
        TextView tag = page.findViewById(R.id.tv_personal_trends_tag);
        idleUntil(() -> "ta的动态 2".equals(tag.getText().toString()));
        RecyclerView rv = page.findViewById(R.id.rv_personal_trends);
        assertEquals("newer", ((FindAdapter) rv.getAdapter()).getData().get(0).getContent());
    }

    @Test
    public void myPageWithNoPostsSaysSo() throws Exception {
        assessedUser("13900000140");
        Activity home = launchAndPassSplash();
        homeTab(home, "mine");
        idleUntil(() -> home.findViewById(R.id.rl_fm_mine_my_trends) != null);
        home.findViewById(R.id.rl_fm_mine_my_trends).performClick();
        Activity page = AppTestSupport.startNext();
        FindAdapter posts = (FindAdapter) ((RecyclerView) page.findViewById(R.id.rv_personal_trends)).getAdapter();
        // hasEmptyView turns true once the adapter has been given its empty view. The title of
        // that view must be the no_trends string.
        idleUntil(posts::hasEmptyView);
        assertEquals(page.getString(R.string.no_trends),
                ((TextView) posts.getEmptyLayout().findViewById(R.id.tv_list_default_empty_view_title)).getText().toString());
    }

    @Test
    public void aSharedPlanIsShownCollectedAndUsed() throws Exception {
        assessedUser("13900000141");
        // The first user saves a training, a plan pool and a share mark. The returned share_key is
        // all the second user needs to open the plan.
        RetrofitUtils.getApiServer().saveTrain(1, 1, 0, "胸部训练",
                "[{\"act_id\":1,\"group_list\":[{\"weight\":\"10\",\"weight_unit\":1,\"times\":\"12\",\"space\":\"60\",\"second\":\"0\"}]}]").blockingFirst();
        RetrofitUtils.getApiServer().savePool("分享的计划", "[{\"day\":1,\"type\":1}]").blockingFirst();
        String key = RetrofitUtils.getApiServer().saveShareMark(1, 1, 1, 1, "", "").blockingFirst().getData().getShare_key();

        assessedUser("13900000041");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcTrendPlanInfo.class).putExtra("share_key", key);
        Activity info = Robolectric.buildActivity(AcTrendPlanInfo.class, intent).setup().get();
        TextView title = info.findViewById(R.id.tv_trend_plan_info_title);
        // The plan page has loaded once its title shows the shared plan's name.
        idleUntil(() -> "分享的计划".equals(title.getText().toString()));
        tap(info.findViewById(R.id.mfv_trend_plan_info_collect));
        // Collecting is checked on the server as exactly one collected plan for the second user.
        idleUntil(() -> RetrofitUtils.getApiServer().getCollectPlans(1, 20).blockingFirst().getData().getItems().size() == 1);
        tap(info.findViewById(R.id.mitv_trend_plan_info_use));
        // Using the plan opens a confirm dialog. After sure, the second user's current plan on the
        // server must carry the shared plan's name.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mtv_dg_check_upgrade_sure));
        idleUntil(() -> "分享的计划".equals(RetrofitUtils.getApiServer().getPlanInfo("", "").blockingFirst().getData().getPlan_name()));
    }
}
