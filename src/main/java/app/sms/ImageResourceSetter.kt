/*
 * Sets an image resource on one of seven requirement icons in one of three bindings. The kind
 * fixes both the binding type and the icon. For kinds 0 to 20, kind divided by 7 picks the binding
 * and kind mod 7 picks the icon, so kind 9 sets the third icon of an AddressFormBinding. The class
 * is a Function2 that returns Unit, so callers invoke it with the binding and the resource ID.
 */
package app.sms

import app.ui.binding.AddressFormBinding
import databinding.ActivityCreateAccountBinding
import app.ui.binding.RegisterAccountBinding

/**
 * Each kind pairs one binding type with one of its seven requirement icons. Kinds 0–6 cast to
 * RegisterAccountBinding, 7–13 to AddressFormBinding, and 14 and up to ActivityCreateAccountBinding. A
 * target of the wrong binding type throws ClassCastException.
 */
class ImageResourceSetter(val kind: Int) : Function2<Any, Int, Unit> {
    /**
     * Each call fills exactly one icon, and imageRes goes straight to setImageResource with no
     * check.
     */
    override fun invoke(target: Any, imageRes: Int) {
        when (kind) {
            0 -> {
                val b = target as RegisterAccountBinding
                val res = imageRes
                // Kinds 0 to 6 map in order to the first through seventh icon of
                // RegisterAccountBinding.
                b.firstRequirementIcon.setImageResource(res)
            }
            1 -> {
                val b = target as RegisterAccountBinding
                val res = imageRes
                b.secondRequirementIcon.setImageResource(res)
            }
            2 -> {
                val b = target as RegisterAccountBinding
                val res = imageRes
                b.thirdRequirementIcon.setImageResource(res)
            }
            3 -> {
                val b = target as RegisterAccountBinding
                val res = imageRes
                b.fourthRequirementIcon.setImageResource(res)
            }
            4 -> {
                val b = target as RegisterAccountBinding
                val res = imageRes
                b.fifthRequirementIcon.setImageResource(res)
            }
            5 -> {
                val b = target as RegisterAccountBinding
                val res = imageRes
                b.sixthRequirementIcon.setImageResource(res)
            }
            6 -> {
                val b = target as RegisterAccountBinding
                val res = imageRes
                b.seventhRequirementIcon.setImageResource(res)
            }
            7 -> {
                val b = target as AddressFormBinding
                val res = imageRes
                // Kinds 7 to 13 repeat the same icon order on AddressFormBinding, offset by 7:
                // kind 7 is the first icon and kind 13 the seventh.
                b.firstRequirementIcon.setImageResource(res)
            }
            8 -> {
                val b = target as AddressFormBinding
                val res = imageRes
                b.secondRequirementIcon.setImageResource(res)
            }
            9 -> {
                val b = target as AddressFormBinding
                val res = imageRes
                b.thirdRequirementIcon.setImageResource(res)
            }
            10 -> {
                val b = target as AddressFormBinding
                val res = imageRes
                b.fourthRequirementIcon.setImageResource(res)
            }
            11 -> {
                val b = target as AddressFormBinding
                val res = imageRes
                b.fifthRequirementIcon.setImageResource(res)
            }
            12 -> {
                val b = target as AddressFormBinding
                val res = imageRes
                b.sixthRequirementIcon.setImageResource(res)
            }
            13 -> {
                val b = target as AddressFormBinding
                val res = imageRes
                b.seventhRequirementIcon.setImageResource(res)
            }
            14 -> {
                val b = target as ActivityCreateAccountBinding
                val res = imageRes
                // In ActivityCreateAccountBinding the icons sit inside the nested requirements binding,
                // not on the root.
                b.requirements.firstRequirementIcon.setImageResource(res)
            }
            // Kinds 15 to 19 continue that order from the second to the sixth nested icon, offset
            // by 14.
            15 -> {
                val b = target as ActivityCreateAccountBinding
                val res = imageRes
                b.requirements.secondRequirementIcon.setImageResource(res)
            }
            16 -> {
                val b = target as ActivityCreateAccountBinding
                val res = imageRes
                b.requirements.thirdRequirementIcon.setImageResource(res)
            }
            17 -> {
                val b = target as ActivityCreateAccountBinding
                val res = imageRes
                b.requirements.fourthRequirementIcon.setImageResource(res)
            }
            18 -> {
                val b = target as ActivityCreateAccountBinding
                val res = imageRes
                b.requirements.fifthRequirementIcon.setImageResource(res)
            }
            19 -> {
                val b = target as ActivityCreateAccountBinding
                val res = imageRes
                b.requirements.sixthRequirementIcon.setImageResource(res)
            }
            else -> {
                // Kind 20 lands here, and so does any kind not matched above, including negative
                // ones. All of them set the seventh icon, so such a kind still needs an
                // ActivityCreateAccountBinding target.
                val b = target as ActivityCreateAccountBinding
                val res = imageRes
                b.requirements.seventhRequirementIcon.setImageResource(res)
            }
        }
    }
}
