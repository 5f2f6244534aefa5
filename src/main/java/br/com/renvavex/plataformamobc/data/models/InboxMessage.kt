package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Model Gson fills from the server's JSON; it holds only what the code in the build uses so far:
 * the inbox click (UiHelper.handleInboxMessageClick: active, type, url, title, body) and the unread
 * badge (MainActivity: read).
 */
@Parcelize
class InboxMessage(
    @SerializedName("active") var active: Boolean? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("body") var body: String? = null,
    @SerializedName("read") var read: Boolean? = null,
    @SerializedName("date") var date: String? = null,
    @SerializedName("text") var message: String? = null
) : Parcelable {
    /** [read] under the menu badge's name. */
    val isRead: Boolean? get() = read
}
