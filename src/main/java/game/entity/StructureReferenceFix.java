/*
 * For every structure feature value, forces the "references" field to a positive integer.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.serialization.Dynamic;

public class StructureReferenceFix extends DataFix {
	// Missing or non-positive reference counts become 1
	private static <T> Dynamic<T> clampReferences(Dynamic<T> dynamic) {
		// Non-numeric values and counts of zero or below become 1. Example: 3 stays 3, -2 becomes
		// 1, and 2.7 becomes 2 through intValue, while 0.5 truncates to 0 and so becomes 1.
		return dynamic.update("references", references -> references.createInt(references.asNumber().map(Number::intValue).result().filter(count -> {
				return count > 0;
			}).orElse(1)));
	}

	public StructureReferenceFix(Schema outputSchema, boolean changesType) {
		super(outputSchema, changesType);
	}

	@Override
	protected TypeRewriteRule makeRule() {
		return this.fixTypeEverywhereTyped("Structure Reference Fix", this.getInputSchema().getType(TypeReferences.STRUCTURE_FEATURE), typed -> {
			return typed.update(DSL.remainderFinder(), StructureReferenceFix::clampReferences);
		});
	}
}
