/*
 * The answer to a quit request: quit when the player leaves, cancel when they stay.
 */
package com.cs.master.callback;

/**
 * 退出回调
 */
public interface CSMasterQuitCallBack {

    void quit();

    void cancel();
}
