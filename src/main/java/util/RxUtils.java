/*
 * Computes (a - b + c) % m: with a = (5 | 3) << 1 = 14, b = 5 ^ 3 = 6, c 1 and m 5, the result is
 * (14 - 6 + 1) % 5 = 4.
 */
package util;

/**
 * The obfuscated counter arithmetic the SDK's camera and preview code calls:
 * {@code combineMod((x | k) << 1, x ^ k, c, m)} is {@code (x + k + c) % m}.
 */
public final class RxUtils {
    private RxUtils() {
    }

    public static int combineMod(int a, int b, int c, int m) {
        return (a - b + c) % m;
    }
}
