// Stand-in for the TopOn (AnyThink) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.anythink.core.api;

import java.util.Map;

/** Base of a custom network's init helper. */
public abstract class ATInitMediation {

    /** The value under key as a string, or "" when absent. */
    public static String getStringFromMap(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }
}
