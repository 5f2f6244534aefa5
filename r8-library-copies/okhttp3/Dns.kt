// R8 copies of library internals cut out of Dns (no public counterpart; not compiled; see README).
// The whole class: OkHttp 4 okhttp3.Dns (its SYSTEM resolver); a project copy in package okhttp3 would shadow the library class. No project file constructs or imports it.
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
