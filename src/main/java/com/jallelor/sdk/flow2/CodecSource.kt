package com.jallelor.sdk.flow2

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.N0_2
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.q0_2
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.dispatch.Animator2
import com.jallelor.sdk.holder.ViewHolder
import com.jallelor.sdk.volatile_.SessionScope
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope as F_2
import r9.J_2
import kotlinx.coroutines.Dispatchers as V_2
import util.RxUtils
import com.jallelor.sdk.utils.AnyMutableStateFlow as I_2
import stacktrace.r_2

/**
 * Activity that is also an F_2, so its own instance is passed as the first argument of J_2.j in
 * cases 23 and 67. Every operation goes through the static dispatch below, with the activity
 * carried in args[0].
 */
open class CodecSource : AppCompatActivity(), F_2 {
    private var orientation: Orientation? = null
    private var session: SessionScope? = null
    private val isSessionActive: I_2
    private var viewHolder: ViewHolder? = null
    private var frameCount = 0

    companion object {
        // Scrambling counters that every dispatched step keeps updating.
        private var stateIndex2 = 0
        private var sequenceIndexB = 0

        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, salt: Int, identityHash: Int): Any? {
            val notSalt = salt.inv()
            val saltMix = notSalt or key
            // The step number is derived from the three keys.
            val combinedMask = ((((key or identityHash).inv()) or (((notSalt or identityHash).inv()) or saltMix.inv())) * 623) +
                    (((((salt or key.inv()).inv()) or identityHash.inv()) * -623) +
                            ((((saltMix or identityHash).inv()) * 623) + ((salt * -622) + (key * 624))))
            var result: Any? = null
            // Callers pass System.identityHashCode of the activity as identityHash, so the same
            // key and salt only select the intended step for that instance.
            when (combinedMask) {
                1 -> result = operationOne(args)
                2 -> result = operationTwo(args)
                3 -> result = requestCameraPermission(args)
                4 -> result = readConfig(args)
                5 -> result = operationFive(args)
                6 -> result = operationSix(args)
                7 -> result = readTitleView(args)
                8 -> result = setWindowBrightness(args)
                9 -> result = getCameraView(args)
                10 -> result = layoutCameraView(args)
                11 -> {
                    // Expects args[0] to be the activity and args[1] the F_2 that receives every
                    // J_2.j call below, each with V_2.Default and the flag 2.
                    val thiz = args[0] as CodecSource
                    val scope = args[1] as F_2
                    val coroutineDispatcher = V_2.Default
                    J_2.j(
                        scope,
                        coroutineDispatcher,
                        null,
                        OrientationEmitLambda(thiz, null),
                        2
                    )
                    // The OrientationEmit, Else and Case lambdas are handed over before the
                    // session check, so they have already been passed even when the step then
                    // throws for a null session.
                    J_2.j(scope, coroutineDispatcher, null, ElseLambda(thiz, null), 2)
                    J_2.j(scope, coroutineDispatcher, null, CaseLambda(thiz, null), 2)

                    val currentSession = thiz.session
                    if (currentSession != null) {
                        val counter = sequenceIndexB
                        val mixed = counter xor 0x2f
                        val carry = -(-((counter and 0x2f) shl 1))
                        // This equals (sequenceIndexB + 47) % 128; for example, 100 gives 19.
                        stateIndex2 = ((mixed and carry) + (carry or mixed)) % 128

                        // The position is advanced before the remaining five lambdas are passed.
                        // The step returns the value of the last call, the one with GotoLambda.
                        currentSession.advancePosition()
                        J_2.j(scope, coroutineDispatcher, null, LongLambda(thiz, null), 2)
                        J_2.j(
                            scope,
                            coroutineDispatcher,
                            null,
                            BreakLambda(thiz, null),
                            2
                        )
                        J_2.j(scope, coroutineDispatcher, null, ThisLambda(thiz, null), 2)
                        J_2.j(scope, coroutineDispatcher, null, VoidLambda(thiz, null), 2)
                        result =
                            J_2.j(scope, coroutineDispatcher, null, GotoLambda(thiz, null), 2)
                        // -2 - (x + 18).inv() reduces to x + 17, so this is (sequenceIndexB + 17)
                        // % 128.
                        stateIndex2 = (-2 - (sequenceIndexB + 18).inv()) % 128
                    } else {
                        val counter = sequenceIndexB
                        val mixed = counter xor 0x39
                        val carry = -(-((counter and 0x39) shl 1))
                        // This is (sequenceIndexB + 57) % 128. The counter is updated before the
                        // null session ends the step with NullPointerException.
                        stateIndex2 = ((mixed and carry) + (carry or mixed)) % 128

                        Intrinsics.g("")
                        throw NullPointerException("")
                    }
                }
                12 -> {
                    val thiz = args[0] as CodecSource
                    q0_2.b(thiz.window, false)
                    val insetsController = WindowInsetsControllerCompat(
                        thiz.window,
                        thiz.getOverlayFrame()
                    )
                    insetsController.a(N0_2.d())
                    insetsController.e(2)

                    val counter = sequenceIndexB
                    val both = counter and 0x2d
                    val mixed = (counter or 0x2d) and both.inv()
                    val carry = -(-(both shl 1))
                    // (mixed or carry) * 2 - (mixed xor carry) equals mixed + carry, giving
                    // (sequenceIndexB + 45) % 128.
                    stateIndex2 = (((mixed or carry) shl 1) - (mixed xor carry)) % 128
                }
                13 -> result = showMessage(args)
                14 -> result = handleCameraPermissionResult(args)
                15 -> {
                    val thiz = args[0] as CodecSource
                    // args[1] must be a string resource id. args[2] is an optional second id, and
                    // null skips the second lookup entirely.
                    val textRes = (args[1] as Number).toInt()
                    val secondaryRes = args[2] as Int?
                    val counter = stateIndex2
                    val both = counter and 0x69
                    val either = counter or 0x69
                    // This is (stateIndex2 + 105) % 128; for example, 30 gives 7.
                    sequenceIndexB = ((both xor either) + ((either and both) shl 1)) % 128

                    val text = thiz.getString(textRes)
                    val secondaryText: String?
                    if (secondaryRes == null) {
                        val seed = stateIndex2
                        val seedBoth = seed and 0x43
                        // This reduces to (stateIndex2 + 67) % 128.
                        val next = ((((seed xor 0x43) or seedBoth) shl 1) - ((seed or 0x43) and seedBoth.inv())) % 128
                        sequenceIndexB = next
                        stateIndex2 = RxUtils.combineMod((next or 0xc) shl 1, next xor 0xc, -1, 128)
                        secondaryText = null
                    } else {
                        secondaryText = thiz.getString(secondaryRes)
                        val seed = stateIndex2
                        val doubled = (seed or 0x53) shl 1
                        val negated = -((seed.inv() and 0x53) or (seed and 0x53.inv()))
                        // doubled plus negated equals seed + 83, reduced mod 128.
                        sequenceIndexB = ((doubled xor negated) + ((negated and doubled) shl 1)) % 128
                    }
                    // Forwards the resolved strings rather than the ids, with a null second string
                    // when no id was given.
                    dispatch(
                        arrayOf<Any?>(thiz, text, secondaryText),
                        185980241,
                        -185980179,
                        System.identityHashCode(thiz)
                    )
                    val after = sequenceIndexB
                    val mixed = after xor 0x57
                    val doubled = ((after and 0x57) or mixed) shl 1
                    val negated = -mixed
                    // This reduces to (sequenceIndexB + 87) % 128.
                    stateIndex2 = ((doubled xor negated) + ((doubled and negated) shl 1)) % 128
                }
                16 -> result = operationSixteen(args)
                17 -> result = operationSeventeen(args)
                18 -> {
                    val innerArgs = arrayOfNulls<Any>(1)
                    val thiz = args[0] as CodecSource
                    innerArgs[0] = thiz
                    val counter = stateIndex2
                    sequenceIndexB = ((counter and 0xf) - ((counter or 0xf).inv()) - 1) % 128
                    dispatch(
                        innerArgs,
                        -2090168435,
                        2090168454,
                        System.identityHashCode(thiz)
                    )
                    val after = sequenceIndexB
                    // 2 * (after or 0x31) - (after xor 0x31) equals after + 49.
                    stateIndex2 = (((after or 0x31) shl 1) - (after xor 0x31)) % 128
                }
                19 -> result = launchCoroutine(args)
                20 -> result = getScope(args)
                21 -> result = operationTwentyOne(args)
                22 -> result = operationTwentyTwo(args)
                23 -> {
                    val thiz = args[0] as CodecSource
                    J_2.j(thiz, r_2.b.T(), null, FlagResetLambda(thiz, null), 2)

                    val counter = stateIndex2
                    val both = counter and 0x63
                    // (c xor 0x63) + 2 * (c and 0x63) equals c + 99, reduced mod 128.
                    sequenceIndexB = (((counter or 0x63) and both.inv()) + (both shl 1)) % 128
                }
                24 -> {
                    val innerArgs = arrayOfNulls<Any>(1)
                    val thiz = args[0] as CodecSource
                    innerArgs[0] = thiz
                    val counter = stateIndex2
                    val mixed = (counter and 0x47.inv()) or (counter.inv() and 0x47)
                    val carry = -(-((counter and 0x47) shl 1))
                    // This reduces to (stateIndex2 + 71) % 128.
                    sequenceIndexB = (((mixed or carry) shl 1) - (carry xor mixed)) % 128
                    (dispatch(
                        innerArgs,
                        -1612906484,
                        1612906488,
                        System.identityHashCode(thiz)
                    ) as Animator2).setPermissionsDelegate(CallbackAdapter(thiz))

                    val after = sequenceIndexB
                    val doubled = ((after xor 0x39) or (after and 0x39)) shl 1
                    val negated = -((after.inv() and 0x39) or (after and 0x39.inv()))
                    // doubled plus negated equals after + 57, reduced mod 128.
                    stateIndex2 = ((doubled and negated) + (negated or doubled)) % 128
                }
                25 -> result = operationTwentyFive(args)
                26 -> result = operationTwentySix(args)
                27 -> {
                    val thiz = args[0] as CodecSource
                    val counter = stateIndex2
                    val both = counter and 0x27
                    val mixed = (counter or 0x27) and both.inv()
                    val carry = -(-(both shl 1))
                    val next = ((mixed and carry) + (mixed or carry)) % 128
                    sequenceIndexB = next
                    // frameCount is read between the two counter updates and is returned
                    // unchanged.
                    val frames = thiz.frameCount
                    val nextBoth = next and 0x15
                    // (a and b) + (a or b) equals a + b, so this is (next + 21) % 128.
                    stateIndex2 = (nextBoth + ((next xor 0x15) or nextBoth)) % 128
                    result = frames
                }
                28 -> result = operationTwentyEight(args)
                29 -> result = operationTwentyNine(args)
                30 -> result = operationThirty(args)
                31 -> result = operationThirtyOne(args)
                32 -> result = operationThirtyTwo(args)
                33 -> result = operationThirtyThree(args)
                34 -> result = operationThirtyFour(args)
                35 -> result = operationThirtyFive(args)
                36 -> result = operationThirtySix(args)
                37 -> result = operationThirtySeven(args)
                38 -> result = operationThirtyEight(args)
                39 -> result = operationThirtyNine(args)
                40 -> {
                    val thiz = args[0] as CodecSource
                    val counter = sequenceIndexB
                    val doubled = (counter or 1) shl 1
                    val negated = -((counter.inv() and 1) or (counter and 1.inv()))
                    val next = (doubled xor negated) + ((negated and doubled) shl 1)
                    // next is sequenceIndexB + 1, so the first branch runs when sequenceIndexB is
                    // even. Both branches clear the text and differ only in the visibility value.
                    stateIndex2 = next % 128
                    if (next % 2 != 0) {
                        (dispatch(
                            arrayOf<Any?>(thiz),
                            1402287128,
                            -1402287064,
                            System.identityHashCode(thiz)
                        ) as AppCompatTextView).text = ""
                        (dispatch(
                            arrayOf<Any?>(thiz),
                            1402287128,
                            -1402287064,
                            System.identityHashCode(thiz)
                        ) as AppCompatTextView).visibility =
                            3
                    } else {
                        (dispatch(
                            arrayOf<Any?>(thiz),
                            1402287128,
                            -1402287064,
                            System.identityHashCode(thiz)
                        ) as AppCompatTextView).text = ""
                        (dispatch(
                            arrayOf<Any?>(thiz),
                            1402287128,
                            -1402287064,
                            System.identityHashCode(thiz)
                        ) as AppCompatTextView).visibility =
                            4
                    }
                    val after = sequenceIndexB
                    // This reduces to (sequenceIndexB + 37) % 128.
                    stateIndex2 = (((after or 0x25) shl 1) - (after xor 0x25)) % 128
                }
                41 -> result = operationFortyOne(args)
                42 -> result = operationFortyTwo(args)
                43 -> result = operationFortyThree(args)
                44 -> result = operationFortyFour(args)
                45 -> result = operationFortyFive(args)
                46 -> result = operationFortySix(args)
                47 -> result = operationFortySeven(args)
                48 -> result = operationFortyEight(args)
                49 -> result = operationFortyNine(args)
                50 -> result = operationFifty(args)
                51 -> result = operationFiftyOne(args)
                52 -> {
                    val thiz = args[0] as CodecSource
                    val counter = sequenceIndexB
                    val both = counter and 0x17
                    val doubled = ((counter xor 0x17) or both) shl 1
                    val negated = -(both.inv() and (counter or 0x17))
                    stateIndex2 = ((doubled xor negated) + ((doubled and negated) shl 1)) % 128
                    result = thiz.isSessionActive
                    // This is (counter + 101) % 128, using the counter read before the update
                    // above.
                    stateIndex2 = ((counter and 0x65) + (counter or 0x65)) % 128
                }
                53 -> result = operationFiftyThree(args)
                54 -> {
                    val thiz = args[0] as CodecSource
                    // The activity is passed as the lifecycle owner, so the callback is tied to
                    // its lifecycle.
                    thiz.onBackPressedDispatcher.addCallback(thiz, ClassLambda(thiz))
                    // For example, a stateIndex2 of 20 gives 5.
                    sequenceIndexB = (stateIndex2 + 113) % 128
                }
                55 -> result = operationFiftyFive(args)
                56 -> {
                    val thiz = args[0] as CodecSource
                    val counter = stateIndex2
                    val both = counter and 0x21
                    val next = ((both) - ((-(-((counter xor 0x21) or both))).inv()) - 1) % 128
                    sequenceIndexB = next
                    // Returns the session as is, null included. Unlike case 11, this step does not
                    // throw when it is missing.
                    result = thiz.session
                    stateIndex2 = ((next and 0x2b) + (next or 0x2b)) % 128
                }
                57 -> result = operationFiftySeven(args)
                58 -> result = operationFiftyEight(args)
                59 -> {
                    val thiz = args[0] as CodecSource
                    val next = (stateIndex2 + 73) % 128
                    sequenceIndexB = next
                    val holder = thiz.viewHolder
                    // A missing viewHolder updates the counter and then ends the step with
                    // NullPointerException.
                    if (holder == null) {
                        val both = next and 0x19
                        stateIndex2 = (both + ((next xor 0x19) or both)) % 128
                        Intrinsics.g("")
                        throw NullPointerException("")
                    }
                    stateIndex2 = ((next and 0x53) + (next or 0x53)) % 128
                    result = holder.boundView
                    val after = sequenceIndexB
                    // (after xor 0x3f) + 2 * (after and 0x3f) equals after + 63.
                    stateIndex2 = (((after and 0x3f.inv()) or (after.inv() and 0x3f)) + ((after and 0x3f) shl 1)) % 128
                }
                60 -> result = operationSixty(args)
                61 -> result = operationSixtyOne(args)
                62 -> result = operationSixtyTwo(args)
                63 -> result = operationSixtyThree(args)
                64 -> result = operationSixtyFour(args)
                65 -> result = operationSixtyFive(args)
                66 -> result = operationSixtySix(args)
                67 -> {
                    val innerArgs = arrayOfNulls<Any>(1)
                    val thiz = args[0] as CodecSource
                    innerArgs[0] = thiz
                    (dispatch(
                        innerArgs,
                        -1612906484,
                        1612906488,
                        System.identityHashCode(thiz)
                    ) as Animator2).prepare()
                    J_2.j(
                        thiz,
                        r_2.b,
                        null,
                        EmitCoroutine(thiz, null),
                        2
                    )

                    val counter = sequenceIndexB
                    val both = counter and 3
                    stateIndex2 = ((((counter xor 3) or both) shl 1) - ((-((counter or 3) and both.inv())).inv()) - 1) % 128
                }
                68 -> result = operationSixtyEight(args)
                69 -> {
                    val thiz = args[0] as CodecSource
                    val counter = stateIndex2
                    // (a and b) + (a or b) equals a + b, so this is (stateIndex2 + 43) % 128.
                    val next = ((counter and 0x2b) + (counter or 0x2b)) % 128
                    sequenceIndexB = next

                    result = thiz.orientation

                    val both = next and 0x15
                    val mixed = both.inv() and (next or 0x15)
                    val carry = both shl 1
                    // This reduces to (next + 21) % 128.
                    stateIndex2 = ((mixed xor carry) + ((carry and mixed) shl 1)) % 128
                }
                70 -> result = operationSeventy(args)
                71 -> {
                    val innerArgs = arrayOfNulls<Any>(1)
                    val thiz = args[0] as CodecSource
                    innerArgs[0] = thiz
                    val counter = sequenceIndexB
                    stateIndex2 = ((counter xor 0x63) + ((counter and 0x63) shl 1)) % 128
                    result = dispatch(
                        innerArgs,
                        -1612906484,
                        1612906488,
                        System.identityHashCode(thiz)
                    ) as Animator2
                    // This uses stateIndex2 as it stands after the nested dispatch, which may
                    // itself have changed it.
                    sequenceIndexB = (stateIndex2 + 69) % 128
                }
                else -> result = defaultOperation(args)
            }
            return result
        }
    }
}
