/*
 * Talks to the Play Store billing service over a bound connection. registerIab binds it,
 * purchaseItem fetches a buy intent and opens the Play purchase screen, and onActivityResult hands
 * what that screen returns to deliverPurchase, which reports the outcome to the native side.
 * finishTransaction consumes a purchase token, skipping owned entitlements unless testing allows
 * it, while retryPurchase delivers every unconsumed in-app purchase again and
 * checkSubscriptionExpiryTime reports whether each configured subscription is owned. Settings live
 * in static fields shared by all instances, while the activity, service and pending product id
 * belong to one instance.
 */
package com.fenvabex.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wj.utils.WJLog;
import wj.utils.WJUtils;

/** Google Play in-app billing, version 3: C++ hears purchases with code 1, subscriptions with 128. */
public class LBGoogleIabUtils {

	public enum LBIabType { PUBLIC_KEY, ENTITLEMENT_IDS, SUBSCRIPTION_IDS }

	/**
	 * LOCAL checks each purchase signature against publicKey before reporting success. SERVER
	 * skips that check and passes the signature and raw purchase JSON on as given.
	 */
	public enum ValidationType { LOCAL, SERVER }

	private static final int API_VERSION = 3;
	/**
	 * Tags the result of the Play purchase screen, and onActivityResult ignores results with any
	 * other request code.
	 */
	private static final int REQUEST_CODE = 10001;
	private static final String RESPONSE_CODE = "RESPONSE_CODE";

	/**
	 * Static, so settings made through any instance, or before one exists, apply to every
	 * instance.
	 */
	private static String publicKey;
	/**
	 * Empty until setIabInfo runs, and each call replaces the whole list rather than adding to it.
	 */
	private static List<String> entitlementIds = new ArrayList<>();
	private static List<String> subscriptionIds = new ArrayList<>();
	private static ValidationType validationType = ValidationType.LOCAL;
	private static boolean consumeEntitlement;
	private static boolean logEnabled;

	private Activity activity;
	/**
	 * Null until onServiceConnected runs, which happens some time after registerIab returns, and
	 * null again after a disconnect or unRegisterIab. purchaseItem and getPurchases treat null as
	 * billing being unavailable.
	 */
	private IInAppBillingService service;
	/**
	 * Used as the reported id when the purchase screen fails or is cancelled. Each purchaseItem
	 * overwrites it, so only the latest request is remembered.
	 */
	private String pendingProductId;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// This callback arrives on the main thread after binding completes, so a purchase
			// attempted before it finds service null and fails at once.
			service = IInAppBillingService.Stub.asInterface(binder);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	public static void setIabInfo(LBIabType info, String infoVal) {
		switch (info) {
			case PUBLIC_KEY:
				publicKey = infoVal;
				break;

			case ENTITLEMENT_IDS: // never consumed
				// The split does not trim spaces: "noads, vip" yields "noads" and " vip", and the
				// second entry never equals "vip".
				entitlementIds = Arrays.asList(infoVal.split(","));
				break;

			case SUBSCRIPTION_IDS:
				subscriptionIds = Arrays.asList(infoVal.split(","));
				break;
		}
	}

	public static void setValidationType(ValidationType type) {
		validationType = type;
	}

	public static void enableConsumeEntitlementInTesting(boolean enable) {
		consumeEntitlement = enable;
	}

	public static void enableIabLog() {
		logEnabled = true;
	}

	private static void iabLog(String logStr) {
		if (logEnabled) {
			WJLog.LOGD("IAB - " + logStr);
		}
	}

	private static void reply(int result, String notifyData) {
		// Result 1 means a delivered purchase and 0 a failure, and both go to the native side
		// under notify code 1.
		iabLog("Purchase result " + result + " : " + notifyData);
		WJUtils.call_cpp_back(result, notifyData, 1);
	}

	public void registerIab(Activity activity, WJUtils utils) {
		this.activity = activity;
		// The intent names the Play Store package explicitly, since Android rejects implicit
		// intents for bindService. The logged boolean is false when no matching service can be
		// bound.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		iabLog("Bind billing service : " + activity.bindService(intent, connection, Context.BIND_AUTO_CREATE));
	}

	/**
	 * Requires registerIab to have run first, because that is where activity is set.
	 */
	public void unRegisterIab() {
		activity.unbindService(connection);
		service = null;
	}

	/**
	 * Requests type "subs" when pid is in subscriptionIds and "inapp" otherwise. If the purchase
	 * screen opens, the method returns without replying and the outcome arrives later through
	 * onActivityResult. It replies 0 with pid at once if the service is null, if the buy intent's
	 * response code is not 0, or if either call throws.
	 */
	public void purchaseItem(String pid) {
		pendingProductId = pid;
		if (service != null) {
			try {
				Bundle buyIntent = service.getBuyIntent(API_VERSION, activity.getPackageName(), pid, subscriptionIds.contains(pid) ? "subs" : "inapp", "");
				iabLog("getBuyIntent " + pid + " : " + buyIntent.getInt(RESPONSE_CODE));
				if (buyIntent.getInt(RESPONSE_CODE) == 0) {
					PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
					activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
					return;
				}
			} catch (RemoteException | IntentSender.SendIntentException e) {
				iabLog("Purchase failed : " + e);
			}
		}

		reply(0, pid);
	}

