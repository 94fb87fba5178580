package dev.aurora;

import java.lang.reflect.Field;
import java.lang.reflect.RecordComponent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Test helper: finds where a screen drew a clickable area in its last frame (its private {@code hits} list). */
public final class Hits {
    private Hits() {}

    /** The centre of the first hit area whose record components match, or fails. */
    public static double[] find(Object screen, Predicate<Map<String, Object>> match) throws Exception {
        Field f = screen.getClass().getDeclaredField("hits");
        f.setAccessible(true);
        for (Object hit : (List<?>) f.get(screen)) {
            Map<String, Object> parts = new HashMap<>();
            for (RecordComponent c : hit.getClass().getRecordComponents()) {
                c.getAccessor().setAccessible(true);
                parts.put(c.getName(), c.getAccessor().invoke(hit));
            }
            if (match.test(parts)) {
                return new double[]{num(parts, "x") + num(parts, "w") / 2, num(parts, "y") + num(parts, "h") / 2};
            }
        }
        throw new AssertionError("No such hit area on " + screen.getClass().getSimpleName());
    }

    private static double num(Map<String, Object> parts, String name) {
        return ((Number) parts.get(name)).doubleValue();
    }
}
