/*
 * Callback that hands a listener one sport report RecordBean.
 */
package com.example.splan.ui.fragment;

import com.example.splan.bean.SportReportBeans;

public interface OnKjChangeListener {
    void onKjChangeListener(SportReportBeans.RecordBean recordBean);
}
