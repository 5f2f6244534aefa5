/*
 * A single creator class serves three models, chosen by the kind fixed at construction.
 * createFromParcel and newArray both switch on it and throw IllegalArgumentException for any other
 * kind. Reads consume the parcel in sequence, so each branch must mirror its writer field for
 * field; one mismatch shifts every later read. The kind must match T, because the casts are
 * unchecked and a wrong pairing fails only where the caller uses the result. IrregularityNew and
 * IrregularityPopup share readPaymentOptions.
 */
package app.bike

import android.os.Parcel
import android.os.Parcelable
import br.com.renvavex.plataformamobc.data.models.Irregularity
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.IrregularityPopup
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.LayoutModel
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Vehicle
import kotlinx.parcelize.parcelableCreator

/**
 * Shared creator for the irregularity models: 22 IrregularityHistory, 23 IrregularityNew,
 * 24 IrregularityPopup. Each branch reads the fields in the order and encoding of that model's
 * writeToParcel.
 */
class CafCreatorFactory<T>(val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T {
        // Kotlin evaluates constructor arguments left to right, so the argument order is the read
        // order.
        return when (kind) {
            // Nine layout models, each a presence flag and then the model written inline.
            22 -> IrregularityHistory(
                if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel)
            ) as T
            // The layout and the payment options went through writeParcelable (class name first);
            // the vehicle is inline after its flag.
            23 -> IrregularityNew(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readParcelable<Layout>(IrregularityNew::class.java.classLoader),
                readPaymentOptions(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Vehicle>().createFromParcel(parcel)
            ) as T
            // Ten strings are read, with the payment options read after the fourth. Then comes a
            // flagged Irregularity, read inline by its Parcelize creator.
            24 -> IrregularityPopup(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                readPaymentOptions(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Irregularity>().createFromParcel(parcel)
            ) as T
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        }
    }

    // A flag, a size, then each PaymentOption written with writeParcelable.
    private fun readPaymentOptions(parcel: Parcel): ArrayList<PaymentOption>? {
        // Flag 0 gives null, which differs from an empty list: flag 1 with size 0 gives an empty
        // list.
        if (parcel.readInt() == 0) return null
        val size = parcel.readInt()
        val list = ArrayList<PaymentOption>(size)
        // Each item carries its class name, which is read with this class loader, and a null item
        // makes the !! throw. Example: flag 1 and size 2 read two parcelables and return a
        // two-item list.
        repeat(size) { list.add(parcel.readParcelable(PaymentOption::class.java.classLoader)!!) }
        return list
    }

    /**
     * Gives a null-filled array of the kind's concrete model class, for readers that rebuild
     * arrays of these models.
     */
    override fun newArray(size: Int): Array<out T?> {
        return when (kind) {
            22 -> arrayOfNulls<IrregularityHistory>(size) as Array<T>
            23 -> arrayOfNulls<IrregularityNew>(size) as Array<T>
            24 -> arrayOfNulls<IrregularityPopup>(size) as Array<T>
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        }
    }
}
