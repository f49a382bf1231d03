/*
 * Rewrites every value of the target type by moving the field oldName to newName. Values without
 * oldName pass through unchanged.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.DataFixUtils;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.schemas.Schema;

public class RenameFieldFix extends DataFix {
	private final String newName;
	private final String ruleName;
	private final String oldName;

	@Override
	public TypeRewriteRule makeRule() {
		return this.fixTypeEverywhereTyped(this.ruleName, this.getInputSchema().getType(TypeReferences.TARGET_TYPE), typed -> {
			return typed.update(DSL.remainderFinder(), dynamic -> {
				// If newName already exists, set overwrites it. orElse keeps the original dynamic
				// when oldName is absent.
				return DataFixUtils.orElse(dynamic.get(this.oldName).result().map(value -> {
					return dynamic.set(this.newName, value).remove(this.oldName);
				}), dynamic);
			});
		});
	}

	public RenameFieldFix(Schema outputSchema, boolean changesType, String ruleName, String oldName, String newName) {
		super(outputSchema, changesType);
		this.ruleName = ruleName;
		this.oldName = oldName;
		this.newName = newName;
	}
}
