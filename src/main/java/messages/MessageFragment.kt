package messages

import app.base.BaseFragment

/** The inbox screen's content, shown by MessageActivity in its fragment container. */
class MessageFragment : BaseFragment()
