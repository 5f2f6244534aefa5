package router

/**
 * One of the modules DependencyModule keeps (several merged into one class, told apart by
 * [kind]: the routers 3..9); its providers and the presenters only check the field for null.
 */
class RouterModule(val kind: Int)
