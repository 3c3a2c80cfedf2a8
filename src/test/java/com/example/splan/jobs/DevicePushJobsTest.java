/*
 * Drives the app's device-facing paths through Robolectric against the test backend. The paths
 * covered are the camera shutter and photo album into the crop screen and its EventBus result, the
 * store WebView and its WeChat pay hand-off, banner links, JPush registration and notification
 * broadcasts, the upgrade download and install, and WeChat card entry. Tests that need a signed-in
 * home screen go through home(), which logs in, posts an assessment and waits for AcHome's four
 * bottom tabs. SensorCamera returns JPEG bytes where the shadow camera gives none, and
 * DownloadsProvider answers the download lookup. Started activities are read from the shadow
 * application or activity and often built again explicitly to carry the flow on.
 */
package com.example.splan.jobs;

import static com.example.splan.AppTestSupport.idleUntil;
import static com.example.splan.AppTestSupport.launchAndPassSplash;
import static com.example.splan.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.splan.AppConfig;
import com.example.splan.AppTestSupport;
import com.example.splan.BackendTest;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.MyTabLayoutFinal;
import com.example.splan.coustom.view.TabWidgetLayout;
import com.example.splan.coustom.view.clip.ClipView;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.http.RetrofitUtils;
import com.example.splan.ui.activity.AcBannerWeb;
import com.example.splan.ui.activity.AcMessageCenter;
import com.example.splan.ui.activity.AcPhotoManage;
import com.example.splan.ui.activity.AcPictureAlbum;
import com.example.splan.ui.activity.AcStore;
import com.example.splan.ui.activity.AcTakePhoto;
import com.example.splan.ui.activity.AcTrendPlanInfo;
import com.example.splan.ui.activity.AcTrendsDetail;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.utils.TimeStampUtils;
import com.example.splan.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

/** Photo, store, push and upgrade, driven as the app drives them. */
@RunWith(RobolectricTestRunner.class)
public class DevicePushJobsTest extends BackendTest {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** MyTextView reports clicks from its touch listener, on ACTION_UP. */

    /** Signs phone in, completes its assessment and opens AcHome from the launcher, its tabs built. */
    private static Activity home(String phone) throws Exception {
        AppTestSupport.login(server, phone);
        // Asserting code 200 stops the test here if the backend refuses the assessment, before any
        // screen is launched.
        assertEquals(200, RetrofitUtils.getApiServer().postAssess(1, "1990-01-01", "70", "175", 1, 1, "1", "1",
                0, 0, "", 0, "").blockingFirst().getCode());
        Activity home = launchAndPassSplash();
        TabWidgetLayout tabs = home.findViewById(R.id.tl_home);
        // Four tags in tl_home means AcHome has built its bottom tabs; callers then pick tabs by
        // tag, such as mine.
        idleUntil(() -> tabs.tagSize() == 4);
        return home;
    }

