/*
 * Keeps encoders in a list in registration order, each tied to a data class. get returns the first
 * encoder whose class is the requested class or a supertype of it, and null if none matches. Both
 * methods synchronize on the registry.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    private final List<EncoderEntry<?>> encoders = new ArrayList<>();

    public synchronized <T> void register(Class<T> dataClass, v1.a_2<T> encoder) {
        encoders.add(new EncoderEntry<>(dataClass, encoder));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> v1.a_2<T> get(Class<T> dataClass) {
        for (EncoderEntry<?> entry : encoders) {
            // The first match wins, so an encoder registered for Object before one for String is
            // the one returned for String.
            if (entry.handles(dataClass)) {
                return (v1.a_2<T>) entry.encoder;
            }
        }

        return null;
    }

    private static final class EncoderEntry<T> {
        private final Class<T> dataClass;
        final v1.a_2<T> encoder;

        EncoderEntry(Class<T> dataClass, v1.a_2<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        boolean handles(Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
