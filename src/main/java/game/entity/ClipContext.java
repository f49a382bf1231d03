/*
 * Bundles the two end points of a ray with a block-shape mode and a fluid filter. During a trace,
 * getBlockShape and getFluidShape apply the chosen mode at each block position.
 */
package game.entity;

/**
 * A ray through the blocks from one point to another: which shape of each block it hits and
 * which fluids stop it. The kinds stand under several names (Block, ShapeType and BlockMode; Fluid,
 * FluidMode and FluidHandling); each further name holds the same constants.
 */
public class ClipContext {
   private final Vec3 from;
   private final Vec3 to;
   private final ClipContext.Block block;
   private final ClipContext.Fluid fluid;
   private final MobSpawnRule collisionContext;

   public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, Entity entity) {
      this.from = from;
      this.to = to;
      this.block = block;
      this.fluid = fluid;
      // Built once here, so every shape query of this ray reuses the same context. A null entity
      // gets MobSpawnRule.none().
      this.collisionContext = entity == null ? MobSpawnRule.none() : MobSpawnRule.fromLegacy(entity);
   }

   public Vec3 getFrom() {
      return this.from;
   }

   public Vec3 getTo() {
      return this.to;
   }

   public VoxelShape getBlockShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
      return this.block.get(state, world, pos, this.collisionContext);
   }

   /**
    * A fluid that this ray does not stop at has no shape.
    */
   public VoxelShape getFluidShape(FluidState state, BlockCollisionView world, BlockPos pos) {
      return this.fluid.canPick(state) ? state.getCollisionShape(world, pos) : VoxelShapes.getEmpty();
   }

   /**
    * Each constant calls a different BlockStateImpl shape method, passing the context through
    * unchanged.
    */
   public interface Block {
      ClipContext.Block COLLIDER = (state, world, pos, context) -> state.getCollisionShape(world, pos, context);
      ClipContext.Block OUTLINE = (state, world, pos, context) -> state.getCollisionShapeAt(world, pos, context);
      ClipContext.Block VISUAL = (state, world, pos, context) -> state.getVisualShape(world, pos, context);

      VoxelShape get(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context);
   }

   /**
    * Adds no members. It inherits Block's constants and method, so ShapeType.COLLIDER is the same
    * object as Block.COLLIDER.
    */
   public interface ShapeType extends ClipContext.Block {
   }

   public interface BlockMode extends ClipContext.Block {
   }

   public interface Fluid {
      /**
       * NONE accepts no fluid, so getFluidShape always returns an empty shape. ANY accepts every
       * fluid state that is not empty.
       */
      ClipContext.Fluid NONE = state -> false;
      /**
       * Source blocks only: a fluid state that ticks at random is a source.
       */
      ClipContext.Fluid SOURCE_ONLY = FluidState::isRandomlyTicking;
      ClipContext.Fluid ANY = state -> !state.isEmpty();

      /**
       * Returning true makes getFluidShape use the state's collision shape at that position.
       */
      boolean canPick(FluidState state);
   }

   public interface FluidMode extends ClipContext.Fluid {
   }

   public interface FluidHandling extends ClipContext.Fluid {
   }
}
