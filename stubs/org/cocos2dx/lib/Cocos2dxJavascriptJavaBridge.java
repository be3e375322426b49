// Stand-in for the Cocos2d-x engine's JS bridge. There is no JS engine: evalString logs the JS it
// would evaluate, so that the log shows what reached the game.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    /**
     * The engine's native evalString returns an int.
     */
    public static void evalString(String js) {
        Log.i("Cocos2dxJavascriptJavaBridge", js);
    }
}
