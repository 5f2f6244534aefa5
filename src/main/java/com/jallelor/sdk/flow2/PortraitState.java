package com.jallelor.sdk.flow2;

/**
 * Adds nothing, so its orientation is whatever VerificationActivity provides.
 */
public final class PortraitState extends VerificationActivity {
}
