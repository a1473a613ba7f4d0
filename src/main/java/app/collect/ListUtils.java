/*
 * Walks start offsets in steps of size and clamps each end to the list length, so every chunk is a
 * subList view of the source rather than a copy.
 */
package app.collect;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list into consecutive sublist views of at most {@code size} elements.
 */
public class ListUtils {


    public static <T> List<List<T>> chunk(List<T> list, int size) {
        if (size <= 0) {
            throw new IllegalArgumentException("Invalid chunk size: " + size);
        }
        // The capacity is only a sizing hint: 7 items with size 3 give 2 here but 3 chunks are
        // added.
        int chunks = list.size() / size;
        List<List<T>> result = new ArrayList<>(chunks);
        for (int i = 0; i < list.size(); i += size) {
            int end = i + size;
            // Clamping shortens the last chunk: 7 items with size 3 yield [0,3), [3,6) and [6,7).
            if (end >= list.size()) {
                end = list.size();
            }
            result.add(list.subList(i, end));
        }
        return result;
    }

}
