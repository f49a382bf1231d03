/*
 * Wraps an item stack as particle options and builds them in two ways: from command text, where an
 * item argument follows a space, or from a packet buffer. The write method puts the stack into a
 * buffer, and parseFromBuffer reads it back. The type name joins the particle and item registry
 * keys.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Particle options holding an item stack: pieces of the item fly off. The network form is the
 * stack.
 */
public class ParticleOptions implements CommandArgumentType {
   private final ParticleType<?> type;
   private final ItemStack stack;
   public static final CommandArgumentType.Parser<ParticleOptions> DESERIALIZER = new CommandArgumentType.Parser<ParticleOptions>() {
      @Override
      public ParticleOptions parse(ParticleType<ParticleOptions> type, StringReader reader) throws CommandSyntaxException {
         // A space must separate the particle id from the item, or parsing fails with a syntax
         // error.
         reader.expect(' ');
         return new ParticleOptions(type, ItemArgument.item().parse(reader).createItemStack(1, false));
      }

      @Override
      public ParticleOptions parseFromBuffer(ParticleType<ParticleOptions> type, PacketBuffer buffer) {
         return new ParticleOptions(type, buffer.readItem());
      }
   };

   public ParticleOptions(ParticleType<?> type, ItemStack stack) {
      this.type = type;
      // The stack is copied, so later changes to the caller's stack do not alter these options.
      this.stack = stack.copy();
   }

   @Override
   public ParticleType<?> getType() {
      return this.type;
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeItem(this.stack);
   }

   @Override
   public String getTypeName() {
      return Registry3.PARTICLE_TYPE.getKey(this.type) + " " + Registry3.ITEM.getKey(this.stack.getItem());
   }

   /**
    * Delegates to getItem, so both names return the same stored stack.
    */
   public ItemStack getItemStack() {
      return this.getItem();
   }

   public ItemStack getItem() {
      return this.stack;
   }
}
