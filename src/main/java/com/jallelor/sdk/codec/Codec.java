/*
 * Converts a Payload plus an int to bytes, and bytes back into a ValueSource.
 */
package com.jallelor.sdk.codec;

import com.jallelor.sdk.result.Payload;
import com.jallelor.sdk.result.ValueSource;

import org.jetbrains.annotations.NotNull;

public interface Codec {
    @NotNull
    byte[] encode(@NotNull Payload payload, int i);

    @NotNull
    ValueSource decode(@NotNull byte[] bArr);
}
