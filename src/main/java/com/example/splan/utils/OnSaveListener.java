/*
 * Callbacks for a save: start, success with a path, failure with a message, and finish.
 */
package com.example.splan.utils;

public interface OnSaveListener {

    void onStart();

    void onSucceed(String path);

    void onFailure(String error);

    void onFinish(String path);
}