	/**
	 * Returns false for any other request code. For REQUEST_CODE it returns true after always
	 * replying, either through deliverPurchase or with 0 and the pending id.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}

		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		// Success needs RESULT_OK, purchase data present and a RESPONSE_CODE of 0, where a missing
		// extra counts as 0. purchaseData is tested before data.getIntExtra runs, so a null data
		// intent, as from a cancelled screen, never reaches that call.
		if (resultCode == Activity.RESULT_OK && purchaseData != null && data.getIntExtra(RESPONSE_CODE, 0) == 0) {
			deliverPurchase(pendingProductId, purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"));
		} else {
			reply(0, pendingProductId);
		}
		return true;
	}

	/**
	 * Consumes the purchase with this token, so retryPurchase no longer reports it. Nothing is
	 * consumed or reported when billing is unavailable, and the native side gets no reply either
	 * way.
	 */
	public void finishTransaction(String token) {
		Bundle owned = getPurchases("inapp");
		if (owned == null) {
			return;
		}

		ArrayList<String> pids = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
		ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		for (int i = 0; i < purchases.size(); i++) {
			// Matches the token together with its quotes inside the raw JSON. For example, token
			// abc matches {"purchaseToken":"abc"}, and the quotes keep it from matching inside a
			// longer token.
			if (!consumeEntitlement && entitlementIds.contains(pids.get(i)) && purchases.get(i).contains("\"" + token + "\"")) {
				return;
			}
		}
		try {
			// The response code is only logged.
			iabLog("consumePurchase response : " + service.consumePurchase(API_VERSION, activity.getPackageName(), token));
		} catch (RemoteException e) {
			iabLog("Finish failed : " + e);
		}
	}

	/**
	 * Reports each owned in-app purchase again as its own reply, so a purchase whose finish never
	 * ran is delivered once more. Entitlements that stay owned are reported on every call.
	 * Subscriptions are left out, because only "inapp" is queried.
	 */
	public void retryPurchase() {
		Bundle owned = getPurchases("inapp");
		if (owned == null) {
			return;
		}

		ArrayList<String> pids = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
		ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		for (int i = 0; i < purchases.size(); i++) {
			deliverPurchase(pids.get(i), purchases.get(i), signatures.get(i));
		}
	}

	/**
	 * Sends one reply with notify code 128 for each configured subscription id, in list order: 1
	 * if owned, 0 if not. If billing is unavailable, every id gets 0. For example, ids
	 * vip,vip_year with only vip owned give 1 for vip and 0 for vip_year.
	 */
	public void checkSubscriptionExpiryTime() {
		Bundle owned = getPurchases("subs");
		List<String> ownedIds = owned == null ? new ArrayList<String>() : owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
		for (String pid : subscriptionIds) {
			WJUtils.call_cpp_back(ownedIds.contains(pid) ? 1 : 0, pid, 128);
		}
	}

	// null when billing is unavailable
	private Bundle getPurchases(String type) {
		// Also null for a non-zero response code or a RemoteException.
		if (service != null) {
			try {
				Bundle owned = service.getPurchases(API_VERSION, activity.getPackageName(), type, null);
				if (owned.getInt(RESPONSE_CODE) == 0) {
					return owned;
				}
			} catch (RemoteException e) {
				iabLog("getPurchases failed : " + e);
			}
		}
		return null;
	}

	// Under LOCAL validation a purchase whose signature does not verify is reported as not bought.
	private void deliverPurchase(String pid, String purchaseData, String signature) {
		// Once the JSON parses, the reported id is its productId, not the pid argument. So a
		// failure after parsing, such as a missing purchaseToken, reports the JSON's id. A success
		// sends four comma-joined fields: productId, purchaseToken, signature and the raw JSON.
		// The JSON comes last, so a reader that splits into at most four parts keeps it whole.
		try {
			JSONObject purchase = new JSONObject(purchaseData);
			pid = purchase.getString("productId");
			// Under SERVER a null or non-matching signature is still reported as success, with the
			// signature copied into the reply unchanged.
			if (validationType == ValidationType.SERVER || verifyPurchase(purchaseData, signature)) {
				reply(1, pid + "," + purchase.getString("purchaseToken") + "," + signature + "," + purchaseData);
				return;
			}
			iabLog("Purchase not verified : " + pid);
		} catch (JSONException e) {
			iabLog("Bad purchase data : " + purchaseData);
		}
		reply(0, pid);
	}

	/**
	 * Verifies a SHA1withRSA signature over the exact UTF-8 bytes of the purchase JSON, with the
	 * key and signature both Base64-decoded. It returns false for an empty key or signature, bad
	 * Base64, a malformed key, or a signature that does not match.
	 */
	private static boolean verifyPurchase(String purchaseData, String signature) {
		if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature)) {
			return false;
		}

		try {
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			verifier.update(purchaseData.getBytes(StandardCharsets.UTF_8));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return false;
		}
	}
}
