/*
 * Builds toString text by reflectively reading each non-static field declared on the wrapped
 * object's runtime class.
 */
package util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * toString() text of an object built from its own instance fields, e.g.
 * "ServerList{webGateway=wss://gw/, keyArchive=null}".
 */
public class ReflectiveToString {
    private final Object object;

    public ReflectiveToString(Object object) {
        this.object = object;
    }

    @Override
    public String toString() {
        // Superclass fields are not included, since only the runtime class's declared fields are
        // read; a null object throws here.
        StringBuilder builder = new StringBuilder(object.getClass().getSimpleName()).append('{');
        String separator = "";
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Needed to read private fields; the value falls back to "?" if access is still
            // refused.
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(object);
            } catch (IllegalAccessException e) {
                value = "?";
            }
            builder.append(separator).append(field.getName()).append('=')
                    .append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
            separator = ", ";
        }
        return builder.append('}').toString();
    }
}
