/*
 * Checks that a hot splash adds one view over the game's content view and that the view is gone
 * again within 3000 ms. This holds for the LEVEL_RESUME level and for message 31 with "2". The
 * LEVEL_CLICK_PLAY_BUTTON level adds nothing on the first start and adds the view only after
 * resetModule() and a second startGame().
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.fenvabex.jni.AdUtils;
import com.fenvabex.jni.ChartboostLevel;

import org.junit.Test;

import wj.utils.WJUtils;

public class HotSplashTest extends GameTestBase {

    /**
     * The children are counted after idleFor(100), so the count includes a view the preceding call
     * added through the looper rather than at once.
     */
    private int contentViews() {
        idleFor(100);
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void resumeAndCode31ShowTheHotSplashUntilItIsDismissed() {
        startGame();
        int before = contentViews();
        AdUtils.showChartboost(ChartboostLevel.LEVEL_RESUME.ordinal());
        assertEquals(before + 1, contentViews());
        idleFor(3000);
        assertEquals(before, contentViews());

        WJUtils.call_java(31, "2");
        assertEquals(before + 1, contentViews());
        idleFor(3000);
        assertEquals(before, contentViews());
    }

    @Test
    public void playButtonShowsTheHotSplashFromTheSecondStartOn() {
        startGame();
        int before = contentViews();
        AdUtils.showChartboost(ChartboostLevel.LEVEL_CLICK_PLAY_BUTTON.ordinal());
        assertEquals(before, contentViews());

        // resetModule() followed by startGame() counts as a second start, and that is what lets
        // the same play-button level add the view.
        resetModule();
        startGame();
        AdUtils.showChartboost(ChartboostLevel.LEVEL_CLICK_PLAY_BUTTON.ordinal());
        assertEquals(before + 1, contentViews());
    }
}
