package com.cs.master.callback;

/**
 * 网络请求回调: onResponse for HTTP 200, onCancel for anything else.
 */
public interface CSMasterHttpCallBack {

    void onResponse(String response);

    void onCancel();
}
