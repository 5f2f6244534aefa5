/*
 * The getter returns the shared list itself, so anything added persists for the life of the
 * process.
 */
package cache

/** Extra cards the bike map's pager shows after the user's bikes and tickets (none unless added here). */
object CardCache {
    private val extraCards = ArrayList<Any>()

    fun getExtraCards(): ArrayList<Any> = extraCards
}
