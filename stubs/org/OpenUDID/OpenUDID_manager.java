package org.OpenUDID;

import java.security.SecureRandom;

/** Stand-in for OpenUDID: one random 16-hex-digit id, made on first call. */
public class OpenUDID_manager {
	private static String openUDID;

	public static synchronized String getOpenUDID() {
		if (openUDID == null) {
			openUDID = String.format("%016x", new SecureRandom().nextLong());
		}
		return openUDID;
	}
}
