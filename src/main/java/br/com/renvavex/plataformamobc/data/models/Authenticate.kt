/*
 * Holds the Gson-mapped authentication response, with user, vehicles, rates, cards, messages and
 * other session data, and writes it to a Parcel in a fixed order. Object and list fields each get
 * an int presence flag first, and lists then add their size and each element's own parcel output,
 * while plain strings go straight through writeString. Whatever reads this parcel must consume the
 * values in exactly this order, since a Parcel keeps no field names.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelCreator
import app.util.ParcelHelper
import com.google.gson.annotations.SerializedName

data class Authenticate(
    @SerializedName("vehicles")
    private var vehicles: List<Vehicle>? = null,
    @SerializedName("user")
    private var user: User? = null,
    @SerializedName("rates")
    private var rates: Rates? = null,
    @SerializedName("problems")
    private var problems: Problems? = null,
    @SerializedName("popup")
    private var popup: Popup? = null,
    @SerializedName("inboxMessages")
    private var inboxMessages: List<InboxMessage>? = null,
    @SerializedName("friends")
    private var friend: List<Friend>? = null,
    @SerializedName("creditCards")
    private var creditCards: List<CreditCard>? = null,
    @SerializedName("advertising")
    private var advertising: Advertising? = null,
    @SerializedName("whatsapp")
    private var whatsapp: String? = null,
    @SerializedName("serverTime")
    private var serverTime: String? = null,
    @SerializedName("message")
    private var message: String? = null,
    @SerializedName("error")
    private var error: Boolean? = null,
    @SerializedName("appVersion")
    private var appVersion: String? = null
) : Parcelable {

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Copying each var property into a local lets Kotlin smart-cast it to non-null, which a
        // mutable property cannot be.
        val vehicles = this.vehicles
        if (vehicles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size tells a reader how many element records follow: with two vehicles the
            // stream is 1, 2, then both vehicle records, while an empty list is 1, 0 with no
            // records, kept apart from null's single 0.
            dest.writeInt(vehicles.size)
            for (vehicle in vehicles) {
                vehicle.writeToParcel(dest, flags)
            }
        }
        val user = this.user
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Nested objects write themselves inline right after their flag, so their layout
            // becomes part of this one.
            user.writeToParcel(dest, flags)
        }
        val rates = this.rates
        if (rates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rates.writeToParcel(dest, flags)
        }
        val problems = this.problems
        if (problems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            problems.writeToParcel(dest, flags)
        }
        val popup = this.popup
        if (popup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            popup.writeToParcel(dest, flags)
        }
        val inboxMessages = this.inboxMessages
        if (inboxMessages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(inboxMessages.size)
            for (inboxMessage in inboxMessages) {
                inboxMessage.writeToParcel(dest, flags)
            }
        }
        val friend = this.friend
        if (friend == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(friend.size)
            for (item in friend) {
                item.writeToParcel(dest, flags)
            }
        }
        val creditCards = this.creditCards
        if (creditCards == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(creditCards.size)
            for (card in creditCards) {
                card.writeToParcel(dest, flags)
            }
        }
        val advertising = this.advertising
        if (advertising == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            advertising.writeToParcel(dest, flags)
        }
        // These strings need no flag because writeString records null itself.
        dest.writeString(whatsapp)
        dest.writeString(serverTime)
        dest.writeString(message)
        val error = this.error
        if (error == null) {
            dest.writeInt(0)
        } else {
            // A present error goes through ParcelHelper with 1 as its presence flag, while null
            // writes only 0.
            ParcelHelper.writeIntAndBoolean(dest, 1, error)
        }
        // appVersion is the last value, so any field appended after it must also be read last.
        dest.writeString(appVersion)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Authenticate> = ParcelCreator(22)
    }
}
