/*
 * Turns each team's plain-string DisplayName into the JSON text of a literal text component.
 * Building the rule throws IllegalStateException unless the input schema's team type is exactly a
 * named remainder type.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.DataFixUtils;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.Type;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Dynamic;

import java.util.Objects;

public class TeamDisplayNameFix extends DataFix {
	@Override
	protected TypeRewriteRule makeRule() {
		Type<Pair<String, Dynamic<?>>> type = DSL.named(TypeReferences.TEAM.typeName(), DSL.remainderType());
		// This check ensures the pair's second element holds all of the team data, so mapSecond
		// reaches the DisplayName field.
		if (!Objects.equals(type, this.getInputSchema().getType(TypeReferences.TEAM))) {
			throw new IllegalStateException("Team type is not what was expected.");
		} else {
			return this.fixTypeEverywhere("TeamDisplayNameFix", type, (ops) -> {
				return (pair) -> {
					return pair.mapSecond((dynamic) -> {
						return dynamic.update("DisplayName", (displayName) -> {
							// A DisplayName that is not a string fails asString, and orElse then
							// keeps the value as it was.
							return DataFixUtils.orElse(displayName.asString().map(LiteralComponent::new).map(TextComponent.Serializer::toJson).map(dynamic::createString).result(), displayName);
						});
					});
				};
			});
		}
	}

	public TeamDisplayNameFix(Schema outputSchema, boolean changesType) {
		super(outputSchema, changesType);
	}
}
