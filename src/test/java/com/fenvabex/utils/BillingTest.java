/*
 * Runs LBGoogleIabUtils end to end through the message ids, with PlayStoreStandIn registered as
 * the service bound for the Play Store package and its pay() supplying the purchase screen's
 * result. Each test starts a fresh activity with LOCAL validation, the store's public key, noads
 * as an entitlement, vip and vip_year as subscriptions, and entitlement consumption off. Purchase
 * replies read "1:result:data", and subscription replies read "128:result:id".
 */
package com.fenvabex.utils;

import static android.os.Looper.getMainLooper;
import static com.fenvabex.utils.CppSide.lastReply;
import static com.fenvabex.utils.CppSide.replies;
import static com.fenvabex.utils.CppSide.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.PlayStoreStandIn;
import com.fenvabex.utils.LBGoogleIabUtils.LBIabType;
import com.fenvabex.utils.LBGoogleIabUtils.ValidationType;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CppSide.class)
public class BillingTest {
	private PlayStoreStandIn store;
	private AppActivity activity;

	@Before
	public void start() throws Exception {
		replies.clear();
		store = new PlayStoreStandIn(RuntimeEnvironment.getApplication());
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), store);
		startActivity();
		activity.utils.setIabVadliationType(ValidationType.LOCAL);
		activity.utils.setIabInfo(LBIabType.PUBLIC_KEY, store.getPublicKey());
		activity.utils.setIabInfo(LBIabType.ENTITLEMENT_IDS, "noads");
		activity.utils.setIabInfo(LBIabType.SUBSCRIPTION_IDS, "vip,vip_year");
		LBGoogleIabUtils.enableConsumeEntitlementInTesting(false);
	}

	private void startActivity() {
		// LBMaxUtils.iabUtils is static, so it is reset before each new activity is built.
		LBMaxUtils.iabUtils = null;
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Robolectric delivers onServiceConnected through the main looper, so this idle lets the
		// billing service connect before any purchase.
		shadowOf(getMainLooper()).idle();
	}

	// Sends id 1 and returns the request code of the Play purchase screen that it opens.
	private int openPurchaseScreen(String pid) {
		send(1, pid);
		return shadowOf(activity).getLastIntentSenderRequest().requestCode;
	}

	/**
	 * Acts as if the user paid. The store records the item and returns signed data,
	 * onActivityResult turns that into a reply, and that reply is returned.
	 */
	private String pay(String pid) throws Exception {
		activity.onActivityResult(openPurchaseScreen(pid), Activity.RESULT_OK, store.pay());
		return lastReply();
	}

	@Test
	public void paidPurchaseIsReportedFinishedAndRetried() throws Exception {
		String purchase = pay("gem100");
		String[] fields = purchase.split(",", 4);
		assertEquals("1:1:gem100", fields[0]);
		// Restoring before the finish reports the same purchase again, so it is recorded twice.
		// After id 2 consumes its token, a restore adds nothing.
		send(3, null);
		assertEquals(Arrays.asList(purchase, purchase), replies);
		send(2, fields[1]);
		send(3, null);
		assertEquals(2, replies.size());
	}

	@Test
	public void unpaidPurchaseAndMissingBillingServiceReportFailure() {
		// A cancelled screen with no data intent reports 0 with the pending id. Nothing was
		// bought, so the restore that follows stays silent.
		activity.onActivityResult(openPurchaseScreen("gem100"), Activity.RESULT_CANCELED, null);
		assertEquals("1:0:gem100", lastReply());
		send(3, null);
		assertEquals(1, replies.size());

		// With binding refused, the new activity's service stays null, and a purchase fails at
		// once without opening a screen.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
		startActivity();
		send(1, "gem100");
		assertEquals(Arrays.asList("1:0:gem100", "1:0:gem100"), replies);
	}

	@Test
	public void signatureIsCheckedLocallyOrPassedToTheServer() throws Exception {
		// An empty public key fails LOCAL validation, even for a correctly signed purchase.
		activity.utils.setIabInfo(LBIabType.PUBLIC_KEY, "");
		assertEquals("1:0:gem100", pay("gem100"));
		activity.utils.setIabInfo(LBIabType.PUBLIC_KEY, store.getPublicKey());
		int requestCode = openPurchaseScreen("gem100");
		// Replacing the signature makes verification fail, so LOCAL reports 0 for a purchase the
		// store did record.
		Intent forged = store.pay().putExtra("INAPP_DATA_SIGNATURE", "AAAA");
		activity.onActivityResult(requestCode, Activity.RESULT_OK, forged);
		assertEquals("1:0:gem100", lastReply());

		activity.utils.setIabVadliationType(ValidationType.SERVER);
		// The same result under SERVER is reported as bought, with the replaced signature as the
		// third field.
		activity.onActivityResult(requestCode, Activity.RESULT_OK, forged);
		assertTrue(lastReply().matches("1:1:gem100,[^,]+,AAAA,\\{.*"));
	}

	@Test
	public void entitlementsStayOwnedAndSubscriptionsAreSynced() throws Exception {
		String token = pay("noads").split(",")[1];
		// Finishing the entitlement leaves it owned, so a restore still reports it: the pay reply
		// plus one restore makes 2. With consumption enabled, the finish removes it and the next
		// restore adds nothing.
		send(2, token);
		send(3, null);
		assertEquals(2, replies.size());
		activity.utils.enableConsumeEntitlementInTesting();
		send(2, token);
		send(3, null);
		assertEquals(2, replies.size());

		// After buying vip, 128 reports 1 for vip and 0 for the unbought vip_year, in list order.
		pay("vip");
		replies.clear();
		send(128, null);
		assertEquals(Arrays.asList("128:1:vip", "128:0:vip_year"), replies);
	}
}
