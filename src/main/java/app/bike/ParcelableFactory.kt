/*
 * Rebuilds thirty model types from a Parcel through a single Parcelable.Creator, where an integer
 * kind picks the type: 0 to 28 each name one class, and every other value falls to Problems.
 * createFromParcel reads each constructor argument in position, so the sequence of reads in a
 * branch is the wire format and must line up exactly with what wrote the parcel. Optional scalars
 * and nested objects are preceded by an int flag, where 0 means null. Lists carry a flag and then
 * a size. newArray uses the same kind to allocate a typed array of nulls.
 */
package app.bike

import android.os.Parcel
import android.os.Parcelable
import app.util.ParcelHelper
import br.com.renvavex.plataformamobc.data.models.Bike
import br.com.renvavex.plataformamobc.data.models.BikeProblem
import br.com.renvavex.plataformamobc.data.models.LayoutCPF
import br.com.renvavex.plataformamobc.data.models.LayoutCellphone
import br.com.renvavex.plataformamobc.data.models.LayoutEnterPassword
import br.com.renvavex.plataformamobc.data.models.LayoutModel
import br.com.renvavex.plataformamobc.data.models.LayoutSC
import br.com.renvavex.plataformamobc.data.models.LayoutSCOption
import br.com.renvavex.plataformamobc.data.models.LegalAgreement
import br.com.renvavex.plataformamobc.data.models.LoginTypeOptions
import br.com.renvavex.plataformamobc.data.models.MakerMap
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.Messages
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.Options
import br.com.renvavex.plataformamobc.data.models.OriginStation
import br.com.renvavex.plataformamobc.data.models.ParkMessage
import br.com.renvavex.plataformamobc.data.models.PaymentHistory
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.ObmeRix
import br.com.renvavex.plataformamobc.data.models.ObmeRixLayout
import br.com.renvavex.plataformamobc.data.models.Pino
import br.com.renvavex.plataformamobc.data.models.Pix
import br.com.renvavex.plataformamobc.data.models.PixLayout
import br.com.renvavex.plataformamobc.data.models.Plot
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Problems
import br.com.renvavex.plataformamobc.data.models.RatesOption
import br.com.renvavex.plataformamobc.data.models.Station
import br.com.renvavex.plataformamobc.data.models.Status
import br.com.renvavex.plataformamobc.data.models.ForgotPasswordType
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.Purchase
import kotlinx.parcelize.parcelableCreator

/**
 * One instance serves one type. kind is fixed at construction and must correspond to T, because
 * every branch ends in an unchecked cast to T. A mismatch is therefore not caught here but only
 * where the result is used as T.
 */
class ParcelableFactory<T>(val kind: Int): Parcelable.Creator<T> {

