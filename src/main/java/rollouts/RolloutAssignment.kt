package rollouts

import report.RolloutVariant

/** A remote-config value with the rollout variant it came from (MultiPresenter.buildRolloutAssignment). */
data class RolloutAssignment(
    val rolloutVariant: RolloutVariant,
    val parameterKey: String,
    val parameterValue: String,
    val templateVersion: Long,
)
