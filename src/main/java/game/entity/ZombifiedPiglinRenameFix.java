/*
 * Data fix that renames the entity id zombie_pigman to zombified_piglin and keeps a one-entry map
 * for the matching spawn egg item id.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.schemas.Schema;

import java.util.Map;
import java.util.Objects;

public class ZombifiedPiglinRenameFix extends EntityRenameFix {
   public static final Map<String, String> SPAWN_EGG_RENAMES = ImmutableMap.<String, String>builder().put("minecraft:zombie_pigman_spawn_egg", "minecraft:zombified_piglin_spawn_egg").build();

   public ZombifiedPiglinRenameFix(Schema pOutputSchema) {
      super("EntityZombifiedPiglinRenameFix", pOutputSchema, true);
   }

   @Override
   protected String rename(String pName) {
      // Literal-first Objects.equals tolerates a null name, and any other name is returned
      // unchanged.
      return Objects.equals("minecraft:zombie_pigman", pName) ? "minecraft:zombified_piglin" : pName;
   }
}
