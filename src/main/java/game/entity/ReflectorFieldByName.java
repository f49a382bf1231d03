/*
 * Resolves the class through ClassReflector and looks the named field up again on every getField
 * call, with nothing cached.
 */
package game.entity;

import java.lang.reflect.Field;

/**
 * Finds the field of the given name declared by the reflected class; null when the class or the
 * field is missing.
 */
public class ReflectorFieldByName implements FieldSupplier {
    private final ClassReflector classRef;
    private final String fieldName;

    public ReflectorFieldByName(ClassReflector classRef, String fieldName) {
        this.classRef = classRef;
        this.fieldName = fieldName;
    }

    @Override
    public Field getField() {
        Class cls = this.classRef.getTargetClass();
        if (cls == null) {
            return null;
        }
        try {
            // getDeclaredField sees fields of any access declared by that class itself, but not
            // inherited ones; a miss is logged and gives null.
            return cls.getDeclaredField(this.fieldName);
        } catch (NoSuchFieldException e) {
            Config.log("(Reflector) Field not present: " + cls.getName() + "." + this.fieldName);
            return null;
        }
    }
}
