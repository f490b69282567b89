/*
 * Checks the WJUtils plumbing on a fully set-up AppActivity. It covers string queries answered
 * through LBMaxUtils, the base handling of ids 4 and 5, the false result for an unhandled id, and
 * the advertising-id and OpenUDID queries.
 */
package com.fenvabex.utils;

import static com.fenvabex.utils.CppSide.ask;
import static com.fenvabex.utils.CppSide.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CppSide.class)
public class AppActivityTest {

	@Test
	public void baseIdsReachTheStartedActivity() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// 78 and 126 must answer the same value. 999, which nothing handles, gets the base empty
		// string.
		assertEquals("googleplay-channel", ask(78));
		assertEquals("googleplay-channel", ask(126));
		assertEquals("0", ask(79));
		assertEquals("", ask(999));
		Message unknown = new Message();
		unknown.what = 999;
		assertFalse(activity.utils.onHandleMessage(unknown));

		// send idles the looper, so the more-games activity has already been started when it
		// returns.
		send(4, null);
		Intent moreGames = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, moreGames.getAction());
		assertEquals("http://www.studio.example/MoreGame/get.jsp?devicetype=GooglePlay", moreGames.getDataString());
		// Finishing is only checked here, so canExitGame must allow it for this activity.
		send(5, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void advertisingIdArrivesAfterTheFetchAndOpenUdidStays() throws Exception {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
		// Polls for up to 500 × 10 ms, about 5 s, using real sleeps instead of looper idling,
		// until id 105 answers the same advertising id the client reports.
		for (int i = 0; i < 500 && !advertisingId.equals(ask(105)); i++) {
			Thread.sleep(10);
		}
		assertEquals(advertisingId, ask(105));
		assertEquals(advertisingId, activity.utils.getGAID(activity));

		String openUdid = ask(112);
		// OpenUDID must be 16 lowercase hex digits and stay the same on a second query.
		assertTrue(openUdid.matches("[0-9a-f]{16}"));
		assertEquals(openUdid, ask(112));
	}
}
