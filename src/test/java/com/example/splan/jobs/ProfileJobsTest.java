/*
 * Robolectric tests that drive the app's message centre, profile tab, nickname, avatar,
 * sport-preference, settings, collections and invite, contact and coach screens against the
 * backend that BackendTest provides through server. Each test first builds server-side state
 * through the app's own ApiServer, such as logins, posts, likes, comments, collections and the
 * assessment. It then opens a screen, either as the app reaches it or directly with
 * Robolectric.buildActivity, and checks both the views and the server's copy. Replies land on
 * later main-looper turns, so the helpers pump the looper and poll with idleUntil instead of
 * asserting at once. Within a test, each new AppTestSupport.login call switches whose requests
 * follow, so the order of logins decides whose data each call touches.
 */
package com.example.splan.jobs;

import static com.example.splan.AppTestSupport.idleUntil;
import static com.example.splan.AppTestSupport.launchAndPassSplash;
import static com.example.splan.AppTestSupport.startNext;
import static com.example.splan.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.splan.AppTestSupport;
import com.example.splan.BackendTest;
import com.example.splan.R;
import com.example.splan.bean.ChildBean;
import com.example.splan.bean.EvaluateBean;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.User;
import com.example.splan.coustom.view.LabelLayout;
import com.example.splan.coustom.view.TabWidgetLayout;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.ApiServer;
import com.example.splan.network.http.RetrofitUtils;
import com.example.splan.ui.activity.AcContactUs;
import com.example.splan.ui.activity.AcInviteFriends;
import com.example.splan.ui.activity.AcMessageCenter;
import com.example.splan.ui.activity.AcMineInfo;
import com.example.splan.ui.activity.AcMyCollect;
import com.example.splan.ui.activity.AcNickname;
import com.example.splan.ui.activity.AcSet;
import com.example.splan.ui.activity.AcSportSet;
import com.example.splan.ui.activity.AcUiBase;
import com.example.splan.ui.dialog.DgCoach;
import com.example.splan.ui.fragment.FmMine;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Messages and profile, reached as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends BackendTest {
    /**
     * Setup and verification requests go through this getter, so they use the app's Retrofit
     * interface rather than raw HTTP.
     */
    private static ApiServer api() {
        return RetrofitUtils.getApiServer();
    }

    /** Signs phone in and answers the assessment, as a user who reached AcHome has done. */
    private static User assessedUser(String phone) {
        AppTestSupport.login(server, phone);
        // The reply code is asserted so that a refused assessment fails here, at setup, rather
        // than later in a view check. The argument values are passed as they stand.
        assertEquals(200, api().postAssess(1, "1990", "70", "175", 1, 1, "1", "1", 0, 0, "", 0, "").blockingFirst().getCode());
        // The user record is fetched after the assessment, so callers can compare later values,
        // such as the head image URL, invite URL or contact URL, against what the server held
        // before the screen acted.
        return api().getUserInfo().blockingFirst().getData();
    }

    /** Opens AcHome from the launcher and, once the user has loaded, its 我的 tab (FmMine). */
    private static Activity mine(String phone) throws Exception {
        Activity home = launchAndPassSplash();
        TabWidgetLayout tabs = home.findViewById(R.id.tl_home);
        // Both conditions must hold before the click. The tab row is filled asynchronously, and
        // the profile must already belong to this phone's user rather than to an earlier one.
        idleUntil(() -> tabs.tagSize() == 4 && phone.equals(SpCon.user().getUserPhone()));
        // Index 3 is the fourth and last tab, the profile tab named in the doc comment.
        click(tabs.getChildAt(3));
        return home;
    }

    /**
     * A click, then the main looper's turn: ButterKnife's click handling takes no second click until
     * the looper has run.
     */
    private static void click(View v) {
        v.performClick();
        // idle() runs only the tasks already due on the main looper. It does not move the clock,
        // so delayed work still needs idleUntil or idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the fragment the screen shows now, once it holds n rows (the footer not counted). */
    private static RecyclerView shownList(Activity ac, int n) throws Exception {
        // Idling first lets a preceding tab click commit its fragment, so getCurFragment returns
        // the fragment now shown and not the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        // The look-up is scoped to the current fragment's view because each tab's fragment has a
        // list with the same id rv_fm_collect. A search of the whole activity could match a hidden
        // tab's list.
        RecyclerView rv = ((AcUiBase) ac).getCurFragment().getView().findViewById(R.id.rv_fm_collect);
        // getData() holds only data rows, so headers and the footer never count. With n of 0 this
        // waits for a list that has been emptied, as after an uncollect.
        idleUntil(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == n);
        return rv;
    }

    /** The text of the app's own toast view (ToastUtils). */
    private static String toast() {
        // The text is read from the app's custom layout through tv_toast. If no toast has shown
        // yet, getLatestToast is null and this throws a NullPointerException, so callers that may
        // run early check for null first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** The text of view id in row pos. */
    private static String text(RecyclerView rv, int pos, int id) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. Callers
        // therefore use this only right after shownList has waited for the rows.
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void messageCentreListsWhatAnotherUserDidToMyPost() throws Exception {
        // The author publishes a post, and a second user then likes, comments on and collects it.
        // The author signs back in last, so the message centre shows the author's notifications.
        AppTestSupport.login(server, "13900000421");
        int post = api().trendsPublish("我的第一条动态", "").blockingFirst().getData().getTrends_id();
        AppTestSupport.login(server, "13900000422");
        api().trendZan(post, 1).blockingFirst();
        // The comment carries <, & and >, so the check on the comment tab shows that these
        // characters reach the row as literal text.
        api().commentSend(post, "1<2 & 3>2").blockingFirst();
        api().trendCollect(post).blockingFirst();
        AppTestSupport.login(server, "13900000421");

        // The tag fragment_zan opens the like tab first. startNext then builds the activity that
        // this launch call started.
        AcMessageCenter.launch(RuntimeEnvironment.getApplication(), "fragment_zan");
        Activity ac = startNext();
        assertEquals("赞了你的动态", text(shownList(ac, 1), 0, R.id.tv_item_message_center_content));
        // The tab layout's third child holds the tab buttons. Its child 1 is the comment tab and
        // child 2 is the third tab, whose only row opens the post.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ac.findViewById(R.id.mtl_message_center)).getChildAt(2);
        click(tabs.getChildAt(1));
        assertEquals("1<2 & 3>2", text(shownList(ac, 1), 0, R.id.tv_item_message_center_content));
        click(tabs.getChildAt(2));
        RecyclerView sys = shownList(ac, 1);
        click(sys.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_item_message_center_root));
        // The started intent must carry the post's id as trends_id. A value of -1 would mean the
        // extra is absent.
        assertEquals(post, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("trends_id", -1));
    }

    /** Re-created (after a rotation, say), the message centre's comment tab still lists comments. */
    @Test
    public void theCommentTabStillListsCommentsWhenItsScreenIsRecreated() throws Exception {
        AppTestSupport.login(server, "13900000425");
        int post = api().trendsPublish("留言的动态", "").blockingFirst().getData().getTrends_id();
        AppTestSupport.login(server, "13900000426");
        api().trendZan(post, 1).blockingFirst();
        api().commentSend(post, "写得好").blockingFirst();
        AppTestSupport.login(server, "13900000425");
        Intent comments = new Intent(RuntimeEnvironment.getApplication(), AcMessageCenter.class).putExtra("tag", "fragment_comment");
        // The comment tab is opened through the tag extra, and the ActivityController is kept so
        // the same activity can be recreated.
        ActivityController<AcMessageCenter> c = Robolectric.buildActivity(AcMessageCenter.class, comments).setup();
        assertEquals("写得好", text(shownList(c.get(), 1), 0, R.id.tv_item_message_center_content));

        // recreate() runs the save-and-restore path. The second check then requires the restored
        // fragment to list the comment again.
        c.recreate();
        assertEquals("写得好", text(shownList(c.get(), 1), 0, R.id.tv_item_message_center_content));
    }

    @Test
    public void aMessageAboutADeletedPostToastsInsteadOfOpeningIt() throws Exception {
        AppTestSupport.login(server, "13900000423");
        int post = api().trendsPublish("很快删除", "").blockingFirst().getData().getTrends_id();
        AppTestSupport.login(server, "13900000424");
        api().trendZan(post, 1).blockingFirst();
        AppTestSupport.login(server, "13900000423");
        // The author deletes the post after it was liked, so the liker's notification outlives the
        // post it points to.
        api().trendsDel(post).blockingFirst();

        AcMessageCenter.launch(RuntimeEnvironment.getApplication(), "fragment_zan");
        RecyclerView likes = shownList(startNext(), 1);
        click(likes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_item_message_center_root));
        // A null result means the tap started no activity. The toast text confirms that the
        // deleted-post branch ran instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("该动态已被删除", toast());
    }

    @Test
    public void profileTabShowsTheMaskedPhoneNoStaffBadgeAndTheStoreRows() throws Exception {
        assessedUser("13800000000");
        Activity home = mine("13800000000");
        // Masking keeps the first three and last four digits, so 13800000000 becomes 138, then
        // ****, then 0000.
        assertEquals("138****0000", ((TextView) home.findViewById(R.id.tv_fm_mine_mobile)).getText().toString());
        // An ordinary assessed user gets GONE for iv_fm_mine_role, the badge that the test name
        // calls the staff badge.
        assertEquals(View.GONE, home.findViewById(R.id.iv_fm_mine_role).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_fm_mine_store).getVisibility());
    }

    @Test
    public void pullingTheProfileDownReloadsItFromTheServer() throws Exception {
        assessedUser("13900000431");
        Activity home = mine("13900000431");
        // The nickname is changed on the server while the tab already shows the old one, so only a
        // reload can bring the new name in.
        api().saveNickname("nickname", "改过的名字").blockingFirst();
        View refresh = home.findViewById(R.id.refresh_mine);
        long t = SystemClock.uptimeMillis();
        // All four events share the down time t and are 50 ms apart. The y value goes from 100 to
        // 300 to 900, an 800-pixel downward drag that the refresh layout must read as a pull.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 900, 0));
        TextView name = home.findViewById(R.id.tv_fm_mine_name);
        idleUntil(() -> "改过的名字".equals(name.getText().toString()));
        // After the name shows, SpCon is checked too, so the reload updates the cached user as
        // well as the view.
        assertEquals("改过的名字", SpCon.user().getUserNickname());
    }

    @Test
    public void nicknameIsSavedOnTheServerAndInSpCon() throws Exception {
        assessedUser("13900000441");
        Activity info = Robolectric.buildActivity(AcMineInfo.class).setup().get();
        // The nickname row's click starts the nickname screen, which startNext builds so that its
        // field can be filled.
        click(info.findViewById(R.id.rl_mine_info_nickname));
        Activity nick = startNext();
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("新的名字");
        tap(nick.findViewById(R.id.mtv_nickname_save));
        idleUntil(() -> "新的名字".equals(SpCon.user().getUserNickname()));
        // The server's copy is checked as well as SpCon, and then the static
        // FmMine.USERINFO_CHANGE flag is checked.
        assertEquals("新的名字", api().getUserInfo().blockingFirst().getData().getNickname());
        assertTrue(FmMine.USERINFO_CHANGE);
    }

    @Test
    public void aNicknameTheServerRefusesIsShownAndNotKept() throws Exception {
        // The user is cached in SpCon before the screen is built, so there is a nickname to
        // compare against after the refusal.
        SpCon.user().cacheUser(assessedUser("13900000442"));
        String before = SpCon.user().getUserNickname();
        Activity nick = Robolectric.buildActivity(AcNickname.class).setup().get();
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("赌博达人");
        tap(nick.findViewById(R.id.mtv_nickname_save));
        // getLatestToast is null until a toast shows, so it is checked before toast() reads the
        // text. startsWith allows more text after the refusal prefix.
        idleUntil(() -> ShadowToast.getLatestToast() != null && toast().startsWith("内容包含违规词"));
        // Both the cache and the server must still hold the earlier nickname. The check at 226
        // then requires the screen to stay open.
        assertEquals(before, SpCon.user().getUserNickname());
        assertEquals(before, api().getUserInfo().blockingFirst().getData().getNickname());
        assertFalse(nick.isFinishing());
    }

    @Test
    public void aNicknamePastSixteenLettersKeepsTheFirstSixteen() {
        SpCon.user().cacheUser(assessedUser("13900000443"));
        Activity nick = Robolectric.buildActivity(AcNickname.class).setup().get();
        EditText et = nick.findViewById(R.id.et_nickname);
        int[] changes = {0}; // the paste and its one cut; a field that keeps cutting itself freezes the screen
        et.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (++changes[0] > 10) throw new AssertionError("the nickname field keeps cutting and setting its text");
            }
            @Override public void afterTextChanged(Editable s) {}
        });
        // The paste is 40 characters long: the letters a to z (26), then a to n (14). The field
        // must keep the first 16, a through p.
        et.setText("abcdefghijklmnopqrstuvwxyzabcdefghijklmn");
        assertEquals("abcdefghijklmnop", et.getText().toString());
    }

    @Test
    public void croppedAvatarIsUploadedAndSavedAsTheHeadImage() throws Exception {
        User u = assessedUser("13900000451");
        SpCon.user().cacheUser(u);
        Activity info = Robolectric.buildActivity(AcMineInfo.class).setup().get();
        // The head-picture row opens a photo screen, which startNext brings up. Its crop result is
        // not produced through the UI.
        click(info.findViewById(R.id.rl_mine_info_head_picture));
        startNext();
        Bitmap cropped = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        // The test posts the EventBus event that the photo screen would send: tag finish, source
        // AcPhotoManage, and a 600×600 bitmap.
        EventBus.getDefault().post(new EventBean("finish", "AcPhotoManage", cropped));
        // The wait ends when SpCon's head image URL differs from the URL the server returned
        // before the upload.
        idleUntil(() -> !u.getHeadimgurl().equals(SpCon.user().getUserHeadimageurl()));
        String url = api().getUserInfo().blockingFirst().getData().getHeadimgurl();
        assertEquals(url, SpCon.user().getUserHeadimageurl());
        // The new URL must contain the user's upload_dir.
        assertTrue(url.contains(u.getUpload_dir()));
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // No file whose name is only digits followed by .png may be left in DCIM/Camera after the
        // upload.
        assertEquals(0, camera.list((d, n) -> n.matches("\\d+\\.png")).length);
    }

    /** AcSportSet once its four groups have loaded: the labels of group i. */
    private static LabelLayout labels(Activity ac, int i) throws Exception {
        RecyclerView rv = ac.findViewById(R.id.rv_sport_set);
        // A view holder at position 3 means all four groups are laid out, so any group index from
        // 0 to 3 can be read.
        idleUntil(() -> rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(3) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.label_item_evaluate_label);
    }

    /** Leaves AcSportSet by its back button, which saves, and returns what the server now holds. */
    private static List<EvaluateBean.SportBean> leave(Activity ac) throws Exception {
        // The top bar's left button leaves the screen, and leaving saves. The server is therefore
        // read only once the activity is finishing.
        tap(ac.findViewById(R.id.mib_top_bar_left));
        idleUntil(ac::isFinishing);
        return api().getSportSetting().blockingFirst().getData();
    }

    @Test
    public void sportPreferencesAreSavedWhenLeaving() throws Exception {
        assessedUser("13900000461");
        Activity ac = Robolectric.buildActivity(AcSportSet.class).setup().get();
        click(labels(ac, 2).getChildAt(2));
        // Group 2, child 2 is the third label of the third group. The saved data is indexed the
        // same way, by group and then by child.
        assertTrue(leave(ac).get(2).getChild().get(2).isChecked());
    }

    @Test
    public void sportGoalIsASingleChoiceAndEquipmentExcludesNone() throws Exception {
        assessedUser("13900000462");
        Activity ac = Robolectric.buildActivity(AcSportSet.class).setup().get();
        // Group 0 takes a single choice, so picking label 1 must save as [false, true, false,
        // false]. In group 3, labels 1 and 2 can both be on, while label 0 stays off, which must
        // save as [false, true, true, false].
        click(labels(ac, 0).getChildAt(1));
        click(labels(ac, 3).getChildAt(1));
        click(labels(ac, 3).getChildAt(2));
        List<EvaluateBean.SportBean> saved = leave(ac);
        assertEquals("[false, true, false, false]", checked(saved.get(0)));
        assertEquals("[false, true, true, false]", checked(saved.get(3)));
    }

    private static String checked(EvaluateBean.SportBean group) {
        // The group's checked flags are rendered in child order through List.toString, so a whole
        // group compares in one assertEquals.
        List<Boolean> out = new ArrayList<>();
        for (ChildBean c : group.getChild()) out.add(c.isChecked());
        return out.toString();
    }

    @Test
    public void settingsShowTheVersionClearTheCacheAndOfferTheNewerVersion() throws Exception {
        assessedUser("13900000471");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.tmp");
        // createNewFile returns false if the file already exists, which would fail the setup. The
        // clear-cache action must then delete this file.
        assertTrue(cached.createNewFile());
        Activity set = Robolectric.buildActivity(AcSet.class).setup().get();
        // The screen is used only after the version row shows V1.0.0.
        idleUntil(() -> "V1.0.0".equals(((TextView) set.findViewById(R.id.tv_set_version_code)).getText().toString()));
        click(set.findViewById(R.id.rl_set_clear_cache));
        // The confirm dialog's single sure button runs the clearing. The file check follows at
        // once, so the deletion must finish within the tap.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mtv_dg_check_upgrade_single_sure));
        assertFalse(cached.exists());
        click(set.findViewById(R.id.rl_set_version));
        // The version row's click asks the server about updates. The wait lasts until the latest
        // dialog has the title view, and that title must read find_new_version followed by 1.2.0.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dg_check_upgrade_title) != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dg_check_upgrade_title);
        assertEquals(set.getString(R.string.find_new_version) + "1.2.0", title.getText().toString());
    }

    @Test
    public void collectionsListCollectedCoursesAndPostsAndUncollectRemovesTheRow() throws Exception {
        assessedUser("13900000481");
        // Course 1 and a new post are both collected, so the course tab and the post tab each
        // start with one row.
        api().courseCollect(1).blockingFirst();
        int post = api().trendsPublish("收藏这条", "").blockingFirst().getData().getTrends_id();
        api().trendCollect(post).blockingFirst();
        Activity ac = Robolectric.buildActivity(AcMyCollect.class).setup().get();
        RecyclerView courses = shownList(ac, 1);
        // Tapping the course row's collect icon uncollects it. shownList(ac, 0) waits for the row
        // to go, and the server's collect list must then be empty.
        click(courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_homepage_collect));
        shownList(ac, 0);
        assertEquals(0, api().getCollectList(1, 20, "").blockingFirst().getData().getItems().size());
        // The tab row is child 2 of mtl_my_collect, and its child 2 switches to the posts tab.
        // That tab's one row must show the collected post's text.
        click(((ViewGroup) ((ViewGroup) ac.findViewById(R.id.mtl_my_collect)).getChildAt(2)).getChildAt(2));
        assertEquals("收藏这条", text(shownList(ac, 1), 0, R.id.tv_item_find_content));
    }

    @Test
    public void inviteRowOpensTheUsersInvitePage() throws Exception {
        User u = assessedUser("13900000491");
        Activity home = mine("13900000491");
        click(home.findViewById(R.id.rl_fm_mine_invite_friend));
        Activity invite = startNext();
        assertEquals(AcInviteFriends.class, invite.getClass());
        // The invite page's WebView must load exactly the invite_url from the user record fetched
        // at setup.
        assertEquals(u.getInvite_url(), shadowOf((WebView) invite.findViewById(R.id.wv_invite_friends)).getLastLoadedUrl());
    }

    @Test
    public void contactRowOpensTheCustomerServicePage() throws Exception {
        User u = assessedUser("13900000501");
        Activity home = mine("13900000501");
        click(home.findViewById(R.id.rl_fm_mine_contact_us));
        Activity kf = startNext();
        assertEquals(AcContactUs.class, kf.getClass());
        assertEquals("S计划客服", ((TextView) kf.findViewById(R.id.tv_web_comment_title)).getText().toString());
        // The contact page uses the generic web layout ids. Its title is fixed text, and its
        // WebView must load the user's contact_kf URL.
        assertEquals(u.getContact_kf(), shadowOf((WebView) kf.findViewById(R.id.wv_web_comment)).getLastLoadedUrl());
    }

    @Test
    public void coachEntryShowsTheServersCoachQrCodeAndSavesIt() throws Exception {
        assessedUser("13900000511");
        Activity home = mine("13900000511");
        // Storage permissions are granted before the tap, so the later save can write to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(home.findViewById(R.id.ll_fm_mine_coach));
        Dialog coach = ShadowDialog.getLatestDialog();
        assertTrue(coach instanceof DgCoach);
        ImageView qr = coach.findViewById(R.id.iv_dg_coach);
        // The QR image arrives asynchronously, so the download button is tapped only after the
        // ImageView has a drawable.
        idleUntil(() -> qr.getDrawable() != null);
        tap(coach.findViewById(R.id.mib_dg_coach_download));
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // File.list returns null while DCIM/Camera does not exist, hence the null check. Exactly
        // one file starting with splan_coach_qr must then appear.
        idleUntil(() -> camera.list((d, n) -> n.startsWith("splan_coach_qr")) != null
                && camera.list((d, n) -> n.startsWith("splan_coach_qr")).length == 1);
    }
}
