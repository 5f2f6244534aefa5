/*
 * provide only delegates to create. The module must be a RetryConfig, so a null or any other type
 * fails the cast before the policy is built.
 */
package injection

/** Builds the purchase screens' rate presenter from its store (DependencyModule.ratePresenterProvider), as CommonUtils.createDefaultPolicy does. */
object RatePresenterFactory {
    @JvmStatic
    fun create(module: Any?): session.PresenterSession =
        app.util.CommonUtils.createDefaultPolicy(module as retry.RetryConfig)

    @JvmStatic
    fun provide(module: Any?): session.PresenterSession = create(module)
}
