/*
 * Throwable subclass raised when the context yields no SensorManager.
 */
package com.jallelor.sdk.sensor;

public final class SensorUnavailableException extends Throwable {
}
