/*
 * Routes lifecycle calls on an instance to the matching method of its CaptureConfig channel,
 * passing along the instance's token. Each public final method wraps the instance in an Object
 * array and calls the static dispatch with two int constants whose sum picks a switch case, plus
 * the identity hash code, which does not change the choice. Each case either forwards inline or
 * hands off to a private static helper, and only getStatus returns a value, the token. Two static
 * counters, phaseMark and phaseIndex, are shared by all instances and are rewritten around each
 * forwarded call.
 */
package com.jallelor.sdk.sequence;

import com.jallelor.sdk.overlay.CaptureConfig;

public abstract class DispatchBase {

    /**
     * Static counters shared by every instance. Each update reduces the result modulo 128, so
     * their magnitudes stay below 128, and each step sets one counter from the other plus a
     * constant.
     */
    private static int phaseMark;
    private static int phaseIndex;

    static {
        // Starting values for the first update. For example, isReady called on this initial state
        // sets phaseMark to 0 + 49 = 49.
        phaseMark = 1;
        phaseIndex = 0;
    }

    /**
     * Receives every forwarded lifecycle call. It is set only by the constructor, so a null
     * channel shows up only when a lifecycle method runs.
     */
    private CaptureConfig channel;
    /**
     * Passed unchanged to each channel method and returned by getStatus. This class never assigns
     * it, so it stays 0 unless a subclass sets it.
     */
    protected int token;


    public DispatchBase(CaptureConfig channel) {
        this.channel = channel;
    }

    public final void onStart() {
        // The two constants sum to 0, which no case matches, so onStart goes through the default
        // branch to handleDefault.
        dispatch(new Object[]{this}, 1573826871, -1573826871, System.identityHashCode(this));
    }

    public final void onStop() {
        // 1997076134 + -1997076133 = 1, which selects handleExtends.
        dispatch(new Object[]{this}, 1997076134, -1997076133, System.identityHashCode(this));
    }

    public final void onPause() {
        dispatch(new Object[]{this}, -1979762277, 1979762279, System.identityHashCode(this));
    }

    public final void onResume() {
        dispatch(new Object[]{this}, 344411570, -344411566, System.identityHashCode(this));
    }

    public final void onCreate() {
        dispatch(new Object[]{this}, 653345640, -653345627, System.identityHashCode(this));
    }

    public final void onDestroy() {
        dispatch(new Object[]{this}, 1717529846, -1717529838, System.identityHashCode(this));
    }

    public final void onReset() {
        dispatch(new Object[]{this}, -1272697347, 1272697354, System.identityHashCode(this));
    }

    public final void onFlush() {
        dispatch(new Object[]{this}, 23986330, -23986319, System.identityHashCode(this));
    }

    public final void onClose() {
        dispatch(new Object[]{this}, -1956439594, 1956439604, System.identityHashCode(this));
    }

    public final void onOpen() {
        dispatch(new Object[]{this}, 1588498289, -1588498284, System.identityHashCode(this));
    }

    public final void onBind() {
        dispatch(new Object[]{this}, 216513312, -216513309, System.identityHashCode(this));
    }

    public final void onRefresh() {
        dispatch(new Object[]{this}, -1785883279, 1785883285, System.identityHashCode(this));
    }

    public final void onSync() {
        dispatch(new Object[]{this}, -880911515, 880911524, System.identityHashCode(this));
    }

    public final int getStatus() {
        // Selector 12 reaches readToken, which returns the token boxed as an Object. The cast
        // unboxes it back to int.
        return (int) dispatch(new Object[]{this}, -577695443, 577695455, System.identityHashCode(this));
    }

    public boolean isReady() {
        int index = phaseIndex;
        // The inner sum equals index + 50, and -2 - ~x equals x - 1, so phaseMark becomes
        // phaseIndex + 49. This value never affects the returned false.
        phaseMark = (-2 - ~((index ^ 50) + ((index & 50) << 1))) % 128;
        return false;
    }

    public abstract void onInvalidate();

