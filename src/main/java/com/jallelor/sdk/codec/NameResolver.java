/*
 * Maps a Payload to a name string, or to null when it has none.
 */
package com.jallelor.sdk.codec;

import com.jallelor.sdk.result.Payload;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NameResolver {
    @Nullable
    String resolve(@NotNull Payload payload);
}
