/*
 * Gives schemas a type template for entities whose data needs no typed parts, so their fields are
 * carried through data fixes unchanged.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.templates.TypeTemplate;

/**
 * The template that schemas register for an entity with no typed parts of its own: its data is
 * kept as it is.
 */
public final class EntityTemplates {
   private EntityTemplates() {
   }

   public static TypeTemplate entity(Schema schema) {
      // The schema is not used; DSL.remainder() matches all remaining fields without giving them
      // types.
      return DSL.remainder();
   }
}
