package com.jallelor.sdk.core

/**
 * The SDK's core settings for a session. The tree only passes it along (ClientStartPacket,
 * ValueConverter.loadHeaders) and reads no member of it, so it declares none.
 */
class CoreConfig
