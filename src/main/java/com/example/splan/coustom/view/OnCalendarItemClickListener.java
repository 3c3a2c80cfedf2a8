/*
 * Callback interface with one method taking a position, a time string and an int.
 */
package com.example.splan.coustom.view;

public interface OnCalendarItemClickListener {
    void calendarItemClickListener(int position, String time, int yearClick);
}
