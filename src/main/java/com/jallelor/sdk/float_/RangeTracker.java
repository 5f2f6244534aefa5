/*
 * Keeps four ints per tracker: an initial value fixed at construction, current and last values,
 * and a running highest. Public wrappers pack the receiver and any arguments into an Object array,
 * with the tracker at index 0, and call dispatch, which picks a private handler from the sum of
 * its two key arguments. Each handler advances two static counters shared by every instance, and a
 * parity test on the derived value decides whether it returns normally or throws. A call's outcome
 * therefore depends on the earlier calls made on any tracker.
 */
package com.jallelor.sdk.float_;

import util.RxUtils;


public final class RangeTracker {
	// Control-flow state counters; their parity guards each step
	private static int flowCounter = 1;
	/**
	 * Read as the starting state by getCurrentValue, updateHighestValue, getHighestValue and
	 * getLastValue; setValues and getInitialValue start from flowCounter instead.
	 */
	private static int flowCheck;
	private final int initialValue;
	private int currentValue;
	private int lastValue;
	/**
	 * Starts at 0 and only a larger submitted value replaces it.
	 */
	private int highestValue;
	/**
	 * baseValue goes only to initialValue; current and last start at 1 whatever it is.
	 */
	public RangeTracker(int baseValue) {
		this.initialValue = baseValue;
		this.currentValue = 1;
		this.lastValue = 1;
	}
	// Routes a call to the member selected by the key arguments
	public static Object dispatch(Object[] __args, int key, int checkKey, int seed) {
		int notCheck = ~checkKey;
		int notSeed = ~seed;
		int mixed = ~(notCheck | key);
		// The bit expression reduces to key + checkKey, and seed cancels out. For example, submit
		// gives 165114645 + -165114643 = 2 and so reaches updateHighestValue, while getCurrent's
		// keys sum to 0 and fall to the default.
		switch((~(key | seed) | mixed) * 464
				+ ((notCheck | (~key | seed)) * -464 + ((~(notSeed | key) | (~(notCheck | notSeed) | mixed)) * 464 + (checkKey * -463 + key * 465)))) {
		case 1: return getLastValue(__args);
		case 2: return updateHighestValue(__args);
		case 3: return setValues(__args);
		case 4: return getInitialValue(__args);
		case 5: return getHighestValue(__args);
		default: return getCurrentValue(__args);
		}
	}
	private static Object getCurrentValue(Object[] __args) {
		RangeTracker range = (RangeTracker) __args[0];
		// Integrity check derived from the identity hash
		int hash = System.identityHashCode(range);
		int notHash = ~hash;
		int xorLow = 0x1c323af1 ^ notHash;
		int andLow = notHash & 0x1c323af1;
		int orLow = andLow & xorLow | xorLow ^ andLow;
		int clearedLow = (orLow | ~orLow) & ~orLow;
		int xorHigh = 0xe3a126e2 ^ hash;
		int andHigh = 0xe3a126e2 & hash;
		int norHigh = ~(xorHigh & andHigh | xorHigh ^ andHigh);
		int bothMasks = clearedLow & norHigh;
		int eitherMask = (clearedLow | norHigh) & ~bothMasks;
		int scaledMask = (eitherMask & bothMasks | eitherMask ^ bothMasks) * 959;
		int offsetMask = (~scaledMask & 0xc07535aa | 0x3f8aca55 & scaledMask) + ((scaledMask & 0xc07535aa) << 1) - -1607807793;
		int orLowHash = 0x1c323af1 ^ hash | 0x1c323af1 & hash;
		int clearedLowHash = (orLowHash | ~orLowHash) & ~orLowHash;
		int invertedHash = ~hash;
		int xorHighInv = invertedHash ^ 0xe3a126e2;
		int andHighInv = invertedHash & 0xe3a126e2;
		int norHighInv = ~(andHighInv & xorHighInv | xorHighInv ^ andHighInv);
		int bothInv = clearedLowHash & norHighInv;
		int eitherInv = (norHighInv | clearedLowHash) & ~bothInv;
		int scaledInv = -(-((eitherInv & bothInv | eitherInv ^ bothInv) * 959));
		int sumCarry = (offsetMask | scaledInv) << 1;
		int sumDiff = -(scaledInv ^ offsetMask);
		int leftSide = (sumCarry ^ sumDiff) + ((sumDiff & sumCarry) << 1);
		int hashAgain = System.identityHashCode(range);
		int xorKey = 0x903c1540 ^ hashAgain;
		int notHashAgain = ~hashAgain;
		int andKey = 0x903c1540 & hashAgain;
		int orKey = xorKey & andKey | xorKey ^ andKey;
		int clearedKey = (orKey | ~orKey) & ~orKey;
		int bothKey = 0x2943aa81 & clearedKey;
		int eitherKey = (clearedKey | 0x2943aa81) & ~bothKey;
		int scaledKey = (eitherKey & bothKey | eitherKey ^ bothKey) * 336;
		int keyCarry = (0x148edd80 ^ scaledKey | 0x148edd80 & scaledKey) << 1;
		int keyDiff = -(scaledKey & 0xeb71227f | 0x148edd80 & ~scaledKey);
		int keySum = (keyCarry ^ keyDiff) + ((keyDiff & keyCarry) << 1);
		int norMid = ~(hashAgain & 0x2967aec1 | 0x2967aec1 ^ hashAgain);
		int mixedMid = ~norMid & 0x90181100 | 0x6fe7eeff & norMid;
		int andMid = norMid & 0x90181100;
		int scaledMid = (andMid & mixedMid | mixedMid ^ andMid) * -168;
		int midSum = ((keySum | scaledMid) << 1) - ~-(scaledMid & ~keySum | ~scaledMid & keySum) - 1;
		int xorTail = notHashAgain ^ 0x2967aec1;
		int andTail = 0x2967aec1 & notHashAgain;
		int scaledTail = (~(xorTail & andTail | xorTail ^ andTail) | 0x903c1540) * 168;
		int tailXor = ~scaledTail & midSum | ~midSum & scaledTail;
		int tailCarry = -(-((scaledTail & midSum) << 1));
		int currentValue = range.currentValue;
		// Both sides come only from this object's identity hash and constants. throw null raises
		// NullPointerException, after currentValue has already been read.
		if (leftSide <= ((tailXor | tailCarry) << 1) - (tailCarry ^ tailXor)) {
			throw null;
		}
		// The (a & b) + (a | b) form is a plain sum, so flowCounter becomes (flowCheck + 65) %
		// 128.
		int state = flowCheck;
		int stateCarry = (state | 0x41) << 1;
		int stateDiff = -(state ^ 0x41);
		flowCounter = ((stateCarry & stateDiff) + (stateDiff | stateCarry)) % 128;
		return currentValue;
	}
	private static Object updateHighestValue(Object[] __args) {
		RangeTracker range = (RangeTracker) __args[0];
		int value = ((Number) __args[1]).intValue();
		int state = flowCheck;
		// common, either and next reduce to next = flowCheck + 85, so a flowCheck of 0 gives 85
		// and takes the odd route.
		int common = state & 0x55;
		int either = -(-(state ^ 0x55 | common));
		int next = ((common | either) << 1) - (either ^ common);
		int counter = next % 128;
		flowCounter = counter;
		check: {
			// An even next divides by zero here and throws ArithmeticException, so highestValue
			// changes only on the odd route.
			if (next % 2 == 0) {
				int highest = range.highestValue;
				int trap = 29 / 0;
				if (value <= highest) {
					break check;
				}
			} else if (value <= range.highestValue) {
				break check;
			}
			// This flowCheck write is replaced two lines later by counter + 71, by the same sum
			// identity, and that one is replaced again by the tail write.
			int step = counter + 118;
			flowCheck = (~step + (step << 1)) % 128;
			range.highestValue = value;
			flowCheck = (((counter | 0x47) << 1) - (~-(counter ^ 0x47)) - 1) % 128;
		}
		// tail = counter + 65. On the odd route counter is odd, so tail is even and the check
		// below never fires, and flowCheck ends at (counter + 65) % 128.
		int tail = (counter & 0x42) + (counter | 0x42) - 1;
		flowCheck = tail % 128;
		if (tail % 2 != 0) {
			int trap = 37 / 0;
		}
		return null;
	}
	/**
	 * Both values are stored before the parity test, so they stay written even when the call then
	 * throws.
	 */
	private static Object setValues(Object[] __args) {
		RangeTracker range = (RangeTracker) __args[0];
		int current = ((Number) __args[1]).intValue();
		int last = ((Number) __args[2]).intValue();
		int state = flowCounter;
		flowCheck = RxUtils.combineMod((state | 0x6c) << 1, state ^ 0x6c, -1, 128);
		range.currentValue = current;
		range.lastValue = last;
		int common = state & 0x4d;
		// next reduces to flowCounter + 77; the initial 1 gives 78, which is even, so the call
		// returns normally.
		int next = common - ~-(-(state ^ 0x4d | common)) - 1;
		flowCheck = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return null;
	}
	private static Object getInitialValue(Object[] __args) {
		RangeTracker range = (RangeTracker) __args[0];
		// next = flowCounter + 123, so an odd flowCounter gives an even next and returns
		// initialValue. For example, the initial 1 gives 124; flowCounter itself is not changed.
		int next = -2 - ~(flowCounter + 124);
		flowCheck = next % 128;
		int parity = next % 2;
		int initialValue = range.initialValue;
		if (parity != 0) {
			throw null;
		}
		return initialValue;
	}
	private static Object getHighestValue(Object[] __args) {
		RangeTracker range = (RangeTracker) __args[0];
		int state = flowCheck;
		int carry = (state ^ 0x53 | state & 0x53) << 1;
		int diff = -(~state & 0x53 | state & ~0x53);
		// next = flowCheck + 83, so an even flowCheck yields an odd next and returns highestValue,
		// and an odd one throws NullPointerException.
		int next = (carry ^ diff) + ((diff & carry) << 1);
		int counter = next % 128;
		flowCounter = counter;
		int parity = next % 2;
		int highestValue = range.highestValue;
		if (parity == 0) {
			throw null;
		}
		int flipped = counter ^ 0x69;
		int flippedCarry = (counter & 0x69 | flipped) << 1;
		int negated = -flipped;
		// The carry-and-negate pair is addition again, setting flowCheck to (counter + 105) % 128.
		flowCheck = ((flippedCarry ^ negated) + ((flippedCarry & negated) << 1)) % 128;
		return highestValue;
	}
	private static Object getLastValue(Object[] __args) {
		RangeTracker tracker = (RangeTracker) __args[0];
		int state = flowCheck;
		int shifted = state + 96;
		// ~x + 2x equals x - 1, so next = flowCheck + 95. From the initial 0 this is 95, which is
		// odd, so lastValue (1 after construction) is returned.
		int next = ~shifted + (shifted << 1);
		flowCounter = next % 128;
		int parity = next % 2;
		int lastValue = tracker.lastValue;
		if (parity == 0) {
			throw null;
		}
		// This replaces the flowCounter stored above with (flowCheck + 59) % 128; for example, 0
		// gives 59.
		state += 59;
		flowCounter = state % 128;
		return lastValue;
	}
	/**
	 * Keys sum to 2 and select updateHighestValue; input serves as both the value and the seed,
	 * which does not affect the choice.
	 */
	public final void submit(int input) {
		dispatch(new Object[]{this, input}, 165114645, -165114643, input);
	}
	/**
	 * Keys sum to 3 and select setValues, which writes current and then last.
	 */
	public final void submitPair(int current, int last) {
		dispatch(new Object[]{this, current, last}, 1525080652, -1525080649, current);
	}
	public final int getCurrent() {
		// Keys sum to 0, so the default getCurrentValue runs and its returned currentValue is
		// unboxed.
		return ((Integer) dispatch(new Object[]{this}, 326517818, -326517818, System.identityHashCode(this))).intValue();
	}
	public final int getLast() {
		// Keys sum to 1 and select getLastValue.
		return ((Integer) dispatch(new Object[]{this}, -1934249502, 1934249503, System.identityHashCode(this))).intValue();
	}
	public final int getInitial() {
		// Keys sum to 4 and select getInitialValue.
		return ((Integer) dispatch(new Object[]{this}, 1455808440, -1455808436, System.identityHashCode(this))).intValue();
	}
	public final int getHighest() {
		// Keys sum to 5 and select getHighestValue.
		return ((Integer) dispatch(new Object[]{this}, 2012215309, -2012215304, System.identityHashCode(this))).intValue();
	}
}
