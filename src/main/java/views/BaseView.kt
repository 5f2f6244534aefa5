package views

import android.content.Context

/** A screen part that works with its presenter outside an activity (the route view): it keeps the context it was made with. */
open class BaseView(val context: Context)
