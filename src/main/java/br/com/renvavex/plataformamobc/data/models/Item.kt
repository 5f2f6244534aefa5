package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model Gson fills from the server's JSON; it holds only what the code in the build uses so far.
 */
@Parcelize
class Item(var selected: Boolean = false) : Parcelable
