/*
 * Two static entry points for Java callers. create only delegates to provide, so both return
 * whatever the provider builds for the module.
 */
package factory

/** Builds the zone purchase screen's boleto presenter from its dependency module, as boleto.BoletoPresenterProvider builds it. */
object BoletoPresenterFactory {
    @JvmStatic
    fun provide(module: Any?): presenters.DetectorSession = boleto.BoletoPresenterProvider.provide(module)

    @JvmStatic
    fun create(module: Any?): presenters.DetectorSession = provide(module)
}
