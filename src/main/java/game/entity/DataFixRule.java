/*
 * Builds a data-fixer rule over the entity choice type. Each tagged entity value is wrapped with
 * its input-schema type and handed to the subclass's rewriteChoice. The result is checked against
 * the output schema's type for the returned tag, and only its raw value is kept.
 */
package game.entity;

import com.mojang.datafixers.DataFix;
import com.mojang.datafixers.TypeRewriteRule;
import com.mojang.datafixers.Typed;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.Type;
import com.mojang.datafixers.types.templates.TaggedChoice;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DynamicOps;

public abstract class DataFixRule extends DataFix {
   protected final String typeName;

   public DataFixRule(String typeName, Schema outputSchema, boolean changesType) {
      super(outputSchema, changesType);
      this.typeName = typeName;
   }

   @Override
   public TypeRewriteRule makeRule() {
      TaggedChoice.TaggedChoiceType<String> inputType = (TaggedChoice.TaggedChoiceType<String>) this.getInputSchema().findChoiceType(TypeReferences.ENTITY);
      TaggedChoice.TaggedChoiceType<String> outputType = (TaggedChoice.TaggedChoiceType<String>) this.getOutputSchema().findChoiceType(TypeReferences.ENTITY);
      return this.fixTypeEverywhere(this.typeName, inputType, outputType, (ops) -> {
         return (entry) -> {
            String s = entry.getFirst();
            Type<?> type = inputType.types().get(s);
            // rewriteChoice may change the tag as well as the value, so the output type is looked
            // up under the tag it returns.
            Pair<String, Typed<?>> pair = this.rewriteChoice(s, this.wrapTyped(entry.getSecond(), ops, type));
            Type<?> type1 = outputType.types().get(pair.getFirst());
            // A mismatch throws IllegalStateException instead of passing on data whose shape
            // differs from the output schema.
            if (!type1.equals(pair.getSecond().getType(), true, true)) {
               throw new IllegalStateException(String.format("Dynamic type check failed: %s not equal to %s", type1, pair.getSecond().getType()));
            } else {
               return Pair.of(pair.getFirst(), pair.getSecond().getValue());
            }
         };
      });
   }

   protected abstract Pair<String, Typed<?>> rewriteChoice(String name, Typed<?> typed);

   private <A> Typed<A> wrapTyped(Object value, DynamicOps<?> ops, Type<A> type) {
      return new Typed<>(type, ops, value);
   }
}
