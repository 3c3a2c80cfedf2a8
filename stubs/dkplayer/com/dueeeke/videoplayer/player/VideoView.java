// Stand-in for the video player library com.dueeeke.videoplayer (DKVideoPlayer), which no registry
// serves. It decodes nothing: it keeps the url, the play state, looping and speed, runs a
// playback clock for the position, and tells its controller each change of the play state. The
// length is read from the media's metadata (MediaMetadataRetriever; under Robolectric it is what
// ShadowMediaMetadataRetriever.addMetadata registered for the url); media whose length can't be
// read can't be played, so start() then ends in STATE_ERROR. Without looping the clock stops at
// the end; no completion is reported.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.HashMap;

public class VideoView<P extends AbstractPlayer> extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private String url;
    private BaseVideoController controller;
    private int playState = STATE_IDLE;
    private boolean looping;
    private float speed = 1f;
    private long duration;
    /** Position when the clock last (re)started, and the uptime at that moment. */
    private long basePosition;
    private long clockStart;

    public VideoView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Nothing sounds or is drawn here, so mute and the scale type change nothing. */
    public void setMute(boolean mute) {
    }

    public void setScreenScaleType(int screenScaleType) {
    }

    /** Plays from the start when idle or failed, goes on from the position when paused. */
    public void start() {
        if (playState == STATE_PAUSED || playState == STATE_PREPARED) {
            startClock();
            return;
        }
        if (playState != STATE_IDLE && playState != STATE_ERROR) {
            return;
        }
        setPlayState(STATE_PREPARING);
        duration = readDuration();
        if (duration <= 0) {
            setPlayState(STATE_ERROR);
            return;
        }
        basePosition = 0;
        setPlayState(STATE_PREPARED);
        startClock();
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            basePosition = getCurrentPosition();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            startClock();
        }
    }

    /** Stops playing and forgets the position; the url stays until the next setUrl. */
    public void release() {
        basePosition = 0;
        duration = 0;
        if (playState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public void setSpeed(float speed) {
        basePosition = getCurrentPosition();
        clockStart = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public void seekTo(long position) {
        basePosition = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        clockStart = SystemClock.uptimeMillis();
    }

    public long getDuration() {
        return duration;
    }

    /** The clock's position: time played times the speed, round again when looping, else up to the end. */
    public long getCurrentPosition() {
        long position = basePosition;
        if (playState == STATE_PLAYING) {
            position += (long) ((SystemClock.uptimeMillis() - clockStart) * speed);
        }
        if (duration <= 0) {
            return position;
        }
        return looping ? position % duration : Math.min(position, duration);
    }

    private void startClock() {
        clockStart = SystemClock.uptimeMillis();
        setPlayState(STATE_PLAYING);
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
    }

    private long readDuration() {
        if (url == null || url.isEmpty()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<>());
            } else {
                retriever.setDataSource(url);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened, or it is closed already
            }
        }
    }
}
