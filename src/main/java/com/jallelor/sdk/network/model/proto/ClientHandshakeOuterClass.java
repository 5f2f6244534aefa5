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

public final class ClientHandshakeOuterClass {

    public static final class ClientHandshake extends GeneratedMessageLite<ClientHandshake, ClientHandshake.FlowSource> implements ClientHandshakeOrBuilder {
        public static final int CLIENT_PUBLIC_KEY_FIELD_NUMBER = 1;
        private static int cursor = 1;
        private static final ClientHandshake DEFAULT_INSTANCE;
        private static volatile Parser<ClientHandshake> PARSER;
        private static int seed;
        private ByteString clientPublicKey_;

        public static final class FlowSource extends GeneratedMessageLite.Builder<ClientHandshake, FlowSource> implements ClientHandshakeOrBuilder {
            public FlowSource(byte b) {
                this();
            }

            private FlowSource() {
                super(ClientHandshake.DEFAULT_INSTANCE);
            }
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
            // cases follow the declaration order of MethodToInvoke
            switch (method.ordinal()) {
                case 0:
                    return Byte.valueOf((byte) 1);
                case 1:
                    return null;
                case 2:
                    Object[] objArr = new Object[]{"clientPublicKey_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n", objArr);
                case 3:
                    return new ClientHandshake();
                case 4:
                    return new FlowSource((byte) 0);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<ClientHandshake> parser = PARSER;
                    if (parser == null) {
                        synchronized (ClientHandshake.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ClientHandshake>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private ClientHandshake() {
            this.clientPublicKey_ = ByteString.EMPTY;
        }

        public final ByteString getClientPublicKey() {
            ByteString clientPublicKey;
            int i = cursor;
            int i2 = i + 11;
            seed = i2 % 128;
            if (i2 % 2 != 0) {
                clientPublicKey = this.clientPublicKey_;
                int i3 = 9 / 0;
            } else {
                clientPublicKey = this.clientPublicKey_;
            }
            int i4 = i & 115;
            seed = (((i | 115) & ~i4) - (~(i4 << 1)) - (1)) % 128;
            return clientPublicKey;
        }

        private void setClientPublicKey(ByteString value) {
            int i = cursor;
            int z = ((i & 102) + (i | 102) + (1)) % 128;
            seed = z;
            this.clientPublicKey_ = value;
            int i2 = z & 41;
            int i3 = (z | 41) & ~i2;
            int i4 = i2 << 1;
            int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
            cursor = i5 % 128;
            if (i5 % 2 == 0) {
                throw null;
            }
        }

        private void clearClientPublicKey() {
            int i = cursor;
            int i2 = i & 35;
            int i3 = (i | 35) & ~i2;
            int i4 = -(-(i2 << 1));
            seed = (((i3 | i4) << 1) - (i3 ^ i4)) % 128;
            this.clientPublicKey_ = getDefaultInstance().getClientPublicKey();
            int i5 = seed;
            int i6 = i5 & 47;
            cursor = (i6 + (i5 ^ 47 | i6)) % 128;
        }

        public static ClientHandshake getDefaultInstance() {
            int i = cursor;
            ClientHandshake clientHandshake = DEFAULT_INSTANCE;
            seed = (((i | 10) << 1) - (i ^ 10) - (1)) % 128;
            return clientHandshake;
        }

        public static FlowSource newBuilder() {
            int i = seed;
            int i2 = ((i | 107) << 1) - (i ^ 107);
            cursor = i2 % 128;
            int i3 = i2 % 2;
            FlowSource flowSource = (FlowSource) DEFAULT_INSTANCE.createBuilder();
            if (i3 == 0) {
                throw null;
            }
            int i4 = seed;
            int i5 = i4 & 105;
            int i6 = i4 ^ 105 | i5;
            int i7 = (i5 & i6) + (i6 | i5);
            cursor = i7 % 128;
            if (i7 % 2 == 0) {
                int i8 = 20 / 0;
            }
            return flowSource;
        }

        public static FlowSource newBuilder(ClientHandshake clientHandshake) {
            int i = cursor;
            int i2 = i & 63;
            int i3 = -(-(i ^ 63 | i2));
            seed = ((i2 & i3) + (i3 | i2)) % 128;
            FlowSource flowSource = (FlowSource) DEFAULT_INSTANCE.createBuilder(clientHandshake);
            int i4 = cursor;
            seed = (((i4 | 35) << 1) - (i4 ^ 35)) % 128;
            return flowSource;
        }

        public static ClientHandshake parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            int i = cursor;
            int i2 = i & ~61 | ~i & 61;
            int i3 = -(-((i & 61) << 1));
            int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
            seed = i4 % 128;
            int i5 = i4 % 2;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            if (i5 != 0) {
                throw null;
            }
            int i6 = seed;
            cursor = (((i6 | 113) << 1) - (i6 ^ 113)) % 128;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            int i = seed;
            int i2 = i & 81;
            cursor = ((i2) - (~-(-(i ^ 81 | i2))) - (1)) % 128;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            int i3 = seed;
            int i4 = i3 & 61;
            int i5 = i3 ^ 61 | i4;
            cursor = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(byte[] data) throws InvalidProtocolBufferException {
            int i = seed;
            cursor = ((i & 61) + (i | 61)) % 128;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            int i2 = cursor + 5;
            seed = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            int i = seed;
            int i2 = (i ^ 10) + ((i & 10) << 1) - 1;
            cursor = i2 % 128;
            int i3 = i2 % 2;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            if (i3 == 0) {
                throw null;
            }
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(InputStream input) throws IOException {
            int i = seed;
            cursor = (((i | 107) << 1) - (i ^ 107)) % 128;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            int i2 = -2 - ~(cursor + 2);
            seed = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 7 / 0;
            }
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            int i = seed;
            int i2 = i & 23;
            int i3 = -(-(i ^ 23 | i2));
            int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
            cursor = i4 % 128;
            int i5 = i4 % 2;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            if (i5 == 0) {
                throw null;
            }
            int i6 = seed;
            int i7 = (i6 ^ 41 | i6 & 41) << 1;
            int i8 = -(~i6 & 41 | i6 & ~41);
            cursor = (((i7 | i8) << 1) - (i8 ^ i7)) % 128;
            return clientHandshake;
        }

        public static ClientHandshake parseDelimitedFrom(InputStream input) throws IOException {
            int i = seed;
            int i2 = i & ~39 | ~i & 39;
            int i3 = -(-((i & 39) << 1));
            cursor = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            int i4 = seed;
            int i5 = i4 ^ 61;
            int i6 = (i4 & 61 | i5) << 1;
            int i7 = -i5;
            cursor = ((i6 & i7) + (i6 | i7)) % 128;
            return clientHandshake;
        }

        public static ClientHandshake parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            int i = seed + 63;
            cursor = i % 128;
            if (i % 2 == 0) {
                GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                throw null;
            }
            ClientHandshake clientHandshake = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            int i2 = cursor;
            int i3 = i2 & 73;
            seed = (((i2 | 73) & ~i3) + (i3 << 1)) % 128;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(ByteString data) throws InvalidProtocolBufferException {
            System.currentTimeMillis();
            System.currentTimeMillis();
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            int i = seed;
            int i2 = i ^ 101;
            int i3 = (i & 101 | i2) << 1;
            int i4 = -i2;
            int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
            cursor = i5 % 128;
            if (i5 % 2 == 0) {
                int i6 = 12 / 0;
            }
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            int i = seed;
            int i2 = i & ~87 | ~i & 87;
            int i3 = -(-((i & 87) << 1));
            cursor = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            int i4 = seed;
            int i5 = i4 & 41;
            int i6 = i4 | 41;
            cursor = ((i5 & i6) + (i6 | i5)) % 128;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(CodedInputStream data) throws IOException {
            int i = (int) System.currentTimeMillis();
            int i1 = ~i;
            int i2 = 0xdc0c5b09 & i1;
            int i3 = (0xdc0c5b09 | i1) & ~i2;
            int i4 = ~(i3 & i2 | i3 ^ i2);
            int i5 = ~(0x50a1958e ^ i | 0x50a1958e & i);
            int i6 = i4 & i5;
            int i7 = (i4 | i5) & ~i6;
            int i8 = -(-((i7 & i6 | i7 ^ i6) * 210));
            int i9 = (0x736008c9 ^ i8 | 0x736008c9 & i8) << 1;
            int i10 = -(i8 & 0x8c9ff736 | 0x736008c9 & ~i8);
            int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
            int i12 = 0x50a1958e & i1;
            int i13 = (0x50a1958e | i1) & ~i12;
            int i14 = i12 & i13 | i13 ^ i12;
            int i15 = ~(i14 & 0x23f3a4f6 | i14 ^ 0x23f3a4f6);
            int i16 = i1 & ~0xa18486 | 0xa18486 & i;
            int i17 = i & ~0xa18486;
            int i18 = ~(i17 & i16 | i16 ^ i17);
            int i19 = i15 ^ i18;
            int i20 = i18 & i15;
            int i21 = -(-((i20 & i19 | i19 ^ i20) * 210));
            int i22 = (i11 ^ i21) + ((i21 & i11) << 1);
            int i23 = (int) System.currentTimeMillis();
            int i24 = ~i23;
            int i25 = 0xb69cc364 ^ i24 | 0xb69cc364 & i24;
            int i26 = (i25 | ~i25) & ~i25 | 0x4123081b;
            int i27 = i24 | i23;
            int i28 = ~i23 & i27;
            int i29 = ~i28 & 0x3cc0b7c0 | i28 & 0xc33f483f;
            int i30 = i28 & 0x3cc0b7c0;
            int i31 = ~(i30 & i29 | i29 ^ i30);
            int i32 = i26 & i31;
            int i33 = (i26 | i31) & ~i32;
            int i34 = (i33 & i32 | i33 ^ i32) * -1136;
            int i35 = 0x1539488a ^ i34;
            int i36 = (i34 & 0x1539488a | i35) << 1;
            int i37 = -i35;
            int i38 = (i36 & i37) + (i36 | i37);
            int i39 = 0xb69cc364 & i23 | 0xb69cc364 ^ i23;
            int i40 = (i39 | ~i39) & ~i39;
            int i41 = 0x3cc0b7c0 & i24 | i23 & 0xc33f483f;
            int i42 = 0x3cc0b7c0 & i23;
            int i43 = ~(i41 & i42 | i41 ^ i42);
            int i44 = i40 & i43 | (~i43 & i40 | ~i40 & i43);
            int i45 = ~i23 & i27;
            int i46 = i45 & 0x49633c9b | i45 ^ 0x49633c9b;
            int i47 = ~(i46 & 0xc33f483f | i46 ^ 0xc33f483f);
            int i48 = i44 & i47;
            int i49 = (i44 | i47) & ~i48;
            int i50 = -(-((i49 & i48 | i49 ^ i48) * -568));
            int i51 = (i38 ^ i50) - ~-(-((i50 & i38) << 1)) - 1;
            int i52 = i24 ^ 0x49633c9b | 0x49633c9b & i24;
            int i53 = (i52 | ~i52) & ~i52;
            int i54 = i24 & 0xc33f483f | (i24 & 0x3cc0b7c0 | ~i24 & 0xc33f483f);
            int i55 = (i54 | ~i54) & ~i54;
            int i56 = i55 & i53 | i53 ^ i55;
            int i57 = 0xbedcf7e4 & i23;
            int i58 = (i23 | 0xbedcf7e4) & ~i57;
            int i59 = i58 & i57 | i58 ^ i57;
            int i60 = (i59 | ~i59) & ~i59;
            int i61 = i56 & i60;
            int i62 = (i60 | i56) & ~i61;
            int i63 = (i62 & i61 | i62 ^ i61) * 568;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            if (i22 > (~i63 & i51 | ~i51 & i63) + ((i63 & i51) << 1)) {
                int i64 = 65 / 0;
            }
            int i65 = seed;
            cursor = ((i65 ^ 94) + ((i65 & 94) << 1) + (1)) % 128;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(CodedInputStream data, ExtensionRegistryLite extensionRegistry) throws IOException {
            int i = cursor + 109;
            seed = i % 128;
            if (i % 2 != 0) {
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                throw null;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<ClientHandshake> parser() {
            int i = (int) System.currentTimeMillis();
            int i1 = 0xe42294f2 & i;
            int i2 = ~i1 & (0xe42294f2 | i);
            int i3 = ~(i2 & i1 | i2 ^ i1);
            int i4 = ~i3 & 0x8e719dcc | 0x718e6233 & i3;
            int i5 = i3 & 0x8e719dcc;
            int i6 = (i5 & i4 | i4 ^ i5) * -220;
            int i7 = 0x915ec537 | i6;
            int i8 = i7 << 1;
            int i9 = -(~(i6 & 0x915ec537) & i7);
            int i10 = i ^ 0xe42294f2;
            int i11 = ~(i10 & i1 | i10 ^ i1);
            int i12 = ~i11 & 0xa51090c | 0xf5aef6f3 & i11;
            int i13 = i11 & 0xa51090c;
            int i14 = (i13 & i12 | i12 ^ i13) * 220 + ((i8 & i9) + (i9 | i8));
            int i15 = i14 & 0x505206ee;
            int i16 = -(-(i14 ^ 0x505206ee | i15));
            int i17 = ((i15 | i16) << 1) - (i16 ^ i15);
            int i18 = (int) System.currentTimeMillis();
            int i19 = ~i18;
            int i20 = (0xafb7c6fb & i19 | 0xafb7c6fb ^ i19) * 494;
            int i21 = 0x15ab12b6 & i20;
            int i22 = (0x15ab12b6 ^ i20 | i21) << 1;
            int i23 = -((i20 | 0x15ab12b6) & ~i21);
            int i24 = (i22 & i23) + (i23 | i22);
            int i25 = (i18 | i19) & ~i18;
            int i26 = i25 & 0xafb7405b;
            int i27 = (i25 | 0xafb7405b) & ~i26;
            int i28 = ~(i27 & i26 | i27 ^ i26);
            int i29 = i28 & 0xa4900053 | (~i28 & 0xa4900053 | 0x5b6fffac & i28);
            int i30 = i29 ^ 0x86a0;
            int i31 = i29 & 0x86a0;
            int i32 = -(-((i31 & i30 | i30 ^ i31) * 494));
            int i33 = (i24 | i32) << 1;
            int i34 = -(i32 & ~i24 | ~i32 & i24);
            if (i17 <= ((i33 | i34) << 1) - (i34 ^ i33)) {
                DEFAULT_INSTANCE.getParserForType();
                throw null;
            }
            Parser<ClientHandshake> parserForType = DEFAULT_INSTANCE.getParserForType();
            int i35 = seed;
            int i36 = (i35 ^ 104) + ((i35 & 104) << 1) - 1;
            cursor = i36 % 128;
            if (i36 % 2 == 0) {
                throw null;
            }
            return parserForType;
        }

        static {
            ClientHandshake clientHandshake = new ClientHandshake();
            DEFAULT_INSTANCE = clientHandshake;
            GeneratedMessageLite.registerDefaultInstance(ClientHandshake.class, clientHandshake);
            int i = seed;
            int i2 = i & 51;
            int i3 = i ^ 51 | i2;
            cursor = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
        }
    }

}
