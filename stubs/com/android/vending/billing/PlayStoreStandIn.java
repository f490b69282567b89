/*
 * Unlike the Play Store, a buy intent always succeeds here, even for an item already owned.
 * Purchase data holds only productId and purchaseToken, and getPurchases ignores its version,
 * package and continuation token.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Play Store's billing service: purchases, signed with its own keys, live
 * in memory. Unpaid unless a test's pay() returns what the Play purchase screen sends back.
 */
public class PlayStoreStandIn extends IInAppBillingService.Stub {
	private final Context context;
	private final KeyPair keys;
	private final Map<String, String[]> owned = new LinkedHashMap<>(); // token: type, sku, data, signature
	private String[] pending; // type, sku

	public PlayStoreStandIn(Context context) throws GeneralSecurityException {
		this.context = context;
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		keys = generator.generateKeyPair();
	}

	public String getPublicKey() {
		return Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
	}

	public Intent pay() throws GeneralSecurityException, JSONException {
		String token = UUID.randomUUID().toString();
		String data = new JSONObject().put("productId", pending[1]).put("purchaseToken", token).toString();
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(data.getBytes(StandardCharsets.UTF_8));
		String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
		owned.put(token, new String[] {pending[0], pending[1], data, signature});
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", signature);
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		pending = new String[] {type, sku};
		Bundle buy = new Bundle();
		buy.putInt("RESPONSE_CODE", 0);
		buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		return buy;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
		for (String[] purchase : owned.values()) {
			if (purchase[0].equals(type)) {
				skus.add(purchase[1]);
				data.add(purchase[2]);
				signatures.add(purchase[3]);
			}
		}
		Bundle purchases = new Bundle();
		purchases.putInt("RESPONSE_CODE", 0);
		purchases.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		purchases.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		purchases.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return purchases;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) == null ? 8 : 0; // 8: item not owned
	}
}
