/*
 * Adapts an RxJava observer of BaseEntity responses into start, success, failure and end callbacks
 * for subclasses. onSubscribe fires onRequestStart; each onNext asks ResponseUtil whether the
 * response code marks success and passes the data to onSucceed, or the code and message to
 * onFailure. onError maps the throwable to a failure code and then runs onRequestEnd, as
 * onComplete does.
 */
package com.galnelix.app5ksy.net;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.util.Log;

import com.galnelix.app5ksy.net.entity.BaseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {
    /**
     * Stays null when the no-argument constructor is used.
     */
    protected Context mContext;

    public BaseObserver(Context context) {
        mContext = context;
    }

    public BaseObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onNext(BaseEntity<T> t) {
        if (ResponseUtil.checkResponse(t)) {
            // Exceptions thrown by the subclass callback are printed and swallowed here rather
            // than reaching onError.
            try {
                onSucceed(t.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                onFailure(t.getCode(), t.getMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            // Connection, timeout, network and unknown-host errors become code -1; any other
            // throwable is reported as code 504 with a timeout message.
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                onFailure(-1, "网络错误");
                Log.e("okhttpErr", String.valueOf(e.getMessage()));
            } else {
                Log.e("okhttpErr", String.valueOf(e.getMessage()));
                onFailure(504, "网络连接超时!");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // Sits in finally so the end hook still fires when onFailure throws.
            onRequestEnd();
        }
    }

    @Override
    public void onComplete() {
        onRequestEnd();
    }


    /**
     * 网络请求开始的时候调用
     */
    protected void onRequestStart() {

    }

    /**
     * 请求失败
     *
     * @param code
     * @param message
     */
    protected abstract void onFailure(int code, String message) throws Exception;

    /**
     * 请求成功
     *
     * @param t
     */
    protected abstract void onSucceed(T t) throws Exception;

    /**
     * 网络请求结束的时候调用
     */
    protected void onRequestEnd() {

    }

}
