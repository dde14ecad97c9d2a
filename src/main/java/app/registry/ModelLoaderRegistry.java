/*
 * Groups loader factories under string keys. The keys list fixes the lookup order, and the map
 * holds each key's entries in the order they were added. Both lookups walk the keys in order and
 * each key's entries in turn, collecting every entry that handles the requested model and resource
 * classes. setKeyOrder changes only the order of the keys, never the entries. Every public method
 * is synchronized.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelLoaderRegistry {
    private final List<String> keys = new ArrayList<>();
    private final Map<String, List<Entry<?, ?>>> entries = new HashMap<>();

    private synchronized List<Entry<?, ?>> getOrCreateEntries(String key) {
        if (!keys.contains(key)) {
            keys.add(key);
        }
        List<Entry<?, ?>> entries = this.entries.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            this.entries.put(key, entries);
        }
        return entries;
    }

    public synchronized <T, R> void add(String key, com.bumptech.glide.load.e_2<T, R> factory, Class<T> dataClass, Class<R> resourceClass) {
        Entry<T, R> entry = new Entry<>(dataClass, resourceClass, factory);
        getOrCreateEntries(key).add(entry);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<com.bumptech.glide.load.e_2<T, R>> getModelLoaders(Class<T> modelClass, Class<R> resourceClass) {
        List<com.bumptech.glide.load.e_2<T, R>> modelLoaders = new ArrayList<>();
        for (String key : keys) {
            List<Entry<?, ?>> entries = this.entries.get(key);
            // A key can have no list when setKeyOrder named it but add never used it, so it is
            // skipped.
            if (entries == null) {
                continue;
            }
            for (Entry<?, ?> entry : entries) {
                if (entry.handles(modelClass, resourceClass)) {
                    modelLoaders.add((com.bumptech.glide.load.e_2<T, R>) entry.loader);
                }
            }
        }

        return modelLoaders;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<Class<R>> getResourceClasses(Class<T> modelClass, Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();
        for (String key : keys) {
            List<Entry<?, ?>> entries = this.entries.get(key);
            if (entries == null) {
                continue;
            }
            for (Entry<?, ?> entry : entries) {
                if (entry.handles(modelClass, resourceClass)) {
                    // Resource classes are kept in first-seen order without repeats: two loaders
                    // that both produce Bitmap add Bitmap once.
                    if (!result.contains((Class<R>) entry.resourceClass)) {
                        result.add((Class<R>) entry.resourceClass);
                    }
                }
            }
        }

        return result;
    }

    public synchronized void setKeyOrder(List<String> newOrder) {
        // The given keys come first, followed by earlier keys they leave out, in their old order.
        // For example, keys [a, b, c] with setKeyOrder([c, x]) become [c, x, a, b].
        List<String> previouslyRegisteredKeys = new ArrayList<>(keys);
        keys.clear();
        keys.addAll(newOrder);
        for (String key : previouslyRegisteredKeys) {
            if (!newOrder.contains(key)) {
                keys.add(key);
            }
        }
    }

    private static class Entry<T, R> {
        private final Class<T> dataClass;
        final Class<R> resourceClass;
        final com.bumptech.glide.load.e_2<T, R> loader;

        public Entry(Class<T> dataClass, Class<R> resourceClass, com.bumptech.glide.load.e_2<T, R> loader) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.loader = loader;
        }

        public boolean handles(Class<?> dataClass, Class<?> resourceClass) {
            // The entry's data class must be a supertype of the model class, while the requested
            // resource class must be a supertype of the entry's. For example, an entry for
            // (Object, Bitmap) handles a request for (String, Object).
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
