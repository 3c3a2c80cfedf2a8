/*
 * Wraps one Qiniu upload as an Observable source. Each subscription starts its own put of the same
 * file with the constructor's path, key and token. The upload callback alone decides between
 * emitting the params and signalling an error.
 */
package com.example.splan.utils;

import com.example.splan.bean.QiniuParams;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.IOException;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Uploads one file to Qiniu through the given UploadManager, then emits its QiniuParams (path,
 * length, key) and completes; a failed upload ends in onError. Disposing stops the upload.
 */
public class QiNiuPathOnSubscribe implements ObservableOnSubscribe<QiniuParams> {

    private final UploadManager uploadManager;
    private final String path;
    /**
     * Carried into the emitted QiniuParams unchanged; the upload itself never reads it.
     */
    private final String length;
    private final String key;
    private final String token;

    public QiNiuPathOnSubscribe(UploadManager uploadManager, String path, String length, String key, String token) {
        this.uploadManager = uploadManager;
        this.path = path;
        this.length = length;
        this.key = key;
        this.token = token;
    }

    @Override
    public void subscribe(ObservableEmitter<QiniuParams> emitter) {
        UploadOptions options = new UploadOptions(null, null, false, null, emitter::isDisposed);
        uploadManager.put(path, key, token, (upKey, info, response) -> {
            // After disposal nothing is emitted, whether the upload was cancelled or had already
            // finished.
            if (emitter.isDisposed()) {
                return;
            }
            if (info.isOK()) {
                emitter.onNext(new QiniuParams(path, length, key));
                emitter.onComplete();
            } else {
                // The status code and error text of the response info go into the message for the
                // subscriber.
                emitter.onError(new IOException("upload of " + key + " failed: " + info.statusCode + " " + info.error));
            }
        }, options);
    }
}