    /**
     * Consumes the parcel from its current position. An extra or missing read in any branch shifts
     * every later field of this object and of any object read after it.
     */
    override fun createFromParcel(parcel: Parcel): T {
        // No branch rejects a kind, so unknown values, including negative ones, decode as Problems
        // rather than failing.
        return when (kind) {
            // Booleans travel as an int, where non-zero means true. The ForgotPasswordType list is
            // a flag, then a size, then each element. For example, the ints 1 and 2 followed by
            // two parcelables give a list of two, while a leading 0 gives null and reads nothing
            // more for this field.
            0 -> LayoutCPF(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<ForgotPasswordType>(size).also {
                        // The counter stops only when it equals size. A negative size has already
                        // made the ArrayList constructor throw before this point.
                        var i = 0
                        while (i != size) {
                            // readParcelable reads a class name ahead of each element and resolves
                            // it with LayoutCPF's class loader.
                            it.add(parcel.readParcelable(LayoutCPF::class.java.classLoader))
                            i++
                        }
                    }
                }
            ) as T
            // Nine fields. The eighth is a plain int with no null flag, so it is always read as a
            // value.
            1 -> LayoutCellphone(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            ) as T
            // Here the boolean is the third field, not the fourth as in LayoutCPF and
            // LayoutCellphone. Each branch keeps its own order.
            2 -> LayoutEnterPassword(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) as T
            // String-only models like this one need no flags, because readString itself returns
            // null when null was written.
            3 -> LayoutModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) as T
            // The Options list sits between the third string and the final one, so the last string
            // is read only after every list element.
            4 -> LayoutSC(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Options?>(size).also {
                        var i = 0
                        while (i != size) {
                            it.add(parcel.readParcelable(LayoutSC::class.java.classLoader))
                            i++
                        }
                    }
                },
                parcel.readString()
            ) as T
            5 -> LayoutSCOption(
                parcel.readString(),
                parcel.readString()
            ) as T
            // A nullable Boolean takes two ints: the presence flag, then the value. For example, 1
            // then 0 yields false, while a single 0 yields null and skips the second read.
            6 -> LegalAgreement(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) as T
            7 -> LoginTypeOptions(
                parcel.readString(),
                parcel.readString()
            ) as T
            // Nullable Int and Double fields follow the same flag-then-value pattern. For example,
            // 1 then 7 gives 7 for the int slot, while 0 leaves it null and moves straight to the
            // next string.
            8 -> MakerMap(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            ) as T
            // The nested Plot is read by its CREATOR directly after the flag, with no class name
            // in front, so the parcel must hold Plot's fields at this point.
            9 -> MapPlot(
                if (parcel.readInt() == 0) null else Plot.CREATOR.createFromParcel(parcel)
            ) as T
            10 -> Message(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) as T
            11 -> Messages(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) as T
            12 -> OpenRate(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) as T
            // Option opens with two ints that have no flags, so neither can come back null.
            13 -> Option(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) as T
            // createStringArrayList reads its own length and returns null for a list written as
            // null, so no separate flag precedes it, unlike the two booleans after it.
            14 -> Options(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            ) as T
            // OriginStation mixes a nullable Long, Ints, Booleans and Doubles, each gated by its
            // own flag. These are followed by a Position list, two nullable Longs and a Status
            // read inline after its flag.
            15 -> OriginStation(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Position>(size).also {
                        // Unlike the readParcelable loops, the index advances by
                        // ParcelHelper.readInto's return value. The loop ends only when that value
                        // equals size exactly.
                        var i = 0
                        while (i != size) {
                            i = ParcelHelper.readInto(Position.CREATOR, parcel, it, i, 1)
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel)
            ) as T
            16 -> ParkMessage(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            ) as T
            // PaymentHistoryLayout is read with readParcelable and no flag of its own. Two
            // Purchase lists follow, each with its own flag and size, read in the same way.
            17 -> PaymentHistory(
                parcel.readParcelable<PaymentHistoryLayout>(PaymentHistory::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Purchase>(size).also {
                        var i = 0
                        while (i != size) {
                            it.add(parcel.readParcelable(PaymentHistory::class.java.classLoader))
                            i++
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Purchase>(size).also {
                        var i = 0
                        while (i != size) {
                            it.add(parcel.readParcelable(PaymentHistory::class.java.classLoader))
                            i++
                        }
                    }
                }
            ) as T
            18 -> PaymentHistoryLayout(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) as T
            // After the RatesOption list come four flagged booleans, split by three strings. The
            // last field is a string list read with createStringArrayList.
            19 -> PaymentOption(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<RatesOption>(size).also {
                        var i = 0
                        while (i != size) {
                            // Same index contract as the Position loop in OriginStation: the
                            // returned value replaces i.
                            i = ParcelHelper.readInto(RatesOption.CREATOR, parcel, it, i, 1)
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.createStringArrayList(),
            ) as T
            // ObmeRix, like Pix below, embeds its layout through that layout's CREATOR, gated by a
            // flag and placed between string fields.
            20 -> ObmeRix(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ObmeRixLayout.CREATOR.createFromParcel(parcel),
                parcel.readString()
            ) as T
            21 -> ObmeRixLayout(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) as T
            // Pino's two Doubles and two Ints are each flag-gated, so a fully null Pino still
            // consumes four ints plus its two strings.
            22 -> Pino(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            ) as T
            23 -> Pix(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PixLayout.CREATOR.createFromParcel(parcel),
                parcel.readString()
            ) as T
            24 -> PixLayout(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) as T
            // Plot holds one Station slot and six Bike slots, each independent. A slot written as
            // null costs one int. A present slot costs a flag plus that type's fields, as read by
            // the kotlinx.parcelize creator.
            25 -> Plot(
                if (parcel.readInt() == 0) null else parcelableCreator<Station>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Bike>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Bike>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Bike>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Bike>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Bike>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Bike>().createFromParcel(parcel)
            ) as T
            26 -> Popup(
                parcel.readString(),
                parcel.readString()
            ) as T
            // Position starts with a flagged Long and ends with a plain string, with two flagged
            // Ints between.
            27 -> Position(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            ) as T
            // Problem's Item list has no null flag. The int after the string is the size directly,
            // so this list is never null here, and a size of 0 yields an empty list.
            28 -> Problem(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<Item>(size).also {
                        var i = 0
                        while (i != size) {
                            it.add(parcel.readParcelable(Problem::class.java.classLoader))
                            i++
                        }
                    }
                }
            ) as T
            else -> Problems(
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<BikeProblem>(size).also {
                        // This branch serves every kind outside 0 to 28. Its two BikeProblem lists
                        // are each flagged and filled through readInto. The creator is looked up
                        // again on every iteration, because the call sits inside the loop.
                        var i = 0
                        while (i != size) {
                            i = ParcelHelper.readInto(parcelableCreator<BikeProblem>(), parcel, it, i, 1)
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<BikeProblem>(size).also {
                        var i = 0
                        while (i != size) {
                            i = ParcelHelper.readInto(parcelableCreator<BikeProblem>(), parcel, it, i, 1)
                        }
                    }
                }
            ) as T
        }
    }

    /**
     * Returns size nulls in an array whose runtime element type is the class for kind, cast
     * unchecked to Array<T>. As in createFromParcel, any kind outside 0 to 28 gives a Problems
     * array.
     */
    override fun newArray(size: Int): Array<out T?> {
        return when (kind) {
            // Kind numbers here must stay aligned with createFromParcel, so that one creator
            // yields elements and arrays of the same class.
            0 -> arrayOfNulls<LayoutCPF>(size) as Array<T>
            1 -> arrayOfNulls<LayoutCellphone>(size) as Array<T>
            2 -> arrayOfNulls<LayoutEnterPassword>(size) as Array<T>
            3 -> arrayOfNulls<LayoutModel>(size) as Array<T>
            4 -> arrayOfNulls<LayoutSC>(size) as Array<T>
            5 -> arrayOfNulls<LayoutSCOption>(size) as Array<T>
            6 -> arrayOfNulls<LegalAgreement>(size) as Array<T>
            7 -> arrayOfNulls<LoginTypeOptions>(size) as Array<T>
            8 -> arrayOfNulls<MakerMap>(size) as Array<T>
            9 -> arrayOfNulls<MapPlot>(size) as Array<T>
            10 -> arrayOfNulls<Message>(size) as Array<T>
            11 -> arrayOfNulls<Messages>(size) as Array<T>
            12 -> arrayOfNulls<OpenRate>(size) as Array<T>
            13 -> arrayOfNulls<Option>(size) as Array<T>
            14 -> arrayOfNulls<Options>(size) as Array<T>
            15 -> arrayOfNulls<OriginStation>(size) as Array<T>
            16 -> arrayOfNulls<ParkMessage>(size) as Array<T>
            17 -> arrayOfNulls<PaymentHistory>(size) as Array<T>
            18 -> arrayOfNulls<PaymentHistoryLayout>(size) as Array<T>
            19 -> arrayOfNulls<PaymentOption>(size) as Array<T>
            20 -> arrayOfNulls<ObmeRix>(size) as Array<T>
            21 -> arrayOfNulls<ObmeRixLayout>(size) as Array<T>
            22 -> arrayOfNulls<Pino>(size) as Array<T>
            23 -> arrayOfNulls<Pix>(size) as Array<T>
            24 -> arrayOfNulls<PixLayout>(size) as Array<T>
            25 -> arrayOfNulls<Plot>(size) as Array<T>
            26 -> arrayOfNulls<Popup>(size) as Array<T>
            27 -> arrayOfNulls<Position>(size) as Array<T>
            28 -> arrayOfNulls<Problem>(size) as Array<T>
            else -> arrayOfNulls<Problems>(size) as Array<T>
        }
    }

}
