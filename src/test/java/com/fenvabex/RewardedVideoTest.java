/*
 * Covers rewarded video through message 51, which shows a video, and message 52, which answers "1"
 * after startGame and "0" when the activity was only created or the network is off. A shown video
 * appears as a started RewardVideoActivity. Running that activity reports codes 54, 53 and 55 to
 * the engine, in that order. When nothing can be shown, message 51 toasts instead.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fenvabex.game.GameActivity;
import com.vivo.mobilead.video.RewardVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import wj.utils.WJUtils;

public class RewardedVideoTest extends GameTestBase {

    private static void goOffline() {
        // Clearing the active network info makes the connectivity manager report no connection to
        // the code under test.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private Intent videoShownFor(String param) {
        // Sends message 51 with the parameter, idles, and gives the next started activity, which
        // is null when the show started nothing.
        WJUtils.call_java(51, param);
        idle();
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void loadedVideoPlaysAndTheEngineGetsStartRewardClose() {
        startGame();
        assertEquals("1", WJUtils.call_java_ret_string(52, null));
        Intent video = videoShownFor("");
        assertEquals(RewardVideoActivity.class.getName(), video.getComponent().getClassName());
        clearLogs();
        // Building the video activity and idling 3500 ms lets it run through. The logs were
        // cleared just before, so only its three callbacks, all with param 3, are compared in
        // order.
        Robolectric.buildActivity(RewardVideoActivity.class, video).setup();
        idleFor(3500);
        assertEquals(Arrays.asList("call_cpp_back type=0 param=3 what=54",
                "call_cpp_back type=0 param=3 what=53", "call_cpp_back type=0 param=3 what=55"),
                logs("call_cpp_back"));
    }

    @Test
    public void oneFieldShowsTheVideoTwoFieldsShowNothing() {
        startGame();
        // "a" and "|" both start the video. "a|b" starts nothing and shows no toast either.
        assertNotNull(videoShownFor("a"));
        assertNotNull(videoShownFor("|"));
        clearLogs();
        assertNull(videoShownFor("a|b"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingReadyAnswersZeroAndToastsFetching() {
        // The activity is only created, not set up. After a single main-looper task, message 52
        // answers "0", and the toast appears once the rest of the queue has run.
        Robolectric.buildActivity(GameActivity.class).create();
        WJUtils.call_java(51, "");
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("0", WJUtils.call_java_ret_string(52, null));
        idle();
        assertEquals("正在获取...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineAnswersZeroAndToastsNetworkError() {
        // Going offline before the activity is created. The network error toast is checked after
        // 1500 ms of idling, and message 52 then answers "0".
        goOffline();
        Robolectric.buildActivity(GameActivity.class).create();
        WJUtils.call_java(51, "");
        idleFor(1500);
        assertEquals("网络错误，请连接网络后重试。", ShadowToast.getTextOfLatestToast());
        assertEquals("0", WJUtils.call_java_ret_string(52, null));
    }
}