    /**
     * Every case casts args[0] to DispatchBase, so callers must put the instance there. The method
     * returns null for every selector except 12.
     */
    public static Object dispatch(Object[] args, int literal, int negated, int hash) {
        // Dynamic dispatch logic starts here.
        int notNegated = ~negated;
        int notLiteral = ~literal;
        int notHash = ~hash;
        Object result = null;
        // Evaluates to literal + negated, which selects the operation.
        int op = (~(notLiteral | negated) | ~(notHash | notLiteral)) * 983
                + ((~(notNegated | notHash) | notLiteral) * -983
                + ((literal | notNegated) * 983
                + (negated * 984 + literal * -1965)));
        // Checked bit by bit, the hash only enters through terms whose weights cancel, so any
        // identity hash gives the same case. For onResume, 344411570 + -344411566 = 4.
        switch (op) {
            case 1:
                result = handleExtends(args); // onStop
                break;
            case 2:
                result = handlePrivate(args); // onPause
                break;
            case 3:
                DispatchBase obj = (DispatchBase) args[0];
                // Inline cases share one pattern: set one counter from the other plus a constant,
                // forward the token, then update the other counter. Here phaseIndex = phaseMark +
                // 83, and afterwards phaseMark = phaseIndex + 71, since 2(a|b) - (a^b) = a + b.
                phaseIndex = (phaseMark + 83) % 128;
                obj.channel.onBind(obj.token);
                phaseMark = (((phaseIndex | 71) << 1) - (~(phaseIndex & 71) & (phaseIndex | 71))) % 128;
                break;
            case 4: {
                DispatchBase obj2 = (DispatchBase) args[0];
                int mark = phaseMark;
                int doubledOr = (mark | 65) << 1;
                int negatedXor = -(~mark & 65 | mark & ~65);
                // doubledOr plus negatedXor is 2(mark|65) - (mark^65), which is mark + 65. The
                // xor-plus-shifted-and form adds the two without changing the sum.
                phaseIndex = ((doubledOr ^ negatedXor) + ((negatedXor & doubledOr) << 1)) % 128;
                obj2.channel.onResume(obj2.token);
                int index = phaseIndex;
                int common = index & 21;
                // Twice (index|21) minus (index^21) gives phaseIndex + 21.
                phaseMark = (((index ^ 21 | common) << 1) - (~-((index | 21) & ~common)) - 1) % 128;
                break;
            }
            case 5:
                result = handleTransient(args); // onOpen
                break;
            case 6:
                DispatchBase obj3 = (DispatchBase) args[0];
                // phaseMark^11 plus twice phaseMark&11 is phaseMark + 11.
                phaseIndex = ((phaseMark & ~11 | ~phaseMark & 11) + ((phaseMark & 11) << 1)) % 128;
                obj3.channel.onRefresh(obj3.token);
                phaseIndex = (phaseMark + 91) % 128;
                break;
            case 7:
                DispatchBase obj4 = (DispatchBase) args[0];
                // The two halves are the and and the or of phaseIndex^121 and its doubled carry,
                // and those add to phaseIndex + 121.
                phaseMark = (((phaseIndex & ~121 | ~phaseIndex & 121) & ((phaseIndex & 121) << 1))
                        + (((phaseIndex & 121) << 1) | (phaseIndex & ~121 | ~phaseIndex & 121))) % 128;
                obj4.channel.onReset(obj4.token);
                phaseMark = (phaseIndex + 105) % 128;
                break;
            case 8: {
                DispatchBase obj5 = (DispatchBase) args[0];
                int sum = (phaseMark & 20) + (phaseMark | 20);
                // ~sum + 2*sum is sum - 1, so phaseIndex = phaseMark + 19. Afterwards phaseMark
                // becomes phaseIndex + 45.
                phaseIndex = (~sum + (sum << 1)) % 128;
                obj5.channel.onDestroy(obj5.token);
                int index = phaseIndex;
                int common = index & 45;
                phaseMark = ((common) - (~(index ^ 45 | common)) - 1) % 128;
                break;
            }
            case 9:
                DispatchBase obj6 = (DispatchBase) args[0];
                // phaseMark&33 plus phaseMark|33 gives phaseMark + 33. After the call, phaseMark
                // becomes phaseIndex + 93.
                phaseIndex = ((phaseMark & 33) - (~(phaseMark | 33)) - 1) % 128;
                obj6.channel.onSync(obj6.token);
                phaseMark = ((phaseIndex ^ 93) + ((phaseIndex & 93) << 1)) % 128;
                break;
            case 10:
                result = handleContinue(args); // onClose
                break;
            case 11:
                DispatchBase obj7 = (DispatchBase) args[0];
                phaseIndex = (phaseMark + 103) % 128;
                obj7.channel.onFlush(obj7.token);
                // The xor plus doubled and is phaseIndex + 116, and the -1 makes it phaseIndex +
                // 115.
                phaseMark = ((phaseIndex ^ 116) + ((phaseIndex & 116) << 1) + -1) % 128;
                break;
            case 12:
                result = readToken(args); // getStatus
                break;
            case 13:
                result = handleAbstract(args); // onCreate
                break;
            default:
                result = handleDefault(args); // onStart
                break;
        }
        return result;
    }

