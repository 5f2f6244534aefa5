package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The read side of a {@link BucketMessageOuterClass.BucketMessage}, as protoc generates it.
 */
public interface BucketMessageOrBuilder extends MessageLiteOrBuilder {
}
