/*
 * Represents one keyed metadata entry whose raw bytes are interpreted by a numeric data type, and
 * carries it through a Parcel. The Parcel constructor reads key, value bytes, reserved and
 * dataType in the same order writeToParcel writes them, so the two must change together. toString
 * shows the value as a decoded string, a big-endian float, a big-endian int or hex, depending on
 * dataType. equals and hashCode compare the byte contents rather than array identity.
 */
package media.metadata;

import parcel.creators.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import bluetooth.FlagUtils;
import bluetooth.LogUtil;
import helpers.RxUtils;
import entries.CameraUtils;

public final class MdtaMetadata implements CameraUtils {
    public static final Parcelable.Creator<MdtaMetadata> CREATOR = new ParcelableCreator(18);
    public final String key;
    public final int reserved;
    public final int dataType;
    public final byte[] value;

    /**
     * Argument order is key, value, reserved, dataType; the value array is kept by reference.
     */
    public MdtaMetadata(String key, byte[] value, int reserved, int dataType) {
        this.key = key;
        this.value = value;
        this.reserved = reserved;
        this.dataType = dataType;
    }

    public MdtaMetadata(Parcel parcel) {
        String string = parcel.readString();
        int level = FlagUtils.level;
        this.key = string;
        this.value = parcel.createByteArray();
        this.reserved = parcel.readInt();
        this.dataType = parcel.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeByteArray(this.value);
        parcel.writeInt(this.reserved);
        parcel.writeInt(this.dataType);
    }

    @Override
    public final String toString() {
        String valueText;
        byte[] bytes = this.value;
        int type = this.dataType;
        // Type 1 goes to FlagUtils.decodeString, 23 to a float, 67 to an int, and every other type
        // to FlagUtils.toHexString.
        if (type != 1) {
            if (type != 23) {
                if (type != 67) {
                    valueText = FlagUtils.toHexString(bytes);
                } else {
                    int level = FlagUtils.level;
                    // Exactly four bytes are required before they are indexed.
                    LogUtil.checkArgument(bytes.length == 4);
                    byte b0 = bytes[0];
                    byte b1 = bytes[1];
                    byte b2 = bytes[2];
                    byte b3 = bytes[3];
                    // Bytes are combined big-endian, and the lower three are masked with 255 so
                    // sign extension cannot set high bits; for example {0x00,0x00,0x01,0x02} gives
                    // 258 and {0xFF,0xFF,0xFF,0xFF} gives -1.
                    valueText = String.valueOf((b3 & 255) | (b0 << 24) | ((b1 & 255) << 16) | ((b2 & 255) << 8));
                }
            } else {
                int level = FlagUtils.level;
                LogUtil.checkArgument(bytes.length == 4);
                byte b0 = bytes[0];
                byte b1 = bytes[1];
                byte b2 = bytes[2];
                byte b3 = bytes[3];
                // Uses the same big-endian assembly and then reinterprets the int as float bits,
                // so {0x3F,0x80,0x00,0x00} gives 1.0.
                valueText = String.valueOf(Float.intBitsToFloat((b3 & 255) | (b0 << 24) | ((b1 & 255) << 16) | ((b2 & 255) << 8)));
            }
        } else {
            valueText = FlagUtils.decodeString(bytes);
        }
        return "mdta: key=" + this.key + ", value=" + valueText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MdtaMetadata.class != obj.getClass()) {
            return false;
        }
        MdtaMetadata mdtaMetadata = (MdtaMetadata) obj;
        return this.key.equals(mdtaMetadata.key) && Arrays.equals(this.value, mdtaMetadata.value) && this.reserved == mdtaMetadata.reserved && this.dataType == mdtaMetadata.dataType;
    }

    @Override
    public final int hashCode() {
        // Mixes in Arrays.hashCode of the bytes so equal contents hash alike, then adds reserved
        // and dataType with multiplier 31.
        return ((((Arrays.hashCode(this.value) + RxUtils.combineHash(527, 31, this.key)) * 31) + this.reserved) * 31) + this.dataType;
    }
}
