/*
 * Loot condition that wraps another condition and reports the opposite result. test casts its
 * argument to LootContext and negates the inner test, validation runs the default check and then
 * the inner one, and referenced parameters come straight from the inner condition. The nested
 * serializer reads and writes the inner condition under the JSON key "term" through the Gson
 * context, so the inner condition's own serializer handles its contents.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.Set;

public class InvertedPredicate implements LootCondition {
   final LootCondition inner;

   public final boolean negates(LootContext ctx) {
      return !this.inner.test(ctx);
   }

   @Override
    public TypedSerializer getType() {
      return LootConditions.INVERTED;
   }

   @Override
    public void validate(ContextBuilder directory) {
      LootCondition.super.validate(directory);
      this.inner.validate(directory);
   }

   @Override
    public Set<ParameterHolder<?>> getReferencedContextParams() {
      return this.inner.getReferencedContextParams();
   }

   @Override
    public boolean test(Object t) {
      // An argument that is not a LootContext fails here with ClassCastException.
      return this.negates((LootContext)t);
   }

   /**
    * The inner builder is built once, right away; the returned builder hands back that same
    * instance on every call.
    */
   public static LootCondition.Builder builder(LootCondition.Builder conditionBuilder) {
      InvertedPredicate invertedcondition = new InvertedPredicate(conditionBuilder.build());
      return () -> {
         return invertedcondition;
      };
   }

   InvertedPredicate(LootCondition inner) {
      this.inner = inner;
   }

   public static class Serializer implements JsonCodec {
    public InvertedPredicate deserializeInverted(JsonObject jsonobject, JsonDeserializationContext jsondeserializationcontext) {
         LootCondition illootcondition = GsonHelper.getAsObject(jsonobject, "term", jsondeserializationcontext, LootCondition.class);
         return new InvertedPredicate(illootcondition);
      }

      @Override
    public Object deserialize(JsonObject jsonobject, JsonDeserializationContext jsondeserializationcontext) {
         return this.deserializeInverted(jsonobject, jsondeserializationcontext);
      }

    public void serialize(JsonObject jsonobject, InvertedPredicate invertedcondition, JsonSerializationContext jsonserializationcontext) {
         // Writes the same "term" key that deserializeInverted reads, so the two must change
         // together.
         jsonobject.add("term", jsonserializationcontext.serialize(invertedcondition.inner));
      }

      @Override
    public void serialize(JsonObject jsonobject, Object object, JsonSerializationContext jsonserializationcontext) {
         this.serialize(jsonobject, (InvertedPredicate)object, jsonserializationcontext);
      }

   }
}
