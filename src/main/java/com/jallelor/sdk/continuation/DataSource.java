package com.jallelor.sdk.continuation;

import com.jallelor.sdk.text.CharData;
import com.jallelor.sdk.binary.ByteData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lets a caller read one payload as bytes or as text, or converted to a type T for a given
 * condition, where the conversion may give null.
 */
public interface DataSource<T> {
    @NotNull
    ByteData getBytes();

    @Nullable
    T transform(@NotNull ConditionType conditionType);

    @NotNull
    CharData getText();
}
