package game.entity;

import java.util.Random;
import java.util.function.Supplier;

/**
 * A ground plant that grows a configured feature at its position and survives only on that
 * feature's base block.
 */
public class BushBlock extends GroundedBlock implements FeatureGenerator {
   private final Supplier<ConfiguredFeature<SimpleBlockConfig, ?>> featureSupplier;
   /**
    * An 8×8 footprint centered in the block, 9 units tall.
    */
   protected static final VoxelShape SHAPE = Block.box(4.0, 0.0, 4.0, 12.0, 9.0, 12.0);

   @Override
   public void generate(ServerWorld world, Random random, BlockPos pos, BlockStateImpl state) {
      // The feature is fetched from the supplier at each call rather than cached at construction.
      this.featureSupplier.get().place(world, world.getChunkSource().getGenerator(), random, pos);
   }

   @Override
   protected boolean isSupportingBlock(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
      // Besides what the parent accepts, nylium, farmland and dirt count as support.
      return state.matchesBlock(BlockTags.NYLIUM)
         || state.isSameBlock(Blocks2.FARMLAND)
         || state.isSameBlock(Blocks2.DIRT)
         || super.isSupportingBlock(state, world, pos);
   }

   @Override
   public boolean canPlace(WorldBase world, Random random, BlockPos pos, BlockStateImpl state) {
      // Each growth attempt succeeds with a 40% chance.
      return random.nextFloat() < 0.4;
   }

   /** For a plant that grows and survives by its own rules and names no feature. */
   protected BushBlock(BlockBehaviour.Properties2 properties) {
      this(properties, null);
   }

   protected BushBlock(BlockBehaviour.Properties2 properties, Supplier<ConfiguredFeature<SimpleBlockConfig, ?>> featureSupplier) {
      super(properties);
      this.featureSupplier = featureSupplier;
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
      return SHAPE;
   }

   // Only valid when the block below matches the block of the feature's configured state.
   @Override
   public boolean canSurvive(BlockCollisionView world, BlockPos pos, BlockStateImpl state, boolean isClient) {
      // Assumes the feature's config is a SimpleBlockConfig; any other type fails this cast.
      // The check ignores isSupportingBlock entirely.
      SimpleBlockConfig config = this.featureSupplier.get().config;
      Block baseBlock = config.state.getBlock();
      BlockStateImpl below = world.getBlockState(pos.down());
      return below.getBlock() == baseBlock;
   }
}
