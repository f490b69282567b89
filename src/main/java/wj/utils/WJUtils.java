/*
 * call_java queues each message id and its parameter on a main-looper handler, which passes them
 * to the started instance's onHandleMessage. call_java_ret_string answers on the calling thread
 * through onHandleRetStringMessage. start must run before either entry point, because it sets the
 * static activity, handler and instance they use, and a later start replaces all three. Subclasses
 * supply store, purchase and lifecycle behaviour through the abstract hooks.
 */
package wj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Base of the platform layer: C++ sends message ids through call_java*, and hears back through call_cpp_back.
 */
public abstract class WJUtils {

	/**
	 * Static so that static helpers such as getMetaData can reach the activity, and set by start.
	 */
	protected static Activity activityObj;
	protected static Handler handler;
	private static WJUtils instance;

	protected WJUtilsInterface activityInterface;
	private RelativeLayout absLayout;

	public static native void call_cpp_back(int result, String notifyData, int notifyCode);

	/**
	 * Returns once the message is queued. onHandleMessage handles it on the main thread, not on
	 * the caller's thread.
	 */
	public static void call_java(int msgId, String param) {
		Message msg = handler.obtainMessage(msgId);
		msg.getData().putString("param", param);
		handler.sendMessage(msg);
	}

	/**
	 * Runs synchronously on the caller's thread. The base class answers an empty string for every
	 * id unless a subclass overrides onHandleRetStringMessage.
	 */
	public static String call_java_ret_string(int msgId, String param) {
		return instance.onHandleRetStringMessage(msgId, param);
	}

	/**
	 * Adds 0.5 before the int cast truncates, rounding to the nearest pixel: 15 dp at density 1.5
	 * is 22.5, plus 0.5 is 23.0, so 23.
	 */
	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Reads a string from the application's manifest meta-data. It gives null when there is no
	 * meta-data block, the key is absent or the package is not found. activityObj must already be
	 * set by start.
	 */
	public static String getMetaData(String key) {
		try {
			Bundle metaData = activityObj.getPackageManager().getApplicationInfo(activityObj.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public void start(WJUtilsInterface actInterface) {
		activityInterface = actInterface;
		activityObj = actInterface.getActivity();
		instance = this;
		// Bound to the main looper, so every call_java message is handled on the UI thread,
		// whichever thread sent it.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				instance.onHandleMessage(msg);
			}
		};
		// Subclass setup runs last, after the static fields are set, so it can already use
		// getActivity and call_java.
		onActivityCreate();
	}

	public Activity getActivity() {
		return activityObj;
	}

	/**
	 * Created on first use as a full-screen RelativeLayout added over the activity's existing
	 * content. Later calls return the same view.
	 */
	public RelativeLayout getAbsLayout() {
		if (absLayout == null) {
			absLayout = new RelativeLayout(getActivity());
			getActivity().addContentView(absLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return absLayout;
	}

	public Point getScreenSize() {
		Point size = new Point();
		getActivity().getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}

	public String getAppFenvabexChannel() {
		return getMetaData("FENVABEX_CHANNEL");
	}

	/**
	 * Does nothing in the base class, and subclasses override it to receive the results the
	 * activity forwards.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	/**
	 * Handles ids 1 to 5 and returns false for any other id. For ids 3, 4 and 5 the parameter is
	 * ignored, and it may be null whenever call_java was given null.
	 */
	protected boolean onHandleMessage(Message msg) {
		final String param = msg.getData().getString("param");

		switch (msg.what) {
			case 1: // buy a product
				requestIap(param);
				break;

			case 2: // finish a purchase
				finishIapTransaction(param);
				break;

			case 3: // restore purchases
				retryIapPurchase();
				break;

			case 4: // more games
				getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getPlatformMoreGameUrl())));
				break;

			case 5: // exit game
				if (canExitGame()) {
					getActivity().finish();
				}
				break;

			default:
				return false;
		}

		return true;
	}

	protected String onHandleRetStringMessage(int msgId, String param) {
		return "";
	}

	protected abstract boolean canExitGame();

	public abstract void extractObbFile();

	protected abstract void finishIapTransaction(String transactionId);

	protected abstract String getGAID(Context context);

	protected abstract String getPlatformMoreGameUrl();

	public abstract String getPlatformName();

	public abstract String getStoreName();

	protected abstract void onActivityCreate();

	protected abstract void onActivityPause();

	protected abstract void onActivityResume();

	protected abstract void onActivityStart();

	protected abstract void onActivityStop();

	public abstract void registerIap();

	public abstract void registerNotification();

	protected abstract void requestIap(String pid);

	protected abstract void retryIapPurchase();

	public abstract void unRegisterIap();
}
