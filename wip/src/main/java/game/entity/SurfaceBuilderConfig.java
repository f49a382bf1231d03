package game.entity;

/**
 * A surface of three blocks: the top, what lies under it, and what lies under water.
 */
public class SurfaceBuilderConfig implements SurfaceBlockSet {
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
