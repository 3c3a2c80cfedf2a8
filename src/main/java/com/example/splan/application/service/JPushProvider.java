/*
 * Subclasses the push library's DataProvider unchanged and declares no members.
 */
package com.example.splan.application.service;

import cn.jpush.android.service.DataProvider;

public class JPushProvider extends DataProvider {
}
