/*
 * Writes debug messages to logcat under the tag WJUtils.
 */
package wj.utils;

import android.util.Log;

public class WJLog {
	public static void LOGD(String msg) {
		Log.d("WJUtils", msg);
	}
}
