package inflate

/**
 * One of the modules DependencyModule keeps (several merged into one class, told apart by
 * [kind]); its providers only check the field for null.
 */
class InflateHelper(val kind: Int)
