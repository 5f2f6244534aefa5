/*
 * Contract for anything that supplies an ordered list of integer indices.
 */
package app.dradalix;

import java.util.List;

public interface IndexListSource {
    List<Integer> getIndices();
}
