// Part of the stand-in for the Firebase Realtime Database client: maps Java values to tree nodes and back.
// Model classes map through their public getters (getX, isX for booleans) and setters.
package com.google.firebase.database;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class BeanMapper {
    private BeanMapper() { }

    /** The tree node for a value: Strings and Booleans as they are, whole numbers as Long, other numbers as
     * Double, maps and beans as maps without their null entries, lists as maps keyed "0", "1", ...; null if empty. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            if (!(value instanceof Double || value instanceof Float)) return ((Number) value).longValue();
            double number = ((Number) value).doubleValue();
            return number == (long) number ? (Object) (long) number : (Object) number;
        }
        TreeMap<String, Object> node = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) putChild(node, entry.getKey().toString(), entry.getValue());
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) putChild(node, String.valueOf(index++), item);
        } else {
            try {
                // A bean with no readable properties, or only null ones, becomes null and so
                // deletes the location; the real client throws for a class with no properties to
                // serialize.
                for (Property property : properties(value.getClass()).values()) {
                    if (property.getter != null) putChild(node, property.name, property.getter.invoke(value));
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Cannot read " + value.getClass().getName() + ": " + e);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(Map<String, Object> node, String key, Object value) {
        Object child = toTree(value);
        if (child != null) node.put(key, child);
    }

    /** A tree node as plain Java values: maps keyed "0", "1", ... as Lists, other maps as HashMaps. */
    static Object plain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> map = (Map<?, ?>) node;
        int index = 0;
        boolean list = true;
        // Only keys exactly "0" to n-1 give a List; the real client also turns a map into a list
        // when its integer keys fill more than half the range, padding gaps with null.
        for (Object key : map.keySet()) list &= key.equals(String.valueOf(index++));
        if (list) {
            List<Object> items = new ArrayList<>();
            for (Object child : map.values()) items.add(plain(child));
            return items;
        }
        Map<String, Object> children = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) children.put((String) entry.getKey(), plain(entry.getValue()));
        return children;
    }

    /** A tree node as the given type; keys the type has no property for are skipped. */
    static Object fromTree(Object node, Type type) {
        if (node == null) return null;
        Class<?> raw = rawClass(type);
        if (raw == Object.class) return plain(node);
        if (raw == String.class) return expect(node, String.class, raw);
        if (raw == Boolean.class || raw == boolean.class) return expect(node, Boolean.class, raw);
        if (Number.class.isAssignableFrom(raw) || raw.isPrimitive()) {
            Number number = (Number) expect(node, Number.class, raw);
            // Out-of-range values wrap silently here; the real client throws when a number does
            // not fit an int.
            if (raw == int.class || raw == Integer.class) return number.intValue();
            if (raw == long.class || raw == Long.class) return number.longValue();
            if (raw == float.class || raw == Float.class) return number.floatValue();
            return number.doubleValue();
        }
        Map<?, ?> children = (Map<?, ?>) expect(node, Map.class, raw);
        if (Collection.class.isAssignableFrom(raw)) {
            List<Object> items = new ArrayList<>();
            for (Object child : children.values()) items.add(fromTree(child, typeArgument(type, 0)));
            return items;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : children.entrySet()) map.put((String) entry.getKey(), fromTree(entry.getValue(), typeArgument(type, 1)));
            return map;
        }
        try {
            Constructor<?> constructor = accessible(raw.getDeclaredConstructor());
            Object bean = constructor.newInstance();
            Map<String, Property> properties = properties(raw);
            for (Map.Entry<?, ?> entry : children.entrySet()) {
                Property property = properties.get(entry.getKey());
                if (property == null || property.setter == null) continue;
                Object value = fromTree(entry.getValue(), property.setter.getGenericParameterTypes()[0]);
                if (value != null) property.setter.invoke(bean, value);
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Cannot make " + raw.getName() + ": " + e);
        }
    }

    private static Object expect(Object node, Class<?> kind, Class<?> target) {
        if (kind.isInstance(node)) return node;
        throw new DatabaseException("Cannot convert " + node.getClass().getSimpleName() + " to " + target.getName());
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return rawClass(((ParameterizedType) type).getRawType());
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
    }

    /** The bean properties of a class by name: its public getters and setters. */
    private static Map<String, Property> properties(Class<?> type) {
        // Only public getX/isX getters and setX setters count; the real client also maps public
        // fields and honours @PropertyName and @Exclude.
        Map<String, Property> properties = new TreeMap<>();
        for (Method method : type.getMethods()) {
            String name = method.getName();
            int parameters = method.getParameterTypes().length;
            Class<?> returns = method.getReturnType();
            if (Modifier.isStatic(method.getModifiers()) || method.isBridge() || method.getDeclaringClass() == Object.class) continue;
            if (parameters == 0 && name.startsWith("get") && name.length() > 3 && returns != void.class) {
                property(properties, propertyName(name.substring(3))).getter = accessible(method);
            } else if (parameters == 0 && name.startsWith("is") && name.length() > 2 && (returns == boolean.class || returns == Boolean.class)) {
                property(properties, propertyName(name.substring(2))).getter = accessible(method);
            } else if (parameters == 1 && name.startsWith("set") && name.length() > 3) {
                property(properties, propertyName(name.substring(3))).setter = accessible(method);
            }
        }
        return properties;
    }

    private static Property property(Map<String, Property> properties, String name) {
        Property property = properties.get(name);
        if (property == null) properties.put(name, property = new Property(name));
        return property;
    }

    /** A getter or setter name without its prefix, its leading capitals in lower case: "ProfilePhotoURL" names
     * profilePhotoURL, "URL" url, "URLText" urlText. */
    private static String propertyName(String name) {
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]) && (i == 0 || i + 1 == chars.length || !Character.isLowerCase(chars[i + 1])); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static <T extends AccessibleObject> T accessible(T member) {
        member.setAccessible(true);
        return member;
    }

    private static class Property {
        final String name;
        Method getter;
        Method setter;

        Property(String name) { this.name = name; }
    }
}
