package com.jallelor.sdk.protected_

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.view.ViewGroup
import util.CounterMath

// View whose nested AnimationState runs the animator update and cleanup callbacks.
class AnimatedView(context: Context) : ViewGroup(context) {

	companion object {
		private var viewFinallyState = 1
		private var viewPackageState = 0
	}

	class AnimationState {
		companion object {
			@JvmStatic
			fun forwardUpdate(view: AnimatedView, animator: ValueAnimator) {
				handleUpdate(view, animator)
			}

			@JvmStatic
			fun forwardEnd(view: AnimatedView, animator: ValueAnimator) {
				handleEnd(view, animator)
			}

			// Counters kept modulo 128; their parity picks the branch taken below.
			private var finallyState = 1
			private var packageState = 0

			@JvmStatic
			private fun handleUpdate(view: AnimatedView, animator: ValueAnimator) {
				dispatch(arrayOf(view, animator), -804620963, 804620965, System.currentTimeMillis().toInt())
			}

			@JvmStatic
			private fun handleEnd(view: AnimatedView, animator: ValueAnimator) {
				dispatch(arrayOf(view, animator), -91104436, 91104436, System.currentTimeMillis().toInt())
			}

			@JvmStatic
			private fun cancelAnimatorSet(args: Array<Any?>): Any? {
				val target = args[0] as AnimationState
				val entry = packageState
				val entryLow = entry and 0x57
				// This equals entry + 87, since OR plus AND of two ints is their sum. With entry 0
				// it gives 87, which is odd, so the set is cancelled without throwing.
				val entryNext = (((entry xor 0x57) or entryLow) shl 1) - (entryLow.inv() and (entry or 0x57))
				finallyState = entryNext % 128
				// On an even count the field is read but never cancelled, and the call ends in
				// NullPointerException.
				if (entryNext % 2 == 0) {
					target.animatorSet
					throw NullPointerException()
				}
				val set = target.animatorSet
				if (set != null) {
					// This is entry + 27. With entry 4 it gives 31, which is odd, so cancel runs
					// once and returns normally.
					val step = (entry and 0x1b) + (entry or 0x1b)
					finallyState = step % 128
					if (step % 2 == 0) {
						set.cancel()
						throw NullPointerException()
					}
					set.cancel()
				}
				val current = packageState
				val low = current and 0x21
				val left = ((current xor 0x21) or low) shl 1
				val right = -((current or 0x21) and low.inv())
				// Here left is 2*(current or 33) and right is -(current xor 33), so next is
				// current + 33. With current 0 it gives 33, which is odd, so null is returned.
				val next = (left and right) + (right or left)
				finallyState = next % 128
				if (next % 2 == 0) {
					// always throws ArithmeticException
					25 / 0
				}
				return null
			}

			@JvmStatic
			private fun clearAnimatorSet(args: Array<Any?>): Any? {
				val target = args[0] as AnimationState
				val current = finallyState
				// This is current + 101. With finallyState 1 it gives 102, which is even, so the
				// counter becomes 102 and finallyState ends at 127.
				val next = (current and 0x66) + (current or 0x66) - 1
				var counter = next % 128
				packageState = counter
				val parity = next % 2
				// The field is cleared before the parity check, so it stays null even when the
				// division below throws.
				target.animatorSet = null
				if (parity != 0) {
					// always throws ArithmeticException
					57 / 0
				}
				counter += 25
				finallyState = counter % 128
				return null
			}

			@JvmStatic
			private fun handleIntUpdate(args: Array<Any?>): Any? {
				val view = args[0] as AnimatedView
				val animator = args[1] as ValueAnimator
				val entry = finallyState
				// This is entry + 31, and only an even result gets past the check. With entry 1 it
				// gives 32.
				val entryNext = ((entry or 0x1f) shl 1) - (entry xor 0x1f)
				packageState = entryNext % 128
				val animatedValue = animator.animatedValue
				val isInt = animatedValue is Int
				if (entryNext % 2 != 0) {
					// always throws ArithmeticException
					72 / 0
				}
				val number: Int?
				if (!isInt) {
					val current = packageState
					finallyState = ((current and 0x19) + (current or 0x19)) % 128
					number = null
				} else {
					val current = finallyState
					// This is current + 87, but line 120 overwrites it straight away.
					packageState = ((current xor 0x57) + ((current and 0x57) shl 1)) % 128
					number = animatedValue as Int
					packageState = CounterMath.combine((current or 0x36) shl 1, current xor 0x36, -1, 128)
				}
				if (number != null) {
					val current = packageState
					finallyState = ((current xor 0x79) + ((current and 0x79) shl 1)) % 128
					val intValue = number
					AnimatedView.dispatch(arrayOf(view, intValue), 1973488190, -1973488159, intValue)
					val after = finallyState
					// mixed is after xor 67 and carry is twice (after and 67), so packageState
					// becomes after + 67.
					val mixed = (after and 0x43.inv()) or (after.inv() and 0x43)
					val carry = -(-((after and 0x43) shl 1))
					packageState = ((mixed and carry) + (carry or mixed)) % 128
				}
				val exit = finallyState
				// This reduces to exit + 117, because ~(-x) is x - 1. With exit 0 it gives 117,
				// which is odd and throws NullPointerException.
				val exitNext = ((((exit xor 0x75) or (exit and 0x75)) shl 1) -
						(-((exit.inv() and 0x75) or (exit and 0x75.inv()))).inv()) - 1
				packageState = exitNext % 128
				if (exitNext % 2 != 0) {
					throw NullPointerException()
				}
				return null
			}

			@JvmStatic
			private fun handleFloatUpdate(args: Array<Any?>): Any? {
				val view = args[0] as AnimatedView
				val animator = args[1] as ValueAnimator
				val entry = packageState
				val entryLow = entry and 0x47
				// This is entry + 71, written as (entry xor 71) plus twice their AND.
				finallyState = (((entry or 0x47) and entryLow.inv()) + (entryLow shl 1)) % 128
				val animatedValue = animator.animatedValue
				val number: Float?
				if (animatedValue is Float) {
					val current = finallyState
					packageState = (current + 85) % 128
					number = animatedValue
					packageState = (((current and 0x75.inv()) or (current.inv() and 0x75)) - ((-(-((current and 0x75) shl 1))).inv()) - (1)) % 128
				} else {
					val current = packageState
					val low = current and 0x53
					finallyState = (((current or 0x53) and low.inv()) + (low shl 1)) % 128
					number = null
				}
				if (number != null) {
					val current = packageState
					val low = current and 0x6d
					val left = ((current xor 0x6d) or low) shl 1
					val right = -((current or 0x6d) and low.inv())
					// This is current + 109. Its parity picks which offset formulas are used.
					val next = (left xor right) + ((right and left) shl 1)
					finallyState = next % 128
					if (next % 2 == 0) {
						val scaleArgs = arrayOfNulls<Any>(2)
						val offsetArgs = arrayOfNulls<Any>(3)
						val floatValue = number
						val offsetElement = AnimatedView.dispatch(arrayOf(view),
								1535822710, -1535822701, System.currentTimeMillis().toInt()) as ScaledElement
						offsetArgs[0] = offsetElement
						offsetArgs[1] = floatValue * 300.0f + 300.0f + 2.0f
						offsetArgs[2] = (400.0f - floatValue) * 400.0f % 1.0f
						ScaledElement.dispatchCall(offsetArgs, -2061415868, 2061415870, System.identityHashCode(offsetElement))
						val scaleElement = AnimatedView.dispatch(arrayOf(view),
								1535822710, -1535822701, System.currentTimeMillis().toInt()) as ScaledElement
						scaleArgs[0] = scaleElement
						scaleArgs[1] = floatValue
						ScaledElement.dispatchCall(scaleArgs, 370989765, -370989765, System.identityHashCode(scaleElement))
					} else {
						val scaleArgs = arrayOfNulls<Any>(2)
						val offsetArgs = arrayOfNulls<Any>(3)
						val floatValue = number
						val offsetElement = AnimatedView.dispatch(arrayOf(view),
								1535822710, -1535822701, System.currentTimeMillis().toInt()) as ScaledElement
						offsetArgs[0] = offsetElement
						// Each offset is half the room the scaled 300 by 400 area leaves. At value
						// 0.5 the offsets are 75 and 100.
						offsetArgs[1] = (300.0f - floatValue * 300.0f) / 2.0f
						offsetArgs[2] = (400.0f - floatValue * 400.0f) / 2.0f
						ScaledElement.dispatchCall(offsetArgs, -2061415868, 2061415870, System.identityHashCode(offsetElement))
						val scaleElement = AnimatedView.dispatch(arrayOf(view),
								1535822710, -1535822701, System.currentTimeMillis().toInt()) as ScaledElement
						scaleArgs[0] = scaleElement
						scaleArgs[1] = floatValue
						ScaledElement.dispatchCall(scaleArgs, 370989765, -370989765, System.identityHashCode(scaleElement))
					}
					// The redraw is requested only after both offset and scale are set, so one
					// frame shows both.
					view.invalidate()
				}
				val exit = packageState
				val diff = exit xor 0x2b
				val carry = (exit and 0x2b) shl 1
				// This is exit + 43, and an even result throws.
				val exitNext = (diff and carry) + (carry or diff)
				finallyState = exitNext % 128
				if (exitNext % 2 == 0) {
					// always throws ArithmeticException
					25 / 0
				}
				return null
			}
		}

