// Stand-in for TikTokController of the private module com.shxx.tiktok_live, which no registry
// serves: the controller AcActionInfo gives its player. Its components (the TikTokView of the page
// that plays) get the player's state from BaseVideoController.
package com.shxx.tiktok_live.utils.video;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }
}
