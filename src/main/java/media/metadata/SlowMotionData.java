/*
 * Wraps a list of SlowMotionSegment values, which the constructor checks for non-overlapping time
 * order, and writes the list to a Parcel with writeList. equals and hashCode delegate to the list.
 */
package media.metadata;

import parcel.creators.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import bluetooth.LogUtil;
import entries.CameraUtils;

public final class SlowMotionData implements CameraUtils {
    public static final Parcelable.Creator<SlowMotionData> CREATOR = new ParcelableCreator(20);
    public final List segments;

    /**
     * The list is stored as given before the check runs; an empty list or a single-element list
     * always passes.
     */
    public SlowMotionData(ArrayList list) {
        this.segments = list;
        // segments must not overlap
        boolean overlapping = false;
        if (!list.isEmpty()) {
            long previousEnd = ((SlowMotionSegment) list.get(0)).endTimeMs;
            int i = 1;
            while (i < list.size()) {
                // A segment may start exactly where the previous one ended, so [0,100] then
                // [100,200] passes, but [0,100] then [50,150] fails. Each segment is compared only
                // with the one before it, so the list must already be sorted by start time.
                if (((SlowMotionSegment) list.get(i)).startTimeMs >= previousEnd) {
                    previousEnd = ((SlowMotionSegment) list.get(i)).endTimeMs;
                    i++;
                } else {
                    overlapping = true;
                    break;
                }
            }
        }
        LogUtil.checkArgument(!overlapping);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.segments);
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=" + this.segments;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && SlowMotionData.class == obj.getClass() && this.segments.equals(((SlowMotionData) obj).segments);
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }
}
