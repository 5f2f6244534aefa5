/*
 * Holds a capture frame rate and an SVC temporal layer count, copies both through a Parcel, and
 * defines equality over both fields.
 */
package media.metadata;

import parcel.creators.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

import entries.CameraUtils;

public final class SmtaMetadata implements CameraUtils {
    public static final Parcelable.Creator<SmtaMetadata> CREATOR = new ParcelableCreator(22);
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    /**
     * Arguments come count first and then rate, the reverse of the order used in the Parcel.
     */
    public SmtaMetadata(int svcTemporalLayerCount, float captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    /**
     * Reads rate before count to mirror writeToParcel; changing either side alone would swap the
     * values.
     */
    public SmtaMetadata(Parcel parcel) {
        this.captureFrameRate = parcel.readFloat();
        this.svcTemporalLayerCount = parcel.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(this.captureFrameRate);
        parcel.writeInt(this.svcTemporalLayerCount);
    }

    @Override
    public final String toString() {
        return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.svcTemporalLayerCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && SmtaMetadata.class == obj.getClass() && this.captureFrameRate == ((SmtaMetadata) obj).captureFrameRate && this.svcTemporalLayerCount == ((SmtaMetadata) obj).svcTemporalLayerCount;
    }

    @Override
    public final int hashCode() {
        // Starts from 527, adds the float's hash, multiplies by 31 and adds the count, which
        // matches the two fields that equals compares.
        return (Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31 + this.svcTemporalLayerCount;
    }
}
