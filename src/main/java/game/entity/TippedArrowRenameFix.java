/*
 * Renames the entity id "TippedArrow" to "Arrow" under the rule "EntityTippedArrowFix".
 */
package game.entity;

import com.mojang.datafixers.schemas.Schema;

import java.util.Objects;

public class TippedArrowRenameFix extends EntityRenameFix {
	public TippedArrowRenameFix(Schema outputSchema, boolean changesType) {
		super("EntityTippedArrowFix", outputSchema, changesType);
	}

	@Override
	protected String rename(String name) {
		// Only an exact match changes; every other name comes back unchanged.
		return Objects.equals(name, "TippedArrow") ? "Arrow" : name;
	}
}
