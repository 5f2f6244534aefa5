package com.jallelor.sdk.ui_interface

class InstanceHolder {

    private val cachedValue = -1L

    companion object Guard {
        private var seed = 0
        private var checksum = 1

        init {
            // Mixes the seed and fails on an even result.
            val mixed = ((seed or 0x46) shl 1) - (seed xor 0x46) - 1
            // Checksum becomes 69 % 128 = 69.
            checksum = mixed % 128
            // (seed or 0x46) * 2 - (seed xor 0x46) equals seed + 0x46, so mixed is 69 here; odd,
            // no throw.
            if (mixed % 2 == 0) throw NullPointerException()
        }
    }
}
