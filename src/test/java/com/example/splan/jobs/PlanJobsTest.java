/*
 * Runs the home screen and weekly plan flows against the test backend: the unread dot and cached
 * user config, the plan tab and its day pages, creating a plan in the pool, editing a day's
 * weights including the high-risk limit, reminders, and sharing a plan or a day as a post. Most
 * tests sign in and post an assessment with assessedUser, build data through the API with
 * planWithTrainingToday, then open AcHome and wait with settle. settle keeps advancing both real
 * time and the looper clock, because answers arrive asynchronously and screens close on delayed
 * posts. Follow-on screens are created with next from the intent the app started, and outcomes are
 * checked by reading the backend back through api(). drainAnswers runs after each test so late
 * answers are not delivered during the next one.
 */
package com.example.splan.jobs;

import static com.example.splan.AppTestSupport.idleUntil;
import static com.example.splan.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.splan.AppTestSupport;
import com.example.splan.BackendTest;
import com.example.splan.R;
import com.example.splan.bean.DayPlanBean;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.HighRiskBean;
import com.example.splan.bean.TrendsBean;
import com.example.splan.coustom.view.DayPlanEditGroup;
import com.example.splan.coustom.view.PlanTitleEditText;
import com.example.splan.coustom.view.TabWidgetLayout;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.ApiServer;
import com.example.splan.network.http.BaseResponse;
import com.example.splan.network.http.RetrofitUtils;
import com.example.splan.ui.activity.AcDayPlan;
import com.example.splan.ui.activity.AcDayPlanShare;
import com.example.splan.ui.activity.AcHome;
import com.example.splan.ui.activity.AcPlanIssue;
import com.example.splan.ui.activity.AcPlanPool;
import com.example.splan.ui.activity.AcPlanPoolShare;
import com.example.splan.ui.activity.AcPlanRemind;
import com.example.splan.ui.fragment.FmPlan;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The home screen and the weekly plan. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest extends BackendTest {
    /**
     * One action with one group: weight 15 in unit 1, 12 times, space 60; the high-risk test
     * expects this 15 to survive a refused save.
     */
    private static final String BENCH = "[{\"id\":0,\"act_id\":1,\"act_meter\":1,\"group_list\":[{\"group_id\":0,"
            + "\"weight\":\"15\",\"weight_unit\":1,\"times\":\"12\",\"space\":\"60\",\"second\":\"0\"}]}]";

    /** Lets answers still on their way land in this test: one with the next test's reset token would sign it out. */
    @After
    public void drainAnswers() throws InterruptedException {
        // Half a second of real time lets network replies arrive, then idling delivers their
        // callbacks on the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ApiServer api() {
        return RetrofitUtils.getApiServer();
    }

    /** Signs phone in and answers the assessment as AcEvaluate sends it. */
    private static void assessedUser(String phone) {
        AppTestSupport.login(server, phone);
        // Code 200 is asserted so a refused assessment stops the test before any screen opens.
        assertEquals(200, api().postAssess(1, "1990", "70", "175", 1, 1, "1", "1", 0, 0, "", 0, "")
                .blockingFirst().getCode());
    }

    /** Today's weekday as the plan numbers it (1 = Monday). */
    private static int today() {
        // Calendar counts Sunday as 1 up to Saturday as 7; Monday 2 gives (2 + 5) % 7 + 1 = 1, and
        // Sunday 1 gives 6 % 7 + 1 = 7.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    /** A plan "增肌周" with one action on today's weekday and rest on the others. */
    private static void planWithTrainingToday() {
        // Saves BENCH as the training for today's weekday, under the title the day pages later
        // show.
        assertEquals(200, api().saveTrain(1, today(), 0, "推胸日", BENCH).blockingFirst().getCode());
        StringBuilder days = new StringBuilder("[");
        for (int d = 1; d <= 7; d++) {
            // Builds seven entries with type 1 only on today; on a Wednesday the array reads
            // [{"day":1,"type":2},{"day":2,"type":2},{"day":3,"type":1}, and so on through day 7].
            days.append(d > 1 ? "," : "").append("{\"day\":").append(d).append(",\"type\":").append(d == today() ? 1 : 2).append('}');
        }
        assertEquals(200, api().savePool("增肌周", days + "]").blockingFirst().getCode());
    }

    /** AcHome as the launcher's route opens it, with its 首页 tab built. */
    private static AcHome home() throws InterruptedException {
        // AcHome is built directly, without the splash route; the signed-in state comes from the
        // login done earlier in the test.
        AcHome home = Robolectric.buildActivity(AcHome.class).setup().get();
        TabWidgetLayout tabs = home.findViewById(R.id.tl_home);
        idleUntil(() -> tabs.tagSize() == 4);
        return home;
    }

    private static Fragment fragment(FragmentActivity a, String tag) throws InterruptedException {
        // Fragments are added asynchronously, so the lookup is polled before the fragment is
        // returned.
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Runs the main looper, clock included (the app closes screens on delayed posts), until cond holds. */
    private static void settle(BooleanSupplier cond) throws InterruptedException {
        // At most 200 rounds, each sleeping 25 ms of real time so replies can arrive and advancing
        // 100 ms of looper time so delayed posts run: about 5 s real and 20 s simulated before the
        // final assert fails.
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(cond.getAsBoolean());
    }

    /** Creates and shows the activity the app started last, and returns it. */
    private static Activity next(Class<? extends Activity> expected) throws InterruptedException {
        // Peeking leaves the intent queued for AppTestSupport.startNext to build.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppTestSupport.startNext();
    }

    private static String toast() {
        // Reads the text of the app's custom toast layout, not the toast's plain message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** The right-hand button of the DgCheckUpgrade the app showed last. */
    private static void confirmDialog() {
        // Takes whichever dialog was shown last, so it is used right after the action that brings
        // up the confirm dialog.
        Dialog dg = ShadowDialog.getLatestDialog();
        tap(dg.findViewById(R.id.mtv_dg_check_upgrade_sure));
    }

    private static View row(RecyclerView rv, int pos, int id) throws InterruptedException {
        // Waits until the holder at pos is laid out, since binding happens on later looper turns.
        settle(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    /** Today's page of the plan pager inside 首页 → 计划. */
    private static Fragment todaysPage(AcHome home) throws InterruptedException {
        // Today's page is tagged f followed by 6 + today(), e.g. f7 on a Monday; it counts as
        // ready once its title shows the training name.
        Fragment page = fragment(home, "f" + (6 + today()));
        TextView dayTitle = page.getView().findViewById(R.id.tv_plan_pool_content_day_title);
        settle(() -> "推胸日".equals(dayTitle.getText().toString()));
        return page;
    }


    @Test
    public void homeCachesTheConfigBuildsTheRecordTabAndShowsTheUnreadDot() throws Exception {
        AppTestSupport.login(server, "13900000151");
        // The first user posts, a second user likes that post, then the first signs in again so it
        // has something unread.
        int post = api().trendsPublish("第一条", "").blockingFirst().getData().getTrends_id();
        AppTestSupport.login(server, "13900000152");
        api().trendZan(post, 1).blockingFirst();
        AppTestSupport.login(server, "13900000151");

        AcHome home = home();
        TabWidgetLayout tabs = home.findViewById(R.id.tl_home);
        // The first answer of noreadmsg is lost when it comes before the tabs exist (see the report);
        // the refresh FmPlan posts asks again.
        EventBus.getDefault().post(new EventBean("refresh_from_course_plan"));
        // The unread dot is the tip view inside the tab tagged find.
        idleUntil(() -> tabs.findViewWithTag("find").findViewById(R.id.tip).getVisibility() == View.VISIBLE);
        assertEquals("记录", ((TextView) tabs.findViewWithTag("sport").findViewById(R.id.tv)).getText().toString());
        // The cached phone is polled because the config answer may land after the tabs are built;
        // the other values are read from the same cache.
        idleUntil(() -> "13900000151".equals(SpCon.user().getUserPhone()));
        assertFalse(SpCon.user().getBindDevice());
        assertEquals("http://test.shop.example/", SpCon.user().getStoreWebsitUrl());
    }


    @Test
    public void planTabShowsThePlanNameAndTodaysTraining() throws Exception {
        assessedUser("13900000161");
        planWithTrainingToday();

        AcHome home = home();
        Fragment plan = fragment(home, "FmPlan");
        TextView title = plan.getView().findViewById(R.id.tv_plan_title);
        // The plan title appears once the pool saved through the API has loaded.
        idleUntil(() -> "增肌周".equals(title.getText().toString()));
        Fragment page = fragment(home, "f" + (6 + today()));
        TextView dayTitle = page.getView().findViewById(R.id.tv_plan_pool_content_day_title);
        settle(() -> "推胸日".equals(dayTitle.getText().toString()));
        // BENCH holds one action, hence the one-action count text.
        assertEquals("1 组动作", ((TextView) page.getView().findViewById(R.id.tv_day_plan_pool_content_group_count)).getText().toString());
    }

    /** Re-created (after a rotation, say), the plan tab shows today's training again. */
    @Test
    public void thePlanTabShowsTodaysTrainingAgainWhenItsScreenIsRecreated() throws Exception {
        assessedUser("13900000163");
        planWithTrainingToday();
        ActivityController<AcHome> c = Robolectric.buildActivity(AcHome.class).setup();
        // Recreating discards the fragments, so finding today's page again with its title proves
        // the new instance reloaded it.
        todaysPage(c.get());

        c.recreate();
        todaysPage(c.get());
    }

    @Test
    public void aPastDaysTrainingIsNotOpenedForEditing() throws Exception {
        assessedUser("13900000162");
        planWithTrainingToday();
        AcHome home = home();
        todaysPage(home);
        ((FmPlan) fragment(home, "FmPlan")).calendarItemClickListener(today() - 1, null, 0);
        // The click selects the same weekday one week earlier by page: 6 + today() - 7 leaves
        // today() - 1, e.g. f0 on a Monday.
        Fragment lastWeek = fragment(home, "f" + (today() - 1));
        RecyclerView acts = lastWeek.getView().findViewById(R.id.rv_day_plan_pool_content);
        settle(() -> acts.getAdapter() != null && acts.getAdapter().getItemCount() > 0);
        // Clearing earlier starts means the null check below can only reflect this click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        row(acts, 0, R.id.cl_item_plan_day_root).performClick();
        assertEquals("历史数据不能编辑", toast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }


    @Test
    public void createPlanOpensThePoolWhoseSavedDaysAndTitleRebuildThePlanTab() throws Exception {
        assessedUser("13900000171");
        AcHome home = home();
        Fragment plan = fragment(home, "FmPlan");
        View create = plan.getView().findViewById(R.id.mstv_plan_create);
        settle(create::isShown);
        tap(create);

        // The intent is peeked before next consumes it so it can be replayed to AcHome as the
        // request the result answers.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity pool = next(AcPlanPool.class);
        // Marks the first day as rest through its default-rest button.
        tap(row(pool.findViewById(R.id.rv_make_plan_pool), 0, R.id.mtv_item_plan_pool_default_rest));
        ((PlanTitleEditText) pool.findViewById(R.id.ptet_plan_pool)).getEt().setText("休整周");
        // Leaving by the top-left back button saves the pool and finishes with result code 102.
        tap(pool.findViewById(R.id.mib_top_bar_left));
        settle(pool::isFinishing);
        assertEquals(102, shadowOf(pool).getResultCode());

        // The result is delivered to AcHome explicitly, with the pool's code and data, so its
        // handler rebuilds the plan tab.
        shadowOf(home).receiveResult(open, shadowOf(pool).getResultCode(), shadowOf(pool).getResultIntent());
        TextView title = plan.getView().findViewById(R.id.tv_plan_title);
        settle(() -> "休整周".equals(title.getText().toString()));
        assertEquals("计划已生成", toast());
    }

    @Test
    public void withTheServerDownThePlanPoolSaysSoAndDropsItsLoadingDialog() throws Exception {
        // Stopping the shared server makes every request fail with a connection error.
        server.stop();
        try {
            Robolectric.buildActivity(AcPlanPool.class).setup();
            // The latest dialog right after setup is the loading dialog the pool shows for its
            // request.
            Dialog loading = ShadowDialog.getLatestDialog();
            settle(() -> !loading.isShowing());
            // The null guard turns a missing toast into an assertion failure instead of a
            // NullPointerException.
            assertEquals("连接错误，请检查网络", ShadowToast.getLatestToast() == null ? null : toast());
        } finally {
            // The finally block restarts the server and stores it in the shared field so later
            // tests get a live backend.
            server = AppTestSupport.startServer();
        }
    }


    @Test
    public void editingTodaysTrainingFromItsPageSavesTheNewWeightAndRefreshesThePage() throws Exception {
        assessedUser("13900000181");
        planWithTrainingToday();
        AcHome home = home();
        Fragment page = todaysPage(home);
        // Clicking today's first action opens AcDayPlan for editing, unlike a past day.
        row(page.getView().findViewById(R.id.rv_day_plan_pool_content), 0, R.id.cl_item_plan_day_root).performClick();

        Activity day = next(AcDayPlan.class);
        // Row 0 of the day list holds a nested list of groups; its own row 0 is the first group's
        // editor.
        RecyclerView groups = (RecyclerView) row(day.findViewById(R.id.rv_day_plan), 0, R.id.rv_item_day_plan);
        ((DayPlanEditGroup) row(groups, 0, R.id.dpeg_item_day_plan_one)).getEditText().setText("25");
        tap(day.findViewById(R.id.mtv_day_plan_save));
        // Saving asks for confirmation in a dialog before the screen finishes.
        confirmDialog();
        settle(day::isFinishing);

        RecyclerView acts = page.getView().findViewById(R.id.rv_day_plan_pool_content);
        RecyclerView shown = (RecyclerView) row(acts, 0, R.id.rv_item_plan_day);
        // The refreshed page shows the new weight with its unit, 25KG.
        settle(() -> "25KG".equals(((TextView) shown.getChildAt(0).findViewById(R.id.tv_item_plan_day_one)).getText().toString()));
    }

    @Test
    public void aWeightOverTheUsersLimitIsMarkedAndNotSaved() throws Exception {
        assessedUser("13900000182");
        planWithTrainingToday();
        // Posts the first child of the first risk entry, with the list's version, so the user now
        // has a weight limit.
        HighRiskBean risk = api().getHeighRisk().blockingFirst().getData();
        api().postHighRisk(risk.getVersion(), String.valueOf(risk.getList().get(0).getChild().get(0).getId())).blockingFirst();
        // The train ID of the first day plan lets AcDayPlan be opened straight on it.
        int trainId = api().getDayPlan(null, null).blockingFirst().getData().get(0).getTrain_list().getTrain_id();

        Activity day = Robolectric.buildActivity(AcDayPlan.class,
                new Intent().putExtra("from", 1).putExtra("day", today()).putExtra("train_id", trainId)).setup().get();
        RecyclerView groups = (RecyclerView) row(day.findViewById(R.id.rv_day_plan), 0, R.id.rv_item_day_plan);
        ((DayPlanEditGroup) row(groups, 0, R.id.dpeg_item_day_plan_one)).getEditText().setText("30");
        tap(day.findViewById(R.id.mtv_day_plan_save));

        // The refusal toast names the limit, containing 20; 30 is above it and the screen stays
        // open.
        assertTrue(toast().contains("20"));
        assertFalse(day.isFinishing());
        // The marked field takes a lone "." without crashing, and the mark follows the next valid value.
        groups = (RecyclerView) row(day.findViewById(R.id.rv_day_plan), 0, R.id.rv_item_day_plan);
        EditText weight = ((DayPlanEditGroup) row(groups, 0, R.id.dpeg_item_day_plan_one)).getEditText();
        // Red 0xffff4040 marks the over-limit field.
        settle(() -> weight.getCurrentTextColor() == 0xffff4040);
        // A lone dot must not break the number check; 18, below the limit, then restores the
        // normal colour 0xff232323.
        weight.setText(".");
        weight.setText("18");
        assertEquals(0xff232323, weight.getCurrentTextColor());
        BaseResponse<DayPlanBean> kept = api().getSingleTrain(trainId).blockingFirst();
        assertEquals(kept.getMsg(), 200, kept.getCode());
        // The server still holds BENCH's 15, so nothing from the refused save was stored.
        assertEquals("15", kept.getData().getAct_list().get(0).getGroup_list().get(0).getWeight());
    }


    @Test
    public void theReminderSwitchAndTimeAreSavedOnLeaving() throws Exception {
        assessedUser("13900000191");
        AcPlanRemind remind = Robolectric.buildActivity(AcPlanRemind.class).setup().get();
        TextView time = remind.findViewById(R.id.tv_plan_remind_time);
        // 20:00 shows once the saved setting has loaded.
        settle(() -> "20:00".equals(time.getText().toString()));

        remind.findViewById(R.id.cb_plan_remind_switch).performClick();
        // The time is set through the picker's listener method rather than through the picker UI.
        remind.onRemindTimeListener("07:30");
        tap(remind.findViewById(R.id.mib_top_bar_left));
        settle(remind::isFinishing);

        // Both values are read back from the server after leaving, since the screen saves them
        // only on exit.
        Map<?, ?> saved = (Map<?, ?>) api().noticeSetup().blockingFirst().getData();
        assertEquals(Boolean.TRUE, saved.get("plan_switch"));
        assertEquals("07:30", saved.get("notice_time"));
    }


    @Test
    public void sharingThePlanInsideTheAppPublishesItAsAPlanPost() throws Exception {
        assessedUser("13900000201");
        planWithTrainingToday();
        AcHome home = home();
        Fragment plan = fragment(home, "FmPlan");
        TextView title = plan.getView().findViewById(R.id.tv_plan_title);
        settle(() -> "增肌周".equals(title.getText().toString()));
        // The share button is clicked only after the title shows, so the plan is loaded.
        plan.getView().findViewById(R.id.iv_plan_share).performClick();

        Activity share = next(AcPlanPoolShare.class);
        TextView shareTitle = share.findViewById(R.id.tv_plan_pool_share_title);
        settle(() -> "增肌周".equals(shareTitle.getText().toString()));
        tap(share.findViewById(R.id.mib_plan_pool_share_inside));
        // Sharing inside the app starts the post composer, possibly on a later looper turn.
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Activity issue = next(AcPlanIssue.class);
        ((EditText) issue.findViewById(R.id.et_plan_issue)).setText("这周练起来");
        tap(issue.findViewById(R.id.mtv_plan_issue));
        settle(issue::isFinishing);

        // The first item of the feed queried with 2 as its last argument must be the new post; a
        // non-empty share key ties it to the plan.
        TrendsBean.ItemsBean post = api().getTrends(1, "10", 2).blockingFirst().getData().getItems().get(0);
        assertEquals("这周练起来", post.getContent());
        assertFalse(post.getShare_key().isEmpty());
    }

    @Test
    public void aPlanPostWithBannedWordsIsRefusedWithTheServersMessage() throws Exception {
        assessedUser("13900000211");
        // Opened directly with empty content and a share_key extra, skipping the share screen.
        Activity issue = Robolectric.buildActivity(AcPlanIssue.class,
                new Intent().putExtra("content", "").putExtra("share_key", "none")).setup().get();
        ((EditText) issue.findViewById(R.id.et_plan_issue)).setText("出售违禁品");
        tap(issue.findViewById(R.id.mtv_plan_issue));

        // The refusal appears as a dialog whose content view carries the server's message.
        settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dg_check_upgrade_content) != null);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dg_check_upgrade_content);
        assertEquals("内容包含违规词：违禁品", content.getText().toString());
        // The composer stays open so the text can be edited and sent again.
        assertFalse(issue.isFinishing());
    }


    @Test
    public void sharingTodaysTrainingInsideTheAppUploadsItsPictureAsAPost() throws Exception {
        assessedUser("13900000221");
        planWithTrainingToday();
        // Storage permissions are granted so the share screen is not stopped by a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AcHome home = home();
        todaysPage(home).getView().findViewById(R.id.iv_day_plan_pool_content_share).performClick();

        Activity share = next(AcDayPlanShare.class);
        TextView date = share.findViewById(R.id.tv_day_plan_share_date);
        settle(() -> date.getText().length() > 0);
        // Extra looper time lets the share screen's delayed work run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        tap(share.findViewById(R.id.mib_share_inside));
        settle(share::isFinishing);

        // The new post carries exactly one image, the uploaded picture, and the app confirms by
        // toast.
        TrendsBean.ItemsBean post = api().getTrends(1, "10", 0).blockingFirst().getData().getItems().get(0);
        assertEquals(1, post.getImgs().size());
        assertEquals("发布成功", toast());
    }
}
