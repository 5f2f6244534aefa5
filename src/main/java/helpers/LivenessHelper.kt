package helpers

import com.ixritro.facelivenessiproov.input.FaceLiveness

/** Kept by the liveness session (LivenessSession) with the check it runs. */
class LivenessHelper(val liveness: FaceLiveness)
