// Stand-in for the game engine's native side: logs each callback and answers V2.
package com.fenvabex.game;

import com.fenvabex.utils.LogUtils;

public class GameNative {
    public static void callCppBack(int type, String param, int what) {
        LogUtils.I("call_cpp_back type=" + type + " param=" + param + " what=" + what);
    }

    public static boolean isV2() {
        LogUtils.I("nativeIsV2 true");
        return true;
    }
}
