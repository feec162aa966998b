package registry;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Classes registered at start-up, each once, in the order they were first registered.
 */
public class Registry {

    private static final Set<Class<?>> ENTRIES = new LinkedHashSet<>();

    public static synchronized void register(Class<?> entry) {
        ENTRIES.add(entry);
    }
}
