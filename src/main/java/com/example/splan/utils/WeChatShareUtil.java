package com.example.splan.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares links and pictures to WeChat. scene 0 is a chat (friend), 1 is Moments.
 */
public class WeChatShareUtil {

    /** The WeChat app id of the release build (the same placeholder as in AcSet). */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** Side of the thumbnail WeChat shows in the chat, in pixels. */
    private static final int THUMB_SIDE = 150;

    private static WeChatShareUtil instance;
    private final IWXAPI api;

    private WeChatShareUtil(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static synchronized WeChatShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShareUtil(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A link card; thumb is read at once, so the caller may recycle it afterwards.
     */
    public void shareUrl(String url, String title, Bitmap thumb, String description, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.thumbData = thumbData(thumb);
        }
        send("webpage", message, scene);
    }

    public void sharePic(Bitmap bitmap, String title, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.title = title;
        message.thumbData = thumbData(bitmap);
        send("img", message, scene);
    }

    /**
     * A picture too large to pass as a Bitmap: imageData is the encoded picture, bitmap only gives
     * the thumbnail.
     */
    public void sharePic(byte[] imageData, Bitmap bitmap, String title, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(imageData));
        message.title = title;
        message.thumbData = thumbData(bitmap);
        send("img", message, scene);
    }

    private void send(String type, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * A JPEG thumbnail within WeChat's size limit.
     */
    private static byte[] thumbData(Bitmap bitmap) {
        float scale = (float) THUMB_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        byte[] data;
        int quality = 90;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (data.length > WXMediaMessage.THUMB_LENGTH_LIMIT && quality > 0);
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return data;
    }
}
