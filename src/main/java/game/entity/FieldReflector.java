/*
 * Lazily locates one field through a FieldSupplier strategy and caches it, made accessible, for
 * later reads and writes. The constructors differ only in the supplier they build: by name, by
 * type and position, or around a given Field. Each registers with ReflectorRegistry so the lookup
 * can run at start-up. Value access goes through ReflectorHelper, with a null instance for static
 * fields.
 */
package game.entity;

import java.lang.reflect.Field;

public class FieldReflector implements Action {
    private FieldSupplier locator;
    private boolean resolved;
    private Field field;

    public FieldReflector(FieldSupplier locator) {
        this.locator = null;
        this.resolved = false;
        this.field = null;
        this.locator = locator;
        ReflectorRegistry.register(this);
    }

    public FieldReflector(ClassReflector classRef, Class type) {
        // Same as the type-and-index constructor with index 0.
        this(classRef, type, 0);
    }

    @Override
    public void execute() {
        this.getField();
    }

    public Object getValue(Object instance) {
        return ReflectorHelper.getFieldValue(instance, this);
    }

    public FieldReflector(ClassReflector classRef, Class type, int index) {
        this(new FieldByIndexLocator(classRef, type, index));
    }

    public boolean exists() {
        return this.getField() != null;
    }

    public Field getField() {
        if (this.resolved) {
            return this.field;
        } else {
            // Set before asking the locator, so a field that is not found stays null and is not
            // searched for again.
            this.resolved = true;
            this.field = this.locator.getField();
            if (this.field != null) {
                this.field.setAccessible(true);
            }

            return this.field;
        }
    }

    public Object get(Object instance) {
        return this.getValue(instance);
    }

    public Object getStaticValue() {
        return ReflectorHelper.getFieldValue(null, this);
    }

    public FieldReflector(ClassReflector classRef, String fieldName) {
        this(new ReflectorFieldByName(classRef, fieldName));
    }

    public FieldReflector(Field field) {
        this(new FieldAccessor(field));
    }

    /** The value on a static field. */
    public Object get() {
        return this.getStaticValue();
    }

    /**
     * getPart, getBodyPart and get(instance) are all the same read as getValue.
     */
    public Object getPart(Object instance) {
        return this.getValue(instance);
    }

    public Object getBodyPart(Object instance) {
        return this.getValue(instance);
    }

    public void setPart(Object instance, Object value) {
        this.setValue(instance, value);
    }

    /**
     * Writes through ReflectorHelper; setStaticValue is the same call with a null instance.
     */
    public void setValue(Object instance, Object value) {
        ReflectorHelper.setFieldValue(instance, this, value);
    }

    public void setStaticValue(Object value) {
        ReflectorHelper.setFieldValue(null, this, value);
    }
}
