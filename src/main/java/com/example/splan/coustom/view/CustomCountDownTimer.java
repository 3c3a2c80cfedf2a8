package com.example.splan.coustom.view;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Count-down like android.os.CountDownTimer that can also be paused and resumed. onTick gets the
 * milliseconds left every countDownInterval; onFinish runs once none are left.
 */
public abstract class CustomCountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Elapsed-realtime at which the count ends; only meaningful while running.
     */
    private long stopTimeInFuture;
    /**
     * Milliseconds left when paused.
     */
    private long millisLeft;
    private boolean running = false;
    private boolean paused = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                onFinish();
            } else {
                onTick(left);
                handler.postDelayed(this, Math.min(countDownInterval, left));
            }
        }
    };

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Starts from the full millisInFuture, also when already running or paused.
     */
    public synchronized void start() {
        go(millisInFuture);
    }

    /**
     * Stops the ticks and keeps the time left for resume. Does nothing unless running.
     */
    public synchronized void pause() {
        if (!running) return;
        handler.removeCallbacks(tick);
        millisLeft = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
        running = false;
        paused = true;
    }

    /**
     * Goes on with the time left at pause. Does nothing unless paused.
     */
    public synchronized void resume() {
        if (!paused) return;
        go(millisLeft);
    }

    /**
     * Stops without calling onFinish; only start begins again.
     */
    public synchronized void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
    }

    private void go(long millis) {
        handler.removeCallbacks(tick);
        stopTimeInFuture = SystemClock.elapsedRealtime() + millis;
        running = true;
        paused = false;
        handler.post(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