    /**
     * Forwards onStart to the channel whichever way the hash-derived comparison below comes out.
     * Afterwards it sets phaseMark from phaseIndex.
     */
    private static Object handleDefault(Object[] args) {
        DispatchBase obj = (DispatchBase) args[0];
        // Compares two values derived from the identity hash code.
        int hash = System.identityHashCode(obj);
        int scaledOr = -(-((0x2e36dc74 ^ hash | 0x2e36dc74 & hash) * -50));
        int notHashOrMask = ~(0xd9e9339b | hash);
        int notHash = ~hash;
        int maskedNotHash = 0x99a83292 & notHash;
        int maskXorNotHash = ~maskedNotHash & (0x99a83292 | notHash);
        int maskOrNotHash = maskedNotHash & maskXorNotHash | maskXorNotHash ^ maskedNotHash;
        int xorWithKey = maskOrNotHash ^ 0x2e36dc74;
        int andWithKey = maskOrNotHash & 0x2e36dc74;
        int combined = andWithKey & xorWithKey | xorWithKey ^ andWithKey;
        int hashOutsideKeys = (combined | ~combined) & ~combined;
        int mixedXor = ~hashOutsideKeys & notHashOrMask | ~notHashOrMask & hashOutsideKeys;
        int mixedAnd = notHashOrMask & hashOutsideKeys;
        int leftPartial = (0x9e1f993f ^ scaledOr) + ((scaledOr & 0x9e1f993f) << 1)
                - ~-(-((mixedAnd & mixedXor | mixedXor ^ mixedAnd) * 50)) - 1;
        int invertedHash = ~hash;
        int invertedXor = 0x99a83292 ^ invertedHash;
        int invertedAnd = invertedHash & 0x99a83292;
        int hashOutsideMask = ~(invertedAnd & invertedXor | invertedXor ^ invertedAnd);
        int withBase = hashOutsideMask & 0x40410109 | (0xbfbefef6 & hashOutsideMask | ~hashOutsideMask & 0x40410109);
        int keyMatch = 0xd1c9238b & notHash | ~notHash & 0x2e36dc74;
        int keyOnly = 0x2e36dc74 & notHash;
        int hashOutsideKey = ~(keyOnly & keyMatch | keyMatch ^ keyOnly);
        int scaledUnion = -(-((withBase & hashOutsideKey | (~hashOutsideKey & withBase | ~withBase & hashOutsideKey)) * 50));
        int carry = leftPartial & scaledUnion;
        int left = ((scaledUnion | leftPartial) & ~carry) + (carry << 1);
        int hash2 = System.identityHashCode(obj);
        int widened = ~0x831090 & hash2 | 0xff7cef6f ^ hash2;
        int narrowed = (widened | ~widened) & ~widened;
        int complement = ~hash2 & (~hash2 | hash2);
        int complementXor = complement ^ 0x458358dc;
        int complementAnd = complement & 0x458358dc;
        int complementOr = complementAnd & complementXor | complementXor ^ complementAnd;
        int overlap = complementOr & 0x98a393b2;
        int exclusive = (complementOr | 0x98a393b2) & ~overlap;
        int outside = ~(exclusive & overlap | exclusive ^ overlap);
        int outsideXor = ~outside & narrowed | ~narrowed & outside;
        int outsideAnd = narrowed & outside;
        int scaledOutside = (outsideAnd & outsideXor | outsideXor ^ outsideAnd) * -318;
        int doubledBase = (0x20300262 | scaledOutside) << 1;
        int negatedXor = -(scaledOutside & 0xdfcffd9d | 0x20300262 & ~scaledOutside);
        int baseSum = (doubledBase & negatedXor) + (negatedXor | doubledBase);
        int hashOrKey = 0x458358dc ^ hash2 | 0x458358dc & hash2;
        int outsideKey = (hashOrKey | ~hashOrKey) & ~hashOrKey;
        int maskedOutside = 0x98208322 & outsideKey;
        int maskedXor = (outsideKey | 0x98208322) & ~maskedOutside;
        int scaledMasked = (maskedXor & maskedOutside | maskedXor ^ maskedOutside) * -318;
        int partialCarry = baseSum & scaledMasked;
        int partialSum = ((scaledMasked | baseSum) & ~partialCarry) + (partialCarry << 1);
        int hashAndKey = 0xba7ca723 & hash2;
        int hashXorKey = (hash2 | 0xba7ca723) & ~hashAndKey;
        int beyondKey = ~(hashXorKey & hashAndKey | hashXorKey ^ hashAndKey);
        int matchesMask = ~beyondKey & 0x675c6c4d | 0x98a393b2 & beyondKey;
        int beyondMask = beyondKey & 0x675c6c4d;
        int scaledBeyond = (beyondMask & matchesMask | matchesMask ^ beyondMask) * 318;
        int sumXor = ~scaledBeyond & partialSum | ~partialSum & scaledBeyond;
        int sumCarry = (scaledBeyond & partialSum) << 1;
        if (left > ((sumXor | sumCarry) << 1) - (sumCarry ^ sumXor)) {
            obj.channel.onStart(obj.token);
            throw null;
        }
        obj.channel.onStart(obj.token);
        int index = phaseIndex;
        int common = index & 105;
        int exclusiveBits = (index | 105) & ~common;
        int doubledCommon = common << 1;
        // exclusiveBits is index^105 and doubledCommon is twice index&105, so next is phaseIndex +
        // 105. From phaseIndex 0, phaseMark becomes 105.
        int next = (exclusiveBits ^ doubledCommon) + ((exclusiveBits & doubledCommon) << 1);
        phaseMark = next % 128;
        if (next % 2 == 0) {
            int temp = 96 / 0;
        }
        return null;
    }

