/*
 * Data fix that, for every item stack whose id is filled_map, copies the stack's Damage value into
 * a map field in its tag, while other stacks pass through unchanged. The id and the tag are
 * reached through optic finders built once per rule from the input schema.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.OpticFinder;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.Typed;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.Type;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Dynamic;

import java.util.Objects;
import java.util.Optional;

public class FilledMapDamageFix extends DataFix {
   @Override
   public TypeRewriteRule makeRule() {
      Type type = this.getInputSchema().getType(TypeReferences.ITEM_STACK);
      OpticFinder idFinder = DSL.fieldFinder("id", DSL.named(TypeReferences.ITEM_NAME.typeName(), NamespacedSchema.getNamespacedStringType()));
      OpticFinder tagFinder = type.findField("tag");
      return this.fixTypeEverywhereTyped("ItemInstanceMapIdFix", type, (typed) -> {
         Optional id = typed.getOptional(idFinder);
         if (id.isPresent() && Objects.equals(((Pair)id.get()).getSecond(), "minecraft:filled_map")) {
            Dynamic item = typed.get(DSL.remainderFinder());
            // Creates the tag when the stack has none, so maps without a tag still get the field.
            Typed tagTyped = typed.getOrCreateTyped(tagFinder);
            Dynamic tag = (Dynamic)tagTyped.get(DSL.remainderFinder());
            // the map id moves from the item damage into the tag
            tag = tag.set("map", tag.createInt(item.get("Damage").asInt(0)));
            // A missing Damage reads as 0 and gives map 0; the rebuilt tag then replaces the old
            // one in the stack.
            return typed.set(tagFinder, tagTyped.set(DSL.remainderFinder(), tag));
         } else {
            return typed;
         }
      });
   }

   public FilledMapDamageFix(Schema outputSchema, boolean changesType) {
      super(outputSchema, changesType);
   }
}
