// Stand-in for the ad SDK's splash activity: a plain Activity.
package com.hb.api;

import android.app.Activity;

public class HbSplashActivity extends Activity {
}
