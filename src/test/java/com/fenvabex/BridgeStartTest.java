/*
 * Robolectric tests of both engine start paths: purchases queued before the game activity are
 * granted on create, ads are created once after start-up, and the game-ready message creates none.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.fenvabex.game.GameActivity;
import com.fenvabex.jni.AdUtils;
import com.fenvabex.jni.ChartboostLevel;
import com.fenvabex.libconfig.IapHelper;
import com.fenvabex.libconfig.WJUtilsVIVO;

import org.junit.Test;
import org.robolectric.Robolectric;

import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

public class BridgeStartTest extends GameTestBase {

    @Test
    public void cocosStartGrantsQueuedPurchasesAndCreatesAdsOnceOnGameReady() {
        // Queued before the activity exists, the way an early purchase would be.
        IapHelper.iapCodes.add(new Pair<>("gem1", "t1"));
        game = Robolectric.buildActivity(GameActivity.class).create().get();
        assertEquals(1, logs("call_cpp_back type=0 param=gem1 what=" + WJUtils.CPP_IAP_SUCCESS).size());
        assertEquals(1, logs("track payment_success vivo,gem1,t1,cn").size());
        // No ads are created yet, because that work waits on the main looper, which has not run.
        assertTrue(logs("track get").isEmpty());

        idleFor(1500);
        int created = logs("track get").size();
        assertTrue(created > 0);
        WJUtils.call_java(WJUtils.MSG_GAME_INIT_FINISH, null);
        idleFor(1500);
        // A game-ready message after start-up must not create a second set of ads.
        assertEquals(created, logs("track get").size());

        ViewGroup content = game.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // Passes the ordinal as the engine does; the test expects a new view in the content.
        AdUtils.showChartboost(ChartboostLevel.LEVEL_RESUME.ordinal());
        idle();
        assertTrue(content.getChildCount() > views);
    }

    @Test
    public void unityStartCreatesAdsAndGameReadyAddsNone() {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The other engine path: a plain activity is the host, and with isUnity true, start
        // creates ads at once.
        new WJUtilsVIVO().start(new WJUtilsInterface() {
            @Override
            public Activity getActivity() {
                return host;
            }

            @Override
            public boolean isUnity() {
                return true;
            }
        });
        assertTrue(logs("track get").size() > 0);
        idleFor(1500);
        int created = logs("track get").size();
        WJUtils.call_java(WJUtils.MSG_GAME_INIT_FINISH, null);
        idleFor(1500);
        assertEquals(created, logs("track get").size());
    }
}
