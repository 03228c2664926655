/*
 * Provides one shared instance with a single emptiness test. Whitespace-only text such as "  "
 * counts as empty, while arrays, maps, numbers and every other non-null type are never empty.
 */
package com.pelvorio.v5.comm.tools;

import java.util.Collection;

public class EmptyUtils {

    private static final EmptyUtils instance = new EmptyUtils();

    public static EmptyUtils getInstance() {
        return instance;
    }

    /** True for null, a blank CharSequence or an empty Collection. */
    public boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return obj.toString().trim().isEmpty();
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        return false;
    }
}
