/*
 * Rebuilds several Parcelable types from one creator class. The kind, fixed at construction,
 * selects both the type read in createFromParcel and the element type of the array from newArray.
 */
package parcel.creators

import android.os.Parcel
import android.os.Parcelable
import app.model.request.SignUpRequest
import app.model.request.UserProfile
import media.metadata.MdtaMetadata
import media.metadata.MotionPhotoMetadata
import media.metadata.SlowMotionData
import media.metadata.SlowMotionSegment
import media.metadata.SmtaMetadata

// Creator compartilhado por vários tipos Parcelable, escolhido por kind.
class ParcelableCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        18 -> MdtaMetadata(parcel)
        19 -> MotionPhotoMetadata(parcel)
        20 -> {
            val segments = ArrayList<Any?>()
            parcel.readList(segments, SlowMotionSegment::class.java.classLoader)
            SlowMotionData(segments)
        }
        // Reads the start time, the end time, then the speed divisor. This order must match how
        // the segment was written, and it differs from the constructor's argument order.
        21 -> {
            val startTime = parcel.readLong()
            val endTime = parcel.readLong()
            val speedDivisor = parcel.readInt()
            SlowMotionSegment(speedDivisor, startTime, endTime)
        }
        22 -> SmtaMetadata(parcel)
        28 -> {
            // Reads a count, then that many key-value string pairs; a repeated key keeps its last
            // value. A LinkedHashMap is a HashMap, so the cast succeeds.
            val count = parcel.readInt()
            val map = LinkedHashMap<String?, String?>(count)
            for (i in 0 until count) {
                map.put(parcel.readString(), parcel.readString())
            }
            @Suppress("UNCHECKED_CAST")
            UserProfile(map as HashMap<String, String>)
        }
        else  -> {
            // Every kind not listed above, not just one, is read as a SignUpRequest using the same
            // count-and-pairs layout.
            val count = parcel.readInt()
            val map = LinkedHashMap<String?, String?>(count)
            for (i in 0 until count) {
                map.put(parcel.readString(), parcel.readString())
            }
            @Suppress("UNCHECKED_CAST")
            SignUpRequest(map as HashMap<String, String?>)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        18 -> arrayOfNulls<MdtaMetadata>(size)
        19 -> arrayOfNulls<MotionPhotoMetadata>(size)
        20 -> arrayOfNulls<SlowMotionData>(size)
        21 -> arrayOfNulls<SlowMotionSegment>(size)
        22 -> arrayOfNulls<SmtaMetadata>(size)
        28 -> arrayOfNulls<UserProfile>(size)
        else  -> arrayOfNulls<SignUpRequest>(size)
    } as Array<Any?>
}
