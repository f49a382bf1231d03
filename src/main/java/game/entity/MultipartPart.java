/*
 * Pairs a condition with a set of models for one part of a multipart block definition. The Gson
 * deserializer builds both through the context, so it relies on adapters for BlockPredicateFactory
 * and MultiVariant. When the part is used, getPredicate resolves the condition against a block's
 * state container. The resulting predicate decides whether the part's models apply to a given
 * state.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.function.Predicate;

/**
 * One part of a block's multipart definition: the models that it applies, and the condition on
 * the block state under which it applies them.
 */
public class MultipartPart {
   private final BlockPredicateFactory condition;
   private final MultiVariant variants;

   public MultipartPart(BlockPredicateFactory condition, MultiVariant variants) {
      this.condition = condition;
      this.variants = variants;
   }

   public MultiVariant getEntry() {
      return this.variants;
   }

   /** The condition, resolved against the properties of the given block's states. */
   public Predicate<BlockStateImpl> getPredicate(StateContainer<Block, BlockStateImpl> definition) {
      // The condition stays unresolved until a state container is supplied here.
      return this.condition.getPredicate(definition);
   }

   /** Reads a part: its condition under "when" (none applies it always) and its models under "apply". */
   public static class Deserializer implements JsonDeserializer<MultipartPart> {
      @Override
      public MultipartPart deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
         // Gson's getAsJsonObject throws IllegalStateException when the part is not a JSON object.
         JsonObject object = json.getAsJsonObject();
         BlockPredicateFactory condition = object.has("when") ? context.deserialize(object.get("when"), BlockPredicateFactory.class) : BlockPredicateFactory.ALWAYS;
         MultiVariant variants = context.deserialize(object.get("apply"), MultiVariant.class);
         return new MultipartPart(condition, variants);
      }
   }
}
