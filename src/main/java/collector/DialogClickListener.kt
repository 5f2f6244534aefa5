package collector

/** The waiting side of a fingerprint lookup (SessionHolder.sendAndWait): its target receives the result. */
class DialogClickListener(val target: Any)
