package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The read side of a {@link ClientHandshakeOuterClass.ClientHandshake}, as protoc generates it.
 */
public interface ClientHandshakeOrBuilder extends MessageLiteOrBuilder {
}
