/*
 * Robolectric tests of the banner bridge: codes go in through WJUtils.call_java, answers come back
 * through call_java_ret_string, and shownBar finds the visible bar in the game's ad frame.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvabex.ads.vivo.VIVOGenBnAd;
import com.fenvabex.fm.utils.AdUtils;
import com.fenvabex.game.GameActivity;
import com.fenvabex.utils.ConvertUtils;
import com.vivo.mobilead.model.VivoAdError;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import wj.utils.WJUtils;

public class BannerTest extends GameTestBase {

    /**
     * Returns the first visible child of the frame, or null when nothing is shown.
     */
    private View shownBar() {
        RelativeLayout layer = AdUtils.getActivityViewFrame(game);
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i).isShown()) {
                return layer.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * RelativeLayout gives TRUE (-1) for a rule that is set and 0 for one that is not.
     */
    private static int rule(View bar, int verb) {
        return ((RelativeLayout.LayoutParams) bar.getLayoutParams()).getRule(verb);
    }

    private static String ask(int what) {
        return WJUtils.call_java_ret_string(what, null);
    }

    @Test
    public void bannerShowsAtTheAskedEdgeAndHides() {
        // Asked before the activity starts, the answers report nothing visible and a zero size.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
        assertEquals("N", ask(36));
        assertEquals("{0,0}", ask(102));
        game = controller.start().postCreate(null).resume().visible().get();
        idleFor(1500);
        assertEquals("N", ask(57));

        // The test expects a third field of -1 to align the bar to the top and a third field of 1
        // to align it to the bottom.
        WJUtils.call_java(12, "10,20,-1");
        idleFor(150);
        View bar = shownBar();
        assertEquals(RelativeLayout.TRUE, rule(bar, RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals("Y", ask(36));
        assertEquals("Y", ask(57));
        // The size answer pairs 100 with the bar's height.
        assertEquals("{100," + bar.getHeight() + "}", ask(102));

        WJUtils.call_java(12, "10,20,1");
        idleFor(150);
        assertEquals(RelativeLayout.TRUE, rule(shownBar(), RelativeLayout.ALIGN_PARENT_BOTTOM));
        // Moving the bar to the bottom must also clear the top rule, not only add the bottom one.
        assertEquals(0, rule(shownBar(), RelativeLayout.ALIGN_PARENT_TOP));

        WJUtils.call_java(13, null);
        idle();
        assertNull(shownBar());
        assertEquals("N", ask(36));
        // Once the bar is hidden, the reported height falls back to 55 dp in pixels.
        assertEquals("{100," + ConvertUtils.dip2px(55) + "}", ask(102));
    }

    @Test
    public void closedSdkBarStaysAwayForTheShowIntervalThenShowsOneFreshAd() {
        startGame();
        WJUtils.call_java(12, "10,20,-1");
        idleFor(150);
        View bar = shownBar();
        // Closing the SDK bar through its callback and then backdating closeBannerTime tests the
        // interval without waiting.
        ReflectionHelpers.<VIVOGenBnAd>getField(executor(), "mSDKBanner").onAdClosed();
        idleFor(1000);
        // The close happened 1 s ago, then 46 s ago: the interval is 45 s.
        ReflectionHelpers.setField(executor(), "closeBannerTime", System.currentTimeMillis() - 1000);
        WJUtils.call_java(12, "10,20,-1");
        idleFor(150);
        assertNull(shownBar());

        ReflectionHelpers.setField(executor(), "closeBannerTime", System.currentTimeMillis() - 46000);
        WJUtils.call_java(12, "10,20,-1");
        idleFor(150);
        // The same container comes back holding a single child, so an old ad is not stacked under
        // the new one.
        assertEquals(bar, shownBar());
        assertEquals(1, ((ViewGroup) bar).getChildCount());
    }

    @Test
    public void nativeBarStandsInWhenTheSdkBarCannotShow() {
        startGame();
        // Without a third field the native bar shows, 55 dp high and at the bottom.
        WJUtils.call_java(12, "10,20");
        idleFor(150);
        View nativeBar = shownBar();
        assertEquals(ConvertUtils.dip2px(55), nativeBar.getLayoutParams().height);
        assertEquals(RelativeLayout.TRUE, rule(nativeBar, RelativeLayout.ALIGN_PARENT_BOTTOM));

        // After the SDK bar fails, a top request reuses the native bar and moves it to the top.
        ReflectionHelpers.<VIVOGenBnAd>getField(executor(), "mSDKBanner").onAdFailed(new VivoAdError(-1, "no fill"));
        WJUtils.call_java(12, "10,20,-1");
        idleFor(150);
        assertEquals(nativeBar, shownBar());
        assertEquals(RelativeLayout.TRUE, rule(nativeBar, RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals("Y", ask(36));

        WJUtils.call_java(13, null);
        idle();
        assertNull(shownBar());
        assertEquals("N", ask(36));
    }
}
