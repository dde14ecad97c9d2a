/*
 * Caches one path object per triple of data, resource and transcode classes in a map guarded by
 * its own lock. put stores EMPTY_PATH in place of null, so a cached "no path" can be told apart
 * from a miss, where get returns null; isEmptyPath tests for that marker.
 */
package app.registry;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import l2.g_2;

import y1.i_2;
import y1.t_2;

public class LoadPathCache {
    // Cached for class combinations that have no load path.
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final t_2<?, ?, ?> EMPTY_PATH = new t_2(Object.class, Object.class, Object.class, Collections.singletonList(new i_2(Object.class, Object.class, Object.class, Collections.emptyList(), new g_2(), null)), null);
    private final androidx.collection.a_2<t2.i_2, t_2<?, ?, ?>> cache = new androidx.collection.a_2<>();

    private final AtomicReference<t2.i_2> keyHolder = new AtomicReference<>();

    private t2.i_2 getKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // getAndSet(null) takes the spare lookup key, so two threads never pass the same key to
        // key.a at once. A thread that finds no spare builds a new key. After the lookup, get
        // hands its key back for reuse.
        t2.i_2 key = keyHolder.getAndSet(null);
        if (key == null) {
            key = new t2.i_2();
        }
        key.a(dataClass, resourceClass, transcodeClass);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> t_2<Data, TResource, Transcode> get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        t2.i_2 key = getKey(dataClass, resourceClass, transcodeClass);
        final t_2<?, ?, ?> cached;
        synchronized (cache) {
            cached = cache.get(key);
        }
        keyHolder.set(key);
        return (t_2<Data, TResource, Transcode>) cached;

    }

    public boolean isEmptyPath(t_2<?, ?, ?> path) {
        return EMPTY_PATH.equals(path);
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, t_2<?, ?, ?> path) {
        synchronized (cache) {
            // put builds a new key because the key stored in the map must never be the reusable
            // lookup key, which later calls to get rewrite.
            cache.put(new t2.i_2(dataClass, resourceClass, transcodeClass), path == null ? EMPTY_PATH : path);
        }
    }
}
