// Stand-in for the androidproperties library (not served by any registry): reads assets/<name>.properties
// (config.properties by default) and sets the subclass's @Property fields from it.
package com.github.fernandodev.androidproperties.lib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

public class AssetsProperties {

    private final Properties properties = new Properties();

    public AssetsProperties(Context context) {
        this(context, "config");
    }

    public AssetsProperties(Context context, String name) {
        try (InputStream in = context.getAssets().open(name + ".properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("missing assets/" + name + ".properties", e);
        }
        for (Class<?> c = getClass(); c != AssetsProperties.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Property property = field.getAnnotation(Property.class);
                if (property != null) {
                    set(field, property.value().isEmpty() ? field.getName() : property.value());
                }
            }
        }
    }

    private void set(Field field, String key) {
        String value = properties.getProperty(key);
        if (value == null) {
            return;
        }
        value = value.trim();
        Class<?> type = field.getType();
        try {
            field.setAccessible(true);
            if (type == int.class || type == Integer.class) {
                field.set(this, Integer.parseInt(value));
            } else if (type == float.class || type == Float.class) {
                field.set(this, Float.parseFloat(value));
            } else if (type == double.class || type == Double.class) {
                field.set(this, Double.parseDouble(value));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(this, Boolean.parseBoolean(value));
            } else {
                field.set(this, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
