// Stand-in for the video player library com.dueeeke.videoplayer (DKVideoPlayer), which no registry
// serves: a part of the player's controls, told of the player's changes by its BaseVideoController.
package com.dueeeke.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

public interface IControlComponent {

    void attach(ControlWrapper controlWrapper);

    View getView();

    void onVisibilityChanged(boolean isVisible, Animation anim);

    /** playState is one of VideoView's STATE_* values. */
    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);
}
