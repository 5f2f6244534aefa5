/*
 * Eight constant checks, one per numbered client. None of them reads the build flavor, so each
 * answer is the same in every build.
 */
package config

/**
 * The builds whose debit card purchases go out as open rate debits. The code does not say which
 * cities they are; none answers yes, so a debit purchase is sent as the plain debit request.
 */
object OpenRateClients {
    /**
     * JvmStatic lets Java callers call these on the class itself.
     */
    @JvmStatic
    fun isClient1(): Boolean = false

    @JvmStatic
    fun isClient2(): Boolean = false

    @JvmStatic
    fun isClient3(): Boolean = false

    @JvmStatic
    fun isClient4(): Boolean = false

    @JvmStatic
    fun isClient5(): Boolean = false

    @JvmStatic
    fun isClient6(): Boolean = false

    @JvmStatic
    fun isClient7(): Boolean = false

    @JvmStatic
    fun isClient8(): Boolean = false
}
