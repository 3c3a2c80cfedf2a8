/*
 * Contact-us web screen: after AcWebBase setup, it sets a title and the green close icon for both
 * back-icon arguments.
 */
package com.example.splan.ui.activity;

import android.os.Bundle;

import com.example.splan.R;

/**
 * 联系我们
 */
public class AcContactUs extends AcWebBase {
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle("S计划客服").setBackIv(R.mipmap.ic_close_green, R.mipmap.ic_close_green);
    }
}
