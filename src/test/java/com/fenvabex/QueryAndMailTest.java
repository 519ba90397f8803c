/*
 * Checks the answers WJUtils gives to direct queries, and its mail message 2, after @Before has
 * started the game. The mail parameter is split on "|" into address, subject and text. A sent mail
 * shows up as an ACTION_CHOOSER intent wrapping an ACTION_SEND. The support address instead shows
 * an alert and starts no activity.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import wj.utils.WJUtils;

public class QueryAndMailTest extends GameTestBase {

    @Before
    public void start() {
        startGame();
    }

    @Test
    public void queriesAnswerTheEngine() {
        // Message 136 answers "Y" and message 105 gives a non-empty id. A code no branch handles,
        // 999, gives null rather than an empty string.
        assertEquals("Y", WJUtils.call_java_ret_string(136, null));
        // Not launched from the game center.
        assertEquals("0", WJUtils.call_java_ret_string(152, null));
        String deviceId = WJUtils.call_java_ret_string(105, null);
        assertFalse(deviceId.isEmpty());
        assertEquals("GooglePlay", WJUtils.call_java_ret_string(WJUtils.RET_PLATFORM_NAME, null));
        assertEquals("VIVO", WJUtils.call_java_ret_string(WJUtils.RET_STORE_NAME, null));
        assertNull(WJUtils.call_java_ret_string(999, null));
    }

    private Intent sentMail(String param) {
        // Sends the mail message, idles, and checks the chooser's action and title. It returns the
        // inner send intent so each test can check its extras.
        WJUtils.call_java(2, param);
        idle();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("发送邮件", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        return mail;
    }

    @Test
    public void mailOpensAChooserWithTheStoreLinkReplacedForThisChannel() {
        // The store link after the blank line is replaced by this channel's own line, and the
        // blank line shrinks to the single newline after "Hello".
        Intent mail = sentMail("someone@example.com|Feedback|Hello\n\nhttps://play.google.com/store/apps/details?id=x");
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello\n请打开“软件商店”搜索“莉比游戏”。", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mailWithTooFewFieldsStillSends() {
        // With only an address, subject and text are left unset rather than empty, and the chooser
        // is still started.
        Intent mail = sentMail("someone@example.com");
        assertFalse(mail.hasExtra(Intent.EXTRA_SUBJECT));
        assertFalse(mail.hasExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void supportAddressShowsTheSupportAlert() {
        // This address is diverted: no chooser is started, and the alert shows a support address
        // other than the one passed in.
        WJUtils.call_java(2, "help@fenvabex.com|Subject|Text");
        idle();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("客服邮箱：support@mail.example",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
