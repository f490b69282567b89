package com.fenvabex.utils;

import static android.os.Looper.getMainLooper;
import static com.fenvabex.utils.CppSide.ask;
import static com.fenvabex.utils.CppSide.replies;
import static com.fenvabex.utils.CppSide.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinPrivacySettings;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CppSide.class)
public class AdsTest {
	private AppActivity activity;

	@Before
	public void start() throws Exception {
		replies.clear();
		// The field is private and static, so it is reset through reflection; otherwise it would
		// carry over from the previous test.
		Field consentStatus = LBMaxUtils.class.getDeclaredField("GDPRConsentStatus");
		consentStatus.setAccessible(true);
		consentStatus.set(null, "00");
		LBMaxUtils.enableMaxLog();
		activity = Robolectric.buildActivity(AppActivity.class).create().get();
	}

	/**
	 * Robolectric's paused main looper runs posted and delayed tasks only when idled. This
	 * advances its clock by millis and runs everything due by then.
	 */
	private static void wait(int millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Counts logcat entries whose message exactly equals the given text after the "AppLovin Max
	 * Mediation - " prefix.
	 */
	private static long logged(String message) {
		return ShadowLog.getLogs().stream().filter(log -> log.msg.equals("AppLovin Max Mediation - " + message)).count();
	}

	@Test
	public void outsideTheEuAdsAreCachedAtStart() {
		assertEquals("00", ask(138));
		send(12, ",-2,-1");
		send(35, null);
		// Until the looper has run 2 s of posted work, ask(138) still answers "00".
		wait(2000);
		assertEquals("11", ask(138));
		assertEquals("1", ask(118));
		assertEquals("1", ask(52));
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void anEuUserIsAskedForConsentBeforeAdsAreCached() {
		// With a German locale, reply 131 is due at exactly 10 s of looper time: none after 9999
		// ms, one after a further 1 ms. Sending 132 with "1" must record consent in AppLovin's
		// privacy settings, and 118 must become "1" within the next 500 ms.
		wait(9999);
		assertEquals("10", ask(138));
		assertTrue(replies.isEmpty());
		wait(1);
		assertEquals(Arrays.asList("131:0:"), replies);
		assertEquals("0", ask(118));
		send(132, "1");
		assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
		assertEquals("11", ask(138));
		wait(500);
		assertEquals("1", ask(118));
	}

	@Test
	public void bannerShowsAtTheBottomOnceLoadedThenHidesAndIsRemoved() {
		// One idle first lets start-up work run. After that, message 12 must place the banner
		// container as the overlay's first child, aligned to the parent's bottom and filled with
		// the colour set just before.
		wait(0);
		activity.utils.setBannerBackgroundColor(Color.RED);
		send(12, ",-2,-2,0,0,0,0,0");
		ViewGroup overlay = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup container = (ViewGroup) overlay.getChildAt(0);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(Color.RED, ((ColorDrawable) container.getBackground()).getColor());
		assertEquals("{320,50}", ask(102));
		assertEquals("Y", ask(36));
		assertEquals("N", ask(57));
		// 57 changes from N to Y only after looper time passes, once the banner view's posted load
		// has run.
		wait(2000);
		assertEquals("Y", ask(57));
		assertEquals(1, logged("Show Banner."));

		// A click on the banner view must produce exactly one reply: notify code 122, result 0,
		// data "1".
		container.getChildAt(0).performClick();
		assertEquals(Arrays.asList("122:0:1"), replies);
		send(13, null);
		assertEquals("N", ask(36));
		assertEquals("N", ask(57));
		send(35, null);
		// The overlay has no children after 35, so the container was removed, not just hidden.
		assertEquals(0, overlay.getChildCount());
	}

	@Test
	public void interstitialShowsAndReloadsAndAFailedLoadIsRetried() {
		wait(500);
		assertEquals("1", ask(118));
		send(31, null);
		assertEquals(Arrays.asList("119:0:", "120:0:"), replies);
		assertEquals("1", ask(118));

		// Blanking MAX_INTERSTITIAL_ID in the manifest meta-data gives the restarted interstitial
		// an empty ad unit id. The MaxInterstitialAd here fails every load for such an id with
		// code -1.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.putString("MAX_INTERSTITIAL_ID", "");
		activity.utils.startMaxInterstitial();
		wait(500);
		assertEquals("0", ask(118));
		send(31, null);
		wait(5000); // the reload of 31 after 2.5 s, and the retry 5 s after the first failure
		assertEquals(3, logged("Interstitial Load Failed. Error Code : -1, Msg - "));
	}

	@Test
	public void rewardedVideoPlaysAndRewardsTheUser() {
		wait(500);
		assertEquals("1", ask(52));
		// Showing the loaded rewarded ad gives three replies within one idle, the middle one with
		// result 1. MaxRewardedAd here fires its whole show as one posted task.
		send(51, null);
		assertEquals(Arrays.asList("54:0:", "53:1:", "55:0:"), replies);
	}
}
