/*
 * An immutable holder of three block states that can be read and written through CODEC. Only top
 * and under belong to SurfaceBlockSet; the underwater block has its own getter.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * A surface of three blocks: the top, what lies under it, and what lies under water.
 */
public class SurfaceBuilderConfig implements SurfaceBlockSet {
   /**
    * All three fields are required by name, and their order in the group must match the
    * constructor, because apply passes them by position.
    */
   public static final Codec<SurfaceBuilderConfig> CODEC = RecordCodecBuilder.create((instance) -> instance.group(
         BlockState.CODEC.fieldOf("top_material").forGetter(SurfaceBuilderConfig::getTopMaterial),
         BlockState.CODEC.fieldOf("under_material").forGetter(SurfaceBuilderConfig::getUnderMaterial),
         BlockState.CODEC.fieldOf("underwater_material").forGetter(SurfaceBuilderConfig::getUnderwaterMaterial)
   ).apply(instance, SurfaceBuilderConfig::new));
   private final BlockStateImpl topMaterial;
   private final BlockStateImpl underMaterial;
   private final BlockStateImpl underwaterMaterial;

   public SurfaceBuilderConfig(BlockStateImpl topMaterial, BlockStateImpl underMaterial, BlockStateImpl underwaterMaterial) {
      this.topMaterial = topMaterial;
      this.underMaterial = underMaterial;
      this.underwaterMaterial = underwaterMaterial;
   }

   @Override
   public BlockStateImpl getTopMaterial() {
      return this.topMaterial;
   }

   @Override
   public BlockStateImpl getUnderMaterial() {
      return this.underMaterial;
   }

   public BlockStateImpl getUnderwaterMaterial() {
      return this.underwaterMaterial;
   }
}
