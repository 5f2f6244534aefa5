package deleteaccount

/**
 * One of the modules DependencyModule keeps (several merged into one class, told apart by
 * [kind]); its providers only check the field for null.
 */
class DeleteAccountInteractor(val kind: Int)
