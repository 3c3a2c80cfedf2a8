// Stand-in for the video player library com.dueeeke.videoplayer (DKVideoPlayer), which no registry
// serves: the controller view a VideoView is given. It attaches its control components to the
// player and tells them each change of the play state.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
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

    /** Called by VideoView.setVideoController: attaches the components added so far to player. */
    public void setMediaPlayer(VideoView<?> player) {
        controlWrapper = new ControlWrapper(player);
        for (IControlComponent component : components) {
            component.attach(controlWrapper);
        }
    }

    /**
     * Adds a component. The app adds only private ones, which keep their view where it is, so no
     * view is moved into this controller.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        components.add(component);
        if (controlWrapper != null) {
            component.attach(controlWrapper);
        }
    }

    /** Tells every component the player's new play state (a VideoView STATE_* value). */
    public void setPlayState(int playState) {
        for (IControlComponent component : new ArrayList<>(components)) {
            component.onPlayStateChanged(playState);
        }
    }
}
