// Stand-in for the androidproperties library (not served by any registry): marks a field that
// AssetsProperties fills from a properties file in assets/. The key is value(), or the field name.
package com.github.fernandodev.androidproperties.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Property {
    String value() default "";
}
