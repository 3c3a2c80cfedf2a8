/*
 * Persists per-user and app-wide values in two Android SharedPreferences files, one for each
 * nested class. User holds login data: identity fields, tokens, upload credentials with an expiry
 * timestamp, flags, and a Gson JSON snapshot of the whole user bean that getContactUs parses back.
 * App holds values kept across logins, such as guide flags, per-library and per-id counters,
 * version markers and a device id; several of these keys are built by appending an int to a fixed
 * prefix. Each write uses its own editor with apply(), so the new value is readable at once while
 * the disk write finishes in the background. A null Context leaves the preferences field null, and
 * the methods that check for it then skip writes and return defaults.
 */
package com.example.splan.dbsp;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.splan.AppConfig;
import com.example.splan.utils.Cnv;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class SpCacheStore {
    /**
     * Wraps the user preferences file; clearAll wipes everything in it, including the agreement
     * flag written by cacheUserAgreement, because that flag is stored in this same file.
     */
    public static class User {

        /**
         * Stays null when the constructor got a null context; guarded getters then fall back to 0,
         * "" or false.
         */
        private SharedPreferences mUserSp;
        /**
         * Kept so cacheUser can look the preferences file up again from the context.
         */
        private Context mContext;

        public User(Context context) {
            mContext = context;
            if (null != context) {
                mUserSp = context.getSharedPreferences(AppConfig.AppUserSp.UserInfo.SP_NAME, Context.MODE_PRIVATE);
            }
        }

        /**
         * Copies each bean field into its own key, then stores the whole bean as JSON, so single
         * getters such as getUserNickname read one key while getContactUs parses the snapshot.
         * Each put runs through a separate editor and apply(), so the writes are not grouped into
         * one commit.
         */
        public void cacheUser(com.example.splan.bean.User user) {
            mUserSp = mContext.getSharedPreferences(AppConfig.AppUserSp.UserInfo.SP_NAME, Context.MODE_PRIVATE);
            mUserSp.edit().putInt(AppConfig.AppUserSp.UserInfo.SP_USER_ID, user.getUser_id()).apply();
            mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_NICKNAME, user.getNickname()).apply();
            mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_HEADIMGURL, user.getHeadimgurl()).apply();
            mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_PHONE, user.getPhone()).apply();
            mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_UPLOAD_DIR, user.getUpload_dir()).apply();
            mUserSp.edit().putInt(AppConfig.AppUserSp.UserInfo.SP_USER_TRENDS_NUM, user.getTrends_num()).apply();
            mUserSp.edit().putBoolean(AppConfig.AppUserSp.UserInfo.SP_USER_IS_WHITE, user.is_white()).apply();
            mUserSp.edit().putBoolean(AppConfig.AppUserSp.UserInfo.SP_USER_IS_OPERATOR, user.is_operator()).apply();
            mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_INVITE_URL, user.getInvite_url()).apply();
            mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_CONTACT_KF, user.getContact_kf()).apply();
            // The JSON snapshot is the only place where nested data such as the contact-us list is
            // saved; getContactUs depends on this key.
            mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_INFO, new Gson().toJson(user)).apply();
            mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_COACH_URL, user.getCoach_url()).apply();
        }

        /**
         * Returns 0 when no user has been cached, which callers can read as no login.
         */
        public int getUserId() {
            if (mUserSp != null) {
                return mUserSp.getInt(AppConfig.AppUserSp.UserInfo.SP_USER_ID, 0);
            }
            return 0;
        }

        public void clearAll() {
            if (mUserSp != null) {
                mUserSp.edit().clear().apply();
            }
        }

        /**
         * Stores an empty string instead of removing the key, so getToken returns "" in both the
         * cleared and the never-set case.
         */
        public void clearToken() {
            if (mUserSp != null) {
                mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_TOKEN, "").apply();
            }
        }

        public void cacheToken(String token) {
            if (mUserSp != null) {
                mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_TOKEN, token).apply();
            }
        }

        public String getToken() {
            if (mUserSp != null) {
                return mUserSp.getString(AppConfig.AppUserSp.UserInfo.SP_USER_TOKEN, "");
            }
            return "";
        }

        public void cacheThirdToken(String thirdToken) {
            if (mUserSp != null) {
                mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_THIRD_TOKEN, thirdToken).apply();
            }
        }

        public String getThirdToken() {
            if (mUserSp != null) {
                return mUserSp.getString(AppConfig.AppUserSp.UserInfo.SP_USER_THIRD_TOKEN, "");
            }
            return "";
        }


        public void cacheAssessFinished(boolean isFinished) {
            if (mUserSp != null) {
                mUserSp.edit().putBoolean(AppConfig.AppUserSp.UserInfo.SP_USER_ASSESS, isFinished).apply();
            }
        }

        public boolean getAssessFinished() {
            if (mUserSp != null) {
                return mUserSp.getBoolean(AppConfig.AppUserSp.UserInfo.SP_USER_ASSESS, false);
            }
            return false;
        }

        public void cacheUserNickname(String nickname) {
            if (mUserSp != null) {
                mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_NICKNAME, nickname).apply();
            }
        }

        public String getUserNickname() {
            if (mUserSp != null) {
                return mUserSp.getString(AppConfig.AppUserSp.UserInfo.SP_USER_NICKNAME, "");
            }
            return "";
        }

        public String getUserPhone() {
            if (mUserSp != null) {
                return mUserSp.getString(AppConfig.AppUserSp.UserInfo.SP_USER_PHONE, "");
            }
            return "";
        }


        public int getUserTrendsNum() {
            if (mUserSp != null) {
                return mUserSp.getInt(AppConfig.AppUserSp.UserInfo.SP_USER_TRENDS_NUM, 0);
            }
            return 0;
        }

        public void cacheUserHeadimageurl(String headimageurl) {
            if (mUserSp != null) {
                mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_HEADIMGURL, headimageurl).apply();
            }
        }

        public String getUserHeadimageurl() {
            if (mUserSp != null) {
                return mUserSp.getString(AppConfig.AppUserSp.UserInfo.SP_USER_HEADIMGURL, "");
            }
            return "";
        }

        /**
         * Only ever sets the flag to true; it stays set until clearAll empties the user file.
         */
        public void cacheUserAgreement() {
            if (mUserSp != null) {
                mUserSp.edit().putBoolean(AppConfig.AppUserSp.BaseInfo.SP_FIRST_USER_AGREEMENT, true).apply();
            }
        }

        public boolean getUserAgreement() {
            return mUserSp.getBoolean(AppConfig.AppUserSp.BaseInfo.SP_FIRST_USER_AGREEMENT, false);
        }

        public void cacheUserUpLoadDir(String uploadDir) {
            if (mUserSp != null) {
                mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_UPLOAD_DIR, uploadDir).apply();
            }
        }

        public String getUserUpLoadDir() {
            if (mUserSp != null) {
                return mUserSp.getString(AppConfig.AppUserSp.UserInfo.SP_USER_UPLOAD_DIR, "");
            }
            return "";
        }

        public void cacheUpLoadToken(String token) {
            if (mUserSp != null) {
                mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_UPLOAD_TOKEN, token).apply();
            }
        }

        public String getUpLoadToken() {
            if (mUserSp != null) {
                return mUserSp.getString(AppConfig.AppUserSp.UserInfo.SP_USER_UPLOAD_TOKEN, "");
            }
            return "";
        }

        /**
         * expiryTime is in seconds and becomes an absolute epoch-millisecond deadline; for
         * example, 3600 is stored as now + 3,600,000. The multiplication is done in long, so large
         * second counts do not overflow int.
         */
        public void cacheUpLoadTokenTime(int expiryTime) {
            if (mUserSp != null) {
                Long time = System.currentTimeMillis() + Long.valueOf(expiryTime) * 1000;
                mUserSp.edit().putLong(AppConfig.AppUserSp.UserInfo.SP_USER_UPLOAD_EXPIRE, time).apply();
            }
        }

        /**
         * Returns the deadline stored by cacheUpLoadTokenTime, or 0 when none is stored, which
         * lies before any current time.
         */
        public Long getUpLoadTokenTime() {
            if (mUserSp != null) {
                return mUserSp.getLong(AppConfig.AppUserSp.UserInfo.SP_USER_UPLOAD_EXPIRE, 0);
            }
            return 0L;
        }

        public boolean getIsHighRiskAssess() {
            if (mUserSp != null) {
                return mUserSp.getBoolean(AppConfig.AppUserSp.UserInfo.SP_USER_IS_HIGHRISK_ASSESS, false);
            }
            return false;
        }

        public void cacheHighRiskAssess(boolean is_high_risk) {
            if (mUserSp != null) {
                mUserSp.edit().putBoolean(AppConfig.AppUserSp.UserInfo.SP_USER_IS_HIGHRISK_ASSESS, is_high_risk).apply();
            }
        }

        public boolean getBindDevice() {
            if (mUserSp != null) {
                return mUserSp.getBoolean(AppConfig.AppUserSp.UserInfo.SP_USER_BIND_DEVICE, false);
            }
            return false;
        }

        public void cacheBindDevice(boolean isBind) {
            if (mUserSp != null) {
                mUserSp.edit().putBoolean(AppConfig.AppUserSp.UserInfo.SP_USER_BIND_DEVICE, isBind).apply();
            }
        }

        public String getStoreWebsitUrl() {
            if (mUserSp != null) {
                return mUserSp.getString(AppConfig.AppUserSp.UserInfo.SP_USER_STORE_WEBSITE_URL, "");
            }
            return "";
        }

        /**
         * 缓存 store website url
         */
        public void cacheStoreWebsitUrl(String storeUrl) {
            if (mUserSp != null) {
                mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_STORE_WEBSITE_URL, storeUrl).apply();
            }
        }


        public String getContactKf() {
            if (mUserSp != null) {
                return mUserSp.getString(AppConfig.AppUserSp.UserInfo.SP_USER_CONTACT_KF, "");
            }
            return "";
        }

        /**
         * 缓存客服信息
         */
        public void cacheContactKf(String contact_kf) {
            if (mUserSp != null) {
                mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_CONTACT_KF, contact_kf).apply();
            }
        }

        public String getCoachUrl() {
            if (mUserSp != null) {
                return mUserSp.getString(AppConfig.AppUserSp.UserInfo.SP_USER_COACH_URL, "");
            }
            return "";
        }

        /**
         * 缓存教练客服信息
         *
         * @param coachUrl : 教练客服地址
         */
        public void cacheCoachUrl(String coachUrl) {
            if (mUserSp != null) {
                mUserSp.edit().putString(AppConfig.AppUserSp.UserInfo.SP_USER_COACH_URL, coachUrl).apply();
            }
        }

        /**
         * 缓存的联系我们
         */
        public List<com.example.splan.bean.User.ContactUsBean> getContactUs() {
            if (mUserSp == null) {
                return null;
            }
            // Falls back to an empty string when no snapshot exists; Gson turns empty input into
            // null, which the check below handles.
            String value = mUserSp.getString(AppConfig.AppUserSp.UserInfo.SP_USER_INFO, "");
            List<com.example.splan.bean.User.ContactUsBean> contactUsBeans = new ArrayList<>();
            com.example.splan.bean.User user = new Gson().fromJson(value, com.example.splan.bean.User.class);
            // nothing cached yet
            if (user == null) {
                return null;
            }
            // The list comes straight from the parsed bean and may be null if the snapshot had no
            // contact_us value.
            contactUsBeans = user.getContact_us();
            return contactUsBeans;
        }

    }

    /**
     * Wraps the base-info preferences file, which User.clearAll does not touch, so values here
     * survive logout.
     */
    public static class App {
        private SharedPreferences mSp;
        public App(Context context){
            if (null != context) {
                mSp = context.getSharedPreferences(AppConfig.AppUserSp.BaseInfo.SP_NAME, Context.MODE_PRIVATE);
            }
        }

        /**
         * The URL is stored under the SP_USER_NAME key, and getRecharge reads that same key back.
         */
        public void cacheIsRecharge(String recharge_url) {
            if (mSp != null) {
                mSp.edit().putString(AppConfig.AppUserSp.BaseInfo.SP_USER_NAME, recharge_url).apply();
            }
        }

        public String getRecharge() {
            return mSp.getString(AppConfig.AppUserSp.BaseInfo.SP_USER_NAME, "");
        }

        // 缓存播放器左右滑动手势引导状态
        public void cachePlayerScrollGuideState(int type) {
            if (mSp != null) {
                // The int is appended to the key prefix, so each type keeps its own flag; types 1
                // and 2 map to two separate keys.
                mSp.edit().putBoolean(AppConfig.AppUserSp.BaseInfo.SP_USER_PLAYER_SCROLL_GUIDE + type, true).apply();
            }
        }

        // 获取播放器左右滑动手势引导状态
        public boolean getPlayerScrollGuideState(int type) {
            return mSp.getBoolean(AppConfig.AppUserSp.BaseInfo.SP_USER_PLAYER_SCROLL_GUIDE + type, false);
        }

        // 缓存播放器长按手势引导状态
        public void cachePlayerLongClickGuideState(int type) {
            if (mSp != null) {
                mSp.edit().putBoolean(AppConfig.AppUserSp.BaseInfo.SP_USER_PLAYER_LONG_CLICK_GUIDE + type, true).apply();
            }
        }

        // 获取播放器长按手势引导状态
        public boolean getPlayerLongClickGuideState(int type) {
            return mSp.getBoolean(AppConfig.AppUserSp.BaseInfo.SP_USER_PLAYER_LONG_CLICK_GUIDE + type, false);
        }

        //缓存通用动作引导状态
        public void cacheCommonActionGuideState(int type) {
            if (mSp != null) {
                mSp.edit().putBoolean(AppConfig.AppUserSp.BaseInfo.SP_USER_COMMON_ACTION_GUIDE + type, true).apply();
            }
        }

        //获取通用动作引导状态
        public boolean getCommonActionGuideState(int type) {
            return mSp.getBoolean(AppConfig.AppUserSp.BaseInfo.SP_USER_COMMON_ACTION_GUIDE + type, false);
        }

        //缓存用户动作库常用动作
        public void cacheUserLibraryCommonActionNum(int libraryId, String numList) {
            if (mSp != null) {
                mSp.edit().putString(AppConfig.AppUserSp.BaseInfo.SP_APP_USER_LIBRARY_COMMON_ACTION_NUM + libraryId, numList).apply();
            }
        }

        public String getUserLibraryCommonActionNum(int libraryId) {
            // Defaults to "[]", so a caller that parses the value as a list gets an empty list
            // when nothing is stored.
            return mSp.getString(AppConfig.AppUserSp.BaseInfo.SP_APP_USER_LIBRARY_COMMON_ACTION_NUM + libraryId, "[]");
        }

        //缓存首页计划有新内容更新
        public void cacheTabPlanNew() {
            if (mSp != null) {
                mSp.edit().putBoolean(AppConfig.AppUserSp.BaseInfo.SP_APP_USER_TAB_PLAN_NEW, true).apply();
            }
        }

        //获取首页计划有新内容更新状态
        public boolean getTabPlanNew() {
            return mSp.getBoolean(AppConfig.AppUserSp.BaseInfo.SP_APP_USER_TAB_PLAN_NEW, false);
        }

        /**
         * Stores the marker string that dayUpdateChecked compares against.
         */
        public void cacheDayCheckUpdate(String update_time) {
            if (mSp != null) {
                mSp.edit().putString(AppConfig.AppUserSp.BaseInfo.SP_APP_UPDATE_VERSION, update_time).apply();
            }
        }

        /**
         * Returns the Cnv.equals result for the given string and the stored one; when nothing is
         * stored, the stored side is "".
         */
        public boolean dayUpdateChecked(String new_version) {
            String last_version = mSp.getString(AppConfig.AppUserSp.BaseInfo.SP_APP_UPDATE_VERSION, "");
            return Cnv.equals(new_version, last_version);
        }

        public void cacheCurVersion(int curVersion) {
            if (mSp != null) {
                mSp.edit().putInt(AppConfig.AppUserSp.BaseInfo.SP_APP_CUR_VERSION, curVersion).apply();
            }
        }

        public int getCurVersion() {
            return mSp.getInt(AppConfig.AppUserSp.BaseInfo.SP_APP_CUR_VERSION, 0);
        }

        /**
         * 记录计划被推送的次数
         */
        public void cachePlanPushNum(int planId, int planPushNum) {
            if (mSp != null) {
                mSp.edit().putInt(AppConfig.AppUserSp.UserInfo.SP_USER_PLAN_PUSH_NUM + planId, planPushNum).apply();
            }
        }

        /**
         * Returns 0 for a plan that has no stored count.
         */
        public int getPlanPushNum(int planId) {
            return mSp.getInt(AppConfig.AppUserSp.UserInfo.SP_USER_PLAN_PUSH_NUM + planId, 0);
        }


        /**
         * 记录消息被推送的次数
         */
        public void cacheMessagePushNum(int msgId, int msgPushNum) {
            if (mSp != null) {
                mSp.edit().putInt(AppConfig.AppUserSp.UserInfo.SP_USER_MESSAGE_PUSH_NUM + msgId, msgPushNum).apply();
            }
        }

        public int getMessagePushNum(int msgId) {
            return mSp.getInt(AppConfig.AppUserSp.UserInfo.SP_USER_MESSAGE_PUSH_NUM + msgId, 0);
        }

        public void cacheDid(String did) {
            if (mSp != null) {
                mSp.edit().putString(AppConfig.AppUserSp.BaseInfo.SP_APP_DID, did).apply();
            }
        }

        /**
         * Defaults to the string "0" when no device id has been stored.
         */
        public String getDid() {
            return mSp.getString(AppConfig.AppUserSp.BaseInfo.SP_APP_DID, "0");
        }


    }
}
