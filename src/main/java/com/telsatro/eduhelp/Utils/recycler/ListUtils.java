/*
 * Holds a static bounds check for list positions.
 */
package com.telsatro.eduhelp.Utils.recycler;

import java.util.List;

public class ListUtils {

    /**
     * False for a position outside the list, such as RecyclerView.NO_POSITION (-1).
     */
    public static boolean isValidIndex(int index, List<?> list) {
        // The list must not be null; for a list of size 3, indices 0 to 2 pass and 3 fails.
        return index >= 0 && index < list.size();
    }
}
