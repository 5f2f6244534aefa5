/*
 * A static-only holder, with a private constructor, of a concurrent method cache and a class
 * lookup by index, key and length.
 */
package com.jallelor.sdk.core;

import com.jallelor.sdk.hidden.ProbeSink;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves the SDK's classes that ship outside the tree (the real build decrypts them from the
 * package; neither they nor their key are here) and caches the methods its callers look up on them.
 * STAND-IN part: the probe class (index 30, key 55993, 160), whose static {@code do(ProbeKey)} the
 * camera code calls, resolves to {@link ProbeSink} (stubs/android), which counts the keys reported.
 * Any other index names a class that is not in the build and fails.
 */
public final class ReflectionCache {

    /** Methods resolved by callers, under the caller's fixed key. */
    public static final Map<Integer, Object> methodCache = new ConcurrentHashMap<>();

    private ReflectionCache() {
    }

    public static Object resolveClass(int index, char key, int length) {
        // All three arguments must match exactly; any other combination throws
        // UnsupportedOperationException naming the index, so a wrong key or length fails the same
        // way a wrong index does.
        if (index == 30 && key == (char) 55993 && length == 160) {
            return ProbeSink.class;
        }
        throw new UnsupportedOperationException("class " + index + " is not in the build");
    }
}
