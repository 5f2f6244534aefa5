/*
 * Declares a store of Feedback.SessionState entries that can be registered, listed as a non-null
 * List, and cleared.
 */
package com.jallelor.sdk.config;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TextureRegistry {
    void clear();

    @NotNull
    List<Feedback.SessionState> getTextures();

    void register(@NotNull Feedback.SessionState sessionState);
}
