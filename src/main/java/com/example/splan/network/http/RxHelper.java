package com.example.splan.network.http;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for the API calls.
 */
public class RxHelper {

    /**
     * Requests run on the io scheduler and answers arrive on the main thread. Where the context is
     * a lifecycle provider (RxActivity, RxAppCompatActivity), the call ends when that activity
     * does, so no answer reaches a destroyed screen.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> observableIO2Main(Context context) {
        return upstream -> {
            Observable<BaseResponse<T>> observable = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            if (context instanceof LifecycleProvider) {
                return observable.compose(((LifecycleProvider<?>) context).<BaseResponse<T>>bindToLifecycle());
            }
            return observable;
        };
    }
}
