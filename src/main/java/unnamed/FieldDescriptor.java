/*
 * Names a field and attaches a map from annotation class to annotation. Two descriptors are equal
 * when both the name and the whole map match, and hashCode combines the same two parts.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static Owner createKey(String name) {
        // Builds an Owner key from the name, passing 24 and false through unchanged.
        return new Owner(24, name, false);
    }

    public static FieldDescriptor of(String name) {
        // A descriptor with no annotations, so getProperty returns null for every class.
        return new FieldDescriptor(name, Collections.EMPTY_MAP);
    }

    public final Annotation getProperty(Class annotationClass) {
        return (Annotation)this.properties.get(annotationClass);
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof FieldDescriptor)) {
            return false;
        } else {
            FieldDescriptor other = (FieldDescriptor)o;
            return this.name.equals(other.name) && this.properties.equals(other.properties);
        }
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() * 31 + this.properties.hashCode();
    }

    @Override
    public final String toString() {
        // Prints only the annotations, not their class keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