    /**
     * Forwards onClose. Before the call phaseMark becomes phaseIndex + 75 (xor plus doubled and,
     * plus 1), and after it phaseIndex is derived from phaseMark.
     */
    private static Object handleContinue(Object[] args) {
        DispatchBase obj = (DispatchBase) args[0];
        int index = phaseIndex;
        phaseMark = ((index ^ 74) + ((index & 74) << 1) + 1) % 128;
        obj.channel.onClose(obj.token);
        int mark = phaseMark;
        int common = mark & 119;
        int merged = mark ^ 119 | common;
        // merged is mark|119, so this is 2(mark|119) - (mark^119) = mark + 119. From phaseIndex 0,
        // phaseMark is 75, next is 194, and phaseIndex stores 194 % 128 = 66.
        int next = ((common | merged) << 1) - (merged ^ common);
        phaseIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    private static Object handleExtends(Object[] args) {
        DispatchBase obj = (DispatchBase) args[0];
        int shifted = phaseIndex + 44;
        // ~s + 2s equals s - 1, so next is phaseIndex + 43. With phaseIndex 0 that is 43, and
        // phaseIndex then becomes (43 + 57) % 128 = 100.
        int next = ~shifted + (shifted << 1);
        phaseMark = next % 128;
        if (next % 2 == 0) {
            // onStop is forwarded with the token for either parity of next.
            obj.channel.onStop(obj.token);
            int temp = 6 / 0;
        } else {
            obj.channel.onStop(obj.token);
        }
        phaseIndex = (phaseMark + 57) % 128;
        return null;
    }

    private static Object handleTransient(Object[] args) {
        DispatchBase obj = (DispatchBase) args[0];
        int mark = phaseMark;
        int common = mark & 75;
        // The and plus the or of phaseMark and 75 gives phaseMark + 75, which is stored in
        // phaseIndex.
        int next = common + (mark ^ 75 | common);
        phaseIndex = next % 128;
        if (next % 2 != 0) {
            obj.channel.onOpen(obj.token);
            throw null;
        }
        obj.channel.onOpen(obj.token);
        return null;
    }

    private static Object readToken(Object[] args) {
        DispatchBase obj = (DispatchBase) args[0];
        int index = phaseIndex;
        int common = index & 51;
        // The and plus the or gives phaseIndex + 51 for phaseMark. The token is read from the
        // instance before the parity test.
        int next = common + (index ^ 51 | common);
        phaseMark = next % 128;
        int parity = next % 2;
        int value = obj.token;
        if (parity == 0) {
            int temp = 49 / 0;
        }
        return value;
    }


    private static Object handleAbstract(Object[] args) {
        DispatchBase obj = (DispatchBase) args[0];
        // phaseIndex = phaseMark + 95 before onCreate is forwarded. Afterwards next = 2(index|115)
        // - (index^115) = index + 115.
        phaseIndex = (phaseMark + 95) % 128;
        obj.channel.onCreate(obj.token);
        int index = phaseIndex;
        int diff = index ^ 115;
        int next = ((index & 115 | diff) << 1) - diff;
        phaseMark = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return null;
    }


    private static Object handlePrivate(Object[] args) {
        DispatchBase obj = (DispatchBase) args[0];
        int mark = phaseMark;
        int doubledOr = (mark | 17) << 1;
        int negatedXor = -(mark ^ 17);
        // This is 2(doubledOr|negatedXor) minus their xor, which adds them to give phaseMark + 17.
        phaseIndex = (((doubledOr | negatedXor) << 1) - (negatedXor ^ doubledOr)) % 128;
        obj.channel.onPause(obj.token);
        int current = phaseMark;
        int low = current & 1;
        // low is the lowest bit, so the left side is twice (current|1) and the right is current^1,
        // giving phaseMark + 1.
        int next = ((current ^ 1 | low) << 1) - ((current | 1) & ~low);
        phaseIndex = next % 128;
        if (next % 2 != 0) {
            int temp = 59 / 0;
        }
        return null;
    }

}
