/*
 * A single-method callback that accepts one item of type T.
 */
package com.jallelor.sdk.transient_checks;

public interface ValueConsumer<T> {
    void process(T item);
}
