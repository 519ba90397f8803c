/*
 * Tests how interstitial requests are drawn and shown. The rules live in AdManager's
 * InterstitialRulesBean, whose probability values the tests set to force a draw. RulesWrapper
 * turns those values into a drawn type and tracks runs of vacancies. A native draw that gets no
 * fill falls back to the SDK ad only while the draw is magnified. A native ad on screen is seen
 * through its root view in the activity frame, and an SDK ad through "track show interstitial" log
 * lines. Every test but the pure RulesWrapper one calls startGame first.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvabex.ads.manager.AdManager;
import com.fenvabex.ads.manager.InterstitialRulesBean;
import com.fenvabex.ads.manager.RulesWrapper;
import com.fenvabex.ads.vivo.VIVONatInterAd;
import com.fenvabex.fm.utils.AdUtils;
import com.fenvabex.jni.ChartboostLevel;
import com.fenvabex.libraryvivounit.R;
import com.vivo.ad.model.AdError;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import wj.utils.WJUtils;

public class InterstitialTest extends GameTestBase {

    /** Closes the native interstitial if it is on screen, so the next one may show. */
    private boolean closeShownInter() {
        // Looks for R.id.root in the activity's view frame and gives false if it is absent or
        // hidden. Otherwise it clicks tv_close and idles, so the close has finished before the
        // caller's next request.
        idle();
        View inter = AdUtils.getActivityViewFrame(game).findViewById(R.id.root);
        if (inter == null || !inter.isShown()) {
            return false;
        }
        inter.findViewById(R.id.tv_close).performClick();
        idle();
        return true;
    }

    private InterstitialRulesBean rules() {
        return AdManager.get().getInterstitialRules();
    }

    private static void noFill(String field) {
        // Reads the named field from the object executor() returns and calls its onNoAD with a -1
        // error, as the SDK does when that native interstitial gets no fill.
        ReflectionHelpers.<VIVONatInterAd>getField(executor(), field).onNoAD(new AdError(-1, "no fill"));
    }

    @Test
    public void interstitialRequestsShowTheDrawnAd() {
        startGame();
        // The default rules are asserted before any are changed: type "pro" and the priority
        // string NATIVE|SDK.
        assertEquals("pro", rules().getInterRulesType());
        assertEquals("NATIVE|SDK", rules().getInterPriority());
        // A native weight of 100 makes every draw native, so each request below that shows
        // anything must show the native view.
        rules().setNativeInterProbabilityValue(100);

        // Message 31 with "1" shows nothing. Message 31 with "7" or "", message 135 and the three
        // levels below each show one, and each is closed so it cannot block the next.
        WJUtils.call_java(31, "1");
        assertFalse(closeShownInter());
        WJUtils.call_java(135, null);
        assertTrue(closeShownInter());
        WJUtils.call_java(31, "7");
        assertTrue(closeShownInter());
        WJUtils.call_java(31, "");
        assertTrue(closeShownInter());
        for (ChartboostLevel level : new ChartboostLevel[]{ChartboostLevel.LEVEL_LOADING_OUT_GAME,
                ChartboostLevel.LEVEL_PICTURE, ChartboostLevel.LEVEL_LOADING_IN_GAME}) {
            com.fenvabex.jni.AdUtils.showChartboost(level.ordinal());
            assertTrue(level.name(), closeShownInter());
        }
    }

    @Test
    public void drawFollowsTheWeightsAndVacancyRun() {
        // Runs without startGame. With no weight set, display is disabled and each draw gives
        // "UNKNOW". The first vacancy is not magnified, but the second in a row reaches the
        // vacancy value 2 and is.
        InterstitialRulesBean bean = new InterstitialRulesBean();
        bean.setInterVacancyValue(2);
        RulesWrapper wrapper = new RulesWrapper(bean);
        assertFalse(wrapper.enableInterProbabilityDisplay());
        assertEquals("UNKNOW", wrapper.getInterProbabilityAd());
        assertFalse(wrapper.isInterProbabilityMagnified());
        assertEquals("UNKNOW", wrapper.getInterProbabilityAd());
        assertTrue(wrapper.isInterProbabilityMagnified());

        // With an SDK weight of 100, display is enabled and the draw gives SDK, and that draw
        // keeps the magnified flag from the vacancy run. With native also at 100, the draw gives
        // NATIVE and clears the flag.
        bean.setSdkInterProbabilityValue(100);
        assertTrue(wrapper.enableInterProbabilityDisplay());
        assertEquals("SDK", wrapper.getInterProbabilityAd());
        assertTrue(wrapper.isInterProbabilityMagnified());
        bean.setNativeInterProbabilityValue(100);
        assertEquals("NATIVE", wrapper.getInterProbabilityAd());
        assertFalse(wrapper.isInterProbabilityMagnified());
    }

    @Test
    public void failedNativeDrawFallsBackToTheSdkAdOnlyWhileMagnified() {
        startGame();
        rules().setNativeInterProbabilityValue(100);
        // Not magnified here, so the native no-fill leads to nothing: no SDK show is tracked.
        noFill("mNativeInter");
        WJUtils.call_java(135, null);
        idle();
        assertEquals(0, logs("track show interstitial").size());

        // Two vacancies in a row magnify the next draw.
        rules().setInterVacancyValue(2);
        // With native and video at 0 and no SDK weight, the two message-118 queries below each
        // draw a vacancy. The third query, with native back at 100, answers "1" on a magnified
        // draw.
        rules().setNativeInterProbabilityValue(0);
        rules().setVideoInterProbabilityValue(0);
        WJUtils.call_java_ret_string(118, null);
        WJUtils.call_java_ret_string(118, null);
        rules().setNativeInterProbabilityValue(100);
        assertEquals("1", WJUtils.call_java_ret_string(118, null));
        // Magnified now, so the same no-fill is followed by the SDK ad: no native view is shown,
        // but one SDK show is tracked.
        noFill("mNativeInter");
        WJUtils.call_java(135, null);
        assertFalse(closeShownInter());
        assertEquals(1, logs("track show interstitial").size());

        // The SDK interstitial closes itself, so the next request shows one again.
        idleFor(3000);
        // Native off and SDK at 100 draw the SDK ad directly. The count reaches 2 only because the
        // 3000 ms idle above let the first one close.
        rules().setNativeInterProbabilityValue(0);
        rules().setSdkInterProbabilityValue(100);
        WJUtils.call_java(135, null);
        idle();
        assertEquals(2, logs("track show interstitial").size());
    }

    @Test
    public void interIsLoadedAnswersForTheDrawnTypeOrAnyWhileMagnified() {
        startGame();
        rules().setNativeInterProbabilityValue(100);
        // Message 118 answers for the type just drawn: "1" while the native ad is filled, and "0"
        // once its executor has reported no fill.
        assertEquals("1", WJUtils.call_java_ret_string(118, null));
        noFill("mNativeInter");
        assertEquals("0", WJUtils.call_java_ret_string(118, null));

        rules().setNativeInterProbabilityValue(0);
        rules().setVideoInterProbabilityValue(0);
        rules().setInterVacancyValue(2);
        // With no weights, the first query is a vacancy and answers "0". The second vacancy in a
        // row makes the draw magnified, and that answers "1" though no type was drawn.
        assertEquals("0", WJUtils.call_java_ret_string(118, null));
        assertEquals("1", WJUtils.call_java_ret_string(118, null));
    }

    @Test
    public void removeAllAdsUnloadsTheInterstitialsAndHidesTheBanner() {
        startGame();
        // After message 12 with "0,0,1" and 150 ms, message 36 answers "Y". Message 35 then turns
        // it to "N", and after that message 118 answers "0" for both a native and an SDK draw, and
        // message 135 tracks no show.
        WJUtils.call_java(12, "0,0,1");
        idleFor(150);
        assertEquals("Y", WJUtils.call_java_ret_string(36, null));

        WJUtils.call_java(35, null);
        idle();
        assertEquals("N", WJUtils.call_java_ret_string(36, null));
        rules().setNativeInterProbabilityValue(100);
        assertEquals("0", WJUtils.call_java_ret_string(118, null));
        rules().setNativeInterProbabilityValue(0);
        rules().setSdkInterProbabilityValue(100);
        assertEquals("0", WJUtils.call_java_ret_string(118, null));
        WJUtils.call_java(135, null);
        idle();
        assertEquals(0, logs("track show interstitial").size());
    }
}
