// Stand-in for the zxing scanner library com.yzq.zxinglibrary, which no registry serves: plays a
// short beep and vibrates when a code is read, each only if switched on (the beep only while the
// ringer is in normal mode, as updatePrefs finds it).
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class BeepManager {

    private static final int BEEP_MS = 150;
    private static final long VIBRATE_MS = 200L;

    private final Activity activity;
    private boolean playBeep = true;
    private boolean vibrate = true;
    private ToneGenerator tone;

    public BeepManager(Activity activity) {
        this.activity = activity;
        updatePrefs();
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /** Makes the tone ready when beeping is on and the ringer is normal, releases it otherwise. */
    public synchronized void updatePrefs() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        boolean beep = playBeep && audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        if (beep && tone == null) {
            try {
                tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            } catch (RuntimeException e) {
                tone = null;
            }
        } else if (!beep) {
            close();
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep && tone != null) {
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_MS);
            }
        }
    }

    public synchronized void close() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
