/*
 * Holds start positions and sizes for a photo and a video plus a presentation timestamp in
 * microseconds, and carries these five longs through a Parcel. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, which also matches the public
 * constructor's argument order. Reordering one side would shift every field after it. equals
 * compares all five values and hashCode folds the same five, which keeps the two consistent.
 */
package media.metadata;

import parcel.creators.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.CommonUtils;
import entries.CameraUtils;

public final class MotionPhotoMetadata implements CameraUtils {
    public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR = new ParcelableCreator(19);
    public final long photoPresentationTimestampUs;
    public final long photoSize;
    public final long photoStartPosition;
    public final long videoSize;
    public final long videoStartPosition;

    /**
     * Takes the five values in the order they are parceled; no range checks are made, so negative
     * or overlapping positions are accepted.
     */
    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    public MotionPhotoMetadata(Parcel parcel) {
        this.photoStartPosition = parcel.readLong();
        this.photoSize = parcel.readLong();
        this.photoPresentationTimestampUs = parcel.readLong();
        this.videoStartPosition = parcel.readLong();
        this.videoSize = parcel.readLong();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.photoStartPosition);
        parcel.writeLong(this.photoSize);
        parcel.writeLong(this.photoPresentationTimestampUs);
        parcel.writeLong(this.videoStartPosition);
        parcel.writeLong(this.videoSize);
    }

    @Override
    public final String toString() {
        return "Motion photo metadata: photoStartPosition=" + this.photoStartPosition + ", photoSize=" + this.photoSize + ", photoPresentationTimestampUs=" + this.photoPresentationTimestampUs + ", videoStartPosition=" + this.videoStartPosition + ", videoSize=" + this.videoSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MotionPhotoMetadata.class != obj.getClass()) {
            return false;
        }
        MotionPhotoMetadata motionPhotoMetadata = (MotionPhotoMetadata) obj;
        return this.photoStartPosition == motionPhotoMetadata.photoStartPosition && this.photoSize == motionPhotoMetadata.photoSize && this.photoPresentationTimestampUs == motionPhotoMetadata.photoPresentationTimestampUs && this.videoStartPosition == motionPhotoMetadata.videoStartPosition && this.videoSize == motionPhotoMetadata.videoSize;
    }

    @Override
    public final int hashCode() {
        // Equivalent to starting at 17 and applying h = 31 * h + CommonUtils.hashLong(field) to
        // photoStartPosition, photoSize, photoPresentationTimestampUs, videoStartPosition and
        // videoSize in turn, since 527 is 17 * 31.
        return CommonUtils.hashLong(this.videoSize) + ((CommonUtils.hashLong(this.videoStartPosition) + ((CommonUtils.hashLong(this.photoPresentationTimestampUs) + ((CommonUtils.hashLong(this.photoSize) + ((CommonUtils.hashLong(this.photoStartPosition) + 527) * 31)) * 31)) * 31)) * 31);
    }
}
