/*
 * Adapts RxJava's Observer to responses wrapped in BaseResponse and sorts each one by its code:
 * 200 or 0 go to the success hooks, 9911 becomes a broadcast carrying the server message, and any
 * other code becomes a BaseException passed to doOnError. Thrown errors are mapped by exception
 * type to an ExceptionReason, which onException turns into a toast, and then they also reach
 * doOnError. doOnError reacts to two server codes by opening the login or evaluate screen.
 * Subclasses override the empty hooks to use the data.
 */
package com.example.splan.network.http;

import android.net.ParseException;

import com.example.splan.R;
import com.example.splan.application.BaseApplication;
import com.example.splan.dbsp.SpCon;
import com.example.splan.ui.activity.AcEvaluate;
import com.example.splan.ui.activity.AcLogin;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.utils.ToastUtils;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * @packagename：com.example.splan.network.http
 **/

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    DgCheckUpgrade dg;
    boolean DEVICES_REPEAT = false;

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Both 200 and 0 count as success. onSuccess gets the whole wrapper first and
        // onSuccessBean then gets only its data, so a subclass can override either one or both.
        if (response.getCode() == 200 || response.getCode() == 0) {
            onSuccess(response);
            onSuccessBean(response.getData());
        } else if (response.getCode() == 9911) {
            // Code 9911 neither reaches the success hooks nor passes through doOnError; the only
            // thing sent is the broadcast with the server message.
            BaseApplication.ins().sendLoginOutBoardCast(response.getMsg());
        } else {
            doOnError(new BaseException(response.getCode(), response.getMsg()));
        }
    }

    /**
     * A BaseException already carries a server code, so it skips the type mapping and the toast
     * and goes straight to doOnError.
     */
    @Override
    public void onError(Throwable e) {
        //先判断是否为默认格式
        if (!(e instanceof BaseException)) {
            ////这里不光是只有连接错误, 还有数据解析错误等等, 此处只是做一个区分, 防止吐个
            if (e instanceof HttpException) {//Bad network
                // Each throwable takes the first branch whose type matches. Retrofit throws
                // HttpException for a non-2xx HTTP status, and that maps to BAD_NET.
                onException(ExceptionReason.BAD_NET);
            } else if (e instanceof ConnectException
                    || e instanceof UnknownHostException) {   //连接错误
                onException(ExceptionReason.CONNECT_ERROR);
            } else if (e instanceof SocketTimeoutException) {//time out
                onException(ExceptionReason.CONNECT_TIMEOUT);
            } else if (e instanceof JsonParseException
                    || e instanceof JSONException
                    || e instanceof ParseException) {      //解析错误
                // Parse failures from Gson, org.json and android.net all collapse into the same
                // PARSE_ERROR toast.
                onException(ExceptionReason.PARSE_ERROR);
            } else {
                // Any throwable that matches none of the types above falls back to UNKNOW_ERROR.
                onException(ExceptionReason.UNKNOW_ERROR);
            }
        }
        // Every failure also reaches doOnError, so overrides can close their loading state; a
        // local error gets code -1, which no case in doOnError handles.
        doOnError(e instanceof BaseException ? (BaseException) e : new BaseException(-1, e.getMessage()));
    }

    /**
     * This method is public so subclasses can override it. An override that still wants the
     * re-login and evaluate redirects has to call super.
     */
    public void doOnError(BaseException e) {
        switch (e.getCode()) {
            case 9901://re login
                // If isForeground reports AcLogin, nothing happens. Otherwise the stored user data
                // is cleared by clearAll before the login screen is launched.
                boolean b = BaseApplication.isForeground(BaseApplication.ins(), "AcLogin");
                if (!b) {
                    SpCon.user().clearAll();
                    BaseApplication.launch(AcLogin.class, "tag", 0);
                }
                break;
            case 9903:
                // This follows the same guard as code 9901 but for AcEvaluate, and it leaves the
                // stored user data untouched.
                boolean c = BaseApplication.isForeground(BaseApplication.ins(), "AcEvaluate");
                if (!c) {
                    BaseApplication.launch(AcEvaluate.class);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onComplete() {

    }
    public void onSuccess(BaseResponse<T> response) {

    }
    public void onSuccessBean(T response) {

    }
    /**
     * The toast goes through BaseApplication.ins() rather than a screen context. Override this
     * method to silence the toast or replace it per request.
     */
    public void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                ToastUtils.show(BaseApplication.ins(), R.string.connect_error);
                break;

            case CONNECT_TIMEOUT:
                ToastUtils.show(BaseApplication.ins(), R.string.connect_timeout);
                break;

            case BAD_NET:
                ToastUtils.show(BaseApplication.ins(), R.string.bad_network);
                break;

            case PARSE_ERROR:
                ToastUtils.show(BaseApplication.ins(), R.string.parse_error);
                break;

            case UNKNOW_ERROR:
                ToastUtils.show(BaseApplication.ins(), R.string.unknown_error);
                break;

            default:
                break;
        }
    }

    /**
     * 请求异常的原因
     */
    public enum ExceptionReason {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,
        /**
         * 网络问题
         */
        BAD_NET,
        /**
         * 连接错误
         */
        CONNECT_ERROR,
        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,

        /**
         * 未知错误
         */
        UNKNOW_ERROR,
    }
}
