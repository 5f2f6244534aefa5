/*
 * Reads a numeric setting from a CacheEntry by key, for callers that pass it as an argument array
 * plus selector ints.
 */
package com.jallelor.sdk.utils;

import json.CacheEntry;

/**
 * Reads one setting from a configuration object, keeping the given fallback when it is absent.
 */
public final class ConfigDispatcher {
    private ConfigDispatcher() {
    }

    /**
     * args holds the configuration (may be null), the key and the fallback. The selector pair
     * summing to 30 reads a Double; any other reads an Integer.
     */
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        CacheEntry cache = (CacheEntry) args[0];
        String key = (String) args[1];
        // A missing configuration or key returns args[2] unchanged, so the fallback's type is
        // whatever the caller passed.
        if (cache == null || !cache.has(key)) {
            return args[2];
        }
        return i + i2 == 30 ? (Object) cache.getDouble(key) : (Object) cache.getInt(key);
    }
}
