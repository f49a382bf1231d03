/*
 * Data fixer that renames the stored entity id illager_beast to ravager and leaves every other id
 * unchanged; renamedSpawnEggs maps the matching spawn-egg item id in the same way.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.schemas.Schema;

import java.util.Map;
import java.util.Objects;

public class RavagerIllagerBeastFix extends EntityRenameFix {
	public static final Map<String, String> renamedSpawnEggs = ImmutableMap.<String, String>builder().put("minecraft:illager_beast_spawn_egg", "minecraft:ravager_spawn_egg").build();
	
	public RavagerIllagerBeastFix(Schema outputSchema, boolean changesType) {
		super("EntityRavagerRenameFix", outputSchema, changesType);
	}

	@Override
	protected String rename(String name) {
		return Objects.equals("minecraft:illager_beast", name) ? "minecraft:ravager" : name;
	}
}
