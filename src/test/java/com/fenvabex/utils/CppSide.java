/*
 * Robolectric shadow of WJUtils that records each call_cpp_back as text instead of calling native
 * code. send queues a message and idles the main looper, so its handling and replies are done when
 * it returns. ask makes a synchronous string query.
 */
package com.fenvabex.utils;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import wj.utils.WJUtils;

/** Plays the game's C++ side; replies are "code:result:data". */
@Implements(WJUtils.class)
public class CppSide {
	static final List<String> replies = new ArrayList<>();

	@Implementation
	protected static void call_cpp_back(int result, String notifyData, int notifyCode) {
		replies.add(notifyCode + ":" + result + ":" + notifyData);
	}

	static void send(int msgId, String param) {
		WJUtils.call_java(msgId, param);
		shadowOf(getMainLooper()).idle();
	}

	static String ask(int msgId) {
		return WJUtils.call_java_ret_string(msgId, null);
	}

	static String lastReply() {
		return replies.get(replies.size() - 1);
	}
}
