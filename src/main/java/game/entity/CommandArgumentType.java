package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Options attached to a particle type. An instance reports its ParticleType, writes itself into a
 * packet buffer and names its type. Parser builds one from command text or from a buffer.
 */
public interface CommandArgumentType {
   ParticleType<?> getType();

   void write(PacketBuffer buffer);

   String getTypeName();

   @Deprecated
   public interface Parser<T extends CommandArgumentType> {
      T parse(ParticleType<T> type, StringReader reader) throws CommandSyntaxException;

      T parseFromBuffer(ParticleType<T> type, PacketBuffer buffer);
   }
}
