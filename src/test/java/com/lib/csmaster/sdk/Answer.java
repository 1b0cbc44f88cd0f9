package com.lib.csmaster.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;

/**
 * Keeps what a callback heard; await() runs the main looper until it hears something, for three seconds at most.
 */
public class Answer<T> implements CSMasterCallBack<T> {
    public T value;
    public CSMasterErrorInfo error;
    public int calls;

    @Override
    public void onSuccess(T t) {
        value = t;
        calls++;
    }

    @Override
    public void onFailed(CSMasterErrorInfo errorInfo) {
        error = errorInfo;
        calls++;
    }

    public Answer<T> await() throws InterruptedException {
        for (int i = 0; i < 300 && calls == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return this;
    }
}
