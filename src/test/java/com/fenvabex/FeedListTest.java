/*
 * Robolectric tests of the feed list: it is placed from a position string, hidden, and reloaded on
 * click; it shows once on the resume after a click; and it unloads on destroy. The numbered
 * callbacks are checked through log lines.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvabex.fm.utils.AdUtils;
import com.fenvabex.game.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import wj.utils.WJUtils;

public class FeedListTest extends GameTestBase {
    /**
     * Four fields split by |||: the test expects two centre fractions, of frame width and of
     * screen height, then the width and height; in a 1080-wide frame, leftMargin is 0.5*1080-150 =
     * 390.
     */
    private static final String AT = "0.5|||0.5|||300|||100";

    private View showFeedList() {
        ViewGroup layer = AdUtils.getActivityViewFrame(game);
        WJUtils.call_java(139, AT);
        idle();
        // The newest child of the frame is the feed view that was just added.
        return layer.getChildAt(layer.getChildCount() - 1);
    }

    @Test
    public void feedListShowsAtItsMarginsHidesAndReloadsOnClick() {
        startGame();
        clearLogs();
        View feed = showFeedList();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) feed.getLayoutParams();
        int frameWidth = ((View) feed.getParent()).getWidth();
        int screenHeight = game.getResources().getDisplayMetrics().heightPixels;
        assertTrue(frameWidth > 0);
        assertEquals((int) (0.5f * frameWidth - 150), lp.leftMargin);
        assertEquals((int) (0.5f * screenHeight - 50), lp.bottomMargin);
        assertEquals(300, lp.width);
        assertEquals(100, lp.height);
        assertEquals(1, logs("call_cpp_back type=0 param= what=141").size());

        feed.performClick();
        assertEquals(1, logs("call_cpp_back type=0 param=6 what=122").size());
        assertEquals(1, logs("native load vivo_native_feed_list").size());

        WJUtils.call_java(140, null);
        idle();
        // Hiding removes the view from its parent rather than making it invisible.
        assertNull(feed.getParent());
        assertEquals(1, logs("call_cpp_back type=0 param= what=142").size());
    }

    @Test
    public void resumeAfterAClickShowsTheFeedListOnceAndDestroyUnloadsTheAds() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        idleFor(1500);
        View feed = showFeedList();
        feed.performClick();
        clearLogs();
        controller.pause().stop().start().resume();
        controller.pause().resume();
        // Only one of the two resumes after the click shows the feed list again.
        assertEquals(1, logs("what=141").size());

        assertEquals("1", WJUtils.call_java_ret_string(52, null));
        controller.pause().stop().destroy();
        // The count answer drops to 0 once the activity is destroyed.
        assertEquals("0", WJUtils.call_java_ret_string(52, null));
    }
}
