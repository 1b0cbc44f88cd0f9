/*
 * Forwards each lifecycle event to the CSMasterSDK singleton right after calling super, and sends
 * the back key through the SDK's quit. onCreate hands over the activity before forwarding
 * onCreate, so the SDK holds it when the channel gets its first call. onDestroy reaches the SDK as
 * destroySDK.
 */
package com.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cs.master.callback.CSMasterQuitCallBack;

/**
 * The example game: hands its life to the SDK; whoever plays calls login, pay and the rest with it.
 */
public class ExampleGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreate, so the SDK already holds this activity when the channel receives
        // onCreate.
        CSMasterSDK.getInstance().initGameActivity(this);
        CSMasterSDK.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CSMasterSDK.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CSMasterSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CSMasterSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CSMasterSDK.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CSMasterSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSMasterSDK.getInstance().destroySDK(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CSMasterSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CSMasterSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CSMasterSDK.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity finishes only when the callback hears
        // quit; cancel keeps the game running.
        CSMasterSDK.getInstance().quit(this, new CSMasterQuitCallBack() {
            @Override
            public void quit() {
                finish();
            }

            @Override
            public void cancel() {
            }
        });
    }
}
