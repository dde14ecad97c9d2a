/*
 * Stand-in for Realm Java 10.8.0 (io.realm.RealmResults), whose native library cannot run on this
 * JVM: the objects a RealmQuery found, in the order they were stored.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }
}
