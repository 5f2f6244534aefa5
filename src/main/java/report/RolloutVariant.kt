package report

/** The variant of a rollout that a remote-config value came from. */
data class RolloutVariant(val rolloutId: String, val variantId: String)
