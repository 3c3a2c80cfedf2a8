package com.example.splan.application.service;

import cn.jpush.android.service.JCommonService;

//注册Service
public class JPushService extends JCommonService {
}
