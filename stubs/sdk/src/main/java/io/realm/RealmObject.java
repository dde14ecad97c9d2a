/*
 * Stand-in for Realm Java 10.8.0 (io.realm.RealmObject), whose native library cannot run on this
 * JVM. Stored objects are plain Java objects held by the in-memory store in Realm.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    public RealmObject() {
    }

    public final void deleteFromRealm() {
        Realm.deleteRow(this);
    }
}
