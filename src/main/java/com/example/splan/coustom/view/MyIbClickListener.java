/*
 * Callback that custom button views call with the tapped view.
 */
package com.example.splan.coustom.view;

import android.view.View;

import androidx.annotation.NonNull;

/**
 *  自定义按钮回调接口
 */
public interface MyIbClickListener {
    void IbClickListener(@NonNull View v);
}
