/*
 * One creator class serves seven models, chosen by the kind fixed at construction; both methods
 * switch on it and throw IllegalArgumentException for any other value. Reads advance through the
 * parcel, so each branch must match its writer field for field, and one extra or missing read
 * shifts all that follow. A nullable number or boolean is a presence int and then the value; flag
 * 0 means null, and nothing more is read. Nested models and list items are read inline by their
 * creators, with no class name. The casts to T are unchecked, so kind and T must agree.
 */
package app.bike

import android.os.Parcel
import android.os.Parcelable
import br.com.renvavex.plataformamobc.data.models.ActionMessage
import br.com.renvavex.plataformamobc.data.models.Address
import br.com.renvavex.plataformamobc.data.models.Advertising
import br.com.renvavex.plataformamobc.data.models.Authenticate
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.Friend
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Problems
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.Status
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.ValueTags
import br.com.renvavex.plataformamobc.data.models.Vehicle
import kotlinx.parcelize.parcelableCreator

/**
 * Shared creator for the models whose CREATOR names a kind: 15 Status, 16 Ticket, 19 ActionMessage,
 * 20 Address, 21 Advertising, 22 Authenticate, 23 ValueTags. Each branch reads the fields in the
 * order and encoding of that model's writeToParcel.
 */
class ParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {

    /**
     * Consumes exactly the bytes one model was written with and leaves the parcel at whatever
     * follows, so a caller reading nested models can keep going.
     */
    override fun createFromParcel(parcel: Parcel): T {
        return when (kind) {
            // Example: flag 1 and then long 5 give 5L for the first field. Flag 0 gives null, and
            // the next int read is the following field's flag. Booleans use int != 0, so flag 1
            // and then 1 give true.
            15 -> Status(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            ) as T
            // Sixteen fields are read first, then the flagged Status, then one last string.
            16 -> Ticket(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                // Status is written inline after its flag, so its own creator reads the body.
                if (parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel),
                parcel.readString()
            ) as T
            // The Message has no presence flag: it is always written.
            19 -> ActionMessage(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                Message.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            ) as T
            // Seven strings, then a boolean with no presence flag, so it is never null and any
            // nonzero int reads as true.
            20 -> Address(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            ) as T
            // Only one string is read, and it may be null.
            21 -> Advertising(
                parcel.readString()
            ) as T
            // Lists are a flag, a size, then each item written inline with writeToParcel.
            22 -> Authenticate(
                readList(parcel, parcelableCreator<Vehicle>()),
                if (parcel.readInt() == 0) null else parcelableCreator<User>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Rates>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Problems.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Popup.CREATOR.createFromParcel(parcel),
                readList(parcel, parcelableCreator<InboxMessage>()),
                readList(parcel, parcelableCreator<Friend>()),
                readList(parcel, parcelableCreator<CreditCard>()),
                if (parcel.readInt() == 0) null else Advertising.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            ) as T
            // Each ValueTag is written inline, so the Parcelize creator reads it without a class
            // name.
            23 -> ValueTags(
                readList(parcel, parcelableCreator<ValueTag>()),
                if (parcel.readInt() == 0) null else parcel.readInt()
            ) as T
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        }
    }

    /**
     * Serves every list field. Flag 0 gives null, and flag 1 with size 0 gives an empty list.
     * Otherwise it reads size items, each built by creator from the parcel's current position.
     */
    private fun <E> readList(parcel: Parcel, creator: Parcelable.Creator<E>): ArrayList<E>? {
        if (parcel.readInt() == 0) return null
        val size = parcel.readInt()
        val list = ArrayList<E>(size)
        // The creator reads the item body directly, so each item must have been written by its
        // writeToParcel alone, with no class name before it.
        repeat(size) { list.add(creator.createFromParcel(parcel)) }
        return list
    }

    /**
     * Gives a null-filled array of the kind's concrete model; only the seven kinds listed above
     * are served.
     */
    override fun newArray(size: Int): Array<out T?> {
        return when (kind) {
            15 -> arrayOfNulls<Status>(size) as Array<T>
            16 -> arrayOfNulls<Ticket>(size) as Array<T>
            19 -> arrayOfNulls<ActionMessage>(size) as Array<T>
            20 -> arrayOfNulls<Address>(size) as Array<T>
            21 -> arrayOfNulls<Advertising>(size) as Array<T>
            22 -> arrayOfNulls<Authenticate>(size) as Array<T>
            23 -> arrayOfNulls<ValueTags>(size) as Array<T>
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        }
    }
}
