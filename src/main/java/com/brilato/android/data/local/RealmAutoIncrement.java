/*
 * Hands out increasing integer ids per Realm model class from in-memory counters. The single
 * instance is built lazily by getInstance. Its constructor opens the default Realm, seeds a
 * counter for MenuItemEntityRealm from that table's largest stored id, and then closes the Realm.
 * After that, getNextIdFromModel only touches the counters and never reads the database.
 */
package com.brilato.android.data.local;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class RealmAutoIncrement {

    private static RealmAutoIncrement autoIncrementMap;
    private Map<Class<? extends RealmObject>, AtomicInteger> modelMap;
    private Realm realm;

    private RealmAutoIncrement() {

        modelMap = new HashMap<>();

        realm = Realm.getDefaultInstance();

        modelMap.put(MenuItemEntityRealm.class, new AtomicInteger(getLastIdFromModel(MenuItemEntityRealm.class)));

        realm.close();

    }

    public static RealmAutoIncrement getInstance() {
        if (autoIncrementMap == null)
            autoIncrementMap = new RealmAutoIncrement();

        return autoIncrementMap;
    }


    /**
     * Takes the maximum of the "id" field. An empty table gives null, so the counter starts at 0
     * and the first id handed out is 1.
     */
    private int getLastIdFromModel(Class<? extends RealmObject> clazz) {
        Number number = realm.where(clazz).max("id");

        return number == null ? 0 : number.intValue();
    }

    // Calls made from within a reflective newInstance() are rejected.
    private boolean isValidMethodCall() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTrace) {
            if (element.getMethodName().equals("newInstance"))
                return false;
        }
        return true;
    }

    /**
     * Method returns next id, or null when called during reflective instantiation.
     */
    public Integer getNextIdFromModel(Class<? extends RealmObject> clazz) {

        if (isValidMethodCall()) {

            AtomicInteger atomicInteger = modelMap.get(clazz);
            // A class with no counter gets 0 each time. For a registered class whose stored
            // maximum is 7, successive calls return 8, then 9.
            return atomicInteger == null ? 0 : atomicInteger.incrementAndGet();
        } else
            return null;
    }
}
