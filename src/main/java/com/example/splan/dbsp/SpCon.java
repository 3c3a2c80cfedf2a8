/*
 * Gives static access to the two preference wrappers, each built on the application context so
 * callers need no Context of their own.
 */
package com.example.splan.dbsp;

import android.content.Context;

import com.example.splan.application.BaseApplication;

public class SpCon {

    /**
     * Builds a new wrapper on every call; no instance is cached.
     */
    public static SpCon.App app() {
        return new SpCon.App(BaseApplication.ins());
    }

    public static SpCon.User user() {
        return new SpCon.User(BaseApplication.ins());
    }

    public static class App extends SpCacheStore.App {
        /**
         * Package-private, so code outside this package gets instances only through app() and
         * user().
         */
        App(Context context) {
            super(context);
        }
    }

    public static class User extends SpCacheStore.User {
        User(Context context) {
            super(context);
        }
    }
}
