// Stand-in for the video player library com.dueeeke.videoplayer (DKVideoPlayer), which no registry
// serves: the controller view a VideoView is given. It attaches its control components to the
// player and tells them each change of the play state.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

public class BaseVideoController extends FrameLayout {

    private final List<IControlComponent> components = new ArrayList<>();
    private ControlWrapper controlWrapper;

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by VideoView.setVideoController: attaches the components added so far to player. */
    public void setMediaPlayer(VideoView<?> player) {
        controlWrapper = new ControlWrapper(player);
        for (IControlComponent component : components) {
            component.attach(controlWrapper);
        }
    }

    /**
     * Adds a component. A private one keeps its view where it is; otherwise its view is shown
     * inside this controller.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        components.add(component);
        if (controlWrapper != null) {
            component.attach(controlWrapper);
        }
        if (!isPrivate) {
            addView(component.getView(), 0);
        }
    }

    /** Tells every component the player's new play state (a VideoView STATE_* value). */
    public void setPlayState(int playState) {
        for (IControlComponent component : new ArrayList<>(components)) {
            component.onPlayStateChanged(playState);
        }
    }
}
