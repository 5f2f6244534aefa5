/*
 * Every method ignores all but id and answers String.valueOf(id), so decrypt(42, keys) and
 * preload(42) both give "42" and a negative id keeps its minus sign. The five arrays are one
 * shared zero-length array, so indexing any of them throws ArrayIndexOutOfBoundsException.
 */
package strings;

/**
 * STAND-IN for the string decryptor that the build does not have. It decodes nothing: every call
 * answers the id it was given, unchanged, as its decimal text (never the hidden text). The key
 * tables are empty. It exists only so that the callers compile.
 */
public final class StringDecryptor {
    public static final String[] keys = {};
    public static final String[] key = keys;
    public static final String[] data = keys;
    public static final String[] table = keys;
    public static final String[] fallbackKeys = keys;

    private StringDecryptor() {
    }

    public static String decrypt(long id, String[] table) {
        return String.valueOf(id);
    }

    public static String decode(long id, String[] table) {
        return String.valueOf(id);
    }

    public static String decryptCached(long id) {
        return String.valueOf(id);
    }

    public static String preload(long id) {
        return String.valueOf(id);
    }
}
