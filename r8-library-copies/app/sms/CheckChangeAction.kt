// R8 copies of library internals cut out of CheckChangeAction (no public counterpart; not compiled; see README).
// kind 3: Material Chip's own OnCheckedChangeListener forwarding (Chip's private listener field 'i').
            3 -> {
                // Throws ClassCastException when target is not a Chip. The listener is then read
                // from that chip itself.
                val self = target as Chip
                val isChecked = checked
                // Forwards the change to the chip's own listener only when one is set; a null
                // listener is skipped.
                self.i?.onCheckedChanged(buttonView, isChecked)
            }
