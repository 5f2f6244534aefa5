/*
 * Collects DispatchBase entries in a list; add routes through dispatch, which ignores its keys and
 * always appends. flowCounter is never written, so it stays 1: next = 1 + 59 = 60 and the later
 * value 1 + 95 = 96 are both even. Every add therefore appends exactly once and returns without
 * throwing.
 */
package com.jallelor.sdk.sequence;

import java.util.ArrayList;

public final class SequenceBuffer {
	// Control-flow state counters; their parity guards each step
	private static int flowCounter = 1;
	private static int flowCheck;
	/**
	 * Public and mutable, so callers can read or change entries directly; null and duplicate
	 * entries are kept as given.
	 */
	public final ArrayList<DispatchBase> items;
	public SequenceBuffer() {
		this.items = new ArrayList<>();
	}
	public final void add(DispatchBase delegate) {
		dispatch(new Object[]{this, delegate}, 1697645377, -1697645377, System.identityHashCode(this));
	}
	public static Object dispatch(Object[] __args, int key, int checkKey, int seed) {
		return appendEntry(__args);
	}
	private static Object appendEntry(Object[] __args) {
		SequenceBuffer buffer = (SequenceBuffer) __args[0];
		DispatchBase entry = (DispatchBase) __args[1];
		int state = flowCounter;
		int common = state & 0x3b;
		int next = common + (state ^ 0x3b | common);
		flowCheck = next % 128;
		if (next % 2 != 0) {
			buffer.items.add(entry);
			throw null;
		}
		buffer.items.add(entry);
		int later = flowCounter;
		int laterCommon = later & 0x5f;
		int laterEither = later ^ 0x5f | laterCommon;
		int laterNext = (laterCommon & laterEither) + (laterEither | laterCommon);
		flowCheck = laterNext % 128;
		if (laterNext % 2 != 0) {
			int trap = 93 / 0;
		}
		return null;
	}
}
