package com.example.splan.coustom.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes, from changes of the window's visible height: a
 * drop of more than MIN_KEYBOARD_HEIGHT pixels is a show, a rise of as much a hide; smaller changes
 * (status or navigation bar) are ignored. The listener gets the change in pixels.
 */
public class SoftKeyBoardListener {
    private static final int MIN_KEYBOARD_HEIGHT = 200;
    private final View rootView;
    /**
     * Visible height at the last report, 0 before the first layout.
     */
    private int visibleHeight = 0;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayout);
    }

    /**
     * Watches the activity's window for as long as it lives.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).listener = listener;
    }

    private void onGlobalLayout() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        int height = frame.height();
        if (visibleHeight == 0) {
            visibleHeight = height;
            return;
        }
        int change = visibleHeight - height;
        if (Math.abs(change) <= MIN_KEYBOARD_HEIGHT) return;
        visibleHeight = height;
        if (listener == null) return;
        if (change > 0) listener.keyBoardShow(change);
        else listener.keyBoardHide(-change);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
