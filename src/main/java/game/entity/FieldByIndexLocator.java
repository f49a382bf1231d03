/*
 * Locates a field by reflection. Among the fields that getDeclaredFields returns for the
 * reflector's target class, it counts only those whose type is exactly the given class. A missing
 * class returns null silently; a missing field is logged through Config.log and answered with
 * null.
 */
package game.entity;

import java.lang.reflect.Field;

/**
 * Finds the field at the given position among the fields of the given type that the reflected
 * class declares, in declaration order; null when the class is missing or has fewer such fields.
 */
public class FieldByIndexLocator implements FieldSupplier {
    private final ClassReflector classRef;
    private final Class type;
    private final int index;

    public FieldByIndexLocator(ClassReflector classRef, Class type, int index) {
        this.classRef = classRef;
        this.type = type;
        this.index = index;
    }

    @Override
    public Field getField() {
        Class cls = this.classRef.getTargetClass();
        if (cls == null) {
            return null;
        }
        int found = 0;
        for (Field field : cls.getDeclaredFields()) {
            // The type comparison is exact, so a field of a subtype does not count. Example: for
            // fields int a, String b and int c, with type int and index 1, the result is c.
            if (field.getType() == this.type) {
                if (found == this.index) {
                    return field;
                }
                found++;
            }
        }
        Config.log("(Reflector) Field not present: " + cls.getName() + ", type: " + this.type + ", index: " + this.index);
        return null;
    }
}
