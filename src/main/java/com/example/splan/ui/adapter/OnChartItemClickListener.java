/*
 * Callback that hands a clicked chart's report record to its listener.
 */
package com.example.splan.ui.adapter;

import com.example.splan.bean.SportReportBean;

public interface OnChartItemClickListener {
    void onChartClickListener(SportReportBean.RecordBean record);
}
