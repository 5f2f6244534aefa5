package app.ui.views

/** What tap-to-focus (TouchHandler kind 1) needs of a camera screen: its camera session and its preview view. */
class TicketItemBinding(val session: Any?, val preview: Any?)
