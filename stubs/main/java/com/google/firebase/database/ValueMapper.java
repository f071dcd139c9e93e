/*
 * Part of the stand-in for the Firebase Realtime Database client: turns app values into tree values
 * (nested maps with String, Long, Double and Boolean leaves) and back, mapping beans the way the
 * Firebase client does: by public getters ("getFoo"/"isFoo" give "foo") and public fields when
 * writing, by public setters and public fields when reading. Keys a class has no setter or field
 * for are skipped.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class ValueMapper {

    private ValueMapper() {
    }

    /**
     * Null, and maps or beans with nothing in them, give null (no node).
     */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> map = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putChild(map, String.valueOf(entry.getKey()), toTree(entry.getValue()));
                }
            } else {
                for (Map.Entry<String, Member> property : accessors(value.getClass(), false).entrySet()) {
                    Member member = property.getValue();
                    Object child = member instanceof Method ? ((Method) member).invoke(value) : ((Field) member).get(value);
                    putChild(map, property.getKey(), toTree(child));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to read " + value.getClass().getName() + ": " + e);
        }
        return map.isEmpty() ? null : map;
    }

    /**
     * Object and Map give plain HashMaps and leaves; other classes are treated as beans.
     */
    static Object fromTree(Object value, Type type) {
        if (value == null) {
            return null;
        }
        Class<?> target = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (target == Object.class || target == Map.class) {
            return plain(value);
        }
        if (target == String.class) {
            return expect(value, String.class, target);
        }
        if (target == boolean.class || target == Boolean.class) {
            return expect(value, Boolean.class, target);
        }
        if (target == int.class || target == Integer.class) {
            return expect(value, Number.class, target).intValue();
        }
        if (target == long.class || target == Long.class) {
            return expect(value, Number.class, target).longValue();
        }
        if (target == double.class || target == Double.class) {
            return expect(value, Number.class, target).doubleValue();
        }
        if (target == float.class || target == Float.class) {
            return expect(value, Number.class, target).floatValue();
        }
        Map<?, ?> map = expect(value, Map.class, target);
        // As in Firebase, a class whose getters clash is refused for reading too.
        accessors(target, false);
        Map<String, Member> setters = accessors(target, true);
        try {
            Constructor<?> constructor = target.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Member member = setters.get(entry.getKey());
                if (member instanceof Method) {
                    Method setter = (Method) member;
                    setter.invoke(bean, fromTree(entry.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (member instanceof Field) {
                    Field field = (Field) member;
                    field.set(bean, fromTree(entry.getValue(), field.getGenericType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to make a " + target.getName() + ": " + e);
        }
    }

    /**
     * Getters (setters when forWriting) and public fields by property name. Two names that differ
     * only in case make the class unusable, as they do in Firebase.
     */
    private static Map<String, Member> accessors(Class<?> type, boolean forWriting) {
        Map<String, Member> accessors = new HashMap<>();
        Map<String, String> namesByLowerCase = new HashMap<>();
        for (Method method : type.getMethods()) {
            String name = method.getName();
            // Framework methods are left out: on a device the hidden ones, such as
            // Parcelable.getStability(), cannot be seen by reflection, but here they can.
            if (Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class
                    || method.getDeclaringClass().getName().startsWith("android.")) {
                continue;
            }
            String property = null;
            if (forWriting) {
                if (name.startsWith("set") && name.length() > 3 && method.getParameterTypes().length == 1) {
                    property = propertyName(name.substring(3));
                }
            } else if (method.getParameterTypes().length == 0 && method.getReturnType() != void.class) {
                if (name.startsWith("get") && name.length() > 3) {
                    property = propertyName(name.substring(3));
                } else if (name.startsWith("is") && name.length() > 2) {
                    property = propertyName(name.substring(2));
                }
            }
            if (property != null) {
                add(accessors, namesByLowerCase, property, method);
            }
        }
        for (Field field : type.getFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                    && !(forWriting && Modifier.isFinal(modifiers))) {
                add(accessors, namesByLowerCase, field.getName(), field);
            }
        }
        return accessors;
    }

    private static void add(Map<String, Member> accessors, Map<String, String> namesByLowerCase, String property, Member member) {
        String lowerCase = property.toLowerCase(Locale.US);
        String earlier = namesByLowerCase.put(lowerCase, property);
        if (earlier != null && !earlier.equals(property)) {
            throw new DatabaseException("Found two getters or fields with conflicting case sensitivity for property: " + lowerCase);
        }
        accessors.put(property, member);
    }

    /**
     * "Foo" gives "foo", "URLValue" gives "urlvalue": the leading capitals are lowered.
     */
    private static String propertyName(String name) {
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static void putChild(Map<String, Object> map, String key, Object child) {
        if (child != null) {
            map.put(key, child);
        }
    }

    private static Object plain(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            map.put((String) entry.getKey(), plain(entry.getValue()));
        }
        return map;
    }

    private static <T> T expect(Object value, Class<T> kind, Class<?> target) {
        if (!kind.isInstance(value)) {
            throw new DatabaseException("Failed to convert a value of type " + value.getClass().getName() + " to " + target.getName());
        }
        return kind.cast(value);
    }
}
