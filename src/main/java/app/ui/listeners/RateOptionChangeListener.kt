/*
 * Implementers supply only onRateOptionSelected. The default onButtonChecked ignores uncheck
 * events, so moving from option 2 to option 3 reports only 3, not the release of 2.
 */
package app.ui.listeners

import com.google.android.material.button.MaterialButtonToggleGroup

/**
 * A rate option toggle group's listener: a checked button's id is the option's index (the zone
 * screens give each option button its index as id), handed to [onRateOptionSelected].
 */
interface RateOptionChangeListener : MaterialButtonToggleGroup.OnButtonCheckedListener {
    fun onRateOptionSelected(optionIndex: Int)

    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        if (isChecked) onRateOptionSelected(checkedId)
    }
}
