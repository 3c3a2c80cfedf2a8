// Stand-in for the video player library com.dueeeke.videoplayer (DKVideoPlayer), which no registry
// serves: the ijkplayer engine (native, device only). It only types the VideoView here.
package com.dueeeke.videoplayer.ijk;

import com.dueeeke.videoplayer.player.AbstractPlayer;

public class IjkPlayer extends AbstractPlayer {
}
