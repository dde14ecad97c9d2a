/*
 * Stand-in for Realm Java 10.8.0 (io.realm.RealmModel), whose native library cannot run on this
 * JVM: the marker interface of every stored class.
 */
package io.realm;

public interface RealmModel {
}
