package reminder

/**
 * What a purchase screen hands the alarm scheduler (alarm.SessionFactory) with a reminder: the
 * screen and a number telling the screens apart (2, 3 or 4). The scheduler
 * reports nothing back to it.
 */
class AlarmCallback(val owner: Any?, val kind: Int)
