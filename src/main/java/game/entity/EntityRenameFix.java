/*
 * Base for data fixes that rename the tag of an entity choice. rewriteChoice pairs the new name
 * from rename with the unchanged typed data, so a subclass only maps old ids to new ones.
 */
package game.entity;

import com.mojang.datafixers.Typed;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.util.Pair;

/**
 * Base for fixes that give an entity id a new name and keep the entity's data as it is.
 */
public abstract class EntityRenameFix extends DataFixRule {
   public EntityRenameFix(String name, Schema outputSchema, boolean changesType) {
      super(name, outputSchema, changesType);
   }

   @Override
   protected Pair<String, Typed<?>> rewriteChoice(String name, Typed<?> typed) {
      // typed is returned untouched; only the choice's key changes.
      return Pair.of(this.rename(name), typed);
   }

   /**
    * The new id for name; an id that keeps its name is returned as it is.
    */
   protected abstract String rename(String name);
}
