/*
 * Rewrites biome names during a data-fixer upgrade, replacing each name that appears as a key in
 * the supplied map with its mapped value. makeRule first checks that the input schema's biome type
 * is a named namespaced string and fails otherwise. It then applies the rename wherever the given
 * choice occurs.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.Type;
import com.mojang.datafixers.util.Pair;

import java.util.Map;
import java.util.Objects;

public class BiomeRenameFix extends DataFix {
   private final Map<String, String> renames;
   private final String choiceName;

   public BiomeRenameFix(Schema pOutputSchema, boolean changesType, String pChoiceName, Map<String, String> pRenames) {
      super(pOutputSchema, changesType);
      this.renames = pRenames;
      this.choiceName = pChoiceName;
   }

   @Override
   protected TypeRewriteRule makeRule() {
      Type<Pair<String, String>> type = DSL.named(TypeReferences.BIOME.typeName(), NamespacedSchema.getNamespacedStringType());
      // The check runs when the rule is built, so a schema whose biome type has another shape
      // throws instead of rewriting data it cannot read.
      if (!Objects.equals(type, this.getInputSchema().getType(TypeReferences.BIOME))) {
         throw new IllegalStateException("Biome type is not what was expected.");
      } else {
         // Biome names without a rename entry are kept unchanged
         return this.fixTypeEverywhere(this.choiceName, type, (ops) -> {
            return (pair) -> {
               return pair.mapSecond((name) -> {
                  return this.renames.getOrDefault(name, name);
               });
            };
         });
      }
   }
}
