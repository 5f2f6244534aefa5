package cvv


/** A screen told of the card security code typed. */
interface CvvListener {
    fun onCvvEntered(cvv: String) {}
}
