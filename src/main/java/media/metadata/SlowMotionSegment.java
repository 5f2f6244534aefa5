/*
 * Represents one time range in milliseconds with an int speed divisor, rejects empty or reversed
 * ranges when it is constructed, and writes itself to a Parcel. equals and hashCode use the same
 * three fields, so equal segments hash alike.
 */
package media.metadata;

import parcel.creators.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;

import bluetooth.FlagUtils;
import bluetooth.LogUtil;

public final class SlowMotionSegment implements Parcelable {
    public static final Parcelable.Creator<SlowMotionSegment> CREATOR = new ParcelableCreator(21);
    public final long endTimeMs;
    public final int speedDivisor;
    public final long startTimeMs;

    /**
     * Start must be strictly less than end, so a range like [100,100] fails the check while
     * [100,101] passes.
     */
    public SlowMotionSegment(int speedDivisor, long startTimeMs, long endTimeMs) {
        LogUtil.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Parcel order is start, end, speedDivisor, which differs from the constructor's argument
        // order; anything that reads the Parcel must follow this write order.
        parcel.writeLong(this.startTimeMs);
        parcel.writeLong(this.endTimeMs);
        parcel.writeInt(this.speedDivisor);
    }

    @Override
    public final String toString() {
        Locale locale = Locale.US;
        int level = FlagUtils.level;
        return "Segment: startTimeMs=" + this.startTimeMs + ", endTimeMs=" + this.endTimeMs + ", speedDivisor=" + this.speedDivisor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && SlowMotionSegment.class == obj.getClass()) {
            SlowMotionSegment slowMotionSegment = (SlowMotionSegment) obj;
            if (this.startTimeMs == slowMotionSegment.startTimeMs && this.endTimeMs == slowMotionSegment.endTimeMs && this.speedDivisor == slowMotionSegment.speedDivisor) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boxes the three fields into an array so Arrays.hashCode combines them in the same order
        // that equals checks them.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor)});
    }
}
