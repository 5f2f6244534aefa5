package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BucketMessageOuterClass {

    public static final class BucketMessage extends GeneratedMessageLite<BucketMessage, BucketMessage.BucketMessageBuilder> implements BucketMessageOrBuilder {
        public static final int BLOB_PATH_FIELD_NUMBER = 2;
        public static final int BUCKET_NAME_FIELD_NUMBER = 1;
        private static final BucketMessage DEFAULT_INSTANCE = new BucketMessage();
        private static volatile Parser<BucketMessage> PARSER = null;
        public static final int SERIALIZED_DATA_FIELD_NUMBER = 5;
        // Counters stepped on most calls; some parities end in a deliberate exception.
        private static int stepCounter = 1;
        private static int stepIndex;
        private String bucketName_ = "";
        private String blobPath_ = "";
        private ByteString serializedData_ = ByteString.EMPTY;

        static {
            GeneratedMessageLite.registerDefaultInstance(BucketMessage.class, DEFAULT_INSTANCE);
            int step = stepCounter + 67;
            stepIndex = step % 128;
            if (step % 2 != 0) {
                int fault = 98 / 0;
            }
        }

        private BucketMessage() {
        }

        private void clearBlobPath() {
            stepCounter = (stepIndex + 71) % 128;
            this.blobPath_ = getDefaultInstance().getBlobPath();
            stepIndex = (stepCounter + 107) % 128;
        }

        private void clearBucketName() {
            stepIndex = (stepCounter + 99) % 128;
            this.bucketName_ = getDefaultInstance().getBucketName();
            int step = stepCounter + 123;
            stepIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
        }

        private void clearSerializedData() {
            int step = stepIndex + 67;
            stepCounter = step % 128;
            if (step % 2 == 0) {
                this.serializedData_ = getDefaultInstance().getSerializedData();
                int fault = 72 / 0;
            } else {
                this.serializedData_ = getDefaultInstance().getSerializedData();
            }
        }

        public static BucketMessage getDefaultInstance() {
            int step = stepCounter + 9;
            stepIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return DEFAULT_INSTANCE;
        }

        public static BucketMessageBuilder newBuilder() {
            int step = stepCounter + 95;
            stepIndex = step % 128;
            int parity = step % 2;
            BucketMessageBuilder builder = DEFAULT_INSTANCE.createBuilder();
            if (parity != 0) {
                throw null;
            }
            step = stepCounter + 47;
            stepIndex = step % 128;
            if (step % 2 != 0) {
                int fault = 5 / 0;
            }
            return builder;
        }

        public static Parser<BucketMessage> parser() {
            int step = stepCounter + 89;
            stepIndex = step % 128;
            int parity = step % 2;
            if (parity != 0) {
                DEFAULT_INSTANCE.getParserForType();
                throw null;
            }
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setBlobPath(String value) {
            int counter = stepCounter;
            this.blobPath_ = value;
            int step = counter + 79;
            stepIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
        }

        private void setBlobPathBytes(ByteString value) {
            stepCounter = (stepIndex + 87) % 128;
            checkByteStringIsUtf8(value);
            this.blobPath_ = value.toStringUtf8();
            int index = stepIndex;
            stepCounter = (((index | 0x3f) << 1) - ((index ^ 0x3f) - 1) - (1)) % 128;
        }

        private void setBucketName(String value) {
            int index = stepIndex;
            this.bucketName_ = value;
            int step = index + 23;
            stepCounter = step % 128;
            if (step % 2 == 0) {
                int fault = 50 / 0;
            }
        }

        private void setBucketNameBytes(ByteString value) {
            int index = stepIndex;
            stepCounter = ((index & 0x1f) - (~(index | 0x1f)) - (1)) % 128;
            checkByteStringIsUtf8(value);
            this.bucketName_ = value.toStringUtf8();
            stepCounter = (stepIndex + 85) % 128;
        }

        private void setSerializedData(ByteString value) {
            int index = stepIndex;
            int step = ((index ^ 0x6e) + ((index & 0x6e) << 1) + (1)) % 128;
            stepCounter = step;
            this.serializedData_ = value;
            int next = step + 105;
            stepIndex = next % 128;
            if (next % 2 != 0) {
                int fault = 89 / 0;
            }
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new BucketMessage();
                case NEW_BUILDER:
                    return new BucketMessageBuilder();
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = {"bucketName_", "blobPath_", "serializedData_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0003\0\0\u0001\u0005\u0003\0\0\0\u0001\u0208\u0002\u0208\u0005\n", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<BucketMessage> messageParser = PARSER;
                    if (messageParser == null) {
                        synchronized (BucketMessage.class) {
                            messageParser = PARSER;
                            if (messageParser == null) {
                                messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<BucketMessage>(DEFAULT_INSTANCE);
                                PARSER = messageParser;
                            }
                        }
                    }
                    return messageParser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public final String getBlobPath() {
            int step = stepIndex + 71;
            int index = step % 128;
            stepCounter = index;
            if (step % 2 == 0) {
                throw null;
            }
            String value = this.blobPath_;
            index += 69;
            stepIndex = index % 128;
            if (index % 2 != 0) {
                throw null;
            }
            return value;
        }

        public final ByteString getBlobPathBytes() {
            int hash = System.identityHashCode(this);
            int masked = hash & ~0x307ab258;
            int value = (masked | 0x120008) * 970 + (masked | 0x3068b250) * -970 - 2054185724 + 0x217ddad0;
            int hash2 = System.identityHashCode(this);
            int limit = (~(hash2 | 0x7a26bff) | 0x2d300d40) * 191 + 0x30272a7f
                    + ((hash2 & ~0x7a26bff) | 0x28100400) * 191;
            if (value <= limit) {
                ByteString.copyFromUtf8(this.blobPath_);
                throw null;
            }
            return ByteString.copyFromUtf8(this.blobPath_);
        }

        public final String getBucketName() {
            int index = (stepCounter + 17) % 128;
            stepIndex = index;
            String value = this.bucketName_;
            int step = index + 81;
            stepCounter = step % 128;
            if (step % 2 == 0) {
                int fault = 55 / 0;
            }
            return value;
        }

        public final ByteString getBucketNameBytes() {
            stepIndex = (stepCounter + 113) % 128;
            ByteString bytes = ByteString.copyFromUtf8(this.bucketName_);
            int step = stepIndex + 109;
            stepCounter = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return bytes;
        }

        public final ByteString getSerializedData() {
            int counter = stepCounter;
            int step = counter + 37;
            stepIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            ByteString value = this.serializedData_;
            counter += 13;
            stepIndex = counter % 128;
            return value;
        }

        public static final class BucketMessageBuilder extends GeneratedMessageLite.Builder<BucketMessage, BucketMessageBuilder> implements BucketMessageOrBuilder {
            private BucketMessageBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }

        public static BucketMessageBuilder newBuilder(BucketMessage prototype) {
            stepCounter = (stepIndex + 41) % 128;
            BucketMessageBuilder builder = DEFAULT_INSTANCE.createBuilder(prototype);
            int step = stepIndex + 37;
            stepCounter = step % 128;
            if (step % 2 == 0) {
                int fault = 10 / 0;
            }
            return builder;
        }

        public static BucketMessage parseDelimitedFrom(InputStream input) throws IOException {
            stepCounter = (stepIndex + 83) % 128;
            BucketMessage message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            int step = stepCounter + 5;
            stepIndex = step % 128;
            if (step % 2 != 0) {
                int fault = 62 / 0;
            }
            return message;
        }

        public static BucketMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            int step = stepCounter + 33;
            stepIndex = step % 128;
            if (step % 2 != 0) {
                GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                throw null;
            }
            BucketMessage message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            int next = stepIndex + 63;
            stepCounter = next % 128;
            if (next % 2 == 0) {
                int fault = 11 / 0;
            }
            return message;
        }

        public static BucketMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            int counter = stepCounter;
            stepIndex = ((counter & 0x61) - (~(counter | 0x61)) - (1)) % 128;
            BucketMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            int step = stepCounter + 123;
            stepIndex = step % 128;
            if (step % 2 != 0) {
                int fault = 20 / 0;
            }
            return message;
        }

        public static BucketMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            int step = stepCounter + 29;
            stepIndex = step % 128;
            if (step % 2 != 0) {
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                throw null;
            }
            BucketMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            int next = stepIndex + 27;
            stepCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return message;
        }

        public static BucketMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            stepCounter = (stepIndex + 105) % 128;
            BucketMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            int step = stepIndex + 25;
            stepCounter = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return message;
        }

        public static BucketMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            int counter = stepCounter;
            stepIndex = ((counter ^ 0x55) - (~((counter & 0x55) << 1)) - (1)) % 128;
            BucketMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            stepIndex = (stepCounter + 125) % 128;
            return message;
        }

        public static BucketMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            int step = stepCounter + 59;
            stepIndex = step % 128;
            int parity = step % 2;
            BucketMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            if (parity != 0) {
                throw null;
            }
            return message;
        }

        public static BucketMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            int index = stepIndex;
            stepCounter = (((index | 0x57) << 1) - ((index ^ 0x57) - 1) - (1)) % 128;
            BucketMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            int next = stepIndex;
            stepCounter = (((next | 0x3f) << 1) - ((next ^ 0x3f) - 1) - (1)) % 128;
            return message;
        }

        public static BucketMessage parseFrom(InputStream input) throws IOException {
            stepIndex = (stepCounter + 9) % 128;
            BucketMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            int step = stepCounter + 59;
            stepIndex = step % 128;
            if (step % 2 != 0) {
                int fault = 7 / 0;
            }
            return message;
        }

        public static BucketMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            int index = stepIndex;
            stepCounter = ((index ^ 4) + ((index & 4) << 1) + (-1)) % 128;
            BucketMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            int step = stepCounter + 57;
            stepIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return message;
        }

        public static BucketMessage parseFrom(CodedInputStream input) throws IOException {
            int step = stepIndex + 109;
            stepCounter = step % 128;
            int parity = step % 2;
            BucketMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            if (parity == 0) {
                throw null;
            }
            return message;
        }

        public static BucketMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            int time = (int) System.currentTimeMillis();
            int value = ((~(time | 0x6f9eeaff) | 0x847) * 449 + 0x6b574d1e + 0xffd4726b)
                    + ((time & ~0x6f9eeaff) | 0x847) * 449;
            int time2 = (int) System.currentTimeMillis();
            int limit = ((time2 & ~0x244a1576) | 0x68f4e6ec) * 764
                    + ((time2 & ~0x244a1576) | 0x4cbef39a) * 764 + 0xaa631608
                    + ((time2 & ~0x4cbef39a) | 0x20400464) * -1528;
            if (value > limit) {
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                throw null;
            }
            BucketMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            int step = stepCounter + 101;
            stepIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return message;
        }
    }
}
