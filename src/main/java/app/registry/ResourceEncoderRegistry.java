/*
 * Keeps resource encoders in a list in the order they were added, each tied to a resource class.
 * get returns the first encoder whose class is the requested class or a supertype of it, and null
 * if none matches. Both methods synchronize on the registry.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import v1.g_2;

public class ResourceEncoderRegistry {
    private final List<Entry<?>> encoders = new ArrayList<>();

    public synchronized <Z> void add(Class<Z> resourceClass, g_2<Z> encoder) {
        encoders.add(new Entry<>(resourceClass, encoder));
    }

    @SuppressWarnings("unchecked")
    public synchronized <Z> g_2<Z> get(Class<Z> resourceClass) {
        int size = encoders.size();
        for (int i = 0; i < size; i++) {
            Entry<?> entry = encoders.get(i);
            // The first match wins: an encoder added for Object ahead of one for Bitmap is the one
            // returned for Bitmap.
            if (entry.handles(resourceClass)) {
                return (g_2<Z>) entry.encoder;
            }
        }


        return null;
    }

    private static final class Entry<T> {
        private final Class<T> resourceClass;
        final g_2<T> encoder;

        Entry(Class<T> resourceClass, g_2<T> encoder) {
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }

        boolean handles(Class<?> resourceClass) {
            return this.resourceClass.isAssignableFrom(resourceClass);
        }
    }
}
