/*
 * Stand-in for Realm Java 10.8.0 (io.realm.RealmQuery), whose native library cannot run on this
 * JVM. Conditions name Java fields of the stored class, read by reflection.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {

    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /**
     * Takes only Integer values, where Realm has equalTo overloads for many types. Both sides are
     * compared by longValue, so on a double field a stored 2.7 matches 2.
     */
    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        fields.add(field(fieldName));
        values.add(value);
        return this;
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * A copy taken at this call: Realm's RealmResults are live and follow later commits, but these
     * keep only what matched now.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(find());
    }

    /**
     * The largest value of a numeric field among the matching objects (Long for integer fields,
     * Double otherwise), or null when nothing matches.
     */
    public Number max(String fieldName) {
        Field field = field(fieldName);
        Class<?> type = field.getType();
        boolean integral = type == int.class || type == long.class || type == short.class || type == byte.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class;
        if (!integral && type != double.class && type != float.class && type != Double.class && type != Float.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + type.getSimpleName() + ", expected a number.");
        }
        Number max = null;
        for (E object : find()) {
            Number value = (Number) read(field, object);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        if (max == null) return null;
        return integral ? (Number) max.longValue() : (Number) max.doubleValue();
    }

    private List<E> find() {
        List<E> found = new ArrayList<>();
        for (Object object : Realm.rows(clazz)) {
            if (matches(object)) found.add(clazz.cast(object));
        }
        return found;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = read(fields.get(i), object);
            Object expected = values.get(i);
            if (actual instanceof Number && expected instanceof Number) {
                if (((Number) actual).longValue() != ((Number) expected).longValue()) return false;
            } else if (actual == null ? expected != null : !actual.equals(expected)) {
                return false;
            }
        }
        return true;
    }

    private Field field(String fieldName) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
