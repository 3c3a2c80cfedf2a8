// Stand-in for the video player library com.dueeeke.videoplayer (DKVideoPlayer), which no registry
// serves: the base of the playback engines a VideoView is typed with. The stand-in VideoView
// decodes nothing, so an engine has nothing to do.
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer {
}
