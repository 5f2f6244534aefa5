/*
 * Maps a variant number fixed at construction to one of four hard-coded index lists, building a
 * new list on every call.
 */
package app.dradalix;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ModeListProvider implements IndexListSource {

    public final int variant;
    public ModeListProvider(int variant) {
        this.variant = variant;
    }
    @Override
    public List<Integer> getIndices() {
        return switch (  variant) {
            case 0 -> CollectionsKt.listOf(0,2,20,14,4,8,15);
            case 1 -> CollectionsKt.listOf(0,2,20,14,16,4,8,15);
            case 2 -> CollectionsKt.listOf(0,2,20,14,4,18,21,22,8,15);
            case 3 -> CollectionsKt.listOf(0,2,20,14,4,18,8,15,21);
            // Any variant outside 0 to 3 falls back to the same list as variant 1.
            default -> CollectionsKt.listOf(0,2,20,14,16,4,8,15);
        };
    }
}
