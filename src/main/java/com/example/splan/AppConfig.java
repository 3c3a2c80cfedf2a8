package com.example.splan;

import android.content.Context;

import com.example.splan.coustom.view.clip.ClipView;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.umeng.analytics.MobclickAgent;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide settings: preference keys, the server address, the clip frame of the photo screen,
 * Intent extra keys and the Umeng event helper.
 */
public final class AppConfig {

    /**
     * Frame of the next photo clip; each screen that opens the clip screen sets it first.
     */
    public static ClipView.ClipRectType CLIP_RECT_TYPE = ClipView.ClipRectType.RATIO_1_1;

    /**
     * Extra key of the device code scanned for a login on another device.
     */
    public static final String SCAN_DEVICE = "scan_device";

    private AppConfig() {
    }

    /**
     * Sends a Umeng event carrying one key/value attribute, for example ("share_single_records",
     * "share_channel", "wechat").
     */
    public static void UMEventObject(Context context, String eventId, String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEventObject(context, eventId, map);
    }

    public static final class Config {
        /**
         * Base url of the API; Retrofit needs the closing "/". The system property splan.base_path
         * points the app at another server.
         */
        public static final String BASE_PATH =
                System.getProperty("splan.base_path", "http://127.0.0.1:8765/");

        /**
         * Upload host of the Qiniu SDK: the host of BASE_PATH, with its port when one is given.
         */
        public static final Zone UPLOAD_ZONE = new FixedZone(new String[]{
                URI.create(BASE_PATH).getHost() + (URI.create(BASE_PATH).getPort() == -1
                        ? "" : ":" + URI.create(BASE_PATH).getPort())});
    }

    /**
     * Names of the two preference files and of their keys. The keys marked as prefixes get an id
     * appended.
     */
    public static final class AppUserSp {

        /**
         * Keys of the app-wide file, kept across logins.
         */
        public static final class BaseInfo {
            public static final String SP_NAME = "splan_base_info";
            public static final String SP_USER_NAME = "base_user_name";
            public static final String SP_FIRST_USER_AGREEMENT = "base_first_user_agreement";
            // prefix, + guide type
            public static final String SP_USER_PLAYER_SCROLL_GUIDE = "base_player_scroll_guide_";
            // prefix, + guide type
            public static final String SP_USER_PLAYER_LONG_CLICK_GUIDE = "base_long_click_guide_";
            // prefix, + guide type
            public static final String SP_USER_COMMON_ACTION_GUIDE = "base_common_action_guide_";
            // prefix, + library id
            public static final String SP_APP_USER_LIBRARY_COMMON_ACTION_NUM = "base_library_num_";
            public static final String SP_APP_USER_TAB_PLAN_NEW = "base_tab_plan_new";
            public static final String SP_APP_UPDATE_VERSION = "base_update_version";
            public static final String SP_APP_CUR_VERSION = "base_cur_version";
            public static final String SP_APP_DID = "base_did";
        }

        /**
         * Keys of the per-user file, cleared on logout.
         */
        public static final class UserInfo {
            public static final String SP_NAME = "splan_user_info";
            public static final String SP_USER_ID = "user_id";
            public static final String SP_USER_NICKNAME = "user_nickname";
            public static final String SP_USER_HEADIMGURL = "user_headimgurl";
            public static final String SP_USER_PHONE = "user_phone";
            public static final String SP_USER_UPLOAD_DIR = "user_upload_dir";
            public static final String SP_USER_TRENDS_NUM = "user_trends_num";
            public static final String SP_USER_IS_WHITE = "user_is_white";
            public static final String SP_USER_IS_OPERATOR = "user_is_operator";
            public static final String SP_USER_INVITE_URL = "user_invite_url";
            public static final String SP_USER_CONTACT_KF = "user_contact_kf";
            public static final String SP_USER_INFO = "user_info";
            public static final String SP_USER_COACH_URL = "user_coach_url";
            public static final String SP_USER_TOKEN = "user_token";
            public static final String SP_USER_THIRD_TOKEN = "user_third_token";
            public static final String SP_USER_ASSESS = "user_assess";
            public static final String SP_USER_UPLOAD_TOKEN = "user_upload_token";
            public static final String SP_USER_UPLOAD_EXPIRE = "user_upload_expire";
            public static final String SP_USER_IS_HIGHRISK_ASSESS = "user_is_highrisk_assess";
            public static final String SP_USER_BIND_DEVICE = "user_bind_device";
            public static final String SP_USER_STORE_WEBSITE_URL = "user_store_website_url";
            // prefix, + plan id
            public static final String SP_USER_PLAN_PUSH_NUM = "user_plan_push_num_";
            // prefix, + message id
            public static final String SP_USER_MESSAGE_PUSH_NUM = "user_message_push_num_";
        }
    }
}
