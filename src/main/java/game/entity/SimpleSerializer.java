/*
 * A recipe serializer for recipes built from their id alone: both reads ignore the JSON or packet
 * and call the factory.
 */
package game.entity;

import com.google.gson.JsonObject;

import java.util.function.Function;

public class SimpleSerializer<T extends SlotSource<?>> implements RecipeSerializer<T> {
   private final Function<ResourceLocation, T> factory;

   public SimpleSerializer(Function<ResourceLocation, T> factory) {
      this.factory = factory;
   }

   @Override
   public T read(ResourceLocation id, JsonObject object) {
      return factory.apply(id);
   }

   @Override
   public T read(ResourceLocation id, PacketBuffer buf) {
      return factory.apply(id);
   }

   /**
    * Writes nothing, matching the packet read that consumes no bytes.
    */
   @Override
   public void write(PacketBuffer buf, T container) {
   }
}
