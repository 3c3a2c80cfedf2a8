/*
 * Callbacks through which an upload reports cancellation, progress, success or failure.
 */
package com.example.splan.utils;

import org.json.JSONArray;

public interface UploadListener {
    void uploadCancelled ();
    void uploadProgress ();
    void uploadSuccess (JSONArray jsonArray);
    void uploadFail ();
}
