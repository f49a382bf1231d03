/*
 * Adds a data-fixer rule that rewrites every block entity in the input schema. It reads the
 * namespaced "id" field and, unless the id is the command block, passes the block entity's
 * remaining data through ComponentFixer.convert.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.OpticFinder;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.schemas.Schema;

import java.util.Objects;
import java.util.Optional;

public class BlockEntityCustomNameFix extends DataFix {
   public BlockEntityCustomNameFix(Schema outputSchema, boolean changesType) {
      super(outputSchema, changesType);
   }

   @Override
   public TypeRewriteRule makeRule() {
      final OpticFinder<String> opticfinder = DSL.fieldFinder("id", NamespacedSchema.getNamespacedStringType());
      return this.fixTypeEverywhereTyped("BlockEntityCustomNameToComponentFix", this.getInputSchema().getType(TypeReferences.BLOCK_ENTITY), (typed) -> {
         return typed.update(DSL.remainderFinder(), (dynamic) -> {
            Optional<String> optional = typed.getOptional(opticfinder);
            // The id is read from the typed value, outside the remainder, and only the remainder
            // is changed. A block entity with no id also goes through convert.
            return optional.isPresent() && Objects.equals(optional.get(), "minecraft:command_block") ? dynamic : ComponentFixer.convert(dynamic);
         });
      });
   }
}
