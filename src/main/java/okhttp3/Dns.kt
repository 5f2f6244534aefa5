package okhttp3

import http.DnsResolverFactory
import http.DnsResolverImpl

/**
 * Hostname lookup with two ready-made resolvers in the companion.
 */
fun interface Dns {
  fun a(hostname: String): List<*>

  companion object {
    @JvmField
    val a = DnsResolverFactory

    @JvmField
    val b = DnsResolverImpl(0)
  }
}