		private var animatorSet: AnimatorSet? = null

		private fun createAnimatorSet(onUpdate: () -> Unit, startDelay: Long, duration: Long): AnimatorSet {
			// The cast throws ClassCastException if dispatch returns anything but an AnimatorSet.
			return dispatch(arrayOf(this, onUpdate, startDelay, duration), -1447932361, 1447932367, System.identityHashCode(this)) as AnimatorSet
		}

		private fun createValueAnimator(): ValueAnimator {
			return dispatch(arrayOf(this), -989264765, 989264769, System.identityHashCode(this)) as ValueAnimator
		}

		private fun createTimedAnimator(onUpdate: () -> Unit, duration: Long): ValueAnimator {
			return dispatch(arrayOf(this, onUpdate, duration), 1104817880, -1104817879, System.identityHashCode(this)) as ValueAnimator
		}

		fun startAnimation(update: () -> Unit, onComplete: Runnable?, startDelay: Int, duration: Int) {
			// This call alone passes startDelay, not an identity hash or the time, as the last
			// argument.
			dispatch(arrayOf(this, update, onComplete, startDelay, duration), -258308732, 258308737, startDelay)
		}

		fun reset() {
			dispatch(arrayOf(this), 1865629036, -1865629033, System.identityHashCode(this))
		}

	}

	private fun callSuperOnDraw(canvas: Canvas) {
		// This goes straight to ViewGroup's onDraw, skipping any onDraw override in this class.
		super.onDraw(canvas)
	}

}
