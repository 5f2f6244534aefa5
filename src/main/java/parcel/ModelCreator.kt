/*
 * One Parcelable.Creator serves three model classes, chosen by the kind passed at construction.
 * createFromParcel and newArray both switch on kind and reject any other value with
 * IllegalArgumentException. The unchecked casts to T hold only when kind matches the class the
 * creator is declared for.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import app.model.request.UserProfile
import br.com.renvavex.plataformamobc.data.models.response.WsResponse
import br.com.renvavex.plataformamobc.data.models.response.ZipcodeResponse

/**
 * Shared creator for 21 WsResponse, 22 ZipcodeResponse and 28 UserProfile (imported there as
 * parcel.ParcelableCreator). Each branch reads what that class's writeToParcel writes.
 */
class ModelCreator<T>(val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T {
        return when (kind) {
            // Both responses write only the constant 1 and none of their fields.
            21 -> {
                // The int is read only to move the parcel past it; its value is ignored.
                parcel.readInt()
                WsResponse() as T
            }
            22 -> {
                parcel.readInt()
                ZipcodeResponse() as T
            }
            // The entry count, then key and value strings in pairs.
            28 -> {
                // The entry count doubles as the map's initial capacity.
                val size = parcel.readInt()
                val map = HashMap<String, String>(size)
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    // A pair with a null key or value is read but not stored, so the map can end
                    // up smaller than size: with size 3 and one null value it holds two entries.
                    if (key != null && value != null) map[key] = value
                }
                UserProfile(map) as T
            }
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        }
    }

    /**
     * Each array is created with its concrete element class and then cast to Array<T>.
     */
    override fun newArray(size: Int): Array<out T?> {
        return when (kind) {
            21 -> arrayOfNulls<WsResponse>(size) as Array<T>
            22 -> arrayOfNulls<ZipcodeResponse>(size) as Array<T>
            28 -> arrayOfNulls<UserProfile>(size) as Array<T>
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        }
    }
}
