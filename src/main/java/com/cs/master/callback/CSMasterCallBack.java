/*
 * One result or one error, the shape every SDK request answers with.
 */
package com.cs.master.callback;

import com.cs.master.entity.CSMasterErrorInfo;

/**
 * 结果回调
 */
public interface CSMasterCallBack<T> {

    void onSuccess(T t);

    void onFailed(CSMasterErrorInfo errorInfo);
}
