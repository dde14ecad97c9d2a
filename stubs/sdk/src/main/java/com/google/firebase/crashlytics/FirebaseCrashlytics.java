/*
 * Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics, not
 * served here). Nothing is uploaded: recorded exceptions are kept in memory (recordedExceptions).
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    /** Stand-in only: the non-fatal exceptions recorded so far. */
    public final List<Throwable> recordedExceptions = Collections.synchronizedList(new ArrayList<Throwable>());

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /** A null throwable is ignored, as Crashlytics does. */
    public void recordException(Throwable throwable) {
        if (throwable != null) {
            recordedExceptions.add(throwable);
        }
    }
}
