/*
 * Immutable pairing of a dimension key and a block position, with value equality, hashing, a
 * readable string form and a codec. Instances are built through create, which the codec also uses
 * when decoding, so a decoded value equals the one that was encoded from the same dimension and
 * position.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;

public final class GlobalBlockPos {
   /**
    * Encodes as a record with the fields "dimension" and "pos", read through the two getters;
    * decoding rebuilds the value through create.
    */
   public static final Codec<GlobalBlockPos> CODEC = RecordCodecBuilder.create((instance) -> {
      return instance.group(WorldBase.dimensionCodec.fieldOf("dimension").forGetter(GlobalBlockPos::getDimension), BlockPos.CODEC.fieldOf("pos").forGetter(GlobalBlockPos::getPos)).apply(instance, GlobalBlockPos::create);
   });
   private final BlockPos pos;
   private final ResourceKey<WorldBase> dimension;

   private GlobalBlockPos(ResourceKey<WorldBase> pDimension, BlockPos pPos) {
      this.dimension = pDimension;
      this.pos = pPos;
   }

   public BlockPos getPos() {
      return this.pos;
   }

   @Override
	public boolean equals(Object pOther) {
      if (this == pOther) {
         return true;
      } else if (pOther != null && this.getClass() == pOther.getClass()) {
         GlobalBlockPos globalblockpos = (GlobalBlockPos)pOther;
         return Objects.equals(this.dimension, globalblockpos.dimension) && Objects.equals(this.pos, globalblockpos.pos);
      } else {
         return false;
      }
   }

   @Override
	public String toString() {
      // Dimension key and position separated by one space.
      return this.dimension.toString() + " " + this.pos;
   }

   @Override
	public int hashCode() {
      // Hashes the same two fields that equals compares, so equal instances share a hash code.
      return Objects.hash(this.dimension, this.pos);
   }

   public ResourceKey<WorldBase> getDimension() {
      return this.dimension;
   }

   public static GlobalBlockPos create(ResourceKey<WorldBase> pDimension, BlockPos pPos) {
      return new GlobalBlockPos(pDimension, pPos);
   }
}
