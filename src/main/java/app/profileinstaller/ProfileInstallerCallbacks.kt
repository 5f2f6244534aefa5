package app.profileinstaller

import com.ncorti.slidetoact.SlideToActView
import functions.Mapper
import com.ncorti.slidetoact.SlideToActView.OnSlideCompleteListener
import com.ncorti.slidetoact.SlideToActView.OnSlideResetListener

/**
 * One class serving many callback interfaces; variant only affects zza, so instances with
 * different variants behave the same elsewhere. (zza and the other library roles stand in
 * r8-library-copies/; what is left here behaves the same for every variant.)
 */
open class ProfileInstallerCallbacks(val variant: Int) : Mapper, OnSlideCompleteListener, OnSlideResetListener {

    /**
     * Identity mapping: returns its input unchanged.
     */
    override fun apply(obj: Any?): Any? {
        return obj
    }

    /**
     * Slide completion and reset are accepted with no action.
     */
    override fun onSlideComplete(slideToActView: SlideToActView) {
    }

    override fun onSlideReset(seekBar: SlideToActView) {
    }


    /**
     * Two shared mutable slots, each holding one instance or null until set.
     */
    companion object {
        @JvmField
        var instance: ProfileInstallerCallbacks? = null

        @JvmField
        var alternateInstance: ProfileInstallerCallbacks? = null
    }
}
