package app.config

/**
 * Whether a vehicle card shows its back side ([flipped]), kept per card in
 * RequestCodes.animationStates so that a rebuilt card keeps its side. [position] is the second
 * value the card views pass (always 0 so far).
 */
class AnimationState(var flipped: Boolean = false, var position: Int = 0)
