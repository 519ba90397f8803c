/*
 * Shared Robolectric base: before every test it wipes the static state the module keeps between
 * tests, and it offers helpers that drive the paused main looper and read the module's log lines.
 */
package com.fenvabex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvabex.ads.manager.AdManager;
import com.fenvabex.ads.vivo.VIVOExecutor;
import com.fenvabex.game.GameActivity;
import com.fenvabex.jni.AdUtils;
import com.fenvabex.libconfig.IapHelper;
import com.fenvabex.libconfig.ModuleManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import wj.utils.ExposureCounter;
import wj.utils.PrivacyPageActivity;

/**
 * Static state outlives a Robolectric test, so each test starts from a fresh module.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Set by startGame, or by a test that builds the activity itself.
     */
    protected GameActivity game;

    @Before
    public void resetModule() {
        // Dropping both implementations keeps one test's ad and purchase objects out of the next
        // test.
        ReflectionHelpers.setField(ModuleManager.getInstance(), "adsImp", null);
        ReflectionHelpers.setField(ModuleManager.getInstance(), "iapImp", null);
        ReflectionHelpers.setStaticField(ExposureCounter.class, "sShowCount", 0);
        ReflectionHelpers.setStaticField(ExposureCounter.class, "sLastShowTime", 0L);
        ReflectionHelpers.setStaticField(PrivacyPageActivity.class, "sIntentExtras", null);
        IapHelper.iapCodes.clear();
        // Removes the handlers left by an earlier test's activity.
        ReflectionHelpers.<List<?>>getStaticField(AdUtils.class, "sHandlers").clear();
        AdManager.get().setDefaultParam(null);
        // Android creates the manifest's providers at start; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Starts the game activity as the splash does, and lets the ads load. */
    protected GameActivity startGame() {
        // setup runs create, start, postCreate, resume and visible.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Main-looper time passes only when the looper is idled, so this lets the delayed ad
        // loading run.
        idleFor(1500);
        return game;
    }

    protected static VIVOExecutor executor() {
        // Returns the ad implementation that the tests reach into by reflection.
        return ModuleManager.getInstance().getAdImp(null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the clock and runs every task that falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Log lines of the module that contain the given text, e.g. "call_cpp_back" or "track ". */
    protected static List<String> logs(String part) {
        List<String> lines = new ArrayList<>();
        // Fenvabex is the LogUtils tag, so lines under other tags are ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Fenvabex")) {
            if (item.msg.contains(part)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    protected static void clearLogs() {
        // Clears the logs of every tag, so later counts start from zero.
        ShadowLog.clear();
    }
}