    /** The DgCheckUpgrade on screen (AcHome's other requests show loading dialogs too), titled title. */
    private static Dialog shownDialog(String title) throws Exception {
        // A one-slot array lets the lambda given to idleUntil hand its match back; later matches
        // overwrite earlier ones, so the last qualifying dialog in the shown list wins.
        Dialog[] found = new Dialog[1];
        idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Loading dialogs and dialogs already closed are skipped; only a showing
                // DgCheckUpgrade whose title text equals title counts.
                if (d instanceof DgCheckUpgrade && d.isShowing() && title.equals(
                        ((TextView) d.findViewById(R.id.tv_dg_check_upgrade_title)).getText().toString())) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    // ---------------------------------------------------------------- photo

    /** The camera the app opens: a shot gives the JPEG a sensor would (Robolectric's gives no bytes). */
    @Implements(Camera.class)
    public static class SensorCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", out);
                jpeg.onPictureTaken(out.toByteArray(), null);
            } catch (IOException e) {
                // An encoding failure fails the test outright instead of leaving the app waiting
                // for a picture that never comes.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Encodes a w by h bitmap filled with one opaque colour as PNG; the crop test later expects
     * that same colour at the centre of its result. The quality of 100 has no effect on the
     * lossless PNG format.
     */
    private static byte[] png(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff6ba800);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @Config(shadows = SensorCamera.class)
    public void theShutterSavesThePhotoUnderDcimAndOpensTheCrop() throws Exception {
        // Camera and storage permissions are granted up front so AcTakePhoto can open the camera
        // and write the file without a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers a back-facing camera with orientation 90 for the app to find and open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
        // mkdirs must return true, so DCIM/Camera is absent at the start and created here; the
        // saved photo is expected directly inside it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs());

        Activity camera = Robolectric.buildActivity(AcTakePhoto.class,
                new Intent(app(), AcTakePhoto.class).putExtra("tag", 0)).setup().get();
        // The shutter leads to SensorCamera.takePicture; saving and starting the crop screen may
        // land on later looper turns, hence the wait.
        camera.findViewById(R.id.iv_take_photo).performClick();
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent crop = shadowOf(app()).getNextStartedActivity();
        assertEquals(AcPhotoManage.class.getName(), crop.getComponent().getClassName());
        assertEquals("AcTakePhoto", crop.getStringExtra("from"));
        // Here img_path is a plain file path, whereas the album test receives a file URI string in
        // the same extra.
        File saved = new File(crop.getStringExtra("img_path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void theAlbumShowsTheDevicesImagesNewestFirstAndATapOpensTheCrop() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the loop newest holds the URI of the second insert, new.jpg.
        Uri newest = null;
        for (String name : new String[]{"old.jpg", "new.jpg"}) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            image.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            newest = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        }
        Activity album = Robolectric.buildActivity(AcPictureAlbum.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_picture_album);
        // Idling lets the album's image query finish and fill the grid before its items are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 0 is the newest image, so tapping it must hand the crop screen the path of
        // new.jpg.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent crop = shadowOf(album).getNextStartedActivity();
        assertEquals(AcPhotoManage.class.getName(), crop.getComponent().getClassName());
        // The expected value is read back from the DATA column of the inserted row and turned into
        // a file URI string.
        try (Cursor c = app().getContentResolver().query(newest, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(Uri.fromFile(new File(c.getString(0))).toString(), crop.getStringExtra("img_path"));
        }
        assertEquals("AcPictureAlbum", crop.getStringExtra("from"));
    }

    /** Stands for the screens that wait for the crop (AcUserHeadImg, AcSportSingleShare, FmSportSharePic). */
    public static class CropReceiver {
        /**
         * Holds only the latest EventBean delivered on the default bus while registered; stays
         * null if none arrived.
         */
        EventBean bean;

        @Subscribe
        public void onEvent(EventBean bean) {
            this.bean = bean;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void confirmingTheCropPostsTheFramedSquareAndDeletesTheCameraFile() throws Exception {
        // The clip shape is a global static; RATIO_1_1 is what makes the width-equals-height check
        // below hold.
        AppConfig.CLIP_RECT_TYPE = ClipView.ClipRectType.RATIO_1_1; // as AcUserHeadImg sets it for the avatar
        File shot = new File(app().getCacheDir(), "shot.png");
        // A single-colour source makes any centre pixel of the crop predictable.
        Files.write(shot.toPath(), png(800, 600));
        ActivityController<AcPhotoManage> crop = Robolectric.buildActivity(AcPhotoManage.class,
                new Intent(app(), AcPhotoManage.class).putExtra("img_path", shot.getPath()).putExtra("from", "AcTakePhoto")).setup();
        // Idling lets AcPhotoManage load and lay out the image before the confirm tap.
        shadowOf(Looper.getMainLooper()).idle();
        CropReceiver receiver = new CropReceiver();
        // The receiver is registered only around the tap, so it catches what the confirm posts and
        // nothing sent during setup.
        EventBus.getDefault().register(receiver);
        tap(crop.get().findViewById(R.id.mtv_photo_manage_sure));
        EventBus.getDefault().unregister(receiver);

        assertEquals("finish", receiver.bean.getAction());
        assertEquals("AcPhotoManage", receiver.bean.getFrom());
        Bitmap clipped = receiver.bean.getBitmap();
        assertTrue(clipped.getWidth() > 0);
        assertEquals(clipped.getWidth(), clipped.getHeight());
        // The centre pixel must keep the source colour exactly, which needs NATIVE graphics mode
        // to render real pixels.
        assertEquals(0xff6ba800, clipped.getPixel(clipped.getWidth() / 2, clipped.getHeight() / 2));
        assertTrue(crop.get().isFinishing());
        // The camera file is checked only after destroy, so its deletion may happen anywhere up to
        // the end of the crop screen's life.
        crop.destroy();
        assertFalse(shot.exists());
    }

    // ---------------------------------------------------------------- store and web

    @Test
    public void theStoreRowOpensTheShopAndHandsWeChatPayToTheSystem() throws Exception {
        Activity home = home("13870000055");
        ((TabWidgetLayout) home.findViewById(R.id.tl_home)).curSelect("mine");
        // The store row exists only once the mine tab's content is built, and it is clicked only
        // when visible.
        idleUntil(() -> home.findViewById(R.id.rl_fm_mine_store) != null
                && home.findViewById(R.id.rl_fm_mine_store).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.rl_fm_mine_store).performClick();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(AcStore.class.getName(), opened.getComponent().getClassName());
        // The started intent is built into a real AcStore so the URL it carries is what the
        // WebView loads.
        ActivityController<AcStore> shop = Robolectric.buildActivity(AcStore.class, opened).setup();
        Activity store = shop.get();
        WebView web = store.findViewById(R.id.wv_store_web);
        assertEquals("http://test.shop.example/", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // An http link inside the shop is consumed (true) and loaded by the app itself, with the
        // shop root sent as Referer.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://test.shop.example/goods/7"));
        assertEquals("http://test.shop.example/goods/7", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://test.shop.example/", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        // A weixin: link is also consumed but leaves the WebView: it becomes an ACTION_VIEW intent
        // with the same URI for the system to resolve.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx7"));
        Intent pay = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?prepayid=wx7", pay.getDataString());
        // The full pause, stop and destroy sequence is driven so the activity's teardown reaches
        // the WebView.
        shop.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled()); // leaving the shop releases its page
    }

    @Test
    public void weChatPayWithoutWeChatInstalledShowsAToastInsteadOfCrashing() {
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, as on a device without WeChat.
        shadowOf(app()).checkActivities(true);
        Activity store = Robolectric.buildActivity(AcStore.class,
                new Intent(app(), AcStore.class).putExtra("web_url", "http://test.shop.example/")).setup().get();
        WebView web = store.findViewById(R.id.wv_store_web);
        // The link must still be consumed, and the failure is reported through the app's custom
        // toast layout.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx8"));
        assertEquals(store.getString(R.string.store_wxpay_error),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
    }

    @Test
    public void aLinkBannerOpensItsPageInTheWebScreen() throws Exception {
        Activity home = home("13870000056");
        ((ViewGroup) home.findViewById(R.id.htt_home_page)).getChildAt(1).performClick();
        // Clicking child 1 of the top tab bar brings up the vb_course banner, which fills in only
        // after its data arrives.
        idleUntil(() -> home.findViewById(R.id.vb_course) != null && ((ViewGroup) home.findViewById(R.id.vb_course)).getChildCount() > 0);
        ViewGroup banner = home.findViewById(R.id.vb_course);
        Intent web = null;
        // Banner items may link elsewhere, so each child is clicked in turn until one starts
        // AcBannerWeb; the inner loop drains every started intent so none leaks into the next
        // round.
        for (int i = 0; i < banner.getChildCount() && web == null; i++) {
            banner.getChildAt(i).performClick();
            for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(AcBannerWeb.class.getName())) web = next;
            }
        }
        Activity page = Robolectric.buildActivity(AcBannerWeb.class, web).setup().get();
        assertEquals("https://app.example/news", shadowOf((WebView) page.findViewById(R.id.wv_web_comment)).getLastLoadedUrl());
        // The back button in the page's top bar closes the web screen.
        tap(page.findViewById(R.id.mib_web_comment_back));
        assertTrue(page.isFinishing());
    }

    // ---------------------------------------------------------------- push

    @Test
    public void homeReportsThePushRegistrationIdForTheUser() throws Exception {
        home("13870000057");
        // Waits until the backend has stored, for this user, the same registration ID the JPush
        // client reports locally.
        idleUntil(() -> JPushInterface.getRegistrationID(app()).equals(server.registrationId("13870000057")));
    }

    // ---------------------------------------------------------------- upgrade and notifications

    /** The system's downloads provider, as far as the app reads it: the file of a finished download. */
    public static class DownloadsProvider extends ContentProvider {
        /**
         * Static, so entries outlive a single test in the same JVM; keyed by download ID.
         */
        static final Map<Long, String> FILES = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the URI and projection, the cursor has one DATA column and one row: the
            // file for the ID at the end of the URI, or null when that ID was never put.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{FILES.get(ContentUris.parseId(uri))});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void upgradeAtStartUpDownloadsTheSeedsApkAndOpensTheInstaller() throws Exception {
        home("13870000061");
        // The upgrade dialog for 1.2.0 appears at start-up; confirming queues the download and
        // reports it by toast.
        tap(shownDialog("发现新版本1.2.0").findViewById(R.id.mtv_dg_check_upgrade_sure));
        assertEquals("已在后台下载", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());

        // The system's download service fetches what the app queued and tells it the download is done.
        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // The first queued download is taken as the app's; its shadow request exposes the URI and
        // the destination the app chose.
        Cursor queued = dm.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(dm).getRequest(id));
        // For version 1.2.0 the APK is requested from BASE_PATH followed by
        // files/app/splan-1.2.0.apk.
        assertEquals(AppConfig.Config.BASE_PATH + "files/app/splan-1.2.0.apk", request.getUri().toString());
        File apk = new File(request.getDestination().getPath());
        apk.getParentFile().mkdirs();
        // Does the system download service's work: the bytes are really fetched from the test
        // server into the app's chosen destination.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath());
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        DownloadsProvider.FILES.put(id, apk.getPath());
        // The provider is registered under the downloads authority before the completion
        // broadcast, so a lookup made on completion finds the file put above.
        Robolectric.setupContentProvider(DownloadsProvider.class, "downloads");
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Idling runs the completion receiver and the install start it leads to.
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void decliningTheUpgradeAsksToEnableNotificationsAndOpensTheirSettings() throws Exception {
        // Notifications start disabled, the condition under which declining the upgrade leads on
        // to the permission dialog.
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity home = home("13870000060");
        tap(shownDialog("发现新版本1.2.0").findViewById(R.id.mtv_dg_check_upgrade_cancel));

        // Declining records today's check under a key that joins the day start stamp, the version
        // name and 2; a stamp S gives S followed by 1.2.0 and then 2.
        assertTrue(SpCon.app().dayUpdateChecked(TimeStampUtils.getDayStartStamp() + "1.2.0" + 2));
        Dialog ask = shownDialog("通知权限申请");
        // The stored current version is 12 by the time the notification dialog is up.
        assertEquals(12, SpCon.app().getCurVersion());
        tap(ask.findViewById(R.id.mtv_dg_check_upgrade_sure));
        // Confirming starts the app's notification settings page from the home activity.
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void aReceivedPushCountsOnTheIconBadgeUnlessItIsAPlanReminder() {
        // A launcher receiver for BADGE_COUNT_UPDATE is registered so the app finds one to address
        // its badge broadcast to.
        Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.BadgeReceiver";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(badge, launcher);

        // A received notification redirecting to inboxzan adds one to the signed-in user's message
        // count.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "inboxzan");
        assertEquals(1, SpCon.app().getMessagePushNum(SpCon.user().getUserId()));
        Intent sent = lastBroadcast("android.intent.action.BADGE_COUNT_UPDATE");
        assertEquals(1, sent.getIntExtra("badge_count", -1));
        assertEquals(app().getPackageName(), sent.getStringExtra("badge_count_package_name"));
        assertEquals("com.example.launcher", sent.getPackage());
        // Handling the receive also starts JPush's PushService.
        assertEquals(PushService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        // A planpage notification is a plan reminder and leaves the count at 1.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "planpage");
        assertEquals(1, SpCon.app().getMessagePushNum(SpCon.user().getUserId()));
    }

    @Test
    public void openingAPushLandsOnItsMessageTabOrBackOnThePlan() throws Exception {
        Activity home = home("13870000059");
        ViewGroup topTab = home.findViewById(R.id.htt_home_page);
        // Clicking child 1 of the top bar moves off the plan tab, so the checked state after the
        // push proves the push switched back.
        topTab.getChildAt(1).performClick();
        CompoundButton planTab = (CompoundButton) ((ViewGroup) topTab.getChildAt(0)).getChildAt(0);
        assertFalse(planTab.isChecked());
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "planpage");
        assertTrue(planTab.isChecked());

        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "inboxcomment");
        // Peeked, not taken, so AppTestSupport.startNext can build this same activity.
        Intent next = shadowOf(app()).peekNextStartedActivity();
        assertEquals("fragment_comment", next.getStringExtra("tag"));
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a broadcast receiver,
        // not an activity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity center = AppTestSupport.startNext();
        assertEquals(AcMessageCenter.class, center.getClass());
        // 300 ms of looper time lets the message centre select its tab; fragment_comment lands at
        // position 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MyTabLayoutFinal tabs = center.findViewById(R.id.mtl_message_center);
        assertEquals(1, tabs.getCurPos());

        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "inboxsys");
        // inboxsys must not start another AcMessageCenter; every started intent is drained and
        // checked, and the centre already open switches to tab 2 instead.
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertNotEquals(AcMessageCenter.class.getName(), started.getComponent().getClassName());
        }
        assertEquals(2, tabs.getCurPos());
    }

    /** What JPush broadcasts to the app for a notification whose extras carry redirect_uri. */
    private static void push(String action, String redirect) {
        // Setting the package limits delivery to the app's own receivers; the category is the
        // package name as well.
        Intent intent = new Intent(action).addCategory(app().getPackageName()).setPackage(app().getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "训练计划");
        intent.putExtra("cn.jpush.android.ALERT", "你有一条新消息");
        // The extras JSON holds only redirect_uri; for planpage it reads
        // {"redirect_uri":"planpage"}.
        intent.putExtra("cn.jpush.android.EXTRA", "{\"redirect_uri\":\"" + redirect + "\"}");
        app().sendBroadcast(intent);
        // Idling runs the receivers and whatever they post before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent lastBroadcast(String action) {
        // Keeps overwriting with each match, so the most recent broadcast of that action is
        // returned; null when none was sent.
        Intent last = null;
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) last = i;
        }
        return last;
    }

    // ---------------------------------------------------------------- WeChat entry

    @Test
    public void aWeChatCardOpensTheSharedPlanOrPost() {
        // Only create is run; onReq is then called directly with a hand-built request.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // messageExt is a query-style string in which redirect_uri picks the screen and the
        // remaining key is passed on as an extra.
        req.message.messageExt = "redirect_uri=plansnap&share_key=K7x";
        wx.onReq(req);
        Intent plan = shadowOf(wx).getNextStartedActivity();
        assertEquals(AcTrendPlanInfo.class.getName(), plan.getComponent().getClassName());
        assertEquals("K7x", plan.getStringExtra("share_key"));

        // The same request is reused with a new messageExt; trends_id 42 arrives as an int extra,
        // so the text is parsed into a number.
        req.message.messageExt = "redirect_uri=trends&trends_id=42";
        wx.onReq(req);
        Intent post = shadowOf(wx).getNextStartedActivity();
        assertEquals(AcTrendsDetail.class.getName(), post.getComponent().getClassName());
        assertEquals(42, post.getIntExtra("trends_id", 0));
    }
}
