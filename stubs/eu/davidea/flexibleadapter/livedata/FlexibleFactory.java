/*
 * Stand-in for flexible-adapter-livedata 1.0.0 (eu.davidea, not served by Maven Central): written from
 * the app's callers, only the members the app uses.
 */
package eu.davidea.flexibleadapter.livedata;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates an adapter item by looking up the constructor of its class that takes the given arguments.
 */
public final class FlexibleFactory {

    private FlexibleFactory() {
    }

    public static <T> T create(Class<T> itemClass, Object... args) {
        if (args == null) args = new Object[]{null};
        for (Constructor<?> constructor : itemClass.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length != args.length || !accepts(types, args)) continue;
            try {
                constructor.setAccessible(true);
                return itemClass.cast(constructor.newInstance(args));
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create " + itemClass.getName(), e.getCause());
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Cannot create " + itemClass.getName(), e);
            }
        }
        throw new RuntimeException("No constructor of " + itemClass.getName() + " takes " + args.length + " such argument(s)");
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            Class<?> type = wrap(types[i]);
            if (args[i] == null) {
                if (types[i].isPrimitive()) return false;
            } else if (!type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
