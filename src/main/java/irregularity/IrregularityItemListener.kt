package irregularity

/** A screen told of an irregularity row tapped. */
interface IrregularityItemListener
