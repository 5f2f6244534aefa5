/*
 * Five constants with no fields of their own; each key is identified by its name.
 */
package com.jallelor.sdk.core;

/**
 * Keys that the camera and streaming code report to the SDK's reflective probe (the static
 * {@code do(ProbeKey)} that {@link ReflectionCache} resolves). Only the keys the tree names.
 */
public enum ProbeKey {
    AND1,
    AND2,
    AND3,
    AND5,
    AND14
}
