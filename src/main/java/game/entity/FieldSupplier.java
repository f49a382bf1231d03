/*
 * Single-method source of a reflected field, which may be null.
 */
package game.entity;

import java.lang.reflect.Field;

/**
 * Finds one field for a FieldReflector; null when there is none.
 */
public interface FieldSupplier {
    Field getField();
}
