package player

/** A value that a [BundleCreator] rebuilds from a Bundle. */
interface Bundleable
