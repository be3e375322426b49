/*
 * Passes the game activity's lifecycle and result callbacks to one XDSDK instance, which onCreate
 * builds and initialises with the activity. Each hook calls the superclass first and then the SDK.
 * onDestroy is the exception: it tells the SDK before the activity runs its own teardown.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it starts XDSDK with itself and hands its lifecycle and results on to it.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set only in onCreate, which Android always runs before the other hooks. A recreated activity
     * therefore gets a new instance.
     */
    private XDSDK sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk = new XDSDK();
        sdk.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }

    @Override
    protected void onDestroy() {
        // The order is reversed here so the SDK tears down while the activity has not yet finished
        // its own onDestroy.
        sdk.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
