/*
 * Gives one empty default body per hook. A subclass overrides only the calls it needs, and a
 * caller can invoke every hook without knowing which ones were overridden.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * The base of the SDKs that AppActivity runs: init once the activity is created, then the
 * activity's lifecycle and results. Each hook does nothing here; a subclass overrides what it needs.
 */
public class SDKClass {
    /**
     * Takes a Context rather than an Activity. A subclass that needs activity methods must cast,
     * which works only when the caller passes an activity.
     */
    public void init(Context context) {}

    public void onPause() {}

    public void onResume() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {}
}
