package com.example.splan.coustom.view;

import android.os.Handler;
import android.os.Looper;

/**
 * Count-down of whole seconds on the main thread. coolDown calls onStart, then onProcess once a
 * second with the seconds left, then onEnd when none are left; immediaterlyCooldown stops at once
 * and calls onEnd.
 */
public abstract class CoolDownExecutor {
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int timeLeft;
    private boolean running = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            timeLeft--;
            if (timeLeft <= 0) {
                running = false;
                onEnd();
            } else {
                onProcess(timeLeft);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * @param duration seconds counted down by each coolDown
     */
    public CoolDownExecutor(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Starts counting from getDuration(). A call while counting is ignored.
     */
    public void coolDown() {
        if (running) return;
        running = true;
        timeLeft = duration;
        onStart();
        handler.postDelayed(tick, 1000);
    }

    /**
     * Ends the count now and calls onEnd, whether or not it was counting.
     */
    public void immediaterlyCooldown() {
        handler.removeCallbacks(tick);
        running = false;
        onEnd();
    }

    public abstract void onStart();

    public abstract void onProcess(int curTimeLeft);

    public abstract void onEnd();
}
