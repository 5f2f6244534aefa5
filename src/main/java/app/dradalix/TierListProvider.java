/*
 * Implements the index source for variants 0 through 28, each mapped to a hard-coded list, and
 * builds a new list on every call by switching on the final variant field. Case labels are grouped
 * out of numeric order, which has no effect on dispatch because only the label values matter.
 */
package app.dradalix;

import java.util.List;

import kotlin.collections.CollectionsKt;

// Returns a fixed list of indices chosen by the variant number
public final class TierListProvider implements IndexListSource {

    public final int variant;
    public TierListProvider(int variant) {
        this.variant = variant;
    }
    @Override
    public List<Integer> getIndices() {
        return switch (  variant) {
            // Variants 11 and 23 return this same ten-entry list.
            case 0 -> CollectionsKt.listOf(0,2,20,14,16,18,21,4,8,15);
            case 1 -> CollectionsKt.listOf(0,2,20,14,16,4,8,15);
            // This eleven-entry list is shared by variants 2, 3, 7, 8, 9 and 16.
            case 2 -> CollectionsKt.listOf(5,12,6,2,11,4,7,8,13,15,19);
            case 3 -> CollectionsKt.listOf(5,12,6,2,11,4,7,8,13,15,19);
            case 4 -> CollectionsKt.listOf(5,12,6,2,11,4,8,15,19);
            case 5 -> CollectionsKt.listOf(5,12,6,2,11,23,4,8,15,19);
            case 6 -> CollectionsKt.listOf(2,11,4,8,15);
            case 7 -> CollectionsKt.listOf(5,12,6,2,11,4,7,8,13,15,19);

            case 23 -> CollectionsKt.listOf(0,2,20,14,16,18,21,4,8,15);
            case 24 -> CollectionsKt.listOf(0,2,20,14,16,22,4,8,15,19);
            // Unlike its neighbours, this list ends with 9 rather than 15.
            case 25 -> CollectionsKt.listOf(0,2,20,14,4,8,9);

            case 8 -> CollectionsKt.listOf(5,12,6,2,11,4,7,8,13,15,19);
            case 9 -> CollectionsKt.listOf(5,12,6,2,11,4,7,8,13,15,19);
            case 27 -> CollectionsKt.listOf(0,14,16,2,20,4,8,15);

            case 10 -> CollectionsKt.listOf(0,2,20,14,4,8,15);
            case 11 -> CollectionsKt.listOf(0,2,20,14,16,18,21,4,8,15);
            case 12 -> CollectionsKt.listOf(0,2,20,14,16,4,8,15);
            case 13 -> CollectionsKt.listOf(0,2,20,14,4,18,8,15,21);
            case 14 -> CollectionsKt.listOf(0,2,20,14,4,8,15);
            case 15 -> CollectionsKt.listOf(2,4,8);
            case 21 -> CollectionsKt.listOf(0,2,20,14,16,4,8,15);
            case 26 -> CollectionsKt.listOf(0,2,20,14,4,8,15);
            case 28 -> CollectionsKt.listOf(0,14,17,16,2,20,4,8,15);
            case 22 -> CollectionsKt.listOf(0,2,20,14,4,8,15);

            case 16 -> CollectionsKt.listOf(5,12,6,2,11,4,7,8,13,15,19);
            case 17 -> CollectionsKt.listOf(0,2,20,14,4,8,15);
            case 18 -> CollectionsKt.listOf(2,4,8,15);
            case 19 -> CollectionsKt.listOf(5,6,2,4,7,8,15,19);
            // The shortest list, with just two entries.
            case 20 -> CollectionsKt.listOf(2,4);

            // Reached only for negative variants or ones above 28, and gives the same list as
            // variants 1, 12 and 21.
            default -> CollectionsKt.listOf(0,2,20,14,16,4,8,15);
        } ;
    }
}
