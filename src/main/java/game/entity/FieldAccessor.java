/*
 * Wraps a reflected Field so it can be handed out through the FieldSupplier interface.
 */
package game.entity;

import java.lang.reflect.Field;

public class FieldAccessor implements FieldSupplier {
	private Field field;

	@Override
	public Field getField() {
		return this.field;
	}

	public FieldAccessor(Field field) {
		this.field = field;
	}
}
