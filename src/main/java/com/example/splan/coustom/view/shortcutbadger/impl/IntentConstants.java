/*
 * Holds the two broadcast action strings used for badge count update intents.
 */
package com.example.splan.coustom.view.shortcutbadger.impl;

/**
 * 角标数量更新广播的 action
 */
public interface IntentConstants {

    String DEFAULT_INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    String DEFAULT_OREO_INTENT_ACTION = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE";

}
