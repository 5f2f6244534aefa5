/*
 * Callback contracts: one takes a raw payload, and a nested one reports data, start, stop,
 * messages and error codes.
 */
package com.jallelor.sdk.callbacks;

import org.jetbrains.annotations.NotNull;

public interface Listener {
	void onPayload(@NotNull byte[] bytes);
	interface StatusCallback {
		void onData(@NotNull byte[] bytes);
		void onStart();
		void onStop();
		void onMessage(@NotNull String message);
		void onError2(@NotNull String errorCode);
	}
}
