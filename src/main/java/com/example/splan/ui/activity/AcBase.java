/*
 * Base activity for the app's screens. onCreate registers each instance with BaseApplication, and
 * onDestroy removes it. onResume and onPause report page start and page end to the analytics agent
 * under the class's real name. The class also offers a lazily created handler that holds the
 * activity only by weak reference, and drops every pending message once the activity is finishing
 * or destroyed. Launch helpers start another activity with optional string extras.
 */
package com.example.splan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.splan.application.BaseApplication;
import com.example.splan.utils.StatusBarUtils;
import com.example.splan.utils.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * 描述：基 Activity
 */
public class AcBase extends RxAppCompatActivity {

    // ---------------------------- 1) field --------------------------------
    private StaticHandler< ? extends AcBase > mStaticHandler = null;
    public boolean STATUS_BAR_TRANS = true;
    // ---------------------------- 2) life cycle --------------------------------
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        BaseApplication.ins().addActivity( this );

    }

    /**
     * Draws content under a transparent status bar: LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the
     * layout extend behind the bar, and StatusBarUtils sets dark mode.
     */
    protected void setStatusBarTrans() {
        // only on android 5+
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
            getWindow().setStatusBarColor( Color.TRANSPARENT );
            StatusBarUtils.setStatusBarDarkMode( this );

        }
    }

    protected void staticPost( Runnable onPost ) {
        staticPost( 0, onPost );
    }

    /**
     * A null runnable is ignored. Otherwise it runs after delay milliseconds on the static
     * handler, and it is dropped if the activity is finishing or destroyed before then.
     */
    protected void staticPost( int delay, Runnable onPost ) {
        if ( onPost == null ) {
            return;
        }
        this.staticHandler().postDelayed( onPost, delay );
    }

    public void setSTATUS_BAR_TRANS( boolean STATUS_BAR_TRANS ) {
        this.STATUS_BAR_TRANS = STATUS_BAR_TRANS;
    }

    /**
     * get static handler
     *
     * @return static handler
     */
    protected StaticHandler< ? extends AcBase > staticHandler() {
        // The handler is created on first use, bound to the calling thread's looper, because the
        // no-argument Handler constructor needs one; the first call must therefore come from a
        // looper thread such as the main thread.
        if ( mStaticHandler == null ) {
            mStaticHandler = new StaticHandler<>( this );
        }
        return mStaticHandler;
    }

    /**
     * 内部静态 handler
     */
    protected static class StaticHandler< T extends AcBase > extends Handler {

        // -------------------- 1) field --------------------
        private WeakReference< T > mActRef = null;

        // -------------------- 2) constructor --------------------
        StaticHandler( T act ) {
            super();
            // Only a weak reference is kept, so a pending message does not keep a finished
            // activity alive.
            mActRef = new WeakReference<>( act );
        }

        @Override
        public void dispatchMessage( Message msg ) {
            // Messages that were queued before the activity died are checked again here, and are
            // discarded together with everything else in the queue.
            if ( !aliveOrDie() ) {
                return;
            }

            super.dispatchMessage( msg );
        }

        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );

            if ( msg == null ) {
                return;
            }

            // get act and handle message
            T act = mActRef.get();
            // Messages are forwarded to handleStaticMessage, which subclasses override; the base
            // version does nothing.
            act.handleStaticMessage( msg );
        }

        private boolean aliveOrDie() {
            // Any of these four cases counts as dead, and the queue is emptied so that no later
            // callback runs against the activity.
            if ( mActRef == null || mActRef.get() == null || mActRef.get().isFinishing() || mActRef.get().isDestroyed() ) {
                removeCallbacksAndMessages( null );
                return false;
            } else {
                return true;
            }
        }

        void goToDie() {
            // Called from onDestroy; clearing the reference makes aliveOrDie fail for every later
            // send or dispatch.
            mActRef.clear();
            removeCallbacksAndMessages( null );
        }

        @Override
        public boolean sendMessageAtTime( Message msg, long uptimeMillis ) {
            // Every post and send on a Handler passes through here, so nothing can be queued once
            // the activity is dead, and the call returns false.
            if ( !aliveOrDie() ) {
                return false;
            }
            return super.sendMessageAtTime( msg, uptimeMillis );
        }
    }

    // ---------------------------- 4) to override method --------------------------------
    public void handleStaticMessage( Message msg ) {

    }

    // ---------------------------- 6) handler function --------------------------------
    public void launch(Class cl){
        Intent intent = new Intent(this, cl);
        startActivity(intent);
    }

    public void launch(Class cl, String key, String value){
        Intent intent = new Intent(this, cl);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * Keys and values are paired by index, so values needs at least keys.length entries.
     */
    public void launch(Class cl, String[] keys, String[] values){
        Intent intent = new Intent(this, cl);
        for(int i=0; i<keys.length; i++){
            intent.putExtra(keys[i], values[i]);
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name comes from Utils.classRealName applied to the runtime class name, so each
        // subclass reports under its own name.
        MobclickAgent.onPageStart(Utils.classRealName(getClass().getName()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(Utils.classRealName(getClass().getName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The handler exists only if staticHandler was ever called.
        if ( mStaticHandler != null ) {
            mStaticHandler.goToDie();
        }
        BaseApplication.ins().removeActivity( this );
    }
}
