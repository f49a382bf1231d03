/*
 * Particle options carrying a block state, with three encodings that must agree. The command text
 * is a space followed by a block state string, read by DESERIALIZER and produced by getTypeName.
 * The network form is the state's Block.idMap id as a var int, written by write and read by
 * readFromBuffer. The Codec is mapped from BlockState.CODEC. The buffer and codec forms hold only
 * the state; the caller supplies the particle type when decoding.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

public class BlockParticleOptions implements CommandArgumentType {

   private final ParticleType<BlockParticleOptions> type;
   private final BlockStateImpl state;
   public static final CommandArgumentType.Parser<BlockParticleOptions> DESERIALIZER = new CommandArgumentType.Parser() {

      public BlockParticleOptions parseOptions(ParticleType<BlockParticleOptions> type, StringReader reader) throws CommandSyntaxException {
         // The space between the particle name and the state must be present, or expect throws a
         // CommandSyntaxException.
         reader.expect(' ');
         return new BlockParticleOptions(type, (new BlockStateParser(reader, false)).parse(false).getBlockState());
      }

      public BlockParticleOptions readFromBuffer(ParticleType<BlockParticleOptions> type, PacketBuffer buffer) {
         // This is the inverse of write, since both use Block.idMap.
         return new BlockParticleOptions(type, Block.idMap.byId(buffer.readVarInt()));
      }

      @Override
      public CommandArgumentType parse(ParticleType type, StringReader reader) throws CommandSyntaxException {
         return this.parseOptions(type, reader);
      }

      @Override
      public CommandArgumentType parseFromBuffer(ParticleType type, PacketBuffer buffer) {
         return this.readFromBuffer(type, buffer);
      }
   };

   public BlockParticleOptions(ParticleType<BlockParticleOptions> type, BlockStateImpl state) {
      this.type = type;
      this.state = state;
   }

   @Override
   public String getTypeName() {
      return Registry3.PARTICLE_TYPE.getKey(this.getType()) + " " + BlockStateParser.serialize(this.state);
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeVarInt(Block.idMap.getId(this.state));
   }

   @Override
   public ParticleType<BlockParticleOptions> getType() {
      return this.type;
   }

   public static Codec<BlockParticleOptions> codec(ParticleType<BlockParticleOptions> type) {
      return BlockState.CODEC.xmap((state) -> {
         return new BlockParticleOptions(type, state);
      }, (options) -> {
         return options.state;
      });
   }

   public BlockState getState() {
      return this.state;
   }
}
