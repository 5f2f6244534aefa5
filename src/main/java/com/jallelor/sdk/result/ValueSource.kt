package com.jallelor.sdk.result

/**
 * What Codec.decode makes of received bytes. The tree reads no member of it, so it declares none.
 */
interface ValueSource
