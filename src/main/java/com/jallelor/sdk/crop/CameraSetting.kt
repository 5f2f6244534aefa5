/*
 * Models camera setting changes as value classes for EXIF data, exposure lock state and focal
 * length. Each subclass bases equals and hashCode on its single field, so two settings are equal
 * when they are the same subclass holding equal values. Each toString prints a label that differs
 * from its class name.
 */
package com.jallelor.sdk.crop

import com.jallelor.sdk.cameray.ExifData

sealed class CameraSetting {

    class ExifDataSetting(val exifData: ExifData) : CameraSetting() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExifDataSetting) return false
            // Equality delegates to ExifData's own equals, so it depends on how ExifData defines
            // equality.
            return exifData == other.exifData
        }

        override fun hashCode(): Int {
            return exifData.hashCode()
        }

        override fun toString(): String {
            return "SetExifData(exifData=$exifData)"
        }
    }

    /**
     * The flag is private and is read only through isLocked().
     */
    class ExposureLockSetting(private val locked: Boolean) : CameraSetting() {
        fun isLocked(): Boolean {
            return locked
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExposureLockSetting) return false
            return locked == other.locked
        }

        override fun hashCode(): Int {
            // Maps true to 1 and false to 0, so equal settings always get equal hashes.
            return if (locked) 1 else 0
        }

        override fun toString(): String {
            return "ExposureLockChanged(isLocked=$locked)"
        }
    }

    class FocalLengthSetting(val focalLength: Float) : CameraSetting() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FocalLengthSetting) return false
            return focalLength == other.focalLength
        }

        override fun hashCode(): Int {
            return focalLength.hashCode()
        }

        override fun toString(): String {
            return "SetFocalLength(focalLength=$focalLength)"
        }
    }
}
