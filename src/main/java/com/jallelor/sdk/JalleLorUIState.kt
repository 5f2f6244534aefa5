/*
 * Models the UI lifecycle as a closed set of three singletons: NotStarted, Started and Ended. They
 * share one toString that wraps the runtime simple class name. The base class and each object keep
 * separate private pkgIndex and stepIndex counters. Each object's second init block steps its own
 * pair once, when the object is first initialized. From the starting values, none of these blocks
 * throws.
 */
package com.jallelor.sdk

sealed class JalleLorUIState {
    override fun toString(): String {
        // For the Started object this gives "JalleLorUIState [Started]".
        val name: String = this.javaClass.getSimpleName()
        val sb: java.lang.StringBuilder =
            java.lang.StringBuilder("JalleLorUIState [").append(name).append("]")
        val str: String = sb.toString()
        // This reads the companion's counters, because the code sits in the base class.
        val index: Int = pkgIndex
        stepIndex = (index + 101) % 128
        return str
    }


    companion object {
        // Counters stepped by every member; their parity guards the checks below.
        private var pkgIndex: Int
        private var stepIndex: Int

        init {
            stepIndex = 1
            pkgIndex = 0
        }

    }

    object NotStarted : JalleLorUIState() {
        /**
         * Inside this object, these shadow the companion's counters.
         */
        private var pkgIndex: Int
        private var stepIndex: Int

        /**
         * This block runs before the next init block, so its values are what that block reads.
         */
        init {
            stepIndex = 1
            pkgIndex = 0
        }

        init {
            // From stepIndex 1, the sum is 26, which is even, so pkgIndex becomes 26 and the throw
            // is skipped.
            val index: Int = stepIndex
            val next: Int = index + 25
            pkgIndex = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

    }

    object Ended : JalleLorUIState() {
        private var pkgIndex: Int
        private var stepIndex: Int

        init {
            stepIndex = 1
            pkgIndex = 0
        }

        init {
            // From pkgIndex 0, the sum is 73, which is odd, so stepIndex becomes 73 and the
            // division is not reached.
            val index: Int = pkgIndex
            val next: Int = index + 73
            stepIndex = next % 128
            if (next % 2 == 0) {
                val trap: Int = 74 / 0
            }
        }

    }

    object Started : JalleLorUIState() {
        private var pkgIndex: Int
        private var stepIndex: Int

        init {
            stepIndex = 1
            pkgIndex = 0
        }


        init {
            // Sets stepIndex to 109 from pkgIndex 0; no check follows.
            val index: Int = pkgIndex
            stepIndex = (index + 109) % 128
        }

    }
}
