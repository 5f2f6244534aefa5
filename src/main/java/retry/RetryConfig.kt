package retry

/**
 * One of the modules DependencyModule keeps (several merged into one class, told apart by
 * [kind]); its providers only check the field for null.
 */
class RetryConfig(val kind: Int = 0)
